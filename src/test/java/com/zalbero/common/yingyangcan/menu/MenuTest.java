/*
 * Robolectric tests of the week menu screen and its calendar popup against the server. The answers
 * of menu.getMenu and menu.getMenuStatus are fetched directly and compared with the week strip,
 * the dish list and the calendar grid. The selected day is read from the green line under it, and
 * the scroll position from the list's layout manager. Further tests check that a month answer
 * arriving after the screen closes causes no failure, and that a recreated fragment view shows its
 * week without duplicates.
 */
package com.zalbero.common.yingyangcan.menu;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ClassifyActivity;
import com.zalbero.common.yingyangcan.fragment.MenuFragment;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static com.zalbero.common.yingyangcan.AppHost.api;
import static com.zalbero.common.yingyangcan.AppHost.close;
import static com.zalbero.common.yingyangcan.AppHost.lastToast;
import static com.zalbero.common.yingyangcan.AppHost.launch;
import static com.zalbero.common.yingyangcan.AppHost.settle;
import static com.zalbero.common.yingyangcan.AppHost.signInNewAccount;
import static com.zalbero.common.yingyangcan.AppHost.texts;
import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The week's menu in ClassifyActivity/MenuFragment and its calendar popup, against the server. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static String day(Calendar c) {
        // menu.getMenu takes menuTime in this yyyy-MM-dd form.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String title(ClassifyActivity a) {
        return ((TextView) a.findViewById(R.id.titlebar_title)).getText().toString();
    }

    /** The day the week strip shows selected, by its green line. */
    private static int selectedRow(ListView week) {
        // Fails when two rows show the line, and returns -1 when none does.
        int found = -1;
        for (int i = 0; i < week.getChildCount(); i++) {
            if (week.getChildAt(i).findViewById(R.id.view_green_line).getVisibility() == View.VISIBLE) {
                assertEquals("one selected day", -1, found);
                found = i;
            }
        }
        return found;
    }

    private static JSONArray serverWeek(String day) throws Exception {
        return api("menu.getMenu", "menuTime", day).getJSONArray("rst");
    }

    /** Each shown row of the menu list holds the dishes the server gives for its day. */
    private static void assertShowsWeek(JSONArray week, RecyclerView menu) throws Exception {
        // Only the rows laid out are compared. Each row is matched to its day by adapter position,
        // so scrolled rows are checked against the right day. The day's "menu" field is itself a
        // JSON string and is parsed again.
        assertEquals(week.length(), menu.getAdapter().getItemCount());
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            List<String> shown = texts(row);
            JSONArray dishes = new JSONArray(week.getJSONObject(menu.getChildAdapterPosition(row)).getString("menu"));
            for (int d = 0; d < dishes.length(); d++) {
                assertTrue(shown + " shows " + dishes.getJSONObject(d), shown.contains(dishes.getJSONObject(d).getString("content")));
            }
        }
    }

    private static int firstShown(RecyclerView menu) {
        // Assumes the list uses a LinearLayoutManager.
        return ((LinearLayoutManager) menu.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** A finger drags the list down by dy pixels, slowly, and lets go. */
    private static void drag(View v, float dy) {
        // With dy = 60 the finger moves through y 40, 70 and 100, holds at 100 until 400 ms, then
        // lifts at 450 ms. The hold leaves little speed at release, so the list stops where it was
        // dragged rather than flinging.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = 40;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 2, y + dy, y + dy, y + dy};
        long[] at = {0, 50, 100, 400, 450};
        for (int i = 0; i < actions.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + at[i], actions[i], x, ys[i], 0));
        }
    }

    @Test
    public void weekOfATypeTwoMessageShowsItsDaysAndDishes() throws Exception {
        signInNewAccount();
        Calendar asked = Calendar.getInstance();
        // A Wednesday two weeks back, so the screen shows a past week rather than the current one.
        asked.add(Calendar.WEEK_OF_YEAR, -2);
        asked.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        final ClassifyActivity a = launch(ClassifyActivity.class,
                new Intent().putExtra("time", String.valueOf(asked.getTimeInMillis())));
        waitFor("the week", () -> a.findViewById(R.id.nslv_week) != null && ((ListView) a.findViewById(R.id.nslv_week)).getChildCount() == 5);
        final ListView week = a.findViewById(R.id.nslv_week);
        final RecyclerView menu = a.findViewById(R.id.nslv_menu);
        JSONArray server = serverWeek(day(asked));
        for (int i = 0; i < 5; i++) {
            assertEquals(server.getJSONObject(i).getString("weektime"), ((TextView) week.getChildAt(i).findViewById(R.id.tv_week)).getText().toString());
        }
        // In the five-row week, row 2 is the Wednesday that was asked for. A week other than the
        // current one is titled "菜单".
        assertEquals("the asked Wednesday", 2, selectedRow(week));
        assertEquals("菜单", title(a));
        assertShowsWeek(server, menu);

        // Tapping the fifth day selects it and scrolls the dish list so that day 4 is on top.
        week.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, selectedRow(week));
        assertEquals(4, firstShown(menu));

        // Dragging down 60 px brings the day above into view, and the top row's day becomes the
        // selected one.
        drag(menu, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the day above comes into view", 3, firstShown(menu));
        assertEquals("scrolling selects the day on top", 3, selectedRow(week));
        assertShowsWeek(server, menu);
    }

    @Test
    public void calendarMarksMenuDaysPagesMonthsAndLoadsThePickedWeek() throws Exception {
        signInNewAccount();
        final ClassifyActivity a = launch(ClassifyActivity.class, new Intent());
        waitFor("this week", () -> a.findViewById(R.id.nslv_week) != null && ((ListView) a.findViewById(R.id.nslv_week)).getChildCount() > 0);
        final ListView week = a.findViewById(R.id.nslv_week);
        final RecyclerView menu = a.findViewById(R.id.nslv_menu);
        // The current week is titled "本周菜单".
        assertEquals("本周菜单", title(a));
        final View icon = a.findViewById(R.id.titlebar_right_layout);
        // The click sits inside the condition, so each wait step clicks again until a showing
        // popup exists.
        waitFor("the calendar popup", () -> {
            icon.performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View pop = popup.getContentView();
        Calendar month = Calendar.getInstance();
        assertMonth(pop, month);

        // Confirming with no date picked shows a toast and keeps the popup open.
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择日期", lastToast());
        assertTrue(popup.isShowing());

        month.add(Calendar.MONTH, -1);
        pop.findViewById(R.id.btn_prev_month).performClick();
        // Calendar.MONTH counts from 0, so 1 is added for the label's "年…月" form.
        final String label = (month.get(Calendar.YEAR)) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
        waitFor("the previous month", () -> ((TextView) pop.findViewById(R.id.tv_month)).getText().toString().startsWith(label));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> marked = assertMonth(pop, month);

        int at = firstShown(menu); // the earliest such weekday: its rows take the places of the shown ones, in a past week
        View cell = null;
        // Walking from the last marked cell down to the first leaves cell as the earliest match.
        // The column index % 7 minus 1 must equal the menu's first shown position, so with at = 0
        // the cell sits in column 1.
        for (int i = marked.size() - 1; i >= 0; i--) {
            if (((GridView) pop.findViewById(R.id.gridview_calender)).indexOfChild(marked.get(i)) % 7 - 1 == at) {
                cell = marked.get(i);
            }
        }
        // The cell's day text is zero-padded onto the month, so day "5" gives "-05".
        final String picked = new SimpleDateFormat("yyyy-MM").format(month.getTime()) + String.format("-%02d",
                Integer.parseInt(((TextView) cell.findViewById(R.id.tv_schedule_day)).getText().toString()));
        cell.performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertFalse(popup.isShowing());
        final JSONArray server = serverWeek(picked);
        // Both the week's row count and the "菜单" title must change before the picked week counts
        // as loaded.
        waitFor("the picked week", () -> week.getChildCount() == server.length() && "菜单".equals(title(a)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < server.length(); i++) {
            // The selected row must be the row whose menu_date is the picked day.
            if (server.getJSONObject(i).getString("menu_date").equals(picked)) {
                assertEquals(i, selectedRow(week));
            }
        }
        assertEquals(picked, ((TextView) a.findViewById(R.id.activity_classify_textView_project)).getText().toString());
        assertShowsWeek(server, menu);
    }

    /** The answer to a month paged just before the screen closes comes to the closed screen. */
    @Test
    public void monthPagedJustBeforeTheScreenClosesIsAnsweredHarmlessly() throws Exception {
        signInNewAccount();
        final ClassifyActivity a = launch(ClassifyActivity.class, new Intent());
        final View icon = a.findViewById(R.id.titlebar_right_layout);
        waitFor("the calendar popup", () -> {
            icon.performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reads the static "client" field of AsyncHttpUtil by reflection to reach its thread pool.
        // The completed-task count from before the month tap tells when the month request has
        // finished.
        Field client = AsyncHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
        final long done = pool.getCompletedTaskCount();
        popup.getContentView().findViewById(R.id.btn_prev_month).performClick();
        popup.dismiss();
        close(a);
        // Once the request is done, settle lets its answer reach the closed screen. The test
        // passes if nothing throws.
        waitFor("the month's answer", () -> pool.getCompletedTaskCount() > done);
        settle(200);
    }

    /** A menu fragment made without a listener (getInstance) loads its week, and once only when its view is made again. */
    @Test
    public void fragmentWithoutListenerShowsItsWeekOnceWhenItsViewIsMadeAgain() throws Exception {
        signInNewAccount();
        // Clearing the static instance makes getInstance build a new fragment.
        MenuFragment.instance = null;
        final MenuFragment f = MenuFragment.getInstance();
        FragmentActivity host = launch(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final int days = serverWeek(day(Calendar.getInstance())).length();
        waitFor("the week", () -> ((ListView) f.getView().findViewById(R.id.nslv_week)).getAdapter().getCount() > 0);
        // Detaching and attaching again destroys and recreates the fragment's view.
        host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor("the week again", () -> ((ListView) f.getView().findViewById(R.id.nslv_week)).getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Matching the server's day count shows that the week was loaded once more without its
        // days being added twice.
        assertEquals(days, ((ListView) f.getView().findViewById(R.id.nslv_week)).getAdapter().getCount());
        assertEquals(days, ((RecyclerView) f.getView().findViewById(R.id.nslv_menu)).getAdapter().getItemCount());
    }

    /** Checks that the shown month marks the server's menu days and enables its arrows as the server says. */
    private static List<View> assertMonth(View pop, Calendar month) throws Exception {
        JSONObject status = api("menu.getMenuStatus", "menuMonth", new SimpleDateFormat("yyyy-MM").format(month.getTime())).getJSONObject("rst");
        List<String> expected = new ArrayList<>();
        JSONArray days = status.getJSONArray("date_list");
        for (int i = 0; i < days.length(); i++) {
            // substring(8) takes the day from yyyy-MM-dd, and parseInt drops a leading zero, so
            // "07" becomes "7" to match the cell text.
            expected.add(String.valueOf(Integer.parseInt(days.getString(i).substring(8))));
        }
        GridView grid = pop.findViewById(R.id.gridview_calender);
        List<String> shown = new ArrayList<>();
        List<View> marked = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            // Only cells that have a click listener and are clickable count as marked menu days.
            // They are collected in grid order.
            if (c.hasOnClickListeners() && c.isClickable()) {
                shown.add(((TextView) c.findViewById(R.id.tv_schedule_day)).getText().toString());
                marked.add(c);
            }
        }
        assertEquals(expected, shown);
        // The server reports "1" for a month that has menus, and only then is that arrow
        // clickable.
        assertEquals("1".equals(status.getString("last_month")), pop.findViewById(R.id.btn_prev_month).isClickable());
        assertEquals("1".equals(status.getString("next_month")), pop.findViewById(R.id.btn_next_month).isClickable());
        return marked;
    }
}
