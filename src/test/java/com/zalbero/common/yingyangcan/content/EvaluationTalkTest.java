/*
 * Robolectric tests of an evaluation's conversation (HistoryTalkActivity), its picture viewer, and
 * the reply screen (ReplyAgainActivity) with camera and album pictures. Evaluations and replies
 * are seeded through AppHost.api, and the outcome is checked against the server. Picker results
 * are fed back by hand with receiveResult, the album result in the form PickersTest expects from
 * the album list. offline and submitFails are public so that other tests can cut the network and
 * wait for a failed submit.
 */
package com.zalbero.common.yingyangcan.content;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalbero.common.yingyangcan.Gallery;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.HistoryTalkActivity;
import com.zalbero.common.yingyangcan.activity.ReplyAgainActivity;
import com.zalbero.common.yingyangcan.activity.ShowImagesActivity;
import com.zalbero.common.yingyangcan.release.PhotoActivity;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static com.zalbero.common.yingyangcan.content.ArticleTest.click;
import static com.zalbero.common.yingyangcan.content.ArticleTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.shownToastCount;

/** An evaluation's conversation with its image viewer, and replying again with pictures. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTalkTest {

    /** The signed-in parent's new evaluation, with two pictures or none and the given number of its own replies. */
    static String evaluation(int replies, boolean pictures) throws Exception {
        // Posts the evaluation, then finds its eid by scanning page 1 of the evaluation list for
        // the signed-in uuid. If it is not on page 1, the scan runs past the end and getJSONObject
        // throws.
        String me = uuid(), eid = null;
        api("evaluation.evaluation_add", pictures ? new String[]{"uuid", me, "content", "米饭有点硬", "score", "3",
                "images[0]", "/seed/eval-1a.png", "images[1]", "/seed/eval-1b.png"} : new String[]{"uuid", me, "content", "米饭有点硬", "score", "3"});
        JSONArray all = api("evaluation.evaluationList", "page", "1").getJSONArray("rst");
        for (int i = 0; eid == null; i++) {
            eid = me.equals(all.getJSONObject(i).getString("uuid")) ? all.getJSONObject(i).getString("eid") : null;
        }
        for (int i = 0; i < replies; i++) {
            // Each reply is posted under the same uuid as the evaluation.
            api("evaluation.evaluation_reply", "uuid", me, "eid", eid, "content", "补充" + i);
        }
        return eid;
    }

    static int lastReplyPictures(String eid) throws Exception {
        JSONArray r = api("evaluation.evaluationReplyList", "eid", eid, "page", "1").getJSONArray("rst");
        // Counts the images of the last reply on page 1 of the evaluation's replies.
        return r.getJSONObject(r.length() - 1).getJSONArray("images").length();
    }

    /** Answers as the host's camera or album does: a picture file on the device. */
    static String picture(String path) throws Exception {
        // Creates the parent folders, then downloads a fixed seed image over HTTP into path.
        new File(path).getParentFile().mkdirs();
        try (InputStream in = new URL("http://images.example/seed/eval-1a.png").openStream(); FileOutputStream out = new FileOutputStream(path)) {
            in.transferTo(out);
        }
        return path;
    }
    /** Taps the add cell and the popup's given choice. */
    static Intent add(Activity a, int choice) {
        GridView grid = a.findViewById(R.id.activity_release_requirement_gridView);
        // The add cell is the grid's last cell, so it is tapped by position count - 1.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice));
        // The returned Intent is the one the popup choice started, such as the camera or the album
        // list.
        return shadowOf(a).getNextStartedActivity();
    }

    static ReplyAgainActivity replyScreen(Intent in) {
        // Grants camera and storage permissions before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReplyAgainActivity r = launch(ReplyAgainActivity.class, in);
        // Makes getCurrentFocus return the content field.
        shadowOf(r).setCurrentFocus(r.findViewById(R.id.activity_write_evaluate_et_content));
        return r;
    }

    static void album(ReplyAgainActivity r, String... paths) {
        // Feeds back the album result with code 24 and the paths as a JSON array in "drr".
        shadowOf(r).receiveResult(add(r, R.id.item_popupwindows_Photo), 24, new Intent().putExtra("drr", new JSONArray(Arrays.asList(paths)).toString()));
    }

    /** Runs the step with the app's HTTP client cut off from the network (nothing listens on port 9), as on a phone that lost it. */
    public static void offline(Runnable step) throws Exception {
        // Reaches the static client field of AsyncHttpUtil by reflection.
        Field f = AsyncHttpUtil.class.getDeclaredField("client");
        f.setAccessible(true);
        AsyncHttpClient c = (AsyncHttpClient) f.get(null);
        // Zero retries and timeout, plus a proxy on a port with nothing listening, make each
        // request fail at once.
        c.setMaxRetriesAndTimeout(0, 0);
        c.setProxy("127.0.0.1", 9);
        try {
            step.run();
        } finally {
            // Afterwards the proxy is removed and the library's default retries and sleep time are
            // set, not whatever values were set before.
            c.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            c.setMaxRetriesAndTimeout(AsyncHttpClient.DEFAULT_MAX_RETRIES, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
        }
    }

    /** Taps the submit view and waits for the network-error toast that ends the submit. */
    public static void submitFails(Activity a, View submit) {
        // The toast count is taken first because the network-error text may already be the last
        // toast from an earlier failure.
        final int shown = shownToastCount();
        click(submit);
        waitFor("the failed submit", () -> shownToastCount() > shown && a.getString(R.string.network_error).equals(lastToast()));
    }

    @Test
    public void conversationShowsTheEvaluationPagesRepliesAndOpensPicturesAndReply() throws Exception {
        signInNewAccount();
        String eid = evaluation(11, true);
        HistoryTalkActivity t = launch(HistoryTalkActivity.class, new Intent().putExtra("eid", eid));
        final ListView replies = shown(t, R.id.nslv_history_talk);
        // Eleven seeded replies fill page 1 with 10, and one more comes on page 2.
        waitFor("page 1", () -> replies.getCount() == 10);
        View root = t.getWindow().getDecorView();
        assertEquals("米饭有点硬", text(root, R.id.item_comment_textView_content));
        // For score "3", the level image is expected to be R.drawable.chaping.
        assertEquals(R.drawable.chaping, shadowOf(((ImageView) t.findViewById(R.id.item_comment_imageView_level)).getDrawable()).getCreatedFromResId());
        GridView pictures = t.findViewById(R.id.item_comment_noScrollGridView_project);
        // Both seeded images are in the evaluation's picture grid.
        assertEquals(2, pictures.getCount());
        pull(t.findViewById(R.id.pull_scrollview), false);
        waitFor("page 2", () -> replies.getCount() == 11);
        pull(t.findViewById(R.id.pull_scrollview), false);
        waitFor("the end", () -> "没有更多数据了".equals(lastToast()));

        // Tapping the second picture opens the viewer at that picture, shown as "2/2".
        pictures.performItemClick(null, 1, 1);
        ShowImagesActivity s = follow(t, ShowImagesActivity.class);
        final ViewPager pager = s.findViewById(R.id.vp_show_images);
        assertEquals("2/2", text(s.getWindow().getDecorView(), R.id.tv_show_images_index));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(s.getWindow().getDecorView(), R.id.tv_show_images_index));
        // Both pager pages must get drawables loaded from the server.
        waitFor("both images from the server", () -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        // Tapping an image closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(s.isFinishing());
        click(t.findViewById(R.id.fragment_evaluate_tv));
        // The reply button opens ReplyAgainActivity with the same eid.
        assertEquals(eid, follow(t, ReplyAgainActivity.class).getIntent().getStringExtra("eid"));
    }

    @Test
    public void replyWithCameraAndAlbumPicturesReloadsTheConversation() throws Exception {
        signInNewAccount();
        String eid = evaluation(1, false);
        HistoryTalkActivity t = launch(HistoryTalkActivity.class, new Intent().putExtra("eid", eid));
        final ListView replies = shown(t, R.id.nslv_history_talk);
        waitFor("the conversation", () -> replies.getCount() == 1);
        click(t.findViewById(R.id.fragment_evaluate_tv));
        Intent started = shadowOf(t).getNextStartedActivity();
        ReplyAgainActivity r = replyScreen(started);
        click(r.findViewById(R.id.right_Text_layout));
        // Submitting with no text is refused with a toast.
        assertEquals("需求描述不能为空！", lastToast());

        Gallery.install();
        Intent camera = add(r, R.id.item_popupwindows_camera);
        // The picture is written at the path the camera Intent named in EXTRA_OUTPUT, and the
        // camera result is delivered with no data.
        String shot = picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
        album(r, shot, picture(r.getCacheDir() + "/album/a.png"));
        GridView grid = r.findViewById(R.id.activity_release_requirement_gridView);
        // The grid shows two pictures plus the add cell.
        assertEquals(3, grid.getCount());
        grid.performItemClick(null, 0, 0);
        PhotoActivity preview = follow(r, PhotoActivity.class);
        click(preview.findViewById(R.id.right_Text_layout));
        // The preview screen's right button is tapped, and its result is handed back, leaving one
        // picture and the add cell.
        shadowOf(r).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, grid.getCount());

        ((EditText) r.findViewById(R.id.activity_write_evaluate_et_content)).setText("换成软一点的米");
        click(r.findViewById(R.id.right_Text_layout));
        waitFor("the reply posted", r::isFinishing);
        // The reply screen's result is handed to the conversation, which must reload and show the
        // new reply second.
        shadowOf(t).receiveResult(started, shadowOf(r).getResultCode(), null);
        waitFor("the conversation reloaded", () -> replies.getCount() == 2);
        assertEquals("换成软一点的米", text(replies.getAdapter().getView(1, null, replies), R.id.item_comment_textView_content));
        // Only the one remaining picture was uploaded.
        assertEquals(1, lastReplyPictures(eid));
    }

    @Test
    public void refusedReplyIsSentAgainWithTheCurrentPicturesOnly() throws Exception {
        signInNewAccount();
        // One account owns the evaluation, and a second account then tries to reply to it.
        String owner = uuid(), eid = evaluation(0, false);
        signInNewAccount();
        ReplyAgainActivity r = replyScreen(new Intent().putExtra("eid", eid));
        album(r, picture(r.getCacheDir() + "/album/a.png"), picture(r.getCacheDir() + "/album/b.png"));
        ((EditText) r.findViewById(R.id.activity_write_evaluate_et_content)).setText("再说一句");
        click(r.findViewById(R.id.right_Text_layout));
        // The server refuses a reply to someone else's evaluation.
        waitFor("the refusal", () -> "只能回复自己的评价".equals(lastToast()));
        // Switches the stored user id to the owner without leaving the screen, so the same screen
        // submits again.
        MyApplication.getInstance().getBaseSharePreference().saveUserId(owner);
        click(r.findViewById(R.id.right_Text_layout));
        waitFor("the reply posted", r::isFinishing);
        // The retry must upload exactly the two current pictures, not add them again on top of the
        // first try.
        assertEquals(2, lastReplyPictures(eid));
    }

    @Test
    public void aMissingPictureOrALostNetworkEndsTheSubmitAndTheReplyCanBeSentAgain() throws Exception {
        signInNewAccount();
        String eid = evaluation(0, false);
        ReplyAgainActivity r = replyScreen(new Intent().putExtra("eid", eid));
        ((EditText) r.findViewById(R.id.activity_write_evaluate_et_content)).setText("补一张图");
        View submit = r.findViewById(R.id.right_Text_layout);
        // An album path with no file behind it must end the submit with the network-error toast.
        album(r, r.getCacheDir() + "/album/deleted.png");
        submitFails(r, submit);
        album(r, picture(r.getCacheDir() + "/album/a.png"));
        // A new album pick, then a submit with the network cut, which must fail the same way.
        offline(() -> submitFails(r, submit));
        click(submit);
        waitFor("the reply posted", r::isFinishing);
        // The last submit, back online, posts with exactly one picture.
        assertEquals(1, lastReplyPictures(eid));
    }
}
