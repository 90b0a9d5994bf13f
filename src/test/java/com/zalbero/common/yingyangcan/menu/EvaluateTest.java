/*
 * Robolectric tests drive the evaluation tab of the week menu and the evaluation writer against
 * the live server, setting up data through api() and then checking the screens against what the
 * server returns. Each test signs in a new account first, so the evaluations it adds are its own.
 * The list tests count the server's rows by paging through the API until a page comes back empty.
 * They then pull the list up page by page and down again. The writer tests open the add-picture
 * popup from the last grid cell and write real PNG files where the camera or album would, so that
 * the activity can read and upload them.
 */
package com.zalbero.common.yingyangcan.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbero.common.yingyangcan.Gallery;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ClassifyActivity;
import com.zalbero.common.yingyangcan.activity.HistoryTalkActivity;
import com.zalbero.common.yingyangcan.activity.ShowImagesActivity;
import com.zalbero.common.yingyangcan.activity.WriteEvaluateActivity;
import com.zalbero.common.yingyangcan.bean.CommentBean;
import com.zalbero.common.yingyangcan.release.FileUtils;
import com.zalbero.common.yingyangcan.release.TestPicActivity;
import com.zalbero.common.yingyangcan.utils.CustomProgress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.zalbero.common.yingyangcan.AppHost.api;
import static com.zalbero.common.yingyangcan.AppHost.close;
import static com.zalbero.common.yingyangcan.AppHost.follow;
import static com.zalbero.common.yingyangcan.AppHost.lastToast;
import static com.zalbero.common.yingyangcan.AppHost.launch;
import static com.zalbero.common.yingyangcan.AppHost.pull;
import static com.zalbero.common.yingyangcan.AppHost.signInNewAccount;
import static com.zalbero.common.yingyangcan.AppHost.texts;
import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The week menu's 评价 tab: the evaluations list and writer, against the server. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    /** Opens the week menu as a type-2 message does, and taps its 评价 tab. */
    private static ClassifyActivity evaluationsTab() {
        // The "time" extra is the current time in milliseconds as a string, so the menu opens on
        // the current week.
        ClassifyActivity a = launch(ClassifyActivity.class, new Intent().putExtra("time", String.valueOf(System.currentTimeMillis())));
        a.findViewById(R.id.activity_classify_linearLayout_craftsman).performClick();
        // The calendar icon in the title bar is hidden on this tab, and switching back to the
        // project tab shows it again.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.titlebar_right_layout).getVisibility());
        return a;
    }

    /** The list, once the loading view has given way to it with rows. */
    private static ListView loaded(final Activity a, int id) {
        // The id resolves to null until the loading view is replaced. Requiring a count above zero
        // keeps an empty adapter from passing as loaded.
        waitFor("the loaded list", () -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter().getCount() > 0);
        return a.findViewById(id);
    }

    /**
     * Sums the length of "rst" over pages 1, 2, 3… and stops at the first empty page. For example,
     * pages of 10, 10, 3 and 0 give 23 after four calls. The caller's params are copied into a
     * longer array with "page" and its number appended, so the caller's array is not modified.
     */
    private static int total(String m, String... params) throws Exception {
        int n = 0;
        for (int page = 1; ; page++) {
            String[] p = new String[params.length + 2];
            System.arraycopy(params, 0, p, 0, params.length);
            p[params.length] = "page";
            p[params.length + 1] = String.valueOf(page);
            int got = api(m, p).getJSONArray("rst").length();
            if (got == 0) {
                return n;
            }
            n += got;
        }
    }

    /**
     * Looks only at the rows currently laid out as children, not at adapter items off screen.
     * Returns null when no row shows the text.
     */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the drawable resource id that the row's level icon was created from, as recorded by
     * the Robolectric shadow.
     */
    private static int scoreIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_comment_imageView_level)).getDrawable()).getCreatedFromResId();
    }

    /** Pulls up until the end, checking each page's rows, then down for the first page again. */
    private static void pagesThrough(PullToRefreshScrollView ptr, final ListView list, final int total, String endToast) {
        // shown starts at the first page, min(total, 10). With total 23, the pulls wait for 20 and
        // then 23 rows. The third pull finds shown == total and expects only the end-of-list
        // toast. Resetting the toasts first means lastToast sees only the toast from this pull.
        for (int shown = Math.min(total, 10); ; ) {
            ShadowToast.reset();
            pull(ptr, false);
            if (shown == total) {
                waitFor(endToast, () -> endToast.equals(lastToast()));
                assertEquals(total, list.getAdapter().getCount());
                break;
            }
            final int next = Math.min(total, shown + 10);
            waitFor("rows up to " + next, () -> list.getAdapter().getCount() == next);
            shown = next;
        }
        // Pulling down refreshes the list, which drops it back to its first page.
        pull(ptr, true);
        waitFor("the first page again", () -> list.getAdapter().getCount() == Math.min(total, 10));
    }

    @Test
    public void evaluationsArePagedAndOpenTheirPicturesAndConversation() throws Exception {
        signInNewAccount();
        String uuid = MyApplication.getInstance().getBaseSharePreference().readUserId();
        final String mine = "午餐评价" + System.nanoTime();
        // The nanoTime suffix makes the content unique, so rowWith finds this evaluation and no
        // other. Score "2" and the two image paths are checked on the row below.
        api("evaluation.evaluation_add", "uuid", uuid, "content", mine, "score", "2",
                "images[0]", "/seed/eval-1a.png", "images[1]", "/seed/eval-1b.png");
        // Adds filler evaluations until the server holds more than 10, so that a second page
        // exists.
        while (total("evaluation.evaluationList") <= 10) {
            api("evaluation.evaluation_add", "uuid", uuid, "content", "补充评价", "score", "1");
        }
        final int total = total("evaluation.evaluationList");

        ClassifyActivity a = evaluationsTab();
        final ListView list = loaded(a, R.id.fragment_evaluate_nslv);
        assertTrue(rowWith(list, mine) != null);
        View row = rowWith(list, mine);
        // Score 2 is drawn with the zhongping icon.
        assertEquals(R.drawable.zhongping, scoreIcon(row));
        GridView pics = row.findViewById(R.id.item_comment_noScrollGridView_project);
        assertEquals(2, pics.getAdapter().getCount());

        // Tapping the second picture starts ShowImagesActivity. Its "id" is the tapped position,
        // and its "urlList" is a JSON array of both paths in their posted order.
        pics.performItemClick(pics.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImagesActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("id", -1));
        assertEquals(new JSONArray().put("/seed/eval-1a.png").put("/seed/eval-1b.png").toString(), viewer.getStringExtra("urlList"));

        // The talk link opens HistoryTalkActivity carrying the row's CommentBean.
        row.findViewById(R.id.item_comment_textView_talk).performClick();
        final HistoryTalkActivity talk = follow(a, HistoryTalkActivity.class);
        assertEquals(mine, ((CommentBean) talk.getIntent().getSerializableExtra("CommentBean")).getContent());

        pagesThrough((PullToRefreshScrollView) a.findViewById(R.id.pull_scrollview), list, total, "没有更多评论了！");
        // After paging to the end and refreshing, one more pull up loads exactly the second page
        // again: min(total, 20) rows.
        pull((PullToRefreshScrollView) a.findViewById(R.id.pull_scrollview), false);
        waitFor("the second page", () -> list.getAdapter().getCount() == Math.min(total, 20));

        // On the project tab the title bar's right layout is visible, and the left layout finishes
        // the activity.
        a.findViewById(R.id.activity_classify_linearLayout_project).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.titlebar_right_layout).getVisibility());
        a.findViewById(R.id.titlebar_left_layout).performClick();
        assertTrue(a.isFinishing());
        close(a);
        // A newly opened screen starts at the first page, not at the 20 rows left in the closed
        // one.
        ClassifyActivity again = evaluationsTab();
        final ListView first = loaded(again, R.id.fragment_evaluate_nslv);
        assertEquals("opened again, the list starts at its first page", Math.min(total, 10), first.getAdapter().getCount());
        assertTrue(rowWith(first, mine) != null);
    }

    @Test
    public void writtenEvaluationUploadsItsPicturesAndShowsInTheReloadedList() throws Exception {
        signInNewAccount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.install();
        ClassifyActivity a = evaluationsTab();
        final ListView list = loaded(a, R.id.fragment_evaluate_nslv);
        a.findViewById(R.id.fragment_evaluate_tv).performClick();
        // Peeking leaves the intent queued for follow. It is also kept so that a result can be
        // delivered for it later.
        Intent toWriter = shadowOf(a).peekNextStartedActivity();
        final WriteEvaluateActivity w = follow(a, WriteEvaluateActivity.class);

        EditText text = w.findViewById(R.id.activity_write_evaluate_et_content);
        GridView grid = w.findViewById(R.id.activity_release_requirement_gridView);
        shadowOf(w).setCurrentFocus(text);
        tapAdd(w, grid, R.id.item_popupwindows_camera);
        ShadowActivity.IntentForResult camera = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output file. picture() writes a PNG there before the result
        // arrives, as a camera would.
        String shot = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        picture(shot);
        shadowOf(w).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // One picture plus the add cell.
        assertEquals(2, grid.getAdapter().getCount());

        tapAdd(w, grid, R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult album = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(TestPicActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album intent carries the pictures already chosen, as a JSON array in "drr".
        assertEquals(new JSONArray().put(shot).toString(), album.intent.getStringExtra("drr"));
        // dir is the folder above the shot's folder. The album pictures are created under
        // dir/album.
        String dir = new File(shot).getParentFile().getParent();
        JSONArray picked = new JSONArray().put(shot).put(picture(dir + "/album/a1.png")).put(picture(dir + "/album/a2.png"));
        // Result code 24 with a "drr" of three paths replaces the chosen list. With three pictures
        // the grid no longer offers an add cell.
        shadowOf(w).receiveResult(album.intent, 24, new Intent().putExtra("drr", picked.toString()));
        assertEquals("three pictures and no add cell", 3, grid.getAdapter().getCount());

        w.findViewById(R.id.right_Text_layout).performClick();
        // An empty text is refused with a toast before anything is sent.
        assertEquals("需求描述不能为空！", lastToast());
        final String content = "汤有点咸" + System.nanoTime();
        text.setText(content);
        ((RadioButton) ((RadioGroup) w.findViewById(R.id.activity_write_evaluate_rg)).getChildAt(2)).setChecked(true);
        w.findViewById(R.id.right_Text_layout).performClick();
        waitFor("the posted evaluation", w::isFinishing);

        // The newest evaluation is the first entry of page 1.
        JSONObject posted = api("evaluation.evaluationList", "page", "1").getJSONArray("rst").getJSONObject(0);
        assertEquals(content, posted.getString("content"));
        assertEquals("3", posted.getString("score"));
        JSONArray images = posted.getJSONArray("images");
        assertEquals(3, images.length());
        for (int i = 0; i < 3; i++) {
            // Each URL starting with /upload/ shows that the files were uploaded rather than sent
            // as local paths.
            assertTrue(images.toString(), images.getJSONObject(i).getString("url").startsWith("/upload/"));
        }

        // Delivering a cancelled result for the writer's intent is enough to make the tab reload
        // its list.
        shadowOf(a).receiveResult(toWriter, Activity.RESULT_CANCELED, null);
        waitFor("the reloaded list", () -> rowWith(list, content) != null);
        View row = list.getChildAt(0);
        assertTrue("the new evaluation on top", texts(row).contains(content));
        assertEquals(R.drawable.chaping, scoreIcon(row));
        assertEquals(3, ((GridView) row.findViewById(R.id.item_comment_noScrollGridView_project)).getAdapter().getCount());
    }

    /** A picked picture that is gone from the phone ends the submit and unlocks it; a picture whose name has no dot goes up. */
    @Test
    public void missingPictureEndsTheSubmitAndAPictureNamedWithoutADotIsPosted() throws Exception {
        signInNewAccount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The writer is launched directly, with no menu screen behind it.
        WriteEvaluateActivity w = launch(WriteEvaluateActivity.class);
        GridView grid = w.findViewById(R.id.activity_release_requirement_gridView);
        shadowOf(w).setCurrentFocus(w.findViewById(R.id.activity_write_evaluate_et_content));
        // The album folder is placed next to the folder named by FileUtils.SDPATH2.
        String dir = new File(FileUtils.SDPATH2).getParent();
        tapAdd(w, grid, R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult album = shadowOf(w).getNextStartedActivityForResult();
        // This path is never created, so the upload of this picture cannot find its file.
        shadowOf(w).receiveResult(album.intent, 24, new Intent().putExtra("drr", new JSONArray().put(dir + "/album/gone.jpg").toString()));
        final String content = "米饭偏硬" + System.nanoTime();
        ((EditText) w.findViewById(R.id.activity_write_evaluate_et_content)).setText(content);
        w.findViewById(R.id.right_Text_layout).performClick();
        // The failed submit shows the network error toast and does not leave the progress dialog
        // showing, so the form can be sent again.
        assertEquals(w.getString(R.string.network_error), lastToast());
        assertFalse(CustomProgress.dialogIshowing());

        tapAdd(w, grid, R.id.item_popupwindows_Photo);
        album = shadowOf(w).getNextStartedActivityForResult();
        // The file name has no dot, while its folder name does.
        String plain = picture(dir + "/album.old/a3");
        // The new "drr" replaces the earlier pick, so only this picture is posted.
        shadowOf(w).receiveResult(album.intent, 24, new Intent().putExtra("drr", new JSONArray().put(plain).toString()));
        w.findViewById(R.id.right_Text_layout).performClick();
        waitFor("the posted evaluation", w::isFinishing);
        JSONObject posted = api("evaluation.evaluationList", "page", "1").getJSONArray("rst").getJSONObject(0);
        assertEquals(content, posted.getString("content"));
        assertEquals(1, posted.getJSONArray("images").length());
    }

    private static void tapAdd(Activity w, GridView grid, int choice) {
        // The add cell is always the last adapter position. Its view is built from the adapter and
        // clicked through the grid.
        int plus = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(plus, null, grid), plus, plus);
        // The tap opens a popup. choice is the camera or photo button inside it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    /** What the camera or the album leaves on the device: a picture file. */
    private static String picture(String path) throws Exception {
        // mkdirs creates any missing folders. The picture is always a 40×30 black PNG, whatever
        // extension the path has. The path is returned so calls can be chained into a JSONArray.
        File f = new File(path);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return path;
    }
}
