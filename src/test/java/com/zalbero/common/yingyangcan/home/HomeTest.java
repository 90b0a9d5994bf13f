/*
 * Covers MainActivity's article list, banner, fee card, menu card and activity card, along with
 * its unread dots, update and child-status dialogs, side menu and DiscoveryActivity, each driven
 * in Robolectric against the app's API. home and loaded wait for the articles and the fee card.
 * They then clear any started intents, so assertStarted sees only what the test itself triggered.
 * answering rewrites one API method's response inside the app's shared HTTP client for the span of
 * a callback, which lets tests force empty ads or a server error. Screens opened for a result go
 * through detail and parcelled, and their results are fed back with receiveResult so that list
 * updates can be checked.
 */
package com.zalbero.common.yingyangcan.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ActivityWebActivity;
import com.zalbero.common.yingyangcan.activity.CommonWebActivity;
import com.zalbero.common.yingyangcan.activity.DiscoveryActivity;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.MessageActivity;
import com.zalbero.common.yingyangcan.activity.MyChildActivity;
import com.zalbero.common.yingyangcan.activity.NoticeInfoCopyActivity;
import com.zalbero.common.yingyangcan.activity.PayActivity;
import com.zalbero.common.yingyangcan.activity.PayHistoryActivity;
import com.zalbero.common.yingyangcan.activity.PersonInfoActivity;
import com.zalbero.common.yingyangcan.activity.SettingActivity;
import com.zalbero.common.yingyangcan.activity.SugestActivity;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.fragment.ActivityStatusDialogFragment;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;

import androidx.test.platform.app.InstrumentationRegistry;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponseInterceptor;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpCoreContext;
import cz.msebera.android.httpclient.util.EntityUtils;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.YearMonth;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.zalbero.common.yingyangcan.AppHost.api;
import static com.zalbero.common.yingyangcan.AppHost.follow;
import static com.zalbero.common.yingyangcan.AppHost.launch;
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

/** The home screen (MainActivity), its side menu (LeftFragment) and DiscoveryActivity against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A seeded account id; once stored as the user, the home screen shows a paid fee card.
     */
    private static final String SEEDED_UUID = "5f0c1a2b3c4d4e5f8a9b0c1d2e3f4a5b";

    /**
     * Launches a fresh home screen and returns it only after loaded has seen its data.
     */
    private static MainActivity home() {
        return loaded(launch(MainActivity.class));
    }

    /** Waits until the home screen shows its articles and its fee card. */
    private static MainActivity loaded(MainActivity home) {
        // The list view may not be found before the layout is ready, hence the null check. The fee
        // card turns visible once its data has arrived.
        waitFor("the home screen", () -> home.findViewById(R.id.nslv_discovery) != null
                && count(home.findViewById(R.id.nslv_discovery)) > 0 && home.findViewById(R.id.rly_pay).getVisibility() == View.VISIBLE);
        // Launching can start screens of its own; clearing them keeps later started and
        // assertStarted calls about the test's own taps.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }
    private static void later(long millis) {
        // Advances the main looper's clock by the given time, which runs delayed posts such as the
        // banner's automatic turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent started(Activity a) {
        // Consumes the intent, so two calls in a row check two separate starts.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started from " + a, i != null);
        return i;
    }

    private static void assertStarted(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), started(a).getComponent().getClassName());
    }

    private static int count(ListView lv) {
        return lv.getAdapter().getCount();
    }

    /** Taps a view and lets the main thread run what the tap posted (ButterKnife re-enables its clicks that way). */
    private static void tap(View v) {
        // performClick alone would leave posted work pending; the idle runs it before the test
        // looks at the result.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
    /** Taps the banner's page i as a finger would: the page is turned to, then its view clicked. */
    private static void tapAd(MainActivity home, int i) {
        // The banner's first child is its ViewPager. Turning without animation and then relaying
        // out puts the chosen page at the pager's scroll offset. The child whose left edge equals
        // scrollX is therefore the page on screen.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.conbanner_index)).getChildAt(0);
        pager.setCurrentItem(i, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
                return;
            }
        }
        // No child at the scroll offset means the page was never created.
        throw new AssertionError("no page " + i);
    }

    /** Opens the article detail that was asked for and lets its page finish (the WebView engine is the host's part). */
    private static NoticeInfoCopyActivity detail(Activity from) {
        // The intent goes through a Parcel first, so an extra that does not survive parcelling
        // fails here as it would on a device.
        NoticeInfoCopyActivity d = launch(NoticeInfoCopyActivity.class, parcelled(started(from)));
        WebView wv = d.findViewById(R.id.wv_info);
        // Fires onPageFinished by hand with the last loaded URL, so the screen runs its
        // page-finished work.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        return d;
    }

    /** A copy as the system hands intents between screens: extras go through a Parcel. */
    private static Intent parcelled(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        // The read must start from position 0, or createFromParcel would read from where writing
        // stopped.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static DiscoveryBean row(ListView lv, int i) {
        return (DiscoveryBean) lv.getAdapter().getItem(i);
    }

    /**
     * Counts distinct titles; a duplicated row shrinks the set, which lets tests spot a page added
     * twice.
     */
    private static Set<String> titles(ListView lv) {
        Set<String> s = new HashSet<>();
        for (int i = 0; i < count(lv); i++) {
            s.add(row(lv, i).getTitle());
        }
        return s;
    }

    /** While the action runs, the answer to the app's request m comes with the given status and body instead of the server's. */
    private static <T> T answering(String m, int status, String body, Callable<T> action) throws Exception {
        // client is a private static field of AsyncHttpUtil, read by reflection, so the
        // interceptor sits in the very client the app sends through.
        Field client = AsyncHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        DefaultHttpClient http = (DefaultHttpClient) ((AsyncHttpClient) client.get(null)).getHttpClient();
        // Matches only requests whose URI ends with m= and the method name. It drains the real
        // body before replacing the status and body.
        HttpResponseInterceptor answer = (response, context) -> {
            if (((HttpRequest) context.getAttribute(HttpCoreContext.HTTP_REQUEST)).getRequestLine().getUri().endsWith("m=" + m)) {
                EntityUtils.consume(response.getEntity());
                response.setStatusCode(status);
                response.setEntity(new StringEntity(body, "UTF-8"));
            }
        };
        http.addResponseInterceptor(answer);
        try {
            return action.call();
        } finally {
            // Removed in finally, so later requests reach the server unchanged even when the
            // action throws.
            http.removeResponseInterceptorByClass(answer.getClass());
        }
    }

    @Test
    public void withoutAdsTheListLoadsAndTheBannerKeepsItsPages() throws Exception {
        MainActivity home = home();
        ListView lv = home.findViewById(R.id.nslv_discovery);
        PullToRefreshScrollView ptr = home.findViewById(R.id.pull_scrollview);
        // The second page brings the list to thirteen articles.
        pull(ptr, false);
        waitFor("page 2", () -> count(lv) == 13);
        // With an empty ad array, a refresh still resets the list to page one.
        answering("data.ad", 200, "{\"errno\":\"0\",\"errmsg\":\"\",\"rst\":[]}", () -> {
            pull(ptr, true);
            waitFor("page 1 again", () -> count(lv) == 10);
            return null;
        });
        // The banner keeps its earlier pages after the empty ad answer, so tapping page 0 still
        // opens the web screen.
        tapAd(home, 0);
        assertStarted(home, CommonWebActivity.class);
        // An ad error answer must not stop the home screen from loading.
        answering("data.ad", 200, "{\"errno\":\"1\",\"errmsg\":\"暂无广告\"}", () -> loaded(launch(MainActivity.class)));
    }

    @Test
    public void retryAfterAFailedFeeCardShowsPageOneOnce() throws Exception {
        // A 500 for the home info makes the screen show its retry button instead of its content.
        MainActivity home = answering("login.indexInfo", 500, "", () -> {
            MainActivity h = launch(MainActivity.class);
            shown(h, R.id.vary_btn_retry);
            return h;
        });
        // Retrying loads the fee card and the first article page. Ten rows with ten distinct
        // titles show that page one was added once, not twice.
        tap(home.findViewById(R.id.vary_btn_retry));
        waitFor("the fee card", () -> ((TextView) home.findViewById(R.id.tv_update_time)).getText().length() > 0);
        ListView lv = home.findViewById(R.id.nslv_discovery);
        assertEquals(10, count(lv));
        assertEquals(10, titles(lv).size());
    }

    @Test
    public void bannerTurnsAndOpensEachAdType() {
        signInNewAccount();
        MainActivity home = home();
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.conbanner_index)).getChildAt(0);
        // Three ads; after 5000 ms the automatic turn has moved the banner from page 0 to page 1.
        assertEquals(3, pager.getAdapter().getCount());
        later(5000);
        assertEquals(1, pager.getCurrentItem());

        // Page 0 opens a web page titled from its ad, and page 1 opens the article detail for fid
        // 10. Page 2 opens the week's menu for the signed-in user's uuid.
        tapAd(home, 0);
        Intent web = started(home);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("营养午餐开放日", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("h5.article&fid=21"));
        tapAd(home, 1);
        Intent article = started(home);
        assertEquals(NoticeInfoCopyActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("10", ((DiscoveryBean) article.getSerializableExtra("DiscoveryBean")).getFid());
        tapAd(home, 2);
        assertTrue(started(home).getStringExtra("url").endsWith("h5.menu&uuid=" + uuid()));
    }

    @Test
    public void articleListPagesAndReloads() {
        MainActivity home = home();
        PullToRefreshScrollView ptr = home.findViewById(R.id.pull_scrollview);
        ListView lv = home.findViewById(R.id.nslv_discovery);
        // Page one holds ten articles and page two holds three; a third pull reports the end and
        // leaves the count at thirteen.
        assertEquals(10, count(lv));
        pull(ptr, false);
        waitFor("page 2", () -> count(lv) == 13);
        pull(ptr, false);
        waitFor("the end", () -> "没有更多数据了".equals(lastToast()));
        settle(300);
        assertEquals(13, count(lv));
        // Refreshing drops the later pages and reloads page one. Settling afterwards checks that
        // no late load brings in duplicate titles.
        pull(ptr, true);
        waitFor("page 1 again", () -> count(lv) == 10);
        settle(500);
        assertEquals(10, titles(lv).size());
    }

    @Test
    public void detailResultReplacesTheRowAndAnAdResultReloadsPageOne() {
        signInNewAccount();
        MainActivity home = home();
        ListView lv = home.findViewById(R.id.nslv_discovery);
        pull((PullToRefreshScrollView) home.findViewById(R.id.pull_scrollview), false);
        waitFor("page 2", () -> count(lv) == 13);
        DiscoveryBean before = row(lv, 1);
        // The like count before the detail opens, used later to check that it rose by exactly one.
        int likes = Integer.parseInt(before.getLikenums());
        tap(lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_content));
        // peek keeps the intent queued so detail can still consume it, while req is kept for
        // receiveResult.
        Intent req = shadowOf(home).peekNextStartedActivity();
        NoticeInfoCopyActivity d = detail(home);
        // Liking in the detail sets a result that carries the updated bean.
        tap(d.findViewById(R.id.cb_praise));
        waitFor("the like", () -> shadowOf(d).getResultIntent() != null
                && "1".equals(((DiscoveryBean) shadowOf(d).getResultIntent().getSerializableExtra("DiscoveryBean")).getIs_clicklike()));
        // The result goes through a Parcel as it would between real screens. Home replaces row 1
        // in place: thirteen rows, the same fid, now liked, with one more like.
        shadowOf(home).receiveResult(req, shadowOf(d).getResultCode(), parcelled(shadowOf(d).getResultIntent()));
        assertEquals(13, count(lv));
        assertEquals(before.getFid(), row(lv, 1).getFid());
        assertEquals("1", row(lv, 1).getIs_clicklike());
        assertEquals(likes + 1, Integer.parseInt(row(lv, 1).getLikenums()));

        tapAd(home, 1);
        req = shadowOf(home).peekNextStartedActivity();
        NoticeInfoCopyActivity ad = detail(home);
        // An article opened from the banner sets result code 1111 once it has loaded. Feeding that
        // result back makes home reload page one, so the count falls from thirteen to ten.
        waitFor("the view count", () -> shadowOf(ad).getResultCode() == 1111);
        shadowOf(home).receiveResult(req, 1111, parcelled(shadowOf(ad).getResultIntent()));
        waitFor("the reload", () -> count(lv) > 0 && count(lv) != 13);
        settle(500);
        assertEquals(10, count(lv));
        assertEquals(10, titles(lv).size());
    }

    @Test
    public void feeCardOpensPaymentOrLoginAndReloadsAfterPayment() {
        MainActivity home = home();
        // The card title is the current year and month, the deadline is the last day of this
        // month, and the update time is a date.
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
        assertTrue(shows(home, month.format(new Date()) + "餐费"));
        assertTrue(shows(home, "截止时间：" + YearMonth.now().atEndOfMonth()));
        assertTrue(((TextView) home.findViewById(R.id.tv_update_time)).getText().toString().matches("更新时间：\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("立即缴费", ((TextView) home.findViewById(R.id.btn_pay)).getText().toString());
        // With no user stored, the fee card opens login.
        tap(home.findViewById(R.id.ll_pay));
        assertStarted(home, LoginActivity.class);

        MyApplication.getInstance().getBaseSharePreference().saveUserId(SEEDED_UUID);
        // After a paysuccess event and a pause-resume cycle, the card is reloaded for the seeded
        // user, who has paid. Its button then reads paid and the card no longer takes clicks.
        EventBus.getDefault().post("paysuccess");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitFor("the paid card", () -> "已缴费".equals(((TextView) home.findViewById(R.id.btn_pay)).getText().toString()));
        assertFalse(home.findViewById(R.id.ll_pay).isClickable());

        // A new account on a fresh home owes money, so its card opens PayActivity.
        signInNewAccount();
        MainActivity fresh = home();
        assertEquals("立即缴费", ((TextView) fresh.findViewById(R.id.btn_pay)).getText().toString());
        tap(fresh.findViewById(R.id.ll_pay));
        assertStarted(fresh, PayActivity.class);
    }

    @Test
    public void menuCardOpensTheWeeksMenuPageOrLogin() {
        MainActivity home = home();
        // Signed out, the menu button opens login. The same home is reused after signing in, so
        // the sign-in state is read at tap time.
        tap(home.findViewById(R.id.btn_to_menu));
        assertStarted(home, LoginActivity.class);
        signInNewAccount();
        tap(home.findViewById(R.id.rl_to_menu));
        Intent web = started(home);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("本周营养午餐菜单", web.getStringExtra("title"));
        // The menu page URL ends with the signed-in user's uuid.
        assertTrue(web.getStringExtra("url").endsWith("api.php?m=h5.menu&uuid=" + uuid()));
    }

    @Test
    public void activityCardOpensItsPageOrShowsTheStartOrEndPicture() throws Exception {
        MainActivity home = home();
        // The activity card is shown; signed out, its button opens login, and signed in it opens
        // the activity web page.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rly_Activity).getVisibility());
        tap(home.findViewById(R.id.btn_start_act));
        assertStarted(home, LoginActivity.class);
        signInNewAccount();
        tap(home.findViewById(R.id.btn_start_act));
        Intent web = started(home);
        assertEquals(ActivityWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webUrl").endsWith("api.php?m=h5.activity"));

        // act_status is private; setting it by reflection selects the start and end states without
        // any change on the server.
        Field status = MainActivity.class.getDeclaredField("act_status");
        status.setAccessible(true);
        // For status 1 and 3 the button shows a dialog fragment with the matching background
        // instead of opening the page. Tapping its image removes the fragment again.
        for (String[] s : new String[][]{{"1", "/seed/act-start.png"}, {"3", "/seed/act-end.png"}}) {
            status.set(home, s[0]);
            tap(home.findViewById(R.id.btn_start_act));
            settle(100);
            ActivityStatusDialogFragment f = (ActivityStatusDialogFragment) home.getSupportFragmentManager().findFragmentByTag("actStatusDialog");
            assertEquals(s[1], f.getArguments().getString("background"));
            assertTrue(f.getDialog().isShowing());
            tap(f.getDialog().findViewById(R.id.iv_main_act));
            settle(100);
            assertNull(home.getSupportFragmentManager().findFragmentByTag("actStatusDialog"));
        }
    }

    @Test
    public void unreadDotShowsOnTitleAndMenuUntilMessagesOpen() throws Exception {
        signInNewAccount();
        String mine = uuid();
        // A comment by this user on fid 22 followed by a reply from another account gives the new
        // user an unread message.
        api("content.addComment", "uuid", mine, "fid", "22", "content", "请问开放日几点开始？");
        JSONArray cs = api("content.getComment", "fid", "22").getJSONArray("rst");
        String id = null;
        for (int i = 0; i < cs.length(); i++) {
            // Keeps the id of the last comment in the list that this user wrote.
            id = mine.equals(cs.getJSONObject(i).getString("uuid")) ? cs.getJSONObject(i).getString("id") : id;
        }
        api("content.addComment", "uuid", "9a8b7c6d5e4f4a3b2c1d0e9f8a7b6c5d", "fid", "22", "comid", id, "content", "上午九点。");

        MainActivity home = home();
        ImageView titleDot = ((View) home.findViewById(R.id.title_bar).getParent()).findViewById(R.id.img_red_point);
        View menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        // Both the title dot and the menu row's dot show. Tapping the menu row opens messages and
        // hides both dots.
        waitFor("the dots", () -> titleDot.getVisibility() == View.VISIBLE && menu.findViewById(R.id.img_red_point).getVisibility() == View.VISIBLE);
        tap(menu.findViewById(R.id.ll_menu_msg));
        assertStarted(home, MessageActivity.class);
        assertEquals(View.INVISIBLE, titleDot.getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.img_red_point).getVisibility());
    }

    @Test
    public void optionalUpdateShowsOncePerVersionAndDownloads() {
        MainActivity home = home();
        // An optional update dialog, recognised by its OK button, appears after home loads.
        waitFor("the update dialog", () -> dialogWith(R.id.tv_dialog_ok) != null);
        Dialog dialog = dialogWith(R.id.tv_dialog_ok);
        assertEquals("发现新版本 V1.1", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // OK opens the download link with a view intent.
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        Intent view = started(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.api-server.example/download/app.apk", view.getDataString());

        // A refresh must not show the dialog again for the same version, so the number of shown
        // dialogs is unchanged after 1500 ms.
        int shown = ShadowDialog.getShownDialogs().size();
        ListView lv = home.findViewById(R.id.nslv_discovery);
        pull((PullToRefreshScrollView) home.findViewById(R.id.pull_scrollview), true);
        waitFor("the reload", () -> count(lv) == 10);
        settle(1500);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void childStatusPopsUpAfterLoginUntilItsButtonClearsIt() {
        String mobile = signInNewAccount();
        // Binds a student and clears the stored user, then logs in through the screen, which leads
        // to the child status pop-up on home.
        api("login.boundUserInfo", "uuid", uuid(), "stu_no", "20170002");
        MyApplication.getInstance().getBaseSharePreference().saveUserId("");
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_tel)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        tap(login.findViewById(R.id.btn_login));
        waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        loaded(follow(login, MainActivity.class));
        // The pop-up appears after a short delay, so the clock is advanced before looking for it.
        later(300);
        Dialog pop = dialogWith(R.id.img_child_status);
        assertTrue(pop.isShowing());
        // The image comes from child_status_2. Its button dismisses the pop-up and clears the
        // stored status to an empty string.
        assertEquals(R.drawable.child_status_2, shadowOf(((ImageView) pop.findViewById(R.id.img_child_status)).getDrawable()).getCreatedFromResId());
        tap(pop.findViewById(R.id.view_button));
        assertFalse(pop.isShowing());
        assertEquals("", MyApplication.getInstance().getBaseSharePreference().readChildStatus());
    }

    /**
     * Returns the first recorded dialog that contains the view, whether or not it is still
     * showing, or null.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void sideMenuOpensFromTheTitleAndEachRowItsScreenOrLogin() {
        MainActivity home = home();
        View menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        // Signed out, the first five rows open login and the find row opens discovery.
        int[] rows = {R.id.ll_preson, R.id.ll_menu_msg, R.id.ll_menu_my_child, R.id.ll_menu_suggest, R.id.ll_menu_setting, R.id.ll_menu_find};
        // The title's left button opens the sliding menu; 500 ms after the row taps the menu is
        // hidden again.
        tap(home.findViewById(R.id.title_bar).findViewById(R.id.titlebar_left_layout));
        assertTrue(home.getSlidingMenu().getChildAt(0).getVisibility() == View.VISIBLE);
        for (int i = 0; i < rows.length; i++) {
            tap(menu.findViewById(rows[i]));
            assertStarted(home, i < 5 ? LoginActivity.class : DiscoveryActivity.class);
        }
        later(500);
        assertEquals(View.INVISIBLE, home.getSlidingMenu().getChildAt(0).getVisibility());

        // Signed in with a stored name and picture, the menu shows both, along with the fee row.
        signInNewAccount();
        MyApplication.getInstance().getBaseSharePreference().saveUsername("家长");
        MyApplication.getInstance().getBaseSharePreference().saveUserPic("/seed/avatar-lihua.png");
        home = home();
        menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        ImageView avatar = menu.findViewById(R.id.info_head_img);
        // The avatar leaves the signed-out placeholder once the stored picture has loaded.
        waitFor("the avatar", () -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.no_login);
        assertTrue(texts(menu).contains("家长"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_menu_jiaofei).getVisibility());
        int[] all = {R.id.ll_preson, R.id.ll_menu_jiaofei, R.id.ll_menu_msg, R.id.ll_menu_my_child, R.id.ll_menu_find, R.id.ll_menu_suggest, R.id.ll_menu_setting};
        Class<?>[] screens = {PersonInfoActivity.class, PayHistoryActivity.class, MessageActivity.class, MyChildActivity.class,
                DiscoveryActivity.class, SugestActivity.class, SettingActivity.class};
        // Each of the seven rows opens its own screen, in the same order as screens.
        for (int i = 0; i < all.length; i++) {
            tap(menu.findViewById(all[i]));
            assertStarted(home, screens[i]);
        }
    }

    @Test
    public void discoveryPagesAndReplacesTheOpenedRow() {
        signInNewAccount();
        MainActivity home = home();
        tap(home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(R.id.ll_menu_find));
        DiscoveryActivity disc = follow(home, DiscoveryActivity.class);
        ListView lv = shown(disc, R.id.nslv_discovery);
        // Discovery pages ten rows then one, and a further pull reports the end.
        waitFor("discovery", () -> count(lv) == 10);
        PullToRefreshScrollView ptr = disc.findViewById(R.id.pull_scrollview);
        pull(ptr, false);
        waitFor("page 2", () -> count(lv) == 11);
        pull(ptr, false);
        waitFor("the end", () -> "没有更多数据了".equals(lastToast()));

        DiscoveryBean before = row(lv, 2);
        tap(lv.getAdapter().getView(2, null, lv).findViewById(R.id.ll_content));
        Intent req = shadowOf(disc).peekNextStartedActivity();
        NoticeInfoCopyActivity d = detail(disc);
        tap(d.findViewById(R.id.cb_praise));
        waitFor("the like", () -> shadowOf(d).getResultIntent() != null
                && "1".equals(((DiscoveryBean) shadowOf(d).getResultIntent().getSerializableExtra("DiscoveryBean")).getIs_clicklike()));
        // The result replaces row 2 in place: eleven rows with eleven distinct titles, the same
        // fid, now liked.
        shadowOf(disc).receiveResult(req, shadowOf(d).getResultCode(), parcelled(shadowOf(d).getResultIntent()));
        assertEquals(11, count(lv));
        assertEquals(11, titles(lv).size());
        assertEquals(before.getFid(), row(lv, 2).getFid());
        assertEquals("1", row(lv, 2).getIs_clicklike());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the press-again toast. After 2100 ms the next back counts as a
        // first press again and does not leave; another press within two seconds finishes the
        // screen.
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出", lastToast());
        settle(2100);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }
}
