/*
 * Drives the welcome guide, login and forgot-password screens under Robolectric. Server state is
 * set up directly through api calls, screens are launched and typed into, and the test waits for
 * the resulting toast before reading stored preferences or the next started intent. Each login
 * test registers its own number from newMobile, so no two tests share an account. The static
 * helpers here are also imported by RegistrationTest, so changing their behaviour affects both
 * classes.
 */
package com.zalbero.common.yingyangcan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ForgetActivity;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.WelcomeActivity;
import com.zalbero.common.yingyangcan.base.BaseSharePreferences;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalbero.common.yingyangcan.AppHost.api;
import static com.zalbero.common.yingyangcan.AppHost.follow;
import static com.zalbero.common.yingyangcan.AppHost.launch;
import static com.zalbero.common.yingyangcan.AppHost.lastToast;
import static com.zalbero.common.yingyangcan.AppHost.smsCode;
import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome guide, login and password reset, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaces the field's whole text through setText, which runs the field's text watchers the
     * same way typing does; the login tests rely on this to see the login button switch between
     * clickable and not.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the main looper run what the tap posted (ButterKnife re-arms its clicks there). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the clock in microseconds, keeps the last eight digits and pads them with zeros, so
     * the result is always eleven digits after 136. For example, nanoTime 123456789012345 gives
     * 123456789012 microseconds, then 56789012, then 13656789012. The eight digits wrap every 100
     * seconds.
     */
    static String newMobile() {
        return "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /**
     * Compares only against the newest toast, so an earlier toast with the same text would already
     * pass; in each test, consecutive waits expect toasts that differ from the one shown before.
     */
    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(lastToast()));
    }

    /**
     * Reads through the running application's preference object, so values the screens saved
     * during the test are visible here without reloading.
     */
    static BaseSharePreferences prefs() {
        return MyApplication.getInstance().getBaseSharePreference();
    }

    @Test
    public void welcomeGuideShowsItsPagesOnceAndStoresTheVersion() {
        // On the first launch the guide stays open with three pages, and its button leads to
        // MainActivity and stores the current app version.
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        assertFalse(welcome.isFinishing());
        ViewPager pager = welcome.findViewById(R.id.launcher_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        click(welcome, R.id.launcher_btn);
        follow(welcome, MainActivity.class);
        assertEquals(SystemUtil.getVersion(welcome), prefs().readWelcomeVer());

        // With that version now stored, a second launch finishes at once and starts MainActivity
        // directly instead of showing the pages.
        WelcomeActivity again = launch(WelcomeActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAWrongPasswordThenStoresTheProfileAndOpensHome() {
        String mobile = newMobile();
        // Creates the account on the server first: a type 1 send issues a code for the number, and
        // register consumes it together with the profile fields that login later stores.
        api("login.send_pcode", "type", "1", "mobile", mobile);
        String uuid = api("login.register", "mobile", mobile, "code", smsCode(mobile), "password", "secret1", "schoolid", "102", "grade_class", "3411,3452",
                "stu_no", "20170002", "stu_name", "小红", "nickName", "李华", "sex", "2", "tag", "2,5", "stubrithday", "2013-03-04").optString("uuid");
        // Adds the parent job on the server, which login must bring back as readParentJob.
        api("login.boundUserInfo", "uuid", uuid, "job", "医生");

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_tel, mobile);
        // A five-character password keeps the login button unclickable, while a six-character one
        // makes it clickable.
        type(login, R.id.et_password, "secre");
        assertFalse(login.findViewById(R.id.btn_login).isClickable());
        type(login, R.id.et_password, "wrong1");
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitForToast("登录成功");
        assertEquals(uuid, prefs().readUserId());
        assertEquals("李华", prefs().readUsername());
        assertEquals("小红", prefs().readSTU_NAME());
        assertEquals("20170002", prefs().readSTU_NO());
        assertEquals(mobile, prefs().readUserPhone());
        assertEquals("102", prefs().readSCHOOLID());
        assertEquals("3411,3452", prefs().readCLASSID());
        assertEquals("2", prefs().readUsersex());
        assertEquals("医生", prefs().readParentJob());
        assertEquals("2013-03-04", prefs().readStuBirthday());
        // Height, interests and child status were not given at register, so these values show what
        // the server's login answer carries for this account.
        assertEquals("140", prefs().readStuHeight());
        assertEquals("身高发育,体重管理", prefs().readFollowInterest());
        assertEquals("2", prefs().readChildStatus());
        // Login also writes the uuid as alias into this separate preferences file.
        assertEquals(uuid, login.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("pop_child_status", false));
    }

    @Test
    public void passwordResetRefusesAWrongCodeAndReplacesThePassword() {
        String mobile = newMobile();
        api("login.send_pcode", "type", "1", "mobile", mobile);
        api("login.register", "mobile", mobile, "code", smsCode(mobile), "password", "secret1", "schoolid", "101", "grade_class", "3410,3450",
                "stu_no", "", "stu_name", "小明", "nickName", "王芳", "sex", "1", "tag", "1", "stubrithday", "");

        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetActivity forget = follow(login, ForgetActivity.class);
        EditText tel = forget.findViewById(R.id.et_tel);
        // Enters the number in two edits, all but the sixth digit and then that digit inserted at
        // index 5, so the field sees an insertion in the middle. For 13656789012 this is 13656
        // plus 89012, then 7 inserted.
        tel.setText(mobile.substring(0, 5) + mobile.substring(6));
        tel.getText().insert(5, mobile.substring(5, 6));
        click(forget, R.id.btn_get_code);
        // The get-code button turning unclickable marks that the send request went out.
        waitFor("the code sent", () -> !forget.findViewById(R.id.btn_get_code).isClickable());
        assertFalse("the code reaches the phone alone", api("login.send_pcode", "type", "2", "mobile", mobile).has("code"));
        String code = smsCode(mobile);
        // Picks a four-digit code sure to differ from the real one: 1111 when the real code
        // happens to be 0000, otherwise 0000.
        type(forget, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        type(forget, R.id.et_password, "newpass");
        assertTrue(forget.findViewById(R.id.btn_confirm).isClickable());
        click(forget, R.id.btn_confirm);
        waitForToast("验证码不正确");
        assertFalse(forget.isFinishing());
        // While the screen is still open after the wrong code, a reset sent without any code
        // returns errno 1.
        assertEquals("1", api("login.resetPassword", "mobile", mobile, "newPassword", "newpass").optString("errno"));
        type(forget, R.id.et_code, code);
        click(forget, R.id.btn_confirm);
        // Only the right code finishes the screen, so finishing is the signal that the reset went
        // through.
        waitFor("the reset", forget::isFinishing);
        assertEquals("密码重置成功，请重新登录", lastToast());

        // The login screen launched earlier is still the same instance. The old password must now
        // fail and the new one must log in.
        type(login, R.id.et_tel, mobile);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        type(login, R.id.et_password, "newpass");
        click(login, R.id.btn_login);
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
