/*
 * Drives the profile screen end to end under Robolectric, checking both what it shows and what the
 * server stores. Each test signs in a fresh account and opens the profile from the main screen's
 * side menu. It then acts as a user would through dialogs, popups, pickers and started activities,
 * and reads the stored profile back with the api helper. untilStored carries most steps: it
 * snapshots the stored profile, runs an action, then idles until the stored JSON differs.
 * openProfile sets the home field, which the side-menu header checks need.
 */
package com.zalbero.common.yingyangcan.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalbero.common.yingyangcan.Gallery;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ChildNewsActivity;
import com.zalbero.common.yingyangcan.activity.ChoseCitysActivity;
import com.zalbero.common.yingyangcan.activity.PersonInfoActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.release.TestPicActivity;

import com.zalbero.common.yingyangcan.utils.CustomProgress;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Assigned by openProfile; the side-menu name and avatar checks read from it, so openProfile
     * must run first.
     */
    private MainActivity home;

    @Test
    public void profileShowsEveryFieldAndStoresEachEdit() throws Exception {
        signInNewAccount();
        // Binds the account to a student number and sets job and parent birthday; the other
        // expected values, such as school, class and height, are not set by this test.
        api("login.boundUserInfo", "uuid", uuid(), "stu_no", "20170001", "job", "教师", "brithday", "1985年05月20日");
        final PersonInfoActivity p = openProfile();
        // fields returns texts in the order of the IDs given, so the expected list must follow
        // that same order.
        assertEquals("[家长, 1985年05月20日, 教师, 测试, 20170001, 北京路小学, 四年级2班, 2012-01-01, 138, 32, 营养均衡]",
                fields(p, R.id.tv_name, R.id.tv_parent_age, R.id.tv_parent_work, R.id.tv_stu_name, R.id.tv_num, R.id.tv_school,
                        R.id.tv_class, R.id.tv_stubirthday, R.id.tv_stu_height, R.id.tv_stu_weight, R.id.tv_child_news));

        edit(p, R.id.ll_name, R.id.tv_name, "王家长");
        edit(p, R.id.ll_num, R.id.tv_num, "20178888");
        edit(p, R.id.ll_parent_work, R.id.tv_parent_work, "工程师");
        edit(p, R.id.ll_stu_name, R.id.tv_stu_name, "王小二");
        // Dates go through a picker, not a text dialog, so they skip edit; the columns 1980, 2, 3
        // are stored as 1980年02月03日.
        untilStored(() -> date(p, R.id.ll_parent_age, 1980, 2, 3));
        untilStored(() -> date(p, R.id.ll_stubirthday, 2011, 4, 5));
        JSONObject rst = profile();
        assertEquals("[王家长, 20178888, 工程师, 王小二, 1980年02月03日, 2011-04-05]", "[" + rst.getString("nickName") + ", " + rst.getString("stu_no")
                + ", " + rst.getString("job") + ", " + rst.getString("stu_name") + ", " + rst.getString("brithday") + ", " + rst.getString("stubrithday") + "]");
        // The side-menu header on home must show the new nickname too, not just the profile.
        waitFor("the reloaded screen", () -> fields(p, R.id.tv_name, R.id.tv_num, R.id.tv_parent_work, R.id.tv_stu_name, R.id.tv_parent_age,
                R.id.tv_stubirthday).equals("[王家长, 20178888, 工程师, 王小二, 1980年02月03日, 2011-04-05]") && "王家长".equals(text(home, R.id.tv_left_ueer)));

        // An empty name is refused with a toast and changes nothing, so untilStored cannot be used
        // here; it would wait for a change that never comes.
        p.findViewById(R.id.ll_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_content)).setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitFor("the refusal", () -> "家长姓名不能为空".equals(lastToast()));
        assertEquals("王家长", profile().getString("nickName"));
        assertEquals("王家长", text(p, R.id.tv_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheCameraOrTheAlbumIsCroppedUploadedAndShown() throws Exception {
        signInNewAccount();
        // Grants camera and storage permissions up front, so the camera and album paths start
        // their activities without a permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.install();
        final PersonInfoActivity p = openProfile();
        // The same ID is looked up in both activities: one avatar on the profile and one in the
        // side-menu header.
        final ImageView onProfile = p.findViewById(R.id.info_head_img), inMenu = home.findViewById(R.id.info_head_img);
        untilStored(() -> {
            popupClick(p, R.id.ll_icon, R.id.item_popupwindows_camera);
            Intent camera = shadowOf(p).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The capture intent names its output file; the test writes a PNG to that path before
            // returning RESULT_OK.
            File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            picture(shot);
            shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
            // The crop answer, not the written PNG, decides the colour: a red square here, so the
            // red check below proves this upload was shown.
            crop(p, shot, Color.RED);
        });
        String first = profile().getString("avatar");
        // Passing first as the message shows the actual stored path when the prefix check fails.
        assertTrue(first, first.startsWith("/upload/"));
        waitFor("the red avatar shown", () -> shows(onProfile, Color.RED) && shows(inMenu, Color.RED));

        untilStored(() -> {
            popupClick(p, R.id.ll_icon, R.id.item_popupwindows_Photo);
            Intent album = shadowOf(p).getNextStartedActivity();
            assertEquals(TestPicActivity.class.getName(), album.getComponent().getClassName());
            assertTrue(album.getBooleanExtra("isSingle", false));
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
            picture(picked);
            // The album answers with request code 23 and the picked file's path under "uri"; the
            // crop step then follows as in the camera path.
            shadowOf(p).receiveResult(album, 23, new Intent().putExtra("uri", picked.getPath()));
            crop(p, picked, Color.BLUE);
        });
        // Only the prefix is checked here; the blue pixel check below tells the second upload
        // apart from the first.
        assertTrue(profile().getString("avatar").startsWith("/upload/"));
        waitFor("the blue avatar shown", () -> shows(onProfile, Color.BLUE) && shows(inMenu, Color.BLUE));
    }

    @Test
    public void schoolFromTheListAndClassFromThePickerAreStoredAndShown() throws Exception {
        signInNewAccount();
        final PersonInfoActivity p = openProfile();
        untilStored(() -> {
            popupClick(p, R.id.ll_school, R.id.item_popupwindows_center);
            ChoseCitysActivity schools = follow(p, ChoseCitysActivity.class);
            // The school list is opened with school_type "2".
            assertEquals("2", schools.getIntent().getStringExtra("school_type"));
            final ListView list = shown(schools, R.id.listView_chosecityact);
            waitFor("the schools", () -> list.getAdapter().getCount() > 1);
            // Starts at row 1, skipping row 0, and clicks every row whose texts contain 光明中学.
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains("光明中学")) {
                    row.performClick();
                }
            }
            // Robolectric does not pass results between activities by itself; the school screen's
            // result code and intent are handed back to the profile by hand.
            shadowOf(p).receiveResult(schools.getIntent(), shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        });
        // A new school clears the class, so the class field is expected empty.
        waitFor("the new school shown", () -> fields(p, R.id.tv_school, R.id.tv_class).equals("[光明中学, ]"));

        untilStored(() -> {
            p.findViewById(R.id.ll_class).performClick();
            waitFor("the class picker", () -> !views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).isEmpty());
            // Sets the first two picker columns to 1 and 2 and confirms; with this data that reads
            // 初二3班.
            pick(1, 2);
            assertEquals("初二3班", text(p, R.id.tv_class));
            // Advances the main looper clock 600 ms so delayed posted work runs before the stored
            // profile is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        });
        // The stored classid holds two IDs joined by a comma.
        assertEquals("3421,3462", profile().getString("classid"));
        assertEquals("初二3班", text(p, R.id.tv_class));
    }

    @Test
    public void concernsAndSexAreChosenWithTheProfilesTagsPreselected() throws Exception {
        signInNewAccount();
        final PersonInfoActivity p = openProfile();
        untilStored(() -> {
            p.findViewById(R.id.ll_child_news).performClick();
            ChildNewsActivity c = follow(p, ChildNewsActivity.class);
            assertEquals("完成", text(c, R.id.btn_finish_register));
            final GridView grid = c.findViewById(R.id.nsgv_child_news);
            // Waits until the grid has all six tags.
            waitFor("the tags", () -> grid.getAdapter().getCount() == 6);
            View first = grid.getAdapter().getView(0, null, grid), third = grid.getAdapter().getView(2, null, grid);
            // The profile's existing concern, 营养均衡, is the first tag and starts selected; the
            // third does not.
            assertTrue(first.findViewById(R.id.item_childnews_iv_img).isSelected());
            assertFalse(third.findViewById(R.id.item_childnews_iv_img).isSelected());
            // Asks for position 2 while passing in the view built for position 0; the selected
            // state must not carry over to the reused row.
            View reused = grid.getAdapter().getView(2, grid.getAdapter().getView(0, null, grid), grid);
            assertFalse(reused.findViewById(R.id.item_childnews_iv_img).isSelected());
            // Deselecting the only chosen tag leaves none, so finishing is refused with a toast.
            first.findViewById(R.id.item_childnews_ll_select).performClick();
            c.findViewById(R.id.btn_finish_register).performClick();
            assertEquals("请选择标签", lastToast());
            first.findViewById(R.id.item_childnews_ll_select).performClick();
            third.findViewById(R.id.item_childnews_ll_select).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Choosing cb_nv stores sex "2", as asserted below.
            c.findViewById(R.id.cb_nv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            c.findViewById(R.id.btn_finish_register).performClick();
            shadowOf(p).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        });
        JSONObject rst = profile();
        assertEquals("2 [{\"id\":\"1\",\"title\":\"营养均衡\"},{\"id\":\"3\",\"title\":\"视力保护\"}]", rst.getString("sex") + " " + rst.getString("tag"));
        waitFor("the concerns shown", () -> "营养均衡,视力保护".equals(text(p, R.id.tv_child_news)));
        // The chosen sex is also written to local preferences, not only to the server.
        assertEquals("2", MyApplication.getInstance().getBaseSharePreference().readUsersex());
    }

    /** The profile as the side menu's header opens it, loaded. */
    private PersonInfoActivity openProfile() {
        home = launch(MainActivity.class);
        home.findViewById(R.id.ll_preson).performClick();
        final PersonInfoActivity p = follow(home, PersonInfoActivity.class);
        // A non-empty school text marks that the profile has loaded from the server.
        waitFor("profile", () -> text(p, R.id.tv_school).length() > 0);
        return p;
    }
    /**
     * The opener click shows a popup; the item is then found and clicked in the app's latest popup
     * window.
     */
    static void popupClick(Activity a, int opener, int item) {
        a.findViewById(opener).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The host's crop screen: answers a square of the colour under "data". */
    private static void crop(PersonInfoActivity p, File picture, int color) {
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture.getPath(), crop.getData().getPath());
        // 250 by 250 pixels, filled with one colour, so any pixel sampled later has that colour.
        Bitmap square = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        square.eraseColor(color);
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
    }

    /** Whether the view shows a picture loaded from the server, of the colour. */
    private static boolean shows(ImageView v, int color) {
        // Only a Glide-loaded drawable counts, so a placeholder or a locally set bitmap returns
        // false.
        if (!(v.getDrawable() instanceof GlideDrawable)) {
            return false;
        }
        // Draws the drawable at the view's size and samples the centre pixel; createBitmap throws
        // if the view has zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.getDrawable().setBounds(0, 0, v.getWidth(), v.getHeight());
        v.getDrawable().draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2) == color;
    }

    /**
     * Writes a 40 by 40 transparent PNG; its content does not matter because crop answers with its
     * own square. Any write failure becomes an AssertionError.
     */
    private static void picture(File f) {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
    private static JSONObject profile() throws Exception {
        // The "rst" value is itself a JSON string, so it is parsed a second time.
        return new JSONObject(api("login.personalInfo", "uuid", uuid()).getString("rst"));
    }

    /** Idles until the server's profile differs from what it was before the action. */
    private static void untilStored(Runnable action) throws Exception {
        // Compares the whole JSON string, so an action that stores nothing never meets the wait.
        final String before = profile().toString();
        action.run();
        waitFor("the change stored", () -> !before.equals(profile().toString()));
    }

    /** Edits the row through its dialog, then waits, as a user would, until the screen has reloaded the stored value. */
    private static void edit(final PersonInfoActivity p, final int row, final int shown, final String value) throws Exception {
        untilStored(() -> {
            p.findViewById(row).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_dialog_content)).setText(value);
            d.findViewById(R.id.tv_dialog_ok).performClick();
        });
        // Also waits for the progress dialog to close, so the reload has finished before the next
        // row is clicked.
        waitFor("the reloaded value", () -> value.equals(text(p, shown)) && !CustomProgress.dialogIshowing());
    }

    /** Opens the date picker from the row, turns its columns (each as a user would) and confirms. */
    private static void date(PersonInfoActivity p, int row, int... values) {
        p.findViewById(row).performClick();
        pick(values);
    }

    /**
     * Column i gets values[i]; values beyond the column count fail with an index error.
     */
    private static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> columns = views(root, NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            NumberPicker n = (NumberPicker) columns.get(i);
            int old = n.getValue();
            n.setValue(values[i]);
            if (shadowOf(n).getOnValueChangeListener() != null) {
                // NumberPicker.setValue does not notify the listener, so the change is passed on
                // by hand, as a user's scroll would.
                shadowOf(n).getOnValueChangeListener().onValueChange(n, old, values[i]);
            }
        }
        // Clicks every TextView reading 确定 in the dialog, wherever it sits in the view tree.
        for (View b : views(root, TextView.class)) {
            if ("确定".contentEquals(((TextView) b).getText())) {
                b.performClick();
            }
        }
    }

    /**
     * Depth-first and pre-order: a parent comes before its children, and children in child order.
     */
    private static List<View> views(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    private static String fields(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(text(a, id));
        }
        // List.toString gives "[a, b]"; an empty text shows as nothing after its comma, as in
        // "[光明中学, ]".
        return out.toString();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the ID is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
