/*
 * Tests the complaint screen from end to end. Pictures come either from a camera intent, answered
 * by writing a file at the requested location, or from the album screens filled by Gallery.
 * Submissions are checked by listing the account's complaints on the server. The history list is
 * paged and opens a detail screen, and the detail test logs into a fixed account whose replied and
 * unreplied complaints already exist. Before each test, camera and storage permissions are granted
 * and Gallery is installed, and the tests run with Robolectric's native graphics, so bitmaps hold
 * real pixels.
 */
package com.zalbero.common.yingyangcan.complain;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.Gallery;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ComplainActivity;
import com.zalbero.common.yingyangcan.activity.ComplainDetailActivity;
import com.zalbero.common.yingyangcan.activity.HistoryComplainActivity;
import com.zalbero.common.yingyangcan.activity.ShowImagesActivity;
import com.zalbero.common.yingyangcan.activity.SugestActivity;
import com.zalbero.common.yingyangcan.bean.HistoryComplainBean;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.release.ImageGridActivity;
import com.zalbero.common.yingyangcan.release.PhotoActivity;
import com.zalbero.common.yingyangcan.release.TestPicActivity;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static com.zalbero.common.yingyangcan.content.EvaluationTalkTest.offline;
import static com.zalbero.common.yingyangcan.content.EvaluationTalkTest.submitFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplainTest {

    @Before
    public void host() {
        // Permissions are granted up front so the camera and album paths run without a runtime
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.install();
    }

    @Test
    public void submitFromTheSideMenuWithACameraShotAndAnAlbumPicture() throws Exception {
        signInNewAccount();
        String album = Gallery.picture("DCIM/Camera", "lunch.png", Color.RED);
        Gallery.add(album, "Camera", 1);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.ll_menu_suggest).performClick();
        SugestActivity s = follow(home, SugestActivity.class);
        TextView sure = s.findViewById(R.id.tv_sure);
        // The send button stays unclickable until complaint text has been typed.
        assertFalse(sure.isClickable());
        type(s, R.id.et_complain, "米饭太硬");
        assertTrue(sure.isClickable());
        type(s, R.id.et_tel, "13700000000");
        shoot(s, Color.BLUE);

        // The album route goes from the bucket list to the image grid to confirm. Its result is
        // relayed back over two hops, after which the grid shows the camera shot, the album
        // picture and the add cell.
        addCell(s, R.id.item_popupwindows_Photo);
        TestPicActivity albums = follow(s, TestPicActivity.class);
        shadowOf((ListView) albums.findViewById(R.id.activity_image_bucket_listView)).performItemClick(0);
        ImageGridActivity grid = follow(albums, ImageGridActivity.class);
        ((GridView) grid.findViewById(R.id.gridview)).getChildAt(0).performClick();
        grid.findViewById(R.id.bt).performClick();
        Gallery.relay(grid, albums);
        Gallery.relay(albums, s);
        assertEquals(3, ((GridView) s.findViewById(R.id.activity_suggest_grild)).getAdapter().getCount());

        submit(s);
        waitFor("the complaint sent", s::isFinishing);
        assertEquals("提交成功，我们会尽快处理", lastToast());
        // The account is new, so its single complaint sits at index 0.
        JSONObject mine = complaints().getJSONObject(0);
        assertEquals("米饭太硬", mine.getString("content"));
        assertEquals("13700000000", mine.getString("contact"));
        assertEquals(2, mine.getJSONArray("images").length());
    }

    @Test
    public void previewShowsTheTappedPictureAndDeletesIt() throws Exception {
        signInNewAccount();
        SugestActivity s = launch(SugestActivity.class);
        String first = shoot(s, Color.RED);
        shoot(s, Color.GREEN);
        GridView cells = s.findViewById(R.id.activity_suggest_grild);
        // Tapping the second shot opens the preview at 2/2. Deleting it leaves 1/1, and going back
        // returns the remaining path as a JSON array in drr.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        PhotoActivity photo = follow(s, PhotoActivity.class);
        assertTrue(shows(photo, "2/2"));
        photo.findViewById(R.id.right_Text_layout).performClick();
        assertTrue(shows(photo, "1/1"));
        photo.onBackPressed();
        assertEquals(new JSONArray().put(first).toString(), shadowOf(photo).getResultIntent().getStringExtra("drr"));
        Gallery.relay(photo, s);
        // After relaying the result, the grid holds the one remaining shot plus the add cell.
        assertEquals(2, cells.getAdapter().getCount());
    }

    @Test
    public void aRefusedPostIsSentAgainWithOnlyTheCurrentPictures() throws Exception {
        signInNewAccount();
        SugestActivity s = launch(SugestActivity.class);
        shoot(s, Color.RED);
        // Content made only of spaces is refused. The retry must send the one picture taken, not
        // add it again.
        type(s, R.id.et_complain, "   ");
        submit(s);
        waitFor("the refusal", () -> "投诉内容不能为空".equals(lastToast()));
        type(s, R.id.et_complain, "菜凉了");
        submit(s);
        waitFor("the complaint sent", s::isFinishing);
        assertEquals(1, complaints().getJSONObject(0).getJSONArray("images").length());
    }

    @Test
    public void aMissingPictureOrALostNetworkEndsTheSubmitAndANameWithoutADotIsSent() throws Exception {
        signInNewAccount();
        SugestActivity s = launch(SugestActivity.class);
        type(s, R.id.et_complain, "汤太咸");
        View sure = s.findViewById(R.id.tv_sure);
        // The first album pick names a file this test never writes, and its submit fails. The
        // second pick is a real picture whose name has no dot; its offline submit fails too, and a
        // third submit finally goes through with one image.
        album(s, s.getCacheDir() + "/album/deleted.png");
        submitFails(s, sure);
        album(s, Gallery.picture("DCIM/Camera", "soup", Color.YELLOW));
        offline(() -> submitFails(s, sure));
        submit(s);
        waitFor("the complaint sent", s::isFinishing);
        assertEquals(1, complaints().getJSONObject(0).getJSONArray("images").length());
    }

    @Test
    public void historyFromTheTitleBarIsPagedAndOpensTheDetail() throws Exception {
        signInNewAccount();
        // Eleven complaints are posted directly so the history needs a second page: the first page
        // shows 10, the first pull brings the 11th, and the next pull gets the end-of-list toast.
        for (int i = 1; i <= 11; i++) {
            api("proposal.advice", "uuid", uuid(), "content", "投诉" + i);
        }
        SugestActivity s = launch(SugestActivity.class);
        s.findViewById(R.id.right_Text_layout).performClick();
        HistoryComplainActivity h = follow(s, HistoryComplainActivity.class);
        final ListView list = rows(h);
        assertEquals(10, list.getCount());
        // Lets the rows finish drawing before their reply-state text is looked for.
        settle(100);
        assertTrue(shows(h, "未回复"));
        PullToRefreshScrollView scroll = h.findViewById(R.id.pull_scrollview_historycomplain);
        pull(scroll, false);
        waitFor("the second page", () -> list.getCount() == 11);
        pull(scroll, false);
        waitFor("the end of the list", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(11, list.getCount());
        HistoryComplainBean last = (HistoryComplainBean) list.getItemAtPosition(10);
        list.performItemClick(null, 10, 10);
        ComplainDetailActivity d = follow(h, ComplainDetailActivity.class);
        waitFor("the detail", () -> shows(d, last.getContent()));
    }

    @Test
    public void detailShowsTextDatePicturesRepliesAndTheirState() throws Exception {
        // Logs into a fixed account whose complaints are already on the server, and stores its
        // uuid so the screens act as that user.
        String uuid = api("login", "mobile", "13800138000", "password", "123456").getJSONObject("rst").getString("uuid");
        MyApplication.getInstance().getBaseSharePreference().saveUserId(uuid);
        HistoryComplainActivity h = launch(HistoryComplainActivity.class);
        ComplainDetailActivity d = open(h, "午餐的汤有点咸，希望改进。");
        assertTrue(shows(d, "已回复"));
        assertTrue(shows(d, "已反馈给食堂，已调整汤的用盐量，感谢监督。"));
        // The replied complaint has one picture, and tapping it opens the image viewer at 1/1.
        GridView pictures = d.findViewById(R.id.activity_complaininfo_gridview);
        assertEquals(1, pictures.getCount());
        pictures.performItemClick(null, 0, 0);
        ShowImagesActivity images = follow(d, ShowImagesActivity.class);
        assertTrue(shows(images, "1/1"));

        d = open(h, "送餐时间偶尔延迟。");
        assertTrue(shows(d, "未回复"));
        // The unreplied complaint hides both the picture grid and the reply list.
        assertEquals(View.GONE, d.findViewById(R.id.activity_complaininfo_gridview).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.listview_historycomplaininfo).getVisibility());
    }

    @Test
    public void complainActivityOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class);
        // The activity must resolve through the package manager, and it then opens without
        // finishing.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        ComplainActivity c = launch(ComplainActivity.class, intent);
        assertFalse(c.isFinishing());
    }

    /** The history's list, once the first page has come in (the loading view stands in its place until then). */
    private static ListView rows(HistoryComplainActivity h) {
        waitFor("the history", () -> h.findViewById(R.id.listview_historycomplain) != null
                && ((ListView) h.findViewById(R.id.listview_historycomplain)).getCount() > 0);
        return h.findViewById(R.id.listview_historycomplain);
    }

    /**
     * Scans the loaded rows from position 0 until the content matches, so that content must be on
     * the loaded page.
     */
    private static ComplainDetailActivity open(HistoryComplainActivity h, String content) {
        ListView list = rows(h);
        int i = 0;
        while (!content.equals(((HistoryComplainBean) list.getItemAtPosition(i)).getContent())) {
            i++;
        }
        HistoryComplainBean row = (HistoryComplainBean) list.getItemAtPosition(i);
        list.performItemClick(null, i, i);
        ComplainDetailActivity d = follow(h, ComplainDetailActivity.class);
        // inputtime is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects (1500000000 becomes 1500000000000). It is then formatted in the default time
        // zone, as the detail screen shows it.
        String date = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(row.getInputtime()) * 1000));
        waitFor("the detail", () -> shows(d, content) && shows(d, date));
        return d;
    }

    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        // Focus is requested first so that addCell can hand the focused view to the shadow.
        e.requestFocus();
        e.setText(text);
    }

    private static void addCell(SugestActivity s, int choice) {
        GridView cells = s.findViewById(R.id.activity_suggest_grild);
        // The add cell is the last one, so its position is the count minus one; with two pictures
        // the count is 3 and the add cell is at 2.
        int add = cells.getAdapter().getCount() - 1;
        // Robolectric answers getCurrentFocus() only with what it is told; a device answers the focused view
        shadowOf(s).setCurrentFocus(s.getWindow().getDecorView().findFocus());
        cells.performItemClick(cells.getChildAt(add), add, add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    /** Takes a picture with the camera (the host writes it where the app asked), one second after the last. */
    private static String shoot(SugestActivity s, int color) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        addCell(s, R.id.item_popupwindows_camera);
        // The file path comes from the camera intent's EXTRA_OUTPUT uri. After Gallery writes a
        // picture there, the screen receives RESULT_OK with no data.
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Gallery.write(out, color);
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        return out.getPath();
    }

    /** Picks the given paths in the album, as the picker answers. */
    private static void album(SugestActivity s, String... paths) {
        addCell(s, R.id.item_popupwindows_Photo);
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        // The result carries code 24 and a drr extra holding the paths as a JSON array. No file is
        // checked at this point, so a path may name a file that does not exist.
        shadowOf(s).receiveResult(picker, 24, new Intent().putExtra("drr", new JSONArray(Arrays.asList(paths)).toString()));
    }

    private static void submit(SugestActivity s) {
        // Lets pending work run out before the click, so the click acts on the screen's current
        // state.
        settle(50);
        s.findViewById(R.id.tv_sure).performClick();
    }

    private static JSONArray complaints() throws Exception {
        // Reads page 1 of the signed-in account's complaints from the server's rst array.
        return api("proposal.adviceList", "uuid", uuid(), "page", "1").getJSONArray("rst");
    }
}
