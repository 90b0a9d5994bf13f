/*
 * Serves the app's api.php calls: handle takes a method name and the request parameters and
 * returns either a map of errno, errmsg and payload keys, or an HTML string for the h5 pages. The
 * constructor must finish first: it stamps the seed's relative times, indexes users and schools,
 * rebuilds paid orders and a range of weekly menus, and makes a signing key. Handlers then read
 * and change shared in-memory state: the users map, the seed's own record lists, orders,
 * verification codes and one id counter. Methods in the first switch of handle answer without a
 * known user; the rest need the uuid of a registered one.
 */
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The api.php endpoints: data seeded from seed.json and kept in memory; each answer is computed from it and the request. */
final class Api {
    /**
     * Rows per page; page 1 covers rows 0 to 9.
     */
    private static final int PAGE = 10;
    /**
     * Day labels in Monday-first order; the menu loop reads only indices 0 to 4.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Profile fields that register and bind take from the request, under the keys the app sends;
     * register then drops avatar.
     */
    private static final List<String> EDITABLE = List.of("nickName", "stu_no", "stu_name", "job", "brithday", "stubrithday", "avatar", "schoolid", "grade_class", "tag", "sex");
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /**
     * Order numbers are this 14-digit local time followed by the order id, so oid 105 gives a
     * 17-character number.
     */
    private static final DateTimeFormatter ORDERNO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * seed is the parsed seed, still read for tags, grades, classes, version and the like; fees is
     * its fees section.
     */
    private final Map<String, Object> seed, fees;
    /**
     * Joined directly before relative paths such as api.php?m=h5.menu, so it needs its trailing
     * slash.
     */
    private final String site;
    /** The merchant's Alipay key: it signs each order here and is never sent to the app. */
    private final PrivateKey alipayKey;
    /**
     * Field initializers run before the constructor body, so stamp already sees this value; seeded
     * relative times and udpTime are measured from it, which keeps them fixed for the life of this
     * object.
     */
    private final long start = now();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /**
     * Schools of every type by id; a duplicate id keeps the one read last.
     */
    private final Map<String, Map<String, Object>> schools = new LinkedHashMap<>();
    /**
     * Except orders, these are the seed's own lists (records casts, it does not copy), so adding
     * to them changes the seed map too; a key missing from the seed gives a detached empty list.
     */
    private final List<Map<String, Object>> articles, comments, evaluations, complaints, messages, health, orders = new ArrayList<>();
    /**
     * Sorted by date so getMenu, menuStatus and menuPage can take week or month ranges with
     * subMap.
     */
    private final TreeMap<LocalDate, Map<String, Object>> menus = new TreeMap<>();
    /**
     * Keyed by type followed by mobile, so one number can hold a registration and a reset code at
     * once; a new code replaces the older one.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Random rnd = new Random();
    /**
     * One counter shared by comments, messages, evaluations, complaints and orders; each id() call
     * takes the next value, starting at 100.
     */
    private int nextId = 100;

    Api(Map<String, Object> seed) throws Exception {
        this.seed = seed;
        // Runs before anything reads inputtime, addtime or regTime, since the seed carries only
        // days_ago and minutes_ago.
        stamp(seed);
        fees = map(seed.get("fees"));
        site = str(seed, "site");
        for (Map<String, Object> u : records("users")) users.put(str(u, "uuid"), u);
        for (Map.Entry<String, Object> t : map(seed.get("schools")).entrySet()) {
            for (Map<String, Object> s : maps(t.getValue())) {
                String py = str(s, "pinyin");
                // A school's type is the key it is listed under in the seed's schools map.
                s.put("type", t.getKey());
                s.put("full_pinyin", py.replace(" ", ""));
                // Pinyin words are space separated: "ab cd" gives full_pinyin "abcd" and initials
                // "ac"; an empty pinyin gives empty initials instead of failing on substring.
                s.put("initials", py.isEmpty() ? "" : Arrays.stream(py.split(" ")).map(w -> w.substring(0, 1)).collect(Collectors.joining()));
                schools.put(str(s, "id"), s);
            }
        }
        articles = records("articles");
        for (Map<String, Object> a : articles) {
            a.putIfAbsent("img", "/seed/article-" + str(a, "fid") + ".png");
            // The set holds each liking uuid once; articleOut adds its size to the seeded
            // likenums.
            a.put("likes", new LinkedHashSet<>(strings(a.get("liked_by"))));
        }
        comments = records("comments");
        evaluations = records("evaluations");
        complaints = records("complaints");
        messages = records("messages");
        health = records("health");
        // Each months_ago entry becomes a paid order for that month, so due() is zero when 0 is
        // listed.
        for (Map<String, Object> paid : maps(fees.get("paid"))) {
            Map<String, Object> u = users.get(str(paid, "uuid"));
            for (Object k : list(paid.get("months_ago"))) {
                YearMonth ym = YearMonth.now().minusMonths(((Number) k).longValue());
                // The day is capped by today's day of month so an order for the current month
                // never lands in the future: on the 1st or 2nd it is that day, later day 3.
                LocalDateTime at = ym.atDay(Math.min(3, LocalDate.now().getDayOfMonth())).atTime(9, 30);
                Map<String, Object> o = newOrder(u, str(paid, "payment"), fee(u));
                // newOrder files the order as unpaid in the current month; these keys override
                // that with the older period, paid status and matching times.
                o.putAll(obj("period", ym.toString(), "status", "1", "orderno", at.format(ORDERNO) + o.get("oid"),
                        "inputtime", String.valueOf(at.atZone(ZONE).toEpochSecond()), "paytime", String.valueOf(at.atZone(ZONE).toEpochSecond())));
            }
        }
        Map<String, Object> ms = map(seed.get("menus"));
        List<Object> days = list(ms.get("days"));
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // Weeks run from weeks_before before this week's Monday to weeks_after after it, five
        // weekdays each: 1 and 2 give four weeks, 20 days.
        for (long w = -num(ms, "weeks_before"); w <= num(ms, "weeks_after"); w++) {
            for (int d = 0; d < 5; d++) {
                LocalDate day = monday.plusWeeks(w).plusDays(d);
                // Only Monday, Wednesday and Friday get an image. Each day's menu rotates through
                // the seed's days list; floorMod keeps past weeks non-negative, so with three
                // entries, Monday of week -1 takes index 2.
                menus.put(day, obj("menu_date", day.toString(), "weektime", WEEK[d], "image", d % 2 == 0 ? "/seed/menu-" + day + ".png" : "",
                        "menu", days.get(Math.floorMod(d + w, days.size()))));
            }
        }
        // A new 1024-bit RSA pair is made for every Api object and only the private half is kept,
        // so signatures change from one run to the next.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        alipayKey = kpg.generateKeyPair().getPrivate();
    }

    Object handle(String m, Map<String, String> p) {
        // A missing uuid becomes "", which no user has, so u is null.
        String uuid = p.getOrDefault("uuid", "");
        Map<String, Object> u = users.get(uuid);
        // These answer without a known user; u may be null here.
        switch (m) {
            case "login": return login(p);
            case "login.send_pcode": return sendCode(p);
            case "login.register": return register(p);
            case "login.resetPassword": return reset(p);
            case "login.indexInfo": return indexInfo(u);
            case "data.ad": return ads(uuid);
            case "data.getSchInfo": return schoolList(p);
            case "data.visionUpdate": return version(p);
            case "linkage.grade_class": return gradeClass(p.getOrDefault("schooltype", ""));
            case "tag.get": return ok("", "rst", pairs(map(seed.get("tags")), "id", "title"));
            case "content.contentList": return contentList(p, uuid);
            case "content.addCount": return addCount(p, u);
            case "content.getComment": return getComment(p);
            case "content.getReply": return getReply(p);
            case "menu.getMenu": return getMenu(p);
            case "menu.getMenuStatus": return menuStatus(p);
            case "evaluation.evaluationList": return ok("", "rst", page(desc(evaluations, x -> true, "inputtime"), p).stream().map(this::evalOut).collect(Collectors.toList()));
            case "evaluation.evaluationReplyList": return evalReplies(p);
            case "pay.wechatPrepay": return wechat(p);
            case "h5.registerInfo": return html("注册须知", "<p>" + esc(str(seed, "register_notice")) + "</p>");
            case "h5.article": return articlePage(p);
            case "h5.menu": return menuPage(u);
            case "h5.activity": return activityPage();
            default:
        }
        // errno 2 marks a missing or unknown user, apart from errno 1 for a refused request.
        if (u == null) return err("2", "请先登录");
        switch (m) {
            case "login.personalInfo": return ok("", "rst", profile(u));
            case "login.boundUserInfo": return bind(u, p);
            case "healthy.get": return healthInfo(u);
            case "content.addComment": return addComment(u, p);
            case "content.delComment": return delComment(u, p);
            case "info.infoList": return infoList(u, p);
            // "1" while any of the user's messages lacks read=true; infoList sets that flag.
            case "info.is_info": return ok("", "is_info", messages.stream().anyMatch(x -> uuid.equals(x.get("uuid")) && !Boolean.TRUE.equals(x.get("read"))) ? "1" : "0");
            case "evaluation.evaluation_add": return addEvaluation(u, p);
            case "evaluation.evaluation_reply": return replyEvaluation(u, p);
            case "proposal.advice": return advice(u, p);
            case "proposal.adviceList": return ok("", "rst", page(desc(complaints, x -> uuid.equals(x.get("uuid")), "inputtime"), p).stream().map(this::complaintOut).collect(Collectors.toList()));
            case "proposal.adviceDetail": return adviceDetail(u, p);
            // amount is 0.00 once an order for this month has status "1".
            case "order.payDetail": return ok("", "rst", obj("amount", due(u).toPlainString(), "list", maps(fees.get("methods"))));
            case "order.makeOrder": return makeOrder(u, p);
            case "order.alipay": return alipay(u, p);
            // Only orders with status "1", newest paytime first; orders made through makeOrder
            // stay at "0".
            case "order.paymentRecord": return ok("", "rst", page(desc(orders, x -> uuid.equals(x.get("uuid")) && "1".equals(x.get("status")), "paytime"), p).stream()
                    .map(o -> obj("oid", o.get("oid"), "orderno", o.get("orderno"), "orderAmount", o.get("orderAmount"), "payment", o.get("payment"), "paytime", o.get("paytime")))
                    .collect(Collectors.toList()));
            default: return err("404", "接口不存在");
        }
    }

    // ---- accounts ----

    private Object sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), type = p.getOrDefault("type", "");
        // Eleven digits: 1, then 3 to 9, then nine more.
        if (!mobile.matches("1[3-9]\\d{9}")) return err("1", "手机号不正确");
        // Type 1 is the code register checks and type 2 the one reset checks; registration needs
        // an unused number, reset a known one.
        if (!type.equals("1") && !type.equals("2")) return err("1", "验证码类型不正确");
        boolean taken = byMobile(mobile) != null;
        if (type.equals("1") && taken) return err("1", "该手机号已注册");
        if (type.equals("2") && !taken) return err("1", "该手机号未注册");
        // Zero-padded to four digits: 42 becomes "0042".
        String code = String.format("%04d", rnd.nextInt(10000));
        codes.put(type + mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    /** The code goes to the phone alone (the SMS stand-in writes it to the log); a request sends it back to be checked here. */
    private boolean codeOk(String type, Map<String, String> p) {
        // No stored code, or no code parameter sent, fails the check.
        String code = codes.get(type + p.getOrDefault("mobile", ""));
        return code != null && code.equals(p.get("code"));
    }

    private Object register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1[3-9]\\d{9}")) return err("1", "手机号不正确");
        if (byMobile(mobile) != null) return err("1", "该手机号已注册");
        // Checks run in this order and the code is removed only at the end, so a request refused
        // for its profile fields can be retried with the same code.
        if (!codeOk("1", p)) return err("1", "验证码不正确");
        if (p.getOrDefault("password", "").length() < 6) return err("1", "密码不能少于6位");
        // The uuid is a random UUID without dashes, 32 hex characters; every profile field starts
        // as "" so str() reads empty values.
        Map<String, Object> u = obj("uuid", UUID.randomUUID().toString().replace("-", ""), "mobile", mobile, "password", p.get("password"),
                "avatar", "", "regTime", String.valueOf(now()), "nickName", "", "stu_name", "", "stu_no", "", "job", "", "brithday", "", "stubrithday", "",
                "schoolid", "", "grade_class", "", "sex", "", "tag", "");
        Map<String, String> ch = new LinkedHashMap<>();
        // Every editable field is copied, absent ones as "", because check with all=true reads
        // each of them.
        for (String k : EDITABLE) ch.put(k, p.getOrDefault(k, "").trim());
        // Avatar is left out, so a new account starts with an empty avatar.
        ch.remove("avatar");
        String bad = check(u, ch, true);
        if (bad != null) return err("1", bad);
        codes.remove("1" + mobile);
        u.putAll(ch);
        users.put(str(u, "uuid"), u);
        Map<String, Object> r = ok("注册成功", "uuid", u.get("uuid"));
        Map<String, Object> h = healthOf(u);
        // healthy_statu is added only when the new stu_no matches a health record.
        if (h != null) r.put("healthy_statu", h.get("statu"));
        return r;
    }

    private Object login(Map<String, String> p) {
        Map<String, Object> u = byMobile(p.getOrDefault("mobile", ""));
        if (u == null) return err("1", "该手机号未注册");
        if (!str(u, "password").equals(p.get("password"))) return err("1", "密码错误");
        // Answers with the same profile map as personalInfo.
        return ok("登录成功", "rst", profile(u));
    }

    private Object reset(Map<String, String> p) {
        Map<String, Object> u = byMobile(p.getOrDefault("mobile", ""));
        if (u == null) return err("1", "该手机号未注册");
        if (!codeOk("2", p)) return err("1", "验证码不正确");
        if (p.getOrDefault("newPassword", "").length() < 6) return err("1", "密码不能少于6位");
        // The reset code is used up before the new password is stored.
        codes.remove("2" + str(u, "mobile"));
        u.put("password", p.get("newPassword"));
        return ok("密码重置成功，请重新登录");
    }

    private Map<String, Object> profile(Map<String, Object> u) {
        // School and health record may be missing; the fields that depend on them are then "".
        Map<String, Object> s = schools.get(str(u, "schoolid")), h = healthOf(u);
        String type = s == null ? "" : str(s, "type"), cls = className(type, str(u, "grade_class"));
        List<Object> tags = new ArrayList<>();
        // The stored tag is a comma list such as "1,3"; ids not in the seed's tags are dropped, so
        // "" yields no tags unless "" is a tag id.
        for (String id : str(u, "tag").split(",")) {
            if (map(seed.get("tags")).containsKey(id)) tags.add(obj("id", id, "title", map(seed.get("tags")).get(id)));
        }
        // classid carries the raw "gradeId,classId" pair, grade_class its display name from
        // className.
        return obj("uuid", u.get("uuid"), "nickName", u.get("nickName"), "stu_name", u.get("stu_name"), "stu_no", u.get("stu_no"), "avatar", u.get("avatar"),
                "mobile", u.get("mobile"), "schoolid", u.get("schoolid"), "classid", u.get("grade_class"), "regTime", u.get("regTime"), "islock", "0",
                "schoolName", s == null ? "" : s.get("school_name"), "schooltype", type, "grade_class", cls == null ? "" : cls, "sex", u.get("sex"),
                "job", u.get("job"), "brithday", u.get("brithday"), "stubrithday", u.get("stubrithday"), "height", h == null ? "" : h.get("height"),
                "weight", h == null ? "" : h.get("weight"), "healthy_statu", h == null ? "" : h.get("statu"), "tag", tags);
    }

    private Object bind(Map<String, Object> u, Map<String, String> p) {
        Map<String, String> ch = new LinkedHashMap<>();
        // Only fields present in the request are changed and checked; a present but empty value is
        // kept and may be refused.
        for (String k : EDITABLE) if (p.containsKey(k)) ch.put(k, p.get(k).trim());
        String bad = check(u, ch, false);
        if (bad != null) return err("1", bad);
        // Nothing is written unless every check passed.
        u.putAll(ch);
        return ok("修改成功");
    }

    /** The refusal text for a profile change (or a registration, where every field is required), else null. */
    private String check(Map<String, Object> u, Map<String, String> ch, boolean all) {
        // The school is the one being set, else the user's current one, so a class change is
        // checked against it.
        Map<String, Object> s = schools.get(ch.getOrDefault("schoolid", str(u, "schoolid")));
        if ((all || ch.containsKey("schoolid")) && s == null) return "请选择学校";
        String gc = ch.getOrDefault("grade_class", str(u, "grade_class"));
        // With all=false an empty grade_class passes (it clears the class), but a non-empty one
        // must name a grade and class of the school's type; with all=true an empty one is refused.
        if ((all || ch.containsKey("grade_class") && !gc.isEmpty()) && (s == null || className(str(s, "type"), gc) == null)) return "请选择班级";
        // With all=true the change map must hold every field read below, as register's does;
        // otherwise ch.get gives null.
        if ((all || ch.containsKey("stu_name")) && ch.get("stu_name").isEmpty()) return "学生姓名不能为空";
        if ((all || ch.containsKey("nickName")) && ch.get("nickName").isEmpty()) return "家长姓名不能为空";
        // sex must be exactly "1" or "2".
        if ((all || ch.containsKey("sex")) && !ch.get("sex").matches("[12]")) return "请选择性别";
        if (all || ch.containsKey("tag")) {
            // Every comma-separated id must be a seed tag; "" splits to one empty id, so an empty
            // list is refused unless "" is a tag id.
            for (String id : ch.get("tag").split(",")) if (!map(seed.get("tags")).containsKey(id)) return "请选择标签";
        }
        return null;
    }

    private Object healthInfo(Map<String, Object> u) {
        Map<String, Object> h = healthOf(u);
        // Refused when the user has no stu_no or it matches no health record.
        if (h == null) return err("1", "暂无体检数据");
        return ok("", "rst", obj("statu", h.get("statu"), "height", h.get("height"), "weight", h.get("weight"), "healthy", h.get("items")));
    }

    private Object indexInfo(Map<String, Object> u) {
        Map<String, Object> a = map(seed.get("activity"));
        // Both ends are offsets from today, so the status follows their signs: start_days -2 and
        // end_days 5 give "2", start_days 1 gives "1", end_days -1 gives "3".
        LocalDate today = LocalDate.now(), from = today.plusDays(num(a, "start_days")), to = today.plusDays(num(a, "end_days"));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        YearMonth ym = YearMonth.now();
        // activityPage also calls this with a null user; is_pay is then "0".
        boolean paid = u != null && paid(u, ym.toString());
        // endTime is the last second of this month in epoch seconds; udpTime lies updated_days_ago
        // days before start.
        return ok("", "rst", obj("endTime", String.valueOf(ym.atEndOfMonth().atTime(23, 59, 59).atZone(ZONE).toEpochSecond()),
                "udpTime", String.valueOf(start - num(fees, "updated_days_ago") * 86400), "payBackground", fees.get("payBackground"),
                "menuBackground", fees.get("menuBackground"), "menu_title", fees.get("menu_title"), "menu_http", site + "api.php?m=h5.menu",
                "is_pay", paid ? "1" : "0", "is_view", fees.get("is_view"), "is_active", a.get("is_active"), "active_background", a.get("active_background"),
                "title", a.get("title"), "starttime", from.format(f), "endtime", to.format(f), "status", today.isBefore(from) ? "1" : today.isAfter(to) ? "3" : "2",
                "start_background", a.get("start_background"), "end_background", a.get("end_background"), "http", site + str(a, "http")));
    }

    private Object version(Map<String, String> p) {
        Map<String, Object> v = map(seed.get("version"));
        // A client of another systemType is never told to update.
        if (!str(v, "systemType").equals(p.getOrDefault("systemType", ""))) return ok("", "is_update", "0", "vision", obj());
        // Versions compare part by part as numbers, missing parts as 0, non-digits stripped: "1.2"
        // against "1.10.0" compares 2 with 10, so is_update is "1"; "1.10" against "1.10.0" is
        // equal and gives "0".
        String[] a = p.getOrDefault("versionNumber", "0").split("\\."), b = str(v, "versionNumber").split("\\.");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(a.length, b.length); i++) {
            cmp = Integer.compare(i < a.length ? digits(a[i]) : 0, i < b.length ? digits(b[i]) : 0);
        }
        return ok("", "is_update", cmp < 0 ? "1" : "0", "vision", v);
    }

    // ---- schools, classes ----

    private Object schoolList(Map<String, String> p) {
        // Keywords are trimmed and lowercased; the searched text is lowercased too.
        String type = p.getOrDefault("school_type", ""), kw = p.getOrDefault("keywords", "").trim().toLowerCase();
        if (!map(seed.get("schools")).containsKey(type)) return err("1", "请选择学校类型");
        List<Object> rst = new ArrayList<>();
        for (Map<String, Object> s : schools.values()) {
            if (!type.equals(s.get("type"))) continue;
            // A keyword matches as a substring of name, full pinyin and initials joined with
            // spaces into one string.
            if (!kw.isEmpty() && !(str(s, "school_name") + " " + str(s, "full_pinyin") + " " + str(s, "initials")).toLowerCase().contains(kw)) continue;
            rst.add(obj("id", s.get("id"), "school_name", s.get("school_name"), "initials", s.get("initials"), "full_pinyin", s.get("full_pinyin"),
                    "school_location", s.get("school_location"), "address", s.get("address")));
        }
        return ok("", "rst", rst);
    }

    private Object gradeClass(String type) {
        // Grades and classes come back in seed order as linkageid and name pairs.
        if (!map(seed.get("grades")).containsKey(type)) return err("1", "请选择学校类型");
        return ok("", "grade", pairs(map(map(seed.get("grades")).get(type)), "linkageid", "name"),
                "class", pairs(map(map(seed.get("classes")).get(type)), "linkageid", "name"));
    }

    /** "gradeId,classId" of a school type as its display name, or null. */
    private String className(String type, String ids) {
        // Needs exactly two ids; a type missing from classes gives an empty map, so the check
        // fails without throwing.
        String[] gc = ids.split(",");
        Object g = map(seed.get("grades")).get(type), c = map(seed.get("classes")).get(type);
        if (gc.length != 2 || g == null || !map(g).containsKey(gc[0]) || !map(c).containsKey(gc[1])) return null;
        // Grade and class names are joined with no separator.
        return map(g).get(gc[0]) + "" + map(c).get(gc[1]);
    }

    // ---- content, counts, comments ----

    private Object ads(String uuid) {
        List<Object> rst = new ArrayList<>();
        for (Map<String, Object> ad : maps(seed.get("ads"))) {
            // An ad linked to a seeded article shows that article's counts and link; otherwise a
            // zeroed placeholder links to site plus the ad's own path.
            Map<String, Object> a = find(articles, "fid", str(ad, "fid"));
            Map<String, Object> r = a == null ? obj("fid", "", "title", ad.get("title"), "description", "", "clicknums", "0", "likenums", "0", "is_clicklike", "0",
                    "http", site + str(ad, "http")) : articleOut(a, uuid);
            // The ad's type and imgurl overwrite any article values.
            r.put("type", ad.get("type"));
            r.put("imgurl", ad.get("imgurl"));
            rst.add(r);
        }
        return ok("", "rst", rst);
    }

    private Object contentList(Map<String, String> p, String uuid) {
        String type = p.getOrDefault("type", "");
        if (!type.matches("[123]")) return err("1", "内容类型不正确");
        List<Map<String, Object>> l = desc(articles, a -> type.equals(a.get("type")), "inputtime");
        return ok("", "rst", page(l, p).stream().map(a -> articleOut(a, uuid)).collect(Collectors.toList()));
    }

    private Map<String, Object> articleOut(Map<String, Object> a, String uuid) {
        // Every article got its likes set in the constructor, and articles are added nowhere else.
        Set<?> likes = (Set<?>) a.get("likes");
        // likenums is the seeded count plus distinct likers: 10 and a set of 3 give "13";
        // is_clicklike uses the given uuid, "" for a guest.
        return obj("fid", a.get("fid"), "title", a.get("title"), "img", a.get("img"), "description", a.get("description"), "clicknums", str(a, "clicknums"),
                "likenums", String.valueOf(num(a, "likenums") + likes.size()), "is_clicklike", likes.contains(uuid) ? "1" : "0",
                "http", site + "api.php?m=h5.article&fid=" + a.get("fid"), "inputtime", a.get("inputtime"));
    }

    /** type 0: a view, 1: a share, 2: the user's like toggled. */
    @SuppressWarnings("unchecked")
    private Object addCount(Map<String, String> p, Map<String, Object> u) {
        Map<String, Object> a = find(articles, "fid", p.getOrDefault("fid", ""));
        String type = p.getOrDefault("type", "");
        if (a == null) return err("1", "内容不存在");
        // Counters are stored back as longs; str() prints them without a fraction.
        if (type.equals("0")) a.put("clicknums", num(a, "clicknums") + 1);
        else if (type.equals("1")) a.put("sharenums", num(a, "sharenums") + 1);
        else if (!type.equals("2")) return err("1", "参数错误");
        else if (u == null) return err("2", "请先登录");
        else if (!((Set<Object>) a.get("likes")).remove(u.get("uuid"))) ((Set<Object>) a.get("likes")).add(u.get("uuid"));
        Map<String, Object> out = articleOut(a, u == null ? "" : str(u, "uuid"));
        // "0" for an article never shared.
        return ok("", "rst", obj("is_clicklike", out.get("is_clicklike"), "likenums", out.get("likenums"), "clicknums", out.get("clicknums"),
                "sharenums", str(a, "sharenums").isEmpty() ? "0" : str(a, "sharenums")));
    }

    private Object getComment(Map<String, String> p) {
        String fid = p.getOrDefault("fid", "");
        if (find(articles, "fid", fid) == null) return err("1", "内容不存在");
        // Only root comments (empty ruid) of this article, newest first, each with its whole reply
        // list oldest first.
        return ok("", "rst", page(desc(comments, c -> fid.equals(c.get("fid")) && str(c, "ruid").isEmpty(), "inputtime"), p).stream()
                .map(c -> commentOut(c, replies(c))).collect(Collectors.toList()));
    }

    private Object getReply(Map<String, String> p) {
        Map<String, Object> root = find(comments, "id", p.getOrDefault("ruid", ""));
        // Only a root has replies; here the replies are paged, not the roots.
        if (root == null || !str(root, "ruid").isEmpty()) return err("1", "评论不存在或已删除");
        return ok("", "rst", commentOut(root, page(replies(root), p)));
    }

    private List<Object> replies(Map<String, Object> root) {
        // desc sorts newest first; reversing gives oldest first, ties in ascending id.
        List<Map<String, Object>> l = desc(comments, c -> root.get("id").equals(c.get("ruid")), "inputtime");
        Collections.reverse(l);
        return l.stream().map(r -> {
            Map<String, Object> o = commentOut(r, null);
            // Empty when the reply answered the root itself and so has no touid.
            o.put("tonickname", str(users.getOrDefault(str(r, "touid"), obj()), "nickName"));
            return o;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> commentOut(Map<String, Object> c, List<Object> replies) {
        Map<String, Object> u = users.getOrDefault(str(c, "uuid"), obj());
        Map<String, Object> o = obj("id", c.get("id"), "uuid", c.get("uuid"), "avatar", str(u, "avatar"), "nickname", str(u, "nickName"),
                "inputtime", c.get("inputtime"), "content", c.get("content"));
        // A null reply list, as for replies themselves, leaves the reply key out.
        if (replies != null) o.put("reply", replies);
        return o;
    }

    /** A root comment, or (with comid/ruid) a reply in a root's thread; the author replied to gets a type-7 message. */
    private Object addComment(Map<String, Object> u, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim(), fid = p.getOrDefault("fid", "");
        String comid = p.getOrDefault("comid", ""), ruid = p.getOrDefault("ruid", "");
        if (content.isEmpty()) return err("1", "请填写评论内容");
        if (find(articles, "fid", fid) == null) return err("1", "内容不存在");
        // Roots keep comid and ruid as ""; an empty ruid is how other methods tell a root from a
        // reply.
        Map<String, Object> c = obj("id", id(), "fid", fid, "uuid", u.get("uuid"), "content", content, "comid", "", "ruid", "", "inputtime", String.valueOf(now()));
        Map<String, Object> target = null;
        if (!comid.isEmpty() || !ruid.isEmpty()) {
            // comid wins over ruid when both are sent.
            target = find(comments, "id", comid.isEmpty() ? ruid : comid);
            if (target == null || !fid.equals(target.get("fid"))) return err("1", "评论不存在或已删除");
            // A reply joins its target's thread. Answering reply 120 in thread 110 stores comid
            // 120, ruid 110 and touid of 120's author; answering root 110 stores comid 110, ruid
            // 110 and no touid.
            String root = str(target, "ruid").isEmpty() ? str(target, "id") : str(target, "ruid");
            // A sent ruid must name the thread the target belongs to.
            if (!ruid.isEmpty() && !ruid.equals(root)) return err("1", "评论不存在或已删除");
            c.put("comid", target.get("id"));
            c.put("ruid", root);
            if (!root.equals(target.get("id"))) c.put("touid", target.get("uuid"));
        }
        comments.add(c);
        // No message when users answer their own comment; addtime is in milliseconds, like the
        // seeded messages' addtime.
        if (target != null && !target.get("uuid").equals(u.get("uuid"))) {
            messages.add(obj("id", id(), "uuid", target.get("uuid"), "type", "7", "title", str(u, "nickName") + "回复了您的评论", "content", content,
                    "fid", fid, "ruid", c.get("ruid"), "addtime", String.valueOf(System.currentTimeMillis()), "read", false));
        }
        return ok("评论成功");
    }

    private Object delComment(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> c = find(comments, "id", p.getOrDefault("cid", ""));
        if (c == null) return err("1", "评论不存在或已删除");
        if (!u.get("uuid").equals(c.get("uuid"))) return err("1", "只能删除自己的评论");
        comments.remove(c);
        // Deleting a root also removes every reply in its thread; deleting a reply leaves replies
        // that pointed at it in place.
        if (str(c, "ruid").isEmpty()) comments.removeIf(r -> c.get("id").equals(r.get("ruid")));
        return ok("删除成功");
    }

    // ---- messages ----

    private Object infoList(Map<String, Object> u, Map<String, String> p) {
        List<Map<String, Object>> mine = desc(messages, x -> u.get("uuid").equals(x.get("uuid")), "addtime");
        List<Object> rst = new ArrayList<>();
        for (Map<String, Object> x : page(mine, p)) {
            String http = str(x, "http");
            // Relative links get site prepended; empty and absolute ones pass unchanged.
            rst.add(obj("id", x.get("id"), "type", x.get("type"), "title", x.get("title"), "content", str(x, "content"), "addtime", x.get("addtime"),
                    "http", http.isEmpty() || http.startsWith("http") ? http : site + http, "params", str(x, "params"), "fid", str(x, "fid"),
                    "ruid", str(x, "ruid"), "is_read", Boolean.TRUE.equals(x.get("read")) ? "1" : "0"));
        }
        // Every message of the user is marked read, not just this page, and after is_read was
        // taken, so the answer shows the state before the call.
        mine.forEach(x -> x.put("read", true));
        return ok("", "rst", rst);
    }

    // ---- menus ----

    private Object getMenu(Map<String, String> p) {
        LocalDate d;
        try {
            // ISO year-month-day only; a parse failure is a DateTimeParseException, a
            // RuntimeException.
            d = LocalDate.parse(p.getOrDefault("menuTime", ""));
        } catch (RuntimeException e) {
            return err("1", "日期格式不正确");
        }
        // Any day maps to its week, Monday through Sunday inclusive; only weekdays are seeded, so
        // at most five entries.
        LocalDate monday = d.with(DayOfWeek.MONDAY);
        Map<String, Object> r = ok("", "rst", new ArrayList<>(menus.subMap(monday, true, monday.plusDays(6), true).values()));
        // "1" for weeks before the current one.
        r.put("is_history", monday.isBefore(LocalDate.now().with(DayOfWeek.MONDAY)) ? "1" : "0");
        return r;
    }

    private Object menuStatus(Map<String, String> p) {
        YearMonth ym;
        try {
            ym = YearMonth.parse(p.getOrDefault("menuMonth", ""));
        } catch (RuntimeException e) {
            return err("1", "月份格式不正确");
        }
        List<String> days = menus.subMap(ym.atDay(1), true, ym.atEndOfMonth(), true).keySet().stream().map(LocalDate::toString).collect(Collectors.toList());
        // Whether any menu dates lie before or after this month; an empty menu map gives "0" for
        // both.
        boolean before = !menus.isEmpty() && menus.firstKey().isBefore(ym.atDay(1)), after = !menus.isEmpty() && menus.lastKey().isAfter(ym.atEndOfMonth());
        return ok("", "rst", obj("last_month", before ? "1" : "0", "next_month", after ? "1" : "0", "date_list", days));
    }

    // ---- evaluations ----

    private Map<String, Object> evalOut(Map<String, Object> e) {
        Map<String, Object> u = users.getOrDefault(str(e, "uuid"), obj());
        return obj("eid", e.get("eid"), "uuid", e.get("uuid"), "avatar", str(u, "avatar"), "stu_name", str(u, "stu_name"), "inputtime", e.get("inputtime"),
                "content", e.get("content"), "score", e.get("score"), "images", images(e), "replynums", String.valueOf(maps(e.get("replies")).size()));
    }

    private Object evalReplies(Map<String, String> p) {
        Map<String, Object> e = find(evaluations, "eid", p.getOrDefault("eid", ""));
        if (e == null) return err("1", "评价不存在");
        List<Object> rst = new ArrayList<>();
        // Replies are paged in stored order, which puts new ones last.
        for (Map<String, Object> r : page(maps(e.get("replies")), p)) {
            Map<String, Object> u = users.get(str(r, "uuid"));
            // A reply from a known user shows that user's avatar and stu_name; other replies use
            // their own avatar and name fields.
            rst.add(obj("avatar", u == null ? r.get("avatar") : u.get("avatar"), "stu_name", u == null ? r.get("name") : u.get("stu_name"),
                    "inputtime", r.get("inputtime"), "content", r.get("content"), "images", images(r)));
        }
        return ok("", "menu_evaluation", evalOut(e), "rst", rst);
    }

    private Object addEvaluation(Map<String, Object> u, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim(), score = p.getOrDefault("score", "");
        if (content.isEmpty()) return err("1", "评价内容不能为空");
        if (!score.matches("[123]")) return err("1", "请选择评价等级");
        // An empty replies list is stored so replyEvaluation has a list to append to.
        evaluations.add(obj("eid", id(), "uuid", u.get("uuid"), "score", score, "content", content, "images", listParam(p, "images"),
                "inputtime", String.valueOf(now()), "replies", new ArrayList<>()));
        return ok("发布成功");
    }

    private Object replyEvaluation(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> e = find(evaluations, "eid", p.getOrDefault("eid", ""));
        String content = p.getOrDefault("content", "").trim();
        if (e == null) return err("1", "评价不存在");
        // Only the evaluation's author may reply.
        if (!u.get("uuid").equals(e.get("uuid"))) return err("1", "只能回复自己的评价");
        if (content.isEmpty()) return err("1", "回复内容不能为空");
        list(e.get("replies")).add(obj("uuid", u.get("uuid"), "content", content, "images", listParam(p, "images"), "inputtime", String.valueOf(now())));
        return ok("回复成功");
    }

    // ---- complaints ----

    private Object advice(Map<String, Object> u, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return err("1", "投诉内容不能为空");
        // The empty reply list keeps is_deal at "0" until a reply is stored.
        complaints.add(obj("pid", id(), "uuid", u.get("uuid"), "content", content, "contact", p.getOrDefault("contact", "").trim(),
                "images", listParam(p, "images"), "inputtime", String.valueOf(now()), "reply", new ArrayList<>()));
        return ok("提交成功，我们会尽快处理");
    }

    private Map<String, Object> complaintOut(Map<String, Object> c) {
        return obj("pid", c.get("pid"), "content", c.get("content"), "contact", c.get("contact"), "inputtime", c.get("inputtime"),
                "is_deal", maps(c.get("reply")).isEmpty() ? "0" : "1", "images", images(c));
    }

    private Object adviceDetail(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> c = find(complaints, "pid", p.getOrDefault("pid", ""));
        // Another user's complaint is reported as not existing.
        if (c == null || !u.get("uuid").equals(c.get("uuid"))) return err("1", "投诉不存在");
        List<Object> reply = maps(c.get("reply")).stream().map(r -> obj("nickname", r.get("nickname"), "avatar", r.get("avatar"), "content", r.get("content"),
                "inputtime", r.get("inputtime"))).collect(Collectors.toList());
        return ok("", "rst", obj("detail", complaintOut(c), "reply", reply));
    }

    // ---- fees and orders (nothing here marks an order paid: the billing services never report it) ----

    private boolean paid(Map<String, Object> u, String period) {
        // Periods are YearMonth strings; only status "1" counts.
        return orders.stream().anyMatch(o -> u.get("uuid").equals(o.get("uuid")) && period.equals(o.get("period")) && "1".equals(o.get("status")));
    }

    /** The month's fee of the user's school type. */
    private BigDecimal fee(Map<String, Object> u) {
        // Looked up by the school's type; no school, or no amount for the type, gives 0.00.
        Map<String, Object> s = schools.get(str(u, "schoolid"));
        String fee = s == null ? "" : str(map(fees.get("amount")), str(s, "type"));
        return fee.isEmpty() ? new BigDecimal("0.00") : new BigDecimal(fee);
    }

    /** What is still to pay this month. */
    private BigDecimal due(Map<String, Object> u) {
        return paid(u, YearMonth.now().toString()) ? new BigDecimal("0.00") : fee(u);
    }

    private Map<String, Object> newOrder(Map<String, Object> u, String payment, BigDecimal amount) {
        // The oid also ends the order number; orders start unpaid ("0") in the current month.
        String oid = id();
        Map<String, Object> o = obj("oid", oid, "orderno", LocalDateTime.now().format(ORDERNO) + oid, "uuid", u.get("uuid"),
                "orderAmount", amount.toPlainString(), "payment", payment, "period", YearMonth.now().toString(), "status", "0", "inputtime", String.valueOf(now()));
        orders.add(o);
        return o;
    }

    private Object makeOrder(Map<String, Object> u, Map<String, String> p) {
        String payment = p.getOrDefault("payment", "");
        // The payment must be a linkageid from the fees' methods.
        if (find(maps(fees.get("methods")), "linkageid", payment) == null) return err("1", "请选择支付方式");
        BigDecimal due = due(u), amount;
        // A user with nothing due, including one without a school whose fee is 0.00, cannot order.
        if (due.signum() == 0) return err("1", "本期餐费无需缴纳");
        try {
            amount = new BigDecimal(p.getOrDefault("orderAmount", "").trim());
        } catch (NumberFormatException e) {
            return err("1", "订单金额有误");
        }
        // compareTo ignores scale, so "12.5" matches a due of 12.50, which equals would refuse.
        if (amount.compareTo(due) != 0) return err("1", "订单金额有误");
        // The stored amount is due itself, not the request's text.
        return ok("下单成功", "oid", newOrder(u, payment, due).get("oid"));
    }

    private Map<String, Object> unpaidOrder(String oid, String payment) {
        Map<String, Object> o = find(orders, "oid", oid);
        // Null unless the order exists, is still "0" and was made with the given payment id.
        return o != null && "0".equals(o.get("status")) && payment.equals(o.get("payment")) ? o : null;
    }

    private Object alipay(Map<String, Object> u, Map<String, String> p) {
        // Only an unpaid order of payment id 3435 owned by this user passes.
        Map<String, Object> o = unpaidOrder(p.getOrDefault("oid", ""), "3435"), a = map(fees.get("alipay"));
        if (o == null || !u.get("uuid").equals(o.get("uuid"))) return err("1", "订单不存在或已支付");
        String notify = site + "api.php?m=order.alipayNotify";
        // key="value" pairs joined with &; the same body text serves as subject and body.
        String info = "partner=\"" + a.get("partner") + "\"&seller_id=\"" + a.get("seller") + "\"&out_trade_no=\"" + o.get("orderno")
                + "\"&subject=\"" + body(o) + "\"&body=\"" + body(o) + "\"&total_fee=\"" + o.get("orderAmount") + "\"&notify_url=\"" + notify
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        try {
            Signature rsa = Signature.getInstance("SHA1WithRSA");
            rsa.initSign(alipayKey);
            rsa.update(info.getBytes(StandardCharsets.UTF_8));
            // The SHA1withRSA signature over the UTF-8 bytes is Base64 encoded, then URL encoded.
            String sign = URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), StandardCharsets.UTF_8);
            return ok("", "rst", obj("orderno", o.get("orderno"), "orderAmount", o.get("orderAmount"), "orderBody", body(o), "partner", a.get("partner"),
                    "seller", a.get("seller"), "appid", a.get("appid"), "sign", sign, "callapiurl", notify));
        } catch (java.security.GeneralSecurityException e) {
            // Checked security errors leave as unchecked ones.
            throw new IllegalStateException(e);
        }
    }

    private Object wechat(Map<String, String> p) {
        // Needs an unpaid order of payment id 3436.
        Map<String, Object> o = unpaidOrder(p.getOrDefault("oid", ""), "3436"), w = map(fees.get("wechat"));
        if (o == null) return err("1", "订单不存在或已支付");
        // Keys go in ascending order (appid, noncestr, package, partnerid, prepayid, timestamp)
        // and the map keeps it, so the signed text lists them sorted; prepayid is built here from
        // the order number.
        Map<String, Object> r = obj("appid", w.get("appid"), "noncestr", Long.toHexString(rnd.nextLong()), "package", "Sign=WXPay",
                "partnerid", w.get("partnerid"), "prepayid", "wx" + o.get("orderno"), "timestamp", String.valueOf(now()));
        // The pairs are joined with &, then &key= and the key follow; sign is added only
        // afterwards, so it is not part of the text.
        String text = r.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + "&key=" + w.get("key");
        try {
            StringBuilder sign = new StringBuilder();
            // Each digest byte as two uppercase hex digits, 32 characters in all.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", b));
            r.put("sign", sign.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return ok("", "rst", r);
    }

    private static String body(Map<String, Object> o) {
        // The period's hyphen becomes the year character and the month-fee suffix follows, so the
        // text reads year, month, fee.
        return str(o, "period").replace("-", "年") + "月餐费";
    }

    // ---- H5 pages loaded by the app's web views ----

    private Object articlePage(Map<String, String> p) {
        Map<String, Object> a = find(articles, "fid", p.getOrDefault("fid", ""));
        if (a == null) return html("内容不存在", "<p>内容不存在或已删除</p>");
        StringBuilder b = new StringBuilder("<p><img src=\"" + a.get("img") + "\" style=\"width:100%\"></p>");
        // body is used when present, else description; each line becomes its own escaped
        // paragraph.
        for (String line : (str(a, "body").isEmpty() ? str(a, "description") : str(a, "body")).split("\n")) b.append("<p>").append(esc(line)).append("</p>");
        return html(str(a, "title"), b.toString());
    }

    private Object menuPage(Map<String, Object> u) {
        // A guest gets no greeting line.
        StringBuilder b = new StringBuilder(u == null ? "" : "<p>" + esc(str(u, "stu_name")) + "同学本周的午餐：</p>");
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // The current week, Monday to Sunday, as in getMenu.
        for (Map<String, Object> day : menus.subMap(monday, true, monday.plusDays(6), true).values()) {
            b.append("<h4>").append(day.get("weektime")).append(' ').append(day.get("menu_date")).append("</h4><p>");
            b.append(maps(day.get("menu")).stream().map(d -> esc(str(d, "title") + "：" + str(d, "content"))).collect(Collectors.joining("<br>"))).append("</p>");
        }
        return html("本周菜单", b.toString());
    }

    private Object activityPage() {
        // Reuses indexInfo's answer for the activity's title and dates.
        Map<String, Object> rst = map(map(indexInfo(null)).get("rst"));
        return html(str(rst, "title"), "<p>活动时间：" + rst.get("starttime") + "-" + rst.get("endtime") + "</p>");
    }

    private static String html(String title, String body) {
        // Only the title is escaped here; callers escape the text they put into body.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        // & goes first so the entities added after it are not escaped again: "<" becomes "&lt;",
        // not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    static Map<String, Object> ok(String msg, Object... kv) {
        // errno "0" means success; payload pairs follow errno and errmsg, and a payload key of
        // either name replaces it.
        Map<String, Object> r = obj("errno", "0", "errmsg", msg);
        r.putAll(obj(kv));
        return r;
    }

    static Map<String, Object> err(String errno, String msg) {
        return obj("errno", errno, "errmsg", msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // kv alternates keys and values and must have even length; a null value is stored as "",
        // so answers carry no nulls.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /**
     * A null gives a fresh empty map stored nowhere; anything else is cast unchecked, so a wrong
     * type fails only where it is used.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    /**
     * String.valueOf keeps a fraction: 3.0 gives "3.0", unlike str.
     */
    private static List<String> strings(Object o) {
        return list(o).stream().map(String::valueOf).collect(Collectors.toList());
    }

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        // A whole Double prints without its fraction: 12.0 gives "12", 12.5 stays "12.5"; null
        // gives "".
        return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    private static long num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        // Numbers are truncated (2.7 gives 2), integer strings such as "-3" are parsed, anything
        // else counts as 0.
        return v instanceof Number ? ((Number) v).longValue() : str(m, k).matches("-?\\d+") ? Long.parseLong(str(m, k)) : 0;
    }

    private static int digits(String s) {
        // Non-digits are dropped: "3b" gives 3, and "" or "beta" gives 0.
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static long now() {
        // Epoch seconds; addtime values use milliseconds instead.
        return System.currentTimeMillis() / 1000;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private List<Map<String, Object>> records(String key) {
        // The seed's own list, or a detached empty one when the key is missing.
        return maps(seed.get(key));
    }

    /** Turns the seed's relative times into timestamps: days_ago into inputtime (s), minutes_ago into addtime (ms). */
    private void stamp(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = map(o);
            // Fractional days are allowed: days_ago 0.5 gives an inputtime 43200 seconds before
            // start.
            if (m.get("days_ago") instanceof Number) m.put("inputtime", String.valueOf(start - (long) (((Number) m.get("days_ago")).doubleValue() * 86400)));
            // minutes_ago 5 gives (start - 300) * 1000.
            if (m.get("minutes_ago") instanceof Number) m.put("addtime", String.valueOf((start - ((Number) m.get("minutes_ago")).longValue() * 60) * 1000));
            // A record with a mobile is a user; its regTime copies the stamped inputtime.
            if (m.containsKey("days_ago") && m.containsKey("mobile")) m.put("regTime", m.get("inputtime"));
            // Recursion reaches nested records too, such as evaluation replies.
            m.values().forEach(this::stamp);
        } else if (o instanceof List) {
            list(o).forEach(this::stamp);
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        // Values compare as str() prints them, so a seeded 105.0 matches "105"; the first match
        // wins.
        return l.stream().filter(m -> value.equals(str(m, key))).findFirst().orElse(null);
    }

    private Map<String, Object> byMobile(String mobile) {
        return find(new ArrayList<>(users.values()), "mobile", mobile);
    }

    private Map<String, Object> healthOf(Map<String, Object> u) {
        // A blank stu_no gives null, so it never matches a health record with an empty stu_no.
        return str(u, "stu_no").isEmpty() ? null : find(health, "stu_no", str(u, "stu_no"));
    }

    /** Newest first by a timestamp, then by id. */
    private static List<Map<String, Object>> desc(List<Map<String, Object>> l, Predicate<Map<String, Object>> keep, String time) {
        // A record without the time field counts as 0 and sorts last. The tie-breaker sums id,
        // eid, pid and oid, so a record carrying one of them sorts by it; reversed() flips both
        // keys, so the larger id comes first on equal times.
        return l.stream().filter(keep).sorted(Comparator.<Map<String, Object>>comparingLong(m -> num(m, time))
                .thenComparingLong(m -> num(m, "id") + num(m, "eid") + num(m, "pid") + num(m, "oid")).reversed()).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        String s = p.getOrDefault("page", "1");
        // page must be one to six digits; anything else, and 0, gives page 1.
        int page = s.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(s)) : 1;
        int from = (page - 1) * PAGE;
        // A page past the end is empty; with 23 rows, page 3 returns rows 20 to 22 as a new list.
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private static List<Object> pairs(Map<String, Object> m, String key, String name) {
        return m.entrySet().stream().map(e -> obj(key, e.getKey(), name, e.getValue())).collect(Collectors.toList());
    }

    private static List<Object> images(Map<String, Object> m) {
        return strings(m.get("images")).stream().map(url -> obj("url", url)).collect(Collectors.toList());
    }

    /** A list sent the loopj way: key[0], key[1] ... */
    private static List<String> listParam(Map<String, String> p, String key) {
        List<String> l = new ArrayList<>();
        // Stops at the first missing index: images[0] and images[2] give only the first.
        for (int i = 0; p.containsKey(key + "[" + i + "]"); i++) l.add(p.get(key + "[" + i + "]"));
        return l;
    }
}
