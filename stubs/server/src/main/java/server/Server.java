package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

/**
 * Stand-in for the app's backend (api.php, kindeditor/php/uploadApi.php, the image hosts) on 127.0.0.1.
 * Usage: java -jar server.jar [port, default 80] [seed file, default seed.json beside target/].
 * With target/server.p12 (made by scripts/server.sh) it also serves HTTPS on port 443, and the API and
 * uploads are answered over HTTPS alone; plain HTTP serves the pictures.
 * Requests are handled one at a time on one thread.
 */
public final class Server {
    private static final String JSON = "application/json; charset=utf-8";
    private final Api api;
    private final Map<String, byte[]> files = new HashMap<>();
    private int uploads;

    private Server(Api api) {
        this.api = api;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path target = Path.of(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        Path seed = args.length > 1 ? Path.of(args[1]) : target.resolveSibling("seed.json");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(Files.readString(seed));
        Server s = new Server(new Api(data));
        Executor one = Executors.newSingleThreadExecutor();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Path keys = target.resolve("server.p12");
        boolean hasKey = Files.exists(keys);
        http.createContext("/", ex -> s.serve(ex, !hasKey));
        http.setExecutor(one);
        http.start();
        System.out.println("stub server on 127.0.0.1:" + port + ", seed " + seed);
        if (hasKey) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", ex -> s.serve(ex, true));
            https.setExecutor(one);
            https.start();
            System.out.println("and HTTPS on 127.0.0.1:443");
        }
    }

    /** secure: the request may reach the API (it came over HTTPS, or the server has no key to serve HTTPS). */
    private void serve(HttpExchange ex, boolean secure) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, Upload> up = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type, p, up);
            else form(new String(body, StandardCharsets.UTF_8), p);
            System.out.println((secure ? "https " : "http ") + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + p.keySet());
            if (!secure && (path.endsWith("/api.php") || path.endsWith("/uploadApi.php"))) {
                send(ex, HTTP_FORBIDDEN, "text/plain", "HTTPS only".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/api.php")) {
                Object r = api.handle(p.getOrDefault("m", ""), p);
                if (r instanceof String) send(ex, HTTP_OK, "text/html; charset=utf-8", ((String) r).getBytes(StandardCharsets.UTF_8));
                else send(ex, HTTP_OK, JSON, Json.write(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/uploadApi.php")) {
                send(ex, HTTP_OK, JSON, Json.write(upload(p.getOrDefault("mode", ""), up)).getBytes(StandardCharsets.UTF_8));
            } else if (files.containsKey(path)) {
                send(ex, HTTP_OK, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", files.get(path));
            } else if (path.startsWith("/seed/") && path.endsWith(".png")) {
                files.put(path, png(path));
                send(ex, HTTP_OK, "image/png", files.get(path));
            } else {
                send(ex, HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** mode 1: a picture, mode 4: a crash log; kept in memory and answered with its path. */
    private Map<String, Object> upload(String mode, Map<String, Upload> up) {
        Upload f = up.containsKey("imgFile") ? up.get("imgFile") : up.values().stream().findFirst().orElse(null);
        if (!mode.equals("1") && !mode.equals("4")) return Api.err("1", "上传类型不正确");
        if (f == null || f.data().length == 0) return Api.err("1", "请选择要上传的文件");
        String name = f.name().toLowerCase();
        String ext = name.matches(".*\\.[a-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : mode.equals("4") ? ".txt" : ".jpg";
        String url = "/upload/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/" + (++uploads) + ext;
        files.put(url, f.data());
        return Api.ok("上传成功", "url", url);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }

    /** Form fields; a list sent as key[] is numbered key[0], key[1] ... like loopj's own lists. */
    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            put(p, k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void put(Map<String, String> p, String k, String v) {
        if (k.endsWith("[]")) {
            String base = k.substring(0, k.length() - 2);
            int n = 0;
            while (p.containsKey(base + "[" + n + "]")) n++;
            k = base + "[" + n + "]";
        }
        p.put(k, v);
    }

    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, Upload> up) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) up.put(name, new Upload(file, data));
            else if (name != null) put(p, name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private record Upload(String name, byte[] data) {
    }
}
