/*
 * Robolectric tests of the article screen (NoticeInfoCopyActivity), reached by tapping a row of
 * the home list. They use a live API, called through AppHost.api, both to seed data and to check
 * the screen's effects against the server's counts and lists. The static helpers build rows, tap
 * views and send comments, and EvaluationTalkTest reuses two of them. Each test signs in where it
 * needs to before openArticle, so that the screen opens as the chosen user. The tests cover view,
 * like and share counts; paging, sending and deleting comments; a reply thread and its result; and
 * the logged-out case.
 */
package com.zalbero.common.yingyangcan.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.NewNoticeCommentActivity;
import com.zalbero.common.yingyangcan.activity.NoticeInfoCopyActivity;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.bean.NoticeInfoCopyCommentBean;
import com.zalbero.common.yingyangcan.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Article detail, its comments and their reply threads. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Logs in a second, fixed account through the API and returns its uuid. The comments that
     * account posts carry no delete button for the signed-in reader.
     */
    static String other() throws Exception {
        return api("login", "mobile", "13900139000", "password", "654321").getJSONObject("rst").getString("uuid");
    }

    /**
     * Posts a comment, then returns the id of the first comment on page 1. That is the new comment
     * only if the server lists newest first, which the other tests also expect.
     */
    static String comment(String uuid, String fid, String content) throws Exception {
        api("content.addComment", "uuid", uuid, "fid", fid, "content", content);
        return api("content.getComment", "fid", fid, "page", "1").getJSONArray("rst").getJSONObject(0).getString("id");
    }

    /** Taps the home screen's article at position, and answers for the WebView that the page has finished. */
    static NoticeInfoCopyActivity openArticle(int position) {
        final MainActivity home = launch(MainActivity.class);
        waitFor("the home articles", () -> home.findViewById(R.id.nslv_discovery) != null
                && ((ListView) home.findViewById(R.id.nslv_discovery)).getCount() > position);
        // The tap goes to the ll_content child of an adapter-built row, not to the list item.
        row((ListView) home.findViewById(R.id.nslv_discovery), position).findViewById(R.id.ll_content).performClick();
        NoticeInfoCopyActivity a = follow(home, NoticeInfoCopyActivity.class);
        WebView wv = a.findViewById(R.id.wv_info);
        String url = shadowOf(wv).getLastLoadedUrl();
        // The WebView must have been pointed at the bean's http address.
        assertEquals(((DiscoveryBean) a.getIntent().getSerializableExtra("DiscoveryBean")).getHttp(), url);
        // Robolectric's WebView loads nothing, so the finished-page callback is invoked by hand to
        // run the screen's after-load work.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        return a;
    }

    /**
     * Reads one counter (for example "clicknums" or "sharenums") of article fid from
     * content.addCount with type "0". The server returns it as a string.
     */
    static int count(String fid, String key) throws Exception {
        return Integer.parseInt(api("content.addCount", "type", "0", "fid", fid).getJSONObject("rst").getString(key));
    }

    /**
     * Builds a fresh view for position i straight from the adapter, so rows can be read without
     * the ListView having laid them out.
     */
    static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Fills the comment field and taps send through click, so the tap is not dropped.
     */
    static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        click(a.findViewById(R.id.btn_send_content));
    }

    /** Taps with the main looper idle before and after (ButterKnife drops a tap until its previous one has settled). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a row's delete view, then the OK button of the newest dialog. This expects the tap to
     * have opened a confirmation dialog.
     */
    static void confirmDelete(View row) {
        row.findViewById(R.id.item_comment_textView_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    @Test
    public void articleCountsTheViewLikeAndShareAndReturnsTheArticle() throws Exception {
        signInNewAccount();
        final NoticeInfoCopyActivity a = openArticle(1);
        final DiscoveryBean bean = (DiscoveryBean) a.getIntent().getSerializableExtra("DiscoveryBean");
        // The test expects the screen to set result code 1111 once its view has been counted.
        waitFor("the view counted", () -> shadowOf(a).getResultCode() == 1111);
        // Uses ">=" because the server count can only have risen since the home list gave
        // clicknums.
        assertTrue(count(bean.getFid(), "clicknums") >= Integer.parseInt(bean.getClicknums()) + 2);
        // The bottom bar is visible for a signed-in reader.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buttom).getVisibility());

        final CheckBox like = a.findViewById(R.id.cb_praise);
        final int likes = Integer.parseInt(like.getText().toString());
        click(like);
        // The like shows as checked and its number goes up by one.
        waitFor("the like", () -> like.isChecked() && like.getText().toString().equals("" + (likes + 1)));

        final int shares = count(bean.getFid(), "sharenums");
        a.findViewById(R.id.titlebar_right_layout).performClick();
        // The title bar's right button opens a share popup, and its shape_wx choice is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shape_wx).performClick();
        // The share count is read again until it is exactly one above the value read before the
        // tap.
        waitFor("the share counted", () -> count(bean.getFid(), "sharenums") == shares + 1);

        a.findViewById(R.id.titlebar_left_layout).performClick();
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        DiscoveryBean back = (DiscoveryBean) result.getSerializableExtra("DiscoveryBean");
        // Going back returns the bean with the like state and count as the screen last showed
        // them, and with position 1, the row openArticle tapped.
        assertEquals("1", back.getIs_clicklike());
        assertEquals("" + (likes + 1), back.getLikenums());
        assertEquals(1, result.getIntExtra("position", -1));
    }

    @Test
    public void commentsPageOnAndOwnCommentIsSentAndDeleted() throws Exception {
        // Ten comments from the other account on article "12" make sure page 1 is full. The test
        // relies on home position 2 being that article.
        String other = other();
        for (int i = 0; i < 10; i++) {
            api("content.addComment", "uuid", other, "fid", "12", "content", "别人的评论" + i);
        }
        signInNewAccount();
        final NoticeInfoCopyActivity a = openArticle(2);
        final ListView comments = shown(a, R.id.nslv_notice_info_copy);
        waitFor("page 1", () -> comments.getCount() == 10);
        WebView wv = a.findViewById(R.id.wv_info);
        // A second finished-page callback must reload page 1 in place, not append it. The settle
        // and the recheck make sure no late page is added on top.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        waitFor("page 1 loaded again", () -> comments.getCount() == 10);
        settle(1000);
        assertEquals(10, comments.getCount());
        // Text of blanks only is refused with a toast.
        send(a, "  ");
        assertEquals("请填写内容后发布评论", lastToast());
        send(a, "我的评论");
        // The new comment appears at row 0 while the count stays 10, the size of page 1.
        waitFor("the comment shown", () -> comments.getCount() == 10 && text(row(comments, 0), R.id.item_comment_textView_content).equals("我的评论"));
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.item_comment_textView_del).getVisibility());
        // The delete view shows only on the signed-in reader's own comment.
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.item_comment_textView_del).getVisibility());

        PullToRefreshScrollView scroll = a.findViewById(R.id.scroll_activitymessage);
        // Pulls up until the no-more-comments toast, with a cap of 100 pulls. Before each pull, a
        // second of main-looper time passes and computeScroll runs.
        for (int pulls = 0; !"没有更多评论了！".equals(lastToast()) && pulls < 100; pulls++) {
            final int before = comments.getCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            scroll.getRefreshableView().computeScroll();
            pull(scroll, false);
            waitFor("the next page", () -> comments.getCount() > before || "没有更多评论了！".equals(lastToast()));
        }
        // Counts what the server holds by fetching pages until one comes back empty. The list must
        // match that total, whatever earlier runs left behind.
        int total = 0;
        for (int page = 1, n = 1; n > 0; page++) {
            n = api("content.getComment", "fid", "12", "page", "" + page).getJSONArray("rst").length();
            total += n;
        }
        assertEquals(total, comments.getCount());
        // A pull-down refresh must bring the list back to page 1 only.
        pull(scroll, true);
        waitFor("page 1 again", () -> comments.getCount() == 10);

        confirmDelete(row(comments, 0));
        // After the delete, row 0 is again one of the other account's comments.
        waitFor("the comment deleted", () -> comments.getCount() == 10 && text(row(comments, 0), R.id.item_comment_textView_content).startsWith("别人的评论"));
    }

    @Test
    public void replyThreadRepliesPagesDeletesAndUpdatesTheComment() throws Exception {
        signInNewAccount();
        // The first account writes a comment on article "13" and nine replies to it, each with
        // comid and ruid set to the comment id.
        String author = uuid(), cid = comment(author, "13", "作者的评论");
        for (int i = 0; i < 9; i++) {
            api("content.addComment", "uuid", author, "fid", "13", "content", "作者回复" + i, "comid", cid, "ruid", cid);
        }
        // A second new account reads the thread, so none of the nine replies are its own. The test
        // relies on home position 3 being article "13".
        signInNewAccount();
        NoticeInfoCopyActivity article = openArticle(3);
        final ListView comments = shown(article, R.id.nslv_notice_info_copy);
        waitFor("the comments", () -> comments.getCount() > 0);
        // Tapping the comment row opens its reply thread.
        row(comments, 0).performClick();
        final NewNoticeCommentActivity t = follow(article, NewNoticeCommentActivity.class);
        final ListView replies = shown(t, R.id.nslv_new_notice_comment);
        waitFor("the thread", () -> replies.getCount() == 9);
        // The thread's header shows the comment itself.
        assertEquals("作者的评论", text(t.getWindow().getDecorView(), R.id.item_comment_textView_content));
        assertEquals(View.GONE, row(replies, 0).findViewById(R.id.item_comment_textView_del).getVisibility());

        send(t, "回复一");
        // A new reply is added at the end of the thread, at index 9.
        waitFor("the reply", () -> replies.getCount() == 10 && text(row(replies, 9), R.id.item_comment_textView_content).equals("回复一"));
        JSONObject message = api("info.infoList", "uuid", author, "page", "1").getJSONArray("rst").getJSONObject(0);
        // The comment's author gets a message whose type is "7" and whose ruid is the comment id.
        // Both are checked together by joining the strings.
        assertEquals("7" + cid, message.getString("type") + message.getString("ruid"));

        // Tapping a reply turns the input into a reply to that reply's author, which the hint
        // shows.
        row(replies, 9).performClick();
        final EditText input = t.findViewById(R.id.et_content);
        assertEquals("回复家长：", input.getHint().toString());
        send(t, "回复二");
        // After the send, the input is cleared and page 1 is reloaded, so it still shows 10 rows.
        waitFor("page 1 reloaded", () -> input.getText().length() == 0 && replies.getCount() == 10);
        pull(t.findViewById(R.id.prsv_new_notice_comment), false);
        waitFor("page 2", () -> replies.getCount() == 11);
        // The reply-to-a-reply reads "回复 家长：" before its text. Index 4 falls inside the name, and
        // that name must carry the blue colour span.
        Spanned reply = (Spanned) ((TextView) row(replies, 10).findViewById(R.id.item_comment_textView_content)).getText();
        assertEquals("回复 家长：回复二", reply.toString());
        assertEquals(t.getResources().getColor(R.color.text_blue_216fc6), reply.getSpans(4, 5, ForegroundColorSpan.class)[0].getForegroundColor());
        pull(t.findViewById(R.id.prsv_new_notice_comment), false);
        // The next pull finds no more replies and shows the end toast.
        waitFor("the end", () -> "没有更多回复了！".equals(lastToast()));

        confirmDelete(row(replies, 10));
        waitFor("the reply deleted", () -> replies.getCount() == 10);
        t.findViewById(R.id.titlebar_left_layout).performClick();
        // The thread's result is handed to the article screen by hand, as Robolectric does not
        // deliver it.
        shadowOf(article).receiveResult(t.getIntent(), shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // The comment's bean now holds all 10 replies, and its row shows the reply block and the
        // view-all line with that count.
        assertEquals(10, ((NoticeInfoCopyCommentBean) comments.getAdapter().getItem(0)).getReply().size());
        View updated = comments.getChildAt(0);
        assertEquals(View.VISIBLE, updated.findViewById(R.id.item_comment_linearLayout_reply).getVisibility());
        assertEquals("查看全部10条回复", text(updated, R.id.tv_check_all));
        assertEquals(View.VISIBLE, updated.findViewById(R.id.ll_check_all).getVisibility());
    }

    @Test
    public void loggedOutReaderIsSentToLogin() {
        // No sign-in happens here, so the screen opens for a logged-out reader.
        final NoticeInfoCopyActivity a = openArticle(0);
        final ListView comments = shown(a, R.id.nslv_notice_info_copy);
        waitFor("the comments", () -> comments.getCount() > 0);
        // The result code stays 0, so no view was counted.
        assertEquals(0, shadowOf(a).getResultCode());
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.item_comment_textView_del).getVisibility());
        CheckBox like = a.findViewById(R.id.cb_praise);
        click(like);
        // A logged-out like stays unchecked and starts LoginActivity instead.
        assertTrue(!like.isChecked());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        send(a, "评论");
        // Sending a comment also starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
