/*
 * Exercises fee payment end to end under Robolectric. The fee card on the home screen opens
 * PayActivity, where one of two pay methods is chosen and confirmed. The Alipay path runs through
 * a replaceable static PayTask answer, and the WeChat path receives its response over the SDK's
 * message channel into WXPayEntryActivity. Each screen opened with start is recorded in open, so
 * close can tear them all down after each test. Server state is read back through api calls such
 * as order.payDetail and order.paymentRecord, both to check what a failed payment leaves unchanged
 * and to compare the payment-record list row by row.
 */
package com.zalbero.common.yingyangcan.fees;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.PayActivity;
import com.zalbero.common.yingyangcan.activity.PayHistoryActivity;
import com.zalbero.common.yingyangcan.activity.PayMentActivity;
import com.zalbero.common.yingyangcan.activity.PaySuccessfulActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.utils.CustomProgress;
import com.zalbero.common.yingyangcan.wxapi.Constants;
import com.zalbero.common.yingyangcan.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zalbero.common.yingyangcan.AppHost.api;
import static com.zalbero.common.yingyangcan.AppHost.lastToast;
import static com.zalbero.common.yingyangcan.AppHost.pull;
import static com.zalbero.common.yingyangcan.AppHost.settle;
import static com.zalbero.common.yingyangcan.AppHost.shown;
import static com.zalbero.common.yingyangcan.AppHost.shows;
import static com.zalbero.common.yingyangcan.AppHost.signInNewAccount;
import static com.zalbero.common.yingyangcan.AppHost.texts;
import static com.zalbero.common.yingyangcan.AppHost.uuid;
import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fee payment (both pay paths), its result screen and the payment record, against the running server. */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {
    /**
     * Controllers of the screens opened through start, in opening order; close takes each of them
     * through pause, stop and destroy.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    /** Ends the screens a test opened, so that they leave EventBus before the next test. */
    @After
    public void close() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, resume and visible, so the returned activity is already laid
        // out. A null intent starts it with none.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        open.add(c);
        return c.get();
    }

    /**
     * Returns once the pay-method list is shown and holds both rows, so a caller can choose a row
     * straight away.
     */
    private PayActivity payScreen() {
        final PayActivity pay = start(PayActivity.class, null);
        final ListView methods = shown(pay, R.id.nslv_pay_mode);
        waitFor("the pay methods", () -> methods.getAdapter().getCount() == 2);
        return pay;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the one on screen, so its state
     * reflects the adapter's current data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Chooses a pay method row, then taps the confirm button. */
    private static void choose(PayActivity pay, int position) {
        ListView methods = pay.findViewById(R.id.nslv_pay_mode);
        // The row view is passed as the clicked view, then confirm is tapped in the same way a
        // user would do it.
        methods.performItemClick(row(methods, position), position, position);
        tap(pay.findViewById(R.id.tv_sure));
    }

    /**
     * Sends a real down and up touch pair instead of performClick, so the button's touch handling
     * runs. Idling the main looper afterwards runs whatever the touch posted.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the host would, the screen that from asked for. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the intent that from started, fails unless it targets cls, then starts that
        // class with the same intent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** The shown message dialog that says text, or null. */
    private static Dialog dialogSaying(String text) {
        // The shown-dialog list can include dialogs already dismissed, so isShowing is checked as
        // well; dialogs without the message view are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(R.id.tv_dialog_message);
            if (d.isShowing() && m != null && text.equals(m.getText().toString())) return d;
        }
        return null;
    }

    private static boolean started(Activity from, Class<?> cls) {
        // peek leaves the intent queued, so a later next or started call still sees it.
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(cls.getName());
    }

    private static String seededParent() throws Exception {
        // Logs in as the seeded parent and stores that uuid as the app's user without going
        // through the login screen.
        String uuid = api("login", "mobile", "13800138000", "password", "123456").getJSONObject("rst").getString("uuid");
        MyApplication.getInstance().getBaseSharePreference().saveUserId(uuid);
        return uuid;
    }
    @Test
    public void feeCardOpensTheFeeScreenWithAmountAndMethodsAndOneSelection() throws Exception {
        signInNewAccount();
        final MainActivity home = start(MainActivity.class, null);
        // The test clicks only once the card has a listener, because an earlier click would start
        // nothing.
        waitFor("the fee card", () -> home.findViewById(R.id.ll_pay).hasOnClickListeners());
        home.findViewById(R.id.ll_pay).performClick();
        PayActivity pay = next(home, PayActivity.class);
        final ListView methods = shown(pay, R.id.nslv_pay_mode);
        waitFor("the pay methods", () -> methods.getAdapter().getCount() == 2);
        String due = api("order.payDetail", "uuid", uuid()).getJSONObject("rst").getString("amount");
        // A new account owes a positive amount with two decimals, and the screen shows it after
        // the yuan sign.
        assertTrue(due.matches("[1-9]\\d*\\.\\d\\d"));
        assertEquals("¥" + due, ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        List<String> shown = texts(pay.getWindow().getDecorView());
        // Both pay method names must appear among the screen's texts; the message lists them if
        // they do not.
        assertTrue(shown.toString(), shown.contains("支付宝支付") && shown.contains("微信支付"));
        final ImageView icon = row(methods, 0).findViewById(R.id.img_icon);
        // The method icon arrives asynchronously, so the test waits for it to be set.
        waitFor("the method's icon", () -> icon.getDrawable() != null);

        // Confirming with no method chosen only shows a toast asking for one.
        tap(pay.findViewById(R.id.tv_sure));
        assertEquals("请选择支付方式", lastToast());
        // Taps row 1 and then row 0. After each tap only the tapped row's box is selected, so
        // choosing one method clears the other.
        for (int tapped = 1; tapped >= 0; tapped--) {
            methods.performItemClick(row(methods, tapped), tapped, tapped);
            for (int i = 0; i < 2; i++) {
                assertEquals(i == tapped, row(methods, i).findViewById(R.id.cb_choose).isSelected());
            }
        }
    }

    @Test
    public void nothingDueGreysTheConfirmButtonAndATapDoesNothing() throws Exception {
        // The seeded parent owes nothing, which shows as ¥0.00 and a greyed confirm button.
        seededParent();
        PayActivity pay = payScreen();
        assertEquals("¥0.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        View sure = pay.findViewById(R.id.tv_sure);
        assertEquals(0xff9fdca9, ((GradientDrawable) sure.getBackground()).getColor().getDefaultColor());
        // Choosing a method and confirming must show no progress dialog. Even after 300 ms of
        // settling there is no toast and no screen started.
        choose(pay, 0);
        assertFalse(CustomProgress.dialogIshowing());
        settle(300);
        assertNull(lastToast());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void alipayPathFailsWhileUnpaidAndOpensTheResultWhenPaid() throws Exception {
        signInNewAccount();
        final PayActivity pay = payScreen();
        String due = api("order.payDetail", "uuid", uuid()).getJSONObject("rst").getString("amount");
        // Row 0 is Alipay. With the default answer the payment fails and a failure dialog appears,
        // while the server keeps the amount due and records no payment.
        choose(pay, 0);
        waitFor("the failed payment", () -> dialogSaying("支付失败") != null);
        assertEquals(due, api("order.payDetail", "uuid", uuid()).getJSONObject("rst").getString("amount"));
        assertEquals(0, api("order.paymentRecord", "uuid", uuid(), "page", "1").getJSONArray("rst").length());

        final Map<String, String> seen = new HashMap<>();
        // PayTask.answer is a static hook; the previous answer is kept so that finally restores it
        // for later tests.
        PayTask.Answer unpaid = PayTask.answer;
        try {
            // The replacement records the order string and the calling thread, and answers with
            // status 9000. The assertions show the app treats that status as paid, since it then
            // opens the result screen.
            PayTask.answer = orderInfo -> {
                seen.put("order", orderInfo);
                seen.put("thread", Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "worker");
                Map<String, String> r = new HashMap<>();
                r.put("resultStatus", "9000");
                return r;
            };
            // The failure dialog is dismissed first, then confirm is tapped again so the payment
            // is retried with the new answer.
            dialogSaying("支付失败").findViewById(R.id.tv_dialog_ok).performClick();
            tap(pay.findViewById(R.id.tv_sure));
            waitFor("the result screen", () -> started(pay, PaySuccessfulActivity.class));
        } finally {
            PayTask.answer = unpaid;
        }
        // The pay call ran on a worker thread, not on the main thread.
        assertEquals("worker", seen.get("thread"));
        String order = seen.get("order");
        // The order string carries the due amount and the partner id, then a numeric trade number,
        // and ends with a signature and the RSA sign type.
        assertTrue(order, order.contains("&total_fee=\"" + due + "\"") && order.contains("partner=\"2088000000000000\"")
                && order.matches(".*&out_trade_no=\"\\d+\".*&sign=\"[^\"]+\"&sign_type=\"RSA\""));
        // The test asks the server to sign the same order id, read from the screen's private
        // orderId field. The server's answer carries a sign but no private key, and the app's
        // order must end with that same sign.
        JSONObject signed = api("order.alipay", "uuid", uuid(), "oid", ReflectionHelpers.getField(pay, "orderId")).getJSONObject("rst");
        assertFalse("the signing key stays on the server", signed.has("privateKey"));
        assertTrue(order, order.endsWith("&sign=\"" + signed.getString("sign") + "\"&sign_type=\"RSA\""));
    }

    /** Answers as WeChat does: the SDK's message channel to the app's entry screen, with a pay response in it. */
    private WXPayEntryActivity answerAsWeChat(int errCode) {
        // errCode is the result WeChat reports; the tests below send -2 for a cancelled payment
        // and 0 for a paid one.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Constants.APP_ID;
        args.bundle = bundle;
        // send starts the entry screen through the application; that intent is taken back so the
        // test can start it under its own controller.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Adds the token extra that WeChat's own messages carry, so the SDK accepts the message as
        // coming from WeChat.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return start(WXPayEntryActivity.class, intent);
    }

    @Test
    public void wechatPathSendsThePrepayAndFollowsWeChatsAnswer() throws Exception {
        signInNewAccount();
        // Clearing the app id makes it a signal: the wait below ends once the pay path has set it
        // from the server's prepay.
        Constants.APP_ID = "";
        final PayActivity pay = payScreen();
        choose(pay, 1);
        waitFor("the prepay handed to WeChat", () -> !Constants.APP_ID.isEmpty());
        assertEquals("wx0a1b2c3d4e5f6071", Constants.APP_ID);

        // A cancel closes the entry screen at once and leaves the failure dialog, without starting
        // the result screen. A later success does start the result screen from the pay screen.
        assertTrue(answerAsWeChat(-2).isFinishing());
        assertTrue(dialogSaying("支付失败") != null);
        assertFalse(started(pay, PaySuccessfulActivity.class));
        answerAsWeChat(0);
        assertTrue(started(pay, PaySuccessfulActivity.class));
    }

    @Test
    public void resultScreenSwallowsBackAndReturnsToTheReloadedHome() throws Exception {
        signInNewAccount();
        final MainActivity home = start(MainActivity.class, null);
        waitFor("the fee card", () -> home.findViewById(R.id.ll_pay).hasOnClickListeners());
        // The flag is cleared first, so the later check shows that the back-home button is what
        // sets it.
        MainActivity.needFreshPayInfo = false;
        PaySuccessfulActivity done = start(PaySuccessfulActivity.class, null);
        // The result screen ignores back: it stays open and still offers the back-home button.
        done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(done.isFinishing());
        assertTrue(shows(done, "返回首页"));

        done.findViewById(R.id.btn_backindex).performClick();
        assertTrue(MainActivity.needFreshPayInfo);
        Intent back = shadowOf(done).peekNextStartedActivity();
        // Home is started as a new task with the old one cleared, so no payment screen stays
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags());
        final MainActivity again = next(done, MainActivity.class);
        // The new home sees the flag, reloads the fee card and clears the flag. The wait ends when
        // the flag is false and the card offers payment again.
        waitFor("the fee card reloaded", () -> !MainActivity.needFreshPayInfo
                && "立即缴费".equals(((TextView) again.findViewById(R.id.btn_pay)).getText().toString()));
    }

    @Test
    public void paymentRecordPagesGroupsByYearAndCyclesThreePointColours() throws Exception {
        String uuid = seededParent();
        JSONArray all = new JSONArray();
        // Reads pages until an empty one comes back, so all holds the whole record in server
        // order, the order the list is expected to follow.
        for (int p = 1; ; p++) {
            JSONArray page = api("order.paymentRecord", "uuid", uuid, "page", String.valueOf(p)).getJSONArray("rst");
            if (page.length() == 0) break;
            for (int i = 0; i < page.length(); i++) all.put(page.getJSONObject(i));
        }
        // More than ten entries guarantee that the list needs a second page.
        assertTrue(all.length() > 10);
        final PayHistoryActivity history = start(PayHistoryActivity.class, null);
        final ListView rows = shown(history, R.id.scrollview_payhistory);
        PullToRefreshScrollView scroll = history.findViewById(R.id.scroll_activitypayhistory);
        waitFor("the first page", () -> rows.getAdapter().getCount() == 10);
        pull(scroll, false);
        // One pull loads the rest; settling before the next pull lets that load finish, so the end
        // toast belongs to the third request.
        waitFor("the next page", () -> rows.getAdapter().getCount() == all.length());
        settle(300);
        pull(scroll, false);
        waitFor("the end of the record", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(all.length(), rows.getAdapter().getCount());

        // Row points cycle through these three colours by row index, so for example row 4 takes
        // colours[4 % 3], which is colours[1].
        int[] colours = {0xff40ba54, 0xffe53935, 0xfff5b700};
        String lastYear = null;
        // Passing the previous row back as convertView checks that the adapter refills a reused
        // row, including hiding a year label left visible.
        View recycled = null;
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            // paytime is in seconds, so it is multiplied by 1000 for Date; the year is formatted
            // in the default time zone.
            String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date(o.getLong("paytime") * 1000)) + "年";
            View row = recycled = rows.getAdapter().getView(i, recycled, rows);
            TextView label = row.findViewById(R.id.tv_year);
            // The year label is visible only on the first row of each year; later rows of the same
            // year hide it.
            assertEquals(!year.equals(lastYear), label.getVisibility() == View.VISIBLE);
            if (!year.equals(lastYear)) assertEquals(year, label.getText().toString());
            lastYear = year;
            assertEquals(o.getString("orderAmount"), ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
            // The date text is month and day followed by a 24-hour time.
            assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString().matches("\\d{1,2}月\\d{1,2}日 \\d\\d:\\d\\d"));
            GradientDrawable point = (GradientDrawable) ((ImageView) row.findViewById(R.id.img_point)).getDrawable();
            assertEquals("row " + i, colours[i % 3], point.getColor().getDefaultColor());
        }
    }

    @Test
    public void paymentRecordOfANewParentShowsTheEmptyView() {
        signInNewAccount();
        final PayHistoryActivity history = start(PayHistoryActivity.class, null);
        // A new parent has no payments, so the list shows its empty-data view.
        waitFor("the empty view", () -> shows(history, "暂无数据"));
    }

    @Test
    public void payMentScreenShowsItsLayout() {
        // Only checks that the layout inflates and shows its title text.
        assertTrue(shows(start(PayMentActivity.class, null), "缴费"));
    }
}
