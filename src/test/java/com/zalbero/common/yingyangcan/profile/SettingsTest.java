/*
 * Checks the side-menu destinations beyond the profile: my child's health data, settings (cache,
 * push, version, about, logout), the about page, the common web page and the share popup. Each
 * test signs in or launches screens through the AppHost helpers, clicks as a user, and checks
 * texts, toasts, visibility, stored preferences, or the Robolectric shadow state of the WebView,
 * popup and clipboard.
 */
package com.zalbero.common.yingyangcan.profile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.AboutUsActivity;
import com.zalbero.common.yingyangcan.activity.CommonWebActivity;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.MyChildActivity;
import com.zalbero.common.yingyangcan.activity.NewTestActivity;
import com.zalbero.common.yingyangcan.activity.SettingActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static com.zalbero.common.yingyangcan.profile.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs the main looper's pending tasks; called between clicks so work posted by one click
     * finishes before the next.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // The latest popup window shown anywhere in the app, not tied to one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void myChildShowsTheHealthItemsAndStatusOrNoData() throws Exception {
        signInNewAccount();
        String uuid = MyApplication.getInstance().getBaseSharePreference().readUserId();
        // Student number 20170002 gives three health items and the status 超重.
        api("login.boundUserInfo", "uuid", uuid, "stu_no", "20170002");
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.ll_menu_my_child).performClick();
        final MyChildActivity c = follow(home, MyChildActivity.class);
        final ListView items = shown(c, R.id.my_child_listview);
        waitFor("the health items", () -> items.getAdapter().getCount() == 3);
        assertEquals("[身高, 140cm]", texts(items.getAdapter().getView(0, null, items)).toString());
        assertEquals("超重", text(c, R.id.activity_my_child_tv_statu));
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_healthy_root).getVisibility());

        // Rebinding to a number with no exam data; a fresh MyChildActivity then shows the empty
        // state.
        api("login.boundUserInfo", "uuid", uuid, "stu_no", "20179999");
        final MyChildActivity none = launch(MyChildActivity.class);
        waitFor("the answer", () -> "暂无数据".equals(text(none, R.id.tv_hhhint)));
        assertEquals("暂无体检数据", lastToast());
        assertEquals(View.INVISIBLE, none.findViewById(R.id.ll_healthy_root).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.activity_my_child_tv_statu).getVisibility());
    }

    @Test
    public void settingsClearTheCacheSwitchPushShowTheVersionAndOpenAbout() throws Exception {
        signInNewAccount();
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 5000 bytes in the cache directory make the shown size non-zero before clearing.
            out.write(new byte[5000]);
        }
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.ll_menu_setting).performClick();
        SettingActivity s = follow(home, SettingActivity.class);
        assertEquals("版本：V1.0", text(s, R.id.tv_version));

        assertNotEquals("0KB", text(s, R.id.tv_settingcach));
        s.findViewById(R.id.ll_setting_cach).performClick();
        // The cache popup hides the ok row; its Photo item serves as the confirm.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.popup_camera_linearLayout_ok).getVisibility());
        popup().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // Advances 3000 ms of main looper time so the delayed clear and its toast complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("清除缓存成功！", lastToast());
        assertEquals("0KB", text(s, R.id.tv_settingcach));
        assertFalse(cached.exists());

        CheckBox push = s.findViewById(R.id.chexkbox);
        // Push starts enabled; each click toggles the stopped state.
        assertTrue(push.isChecked());
        idle();
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        idle();
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(app));

        idle();
        s.findViewById(R.id.ll_about).performClick();
        follow(s, AboutUsActivity.class);
    }

    @Test
    public void logoutClearsTheAccountAndReturnsHomeLoggedOut() {
        signInNewAccount();
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.ll_menu_setting).performClick();
        SettingActivity s = follow(home, SettingActivity.class);
        s.findViewById(R.id.tv_logout).performClick();
        assertEquals("", MyApplication.getInstance().getBaseSharePreference().readUserId());
        assertEquals("", text(home, R.id.tv_left_ueer));
        // peek leaves the intent queued, so follow can still take it below.
        Intent toHome = shadowOf(s).peekNextStartedActivity();
        // Masks out all other flags, so only clear-top and clear-task must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, toHome.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        MainActivity again = follow(s, MainActivity.class);
        // Once logged out, tapping the person row leads to login instead of the profile.
        again.findViewById(R.id.ll_preson).performClick();
        follow(again, LoginActivity.class);
    }

    @Test
    public void aboutLoadsTheAboutPage() throws Exception {
        JSONArray pages = api("content.contentList", "type", "1", "page", "1").getJSONArray("rst");
        String about = null;
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            // Takes the "http" of the page whose fid is "1"; if several match, the last one wins.
            if ("1".equals(page.getString("fid"))) {
                about = page.getString("http");
            }
        }
        final AboutUsActivity a = launch(AboutUsActivity.class);
        // wvInfo is read by reflection from the activity's field rather than by a view ID.
        Field bound = AboutUsActivity.class.getDeclaredField("wvInfo");
        bound.setAccessible(true);
        final WebView web = (WebView) bound.get(a);
        waitFor("the about page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(about, shadowOf(web).getLastLoadedUrl());
        // The WebView stays hidden until onPageFinished runs.
        assertFalse(web.isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, about);
        assertTrue(web.isShown());
    }

    @Test
    public void commonWebLoadsItsUrlOrContentsAndBackWalksTheHistory() {
        String url = "http://www.api-server.example/api.php?m=h5.menu&uuid=";
        CommonWebActivity w = launch(CommonWebActivity.class, new Intent().putExtra("url", url).putExtra("title", "本周营养午餐菜单"));
        WebView web = w.findViewById(R.id.wv_info);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(w, "本周营养午餐菜单"));
        // Two history entries let the first back press go back in the WebView instead of
        // finishing.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "x");
        assertEquals(url + "x", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(url + "x");
        // The first back press calls goBack; the second finds no earlier entry and finishes the
        // activity.
        w.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(w.isFinishing());
        w.onBackPressed();
        assertTrue(w.isFinishing());

        // An empty url with contents loads the HTML through loadDataWithBaseURL and uses the
        // default title 公告详情.
        CommonWebActivity c = launch(CommonWebActivity.class, new Intent().putExtra("url", "").putExtra("contents", "<p>通知</p>"));
        assertEquals("<p>通知</p>", shadowOf((WebView) c.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data);
        assertTrue(shows(c, "公告详情"));
    }

    @Test
    public void shareThroughAPlatformOrCopyTheLink() {
        NewTestActivity t = launch(NewTestActivity.class);
        t.findViewById(R.id.btn_share).performClick();
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        // Sharing to a platform shows a toast and closes the popup.
        share.getContentView().findViewById(R.id.shape_wx).performClick();
        assertEquals("分享成功", lastToast());
        assertFalse(share.isShowing());

        idle();
        t.findViewById(R.id.btn_share).performClick();
        // Copying the link puts the share URL on the clipboard and leaves the popup open.
        popup().getContentView().findViewById(R.id.shape_link).performClick();
        assertEquals("复制成功", lastToast());
        ClipboardManager cm = (ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.share-host.example/api.php?m=h5&mid=12&type=2&fid=31", cm.getText().toString());
        assertTrue(popup().isShowing());
    }
}
