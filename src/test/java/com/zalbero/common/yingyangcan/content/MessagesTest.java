/*
 * Drives the message screens in Robolectric against the live API. One test seeds eleven replies to
 * the new parent's comment and follows them from the unread dots, through the paged message list,
 * into the comment thread. A second test checks that each message type of a seeded account starts
 * its own screen with the matching extra. The third checks the notice WebView's URL and how the
 * back key walks its history. Helpers such as launch, follow, waitFor, pull and api come from
 * AppHost by static import; back is shared with the package.
 */
package com.zalbero.common.yingyangcan.content;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ClassifyActivity;
import com.zalbero.common.yingyangcan.activity.ComplainDetailActivity;
import com.zalbero.common.yingyangcan.activity.HistoryTalkActivity;
import com.zalbero.common.yingyangcan.activity.MessageActivity;
import com.zalbero.common.yingyangcan.activity.NewNoticeCommentActivity;
import com.zalbero.common.yingyangcan.activity.NoticeInfoActivity;
import com.zalbero.common.yingyangcan.bean.MessageBean;
import com.zalbero.common.yingyangcan.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static com.zalbero.common.yingyangcan.content.ArticleTest.click;
import static com.zalbero.common.yingyangcan.content.ArticleTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Messages from the side menu, where each type leads, and the notice page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void repliesToOnesCommentArePagedMessagesThatClearTheDotsAndOpenTheThread() throws Exception {
        // Signing in first makes uuid() return the new account, and the comment seeded below
        // belongs to that account.
        signInNewAccount();
        String me = uuid(), other = ArticleTest.other(), cid = ArticleTest.comment(me, "14", "请问周五吃什么？");
        // Eleven replies are one more than a page of ten, so the message list needs a second page
        // that holds a single row.
        for (int i = 0; i < 11; i++) {
            // The seeded comment id is given both as comid and as ruid.
            api("content.addComment", "uuid", other, "fid", "14", "content", "回复" + i, "comid", cid, "ruid", cid);
        }
        MainActivity home = launch(MainActivity.class);
        final View homeDot = ((View) home.findViewById(R.id.title_bar).getParent()).findViewById(R.id.img_red_point);
        final View menuDot = home.findViewById(R.id.ll_menu_msg).findViewById(R.id.img_red_point);
        // Both dots must be visible before the click; the click then hides both at once, before
        // the message screen has even loaded.
        waitFor("the unread dots", () -> homeDot.getVisibility() == View.VISIBLE && menuDot.getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.ll_menu_msg));
        assertEquals(View.INVISIBLE, homeDot.getVisibility());
        assertEquals(View.INVISIBLE, menuDot.getVisibility());

        final MessageActivity m = follow(home, MessageActivity.class);
        final ListView list = shown(m, R.id.scrollview_msgactivity);
        waitFor("page 1", () -> list.getCount() == 10);
        // Pulling with false asks for the next page, which brings the eleventh reply.
        pull(m.findViewById(R.id.scroll_activitymessage), false);
        waitFor("page 2", () -> list.getCount() == 11);
        // A third pull finds nothing more, so the end-of-data toast is expected and the count
        // stays at eleven.
        pull(m.findViewById(R.id.scroll_activitymessage), false);
        waitFor("the end", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(11, list.getCount());
        // Having listed the messages, the server reports none unread for this user.
        assertEquals("0", api("info.is_info", "uuid", me).getString("is_info"));

        // Row 0 is one of the replies; its thread opens on the original question with the first
        // ten replies beneath it.
        list.performItemClick(null, 0, 0);
        final NewNoticeCommentActivity t = follow(m, NewNoticeCommentActivity.class);
        final ListView replies = shown(t, R.id.nslv_new_notice_comment);
        waitFor("the thread", () -> replies.getCount() == 10);
        assertEquals("请问周五吃什么？", text(t.getWindow().getDecorView(), R.id.item_comment_textView_content));
    }

    @Test
    public void eachMessageTypeOpensItsScreen() throws Exception {
        MyApplication.getInstance().getBaseSharePreference().saveUserId(
                api("login", "mobile", "13800138000", "password", "123456").getJSONObject("rst").getString("uuid"));
        MessageActivity m = launch(MessageActivity.class);
        final ListView list = shown(m, R.id.scrollview_msgactivity);
        // The seeded account has at least five messages, enough for every type checked below to
        // appear.
        waitFor("the messages", () -> list.getCount() >= 5);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            MessageBean b = (MessageBean) list.getAdapter().getItem(i);
            list.performItemClick(null, i, i);
            Intent in = shadowOf(m).getNextStartedActivity();
            // Each type maps to the screen it must start, the extra that screen receives and the
            // bean field that extra must equal. A type other than 1, 2, 4 or 5 falls to the
            // comment thread, which compares Fid and ruid joined together. For example, a type "2"
            // row must start ClassifyActivity with its addtime in "time".
            String[] route = "1".equals(b.getType()) ? new String[]{NoticeInfoActivity.class.getName(), in.getStringExtra("url"), b.getHttp()}
                    : "2".equals(b.getType()) ? new String[]{ClassifyActivity.class.getName(), in.getStringExtra("time"), b.getAddtime()}
                    : "4".equals(b.getType()) ? new String[]{ComplainDetailActivity.class.getName(), in.getStringExtra("pid"), b.getParams()}
                    : "5".equals(b.getType()) ? new String[]{HistoryTalkActivity.class.getName(), in.getStringExtra("eid"), b.getParams()}
                    : new String[]{NewNoticeCommentActivity.class.getName(), in.getStringExtra("Fid") + in.getStringExtra("ruid"), b.getFid() + b.getRuid()};
            // Joining class name and value checks both in one assertion, so a wrong screen and a
            // wrong extra both fail it.
            assertEquals(route[0] + route[2], in.getComponent().getClassName() + route[1]);
            seen.add(b.getType());
        }
        // The seeded messages cover exactly these five types, so type 7 is the one that reaches
        // the fallback branch.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "4", "5", "7")), seen);
    }

    @Test
    public void noticePageLoadsItsUrlAndBackWalksItsHistoryFirst() {
        String url = "http://www.api-server.example/api.php?m=h5.article&fid=11";
        NoticeInfoActivity n = launch(NoticeInfoActivity.class, new Intent().putExtra("url", url).putExtra("title", "通知"));
        WebView wv = n.findViewById(R.id.wv_info);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // The shadow WebView has no history of its own, so the test records the page and fires
        // onPageFinished itself; after that the title must show.
        shadowOf(wv).pushEntryToHistory(url);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        assertTrue(com.zalbero.common.yingyangcan.AppHost.shows(n, "公告详情"));
        // A second history entry gives the WebView a page to go back from.
        shadowOf(wv).pushEntryToHistory(url + "&page=2");
        // The first back returns the WebView to the first URL and keeps the screen; the second,
        // with no history left, finishes it.
        back(n);
        assertEquals(url, wv.getUrl());
        assertTrue(!n.isFinishing());
        back(n);
        assertTrue(n.isFinishing());
    }

    /**
     * Dispatches a whole press, down then up, so the screen reacts whichever of the two events it
     * handles.
     */
    static void back(android.app.Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
