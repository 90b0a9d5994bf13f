/*
 * Walks the three registration screens and the school chooser under Robolectric. Step one checks
 * the number and the SMS code and passes mobile, password and code on. Step two gathers school,
 * class, names and dates through a popup, picker dialogs and edit dialogs, and hands all of them
 * to step three as intent extras. Step three posts the registration and opens home. Screens
 * started for a result are connected by hand with result, and the dialog helpers always act on the
 * latest dialog, so each pick or enter must come after the click that opened it.
 */
package com.zalbero.common.yingyangcan.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ChildNewsActivity;
import com.zalbero.common.yingyangcan.activity.ChoseCitysActivity;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.PerfectPersonInfoActivity;
import com.zalbero.common.yingyangcan.activity.PersonInfoActivity;
import com.zalbero.common.yingyangcan.activity.ProtocolInfoActivity;
import com.zalbero.common.yingyangcan.activity.RegisterActivity;
import com.zalbero.common.yingyangcan.activity.SearchSchoolActivity;
import com.zalbero.common.yingyangcan.adapter.SelectSchoolsAdapter;
import com.zalbero.common.yingyangcan.bean.SchoolsBean;
import com.zalbero.common.yingyangcan.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zalbero.common.yingyangcan.AppHost.api;
import static com.zalbero.common.yingyangcan.AppHost.follow;
import static com.zalbero.common.yingyangcan.AppHost.launch;
import static com.zalbero.common.yingyangcan.AppHost.lastToast;
import static com.zalbero.common.yingyangcan.AppHost.smsCode;
import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static com.zalbero.common.yingyangcan.account.AccountTest.click;
import static com.zalbero.common.yingyangcan.account.AccountTest.newMobile;
import static com.zalbero.common.yingyangcan.account.AccountTest.prefs;
import static com.zalbero.common.yingyangcan.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three registration steps, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Walks the tree depth first, adding a view before its children and children by index, and
     * returns out unchanged when nothing matches. pick relies on this order to match each value to
     * its column.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** Sets the shown picker's columns and confirms it. */
    private static void pick(int... values) {
        // Only the most recent dialog is searched, so this must run after the picker for the
        // current field has opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = find(root, NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            NumberPicker column = columns.get(i);
            // NumberPicker.setValue does not notify listeners, so the change listener is read from
            // the framework's private field and called by hand with the old and new value, as a
            // scroll would. This lets a listener that rebuilds later columns react before those
            // columns are set.
            int old = column.getValue();
            column.setValue(values[i]);
            NumberPicker.OnValueChangeListener scrolled = ReflectionHelpers.getField(column, "mOnValueChangeListener");
            if (scrolled != null) {
                scrolled.onValueChange(column, old, values[i]);
            }
        }
        // Clicks every button labelled with the confirm text, after all the columns have been set.
        for (Button b : find(root, Button.class, new ArrayList<>())) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
            }
        }
    }

    /** Types into the shown edit dialog and confirms it. */
    private static void enter(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_content)).setText(text);
        d.findViewById(R.id.tv_dialog_ok).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void result(Activity to, Activity from) {
        // Robolectric finds the request code by matching the given intent against those the
        // starter launched for a result, so the finished screen's own starting intent is passed
        // along with its result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void stepOneAsksTheCodeChecksItAndHandsOnPhoneAndPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        click(reg, R.id.tv_protocol);
        ProtocolInfoActivity protocol = follow(reg, ProtocolInfoActivity.class);
        // The WebView is read from the private field wvInfo. The page loads asynchronously, so the
        // test waits for any loaded URL before checking that it ends in fid=2.
        WebView page = ReflectionHelpers.getField(protocol, "wvInfo");
        waitFor("the protocol page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("fid=2"));

        String mobile = newMobile();
        // Changing the leading 1 to 2 makes the number fail the phone check, so no code is
        // requested.
        type(reg, R.id.et_tel, "2" + mobile.substring(1));
        click(reg, R.id.btn_get_code);
        assertEquals("手机号不正确", lastToast());
        type(reg, R.id.et_tel, mobile);
        type(reg, R.id.et_password, "secret1");
        // A three-digit code keeps next unclickable, and four digits make it clickable.
        type(reg, R.id.et_code, "123");
        assertFalse(reg.findViewById(R.id.btn_next).isClickable());
        type(reg, R.id.et_code, "1234");
        assertTrue(reg.findViewById(R.id.btn_next).isClickable());
        // Next is refused locally while no code has been requested for this screen.
        click(reg, R.id.btn_next);
        assertEquals("请获取验证码", lastToast());

        click(reg, R.id.btn_get_code);
        waitFor("the code sent", () -> !reg.findViewById(R.id.btn_get_code).isClickable());
        String code = smsCode(mobile);
        // Right after the send, the button shows the countdown's first value.
        assertEquals("60S", text(reg, R.id.btn_get_code));
        // A wrong code is refused and starts nothing. The right code opens step two with mobile,
        // password and code as extras.
        type(reg, R.id.et_code, "123");
        click(reg, R.id.btn_next);
        assertEquals("验证码不正确", lastToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_next);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(PerfectPersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
        assertEquals("secret1", next.getStringExtra("password"));
        assertEquals(code, next.getStringExtra("code"));
    }

    @Test
    public void stepTwoRefusesMissingFieldsAndHandsEverythingOn() {
        // Step two is launched directly with the extras step one would hand on. The code 4321 is
        // never checked here and must come out unchanged at the end.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PerfectPersonInfoActivity.class)
                .putExtra("mobile", "13612345678").putExtra("password", "secret1").putExtra("code", "4321");
        PerfectPersonInfoActivity p = launch(PerfectPersonInfoActivity.class, in);
        // Each missing field gets its own toast, checked in this order: school type, school,
        // class, student name, parent name. Choosing a school is refused until a type is set.
        click(p, R.id.btn_finish_register);
        assertEquals("请选择学校类型", lastToast());
        click(p, R.id.ll_school);
        assertEquals("请先选择学校类型", lastToast());
        click(p, R.id.ll_schoolType);
        // In the school-type popup, the entry with id item_popupwindows_camera is the one that
        // selects 小学.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        assertEquals("小学", text(p, R.id.tv_schoolType));
        click(p, R.id.btn_finish_register);
        assertEquals("请选择学校", lastToast());

        click(p, R.id.ll_school);
        ChoseCitysActivity chose = follow(p, ChoseCitysActivity.class);
        // The chooser's list appears once the schools have loaded. Tapping its child 0 opens
        // SearchSchoolActivity.
        waitFor("the schools", () -> chose.findViewById(R.id.listView_chosecityact) != null);
        ((ListView) chose.findViewById(R.id.listView_chosecityact)).getChildAt(0).performClick();
        SearchSchoolActivity search = follow(chose, SearchSchoolActivity.class);
        ListView found = ReflectionHelpers.getField(search, "mListView");
        // The search screen first lists all five schools of the type. Sending 育才 with the IME
        // search action narrows the list to one.
        waitFor("all schools of the type", () -> found.getAdapter().getCount() == 5);
        type(search, R.id.edit_searchschool, "育才");
        ((EditText) search.findViewById(R.id.edit_searchschool)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> found.getAdapter().getCount() == 1);
        // Picking the row finishes the search screen. Its result goes to the chooser, which then
        // finishes too, and the chooser's result reaches step two. These two hops must be relayed
        // in this order.
        found.performItemClick(null, 0, 0);
        result(chose, search);
        assertTrue(chose.isFinishing());
        result(p, chose);
        assertEquals("育才小学", text(p, R.id.tv_school));
        assertEquals("西城区育才路20号", text(p, R.id.tv_schoolLocation));
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_schoolLocation).getVisibility());
        click(p, R.id.btn_finish_register);
        assertEquals("请选择班级", lastToast());

        click(p, R.id.ll_class);
        // The class picker shows only once its data has arrived, so the test waits for a shown
        // dialog that holds NumberPicker columns.
        waitFor("the class picker", () -> ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).isEmpty());
        // The column values are positions counted from zero: 2 selects the third grade and 3 the
        // fourth class, which gives 三年级4班.
        pick(2, 3);
        assertEquals("三年级4班", text(p, R.id.tv_class));
        click(p, R.id.btn_finish_register);
        assertEquals("学生姓名不能为空", lastToast());
        click(p, R.id.ll_name);
        enter("小明");
        click(p, R.id.btn_finish_register);
        assertEquals("家长姓名不能为空", lastToast());
        click(p, R.id.ll_Parents);
        enter("王芳");
        click(p, R.id.ll_num);
        enter("20170001");
        click(p, R.id.ll_parent_work);
        enter("教师");
        click(p, R.id.ll_parent_age);
        // The parent-age picker takes year, month and day. The values 1985, 6, 1 come back as
        // 1985年06月01日, so the month column holds the month number itself, not a zero-based index.
        pick(1985, 6, 1);
        click(p, R.id.ll_stubirthday);
        // The birthday is handed on in the form 2012-09-30.
        pick(2012, 9, 30);
        click(p, R.id.btn_finish_register);

        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(ChildNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13612345678", next.getStringExtra("mobile"));
        assertEquals("secret1", next.getStringExtra("password"));
        assertEquals("4321", next.getStringExtra("code"));
        // The school id 104 and the class ids 3412,3453 come from the picked school and class, not
        // from anything typed.
        assertEquals("104", next.getStringExtra("stu_school"));
        assertEquals("3412,3453", next.getStringExtra("stu_class"));
        assertEquals("小明", next.getStringExtra("stu_name"));
        assertEquals("王芳", next.getStringExtra("nickName"));
        assertEquals("20170001", next.getStringExtra("stu_num"));
        assertEquals("2012-09-30", next.getStringExtra("stubrithday"));
        assertEquals("教师", next.getStringExtra("parent_job"));
        assertEquals("1985年06月01日", next.getStringExtra("parent_age"));
        assertEquals("完成注册", next.getStringExtra("Btn_Type"));
    }

    @Test
    public void schoolListIsSortedByPinyinWithALetterIndexAndAnswersThePick() {
        // The chooser is opened with only school_type 1. Its adapter then holds six rows, and rows
        // 1 to 5 are the schools.
        ChoseCitysActivity chose = launch(ChoseCitysActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoseCitysActivity.class).putExtra("school_type", "1"));
        ListView schools = ReflectionHelpers.getField(chose, "mListViewChosecityact");
        waitFor("the schools", () -> schools.getAdapter().getCount() == 6);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            names.add(((SchoolsBean) schools.getAdapter().getItem(i)).getSchool_name());
        }
        // The order follows each name's pinyin: Beijing, Chaoyang, Heping, Shifan, Yucai.
        assertEquals("[北京路小学, 朝阳实验小学, 和平里小学, 师范附属小学, 育才小学]", names.toString());

        View letters = chose.findViewById(R.id.mlv_person_contact_letter);
        // A touch at 18.5/27 of the letter bar's height lands in slot 18 counted from zero, the
        // 19th of 27, which is S. The list then selects position 4, the first school under S.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 18.5f / 27, 0));
        assertEquals("S", text(chose, R.id.tv_city_letter));
        assertEquals(4, schools.getSelectedItemPosition());

        // A school with only a name set is added to a copy of the chooser's list and drawn by a
        // new adapter. Its row must show # as the header and make the header container visible.
        SchoolsBean noPinyin = new SchoolsBean();
        noPinyin.setSchool_name("新建小学");
        List<SchoolsBean> withNoPinyin = new ArrayList<>(ReflectionHelpers.<List<SchoolsBean>>getField(chose, "schoolList"));
        withNoPinyin.add(noPinyin);
        SelectSchoolsAdapter adapter = new SelectSchoolsAdapter(chose, withNoPinyin, "");
        View row = adapter.getView(5, null, schools);
        assertEquals("#", ((TextView) row.findViewById(R.id.tv_city_header)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_cheader_contianer).getVisibility());

        // Tapping child 2 finishes the chooser with that school, id 102, in the schoolbean extra.
        schools.getChildAt(2).performClick();
        assertTrue(chose.isFinishing());
        Intent picked = shadowOf(chose).getResultIntent();
        assertEquals("102", ((SchoolsBean) picked.getSerializableExtra("schoolbean")).getId());
    }

    @Test
    public void stepThreeRefusesNoSexOrTagThenRegistersAndOpensHomeWithTheChildStatus() {
        String mobile = newMobile();
        api("login.send_pcode", "type", "1", "mobile", mobile);
        String code = smsCode(mobile);
        // Step three gets the extras step two would send, but with a code sure to be wrong (0000,
        // or 1111 when the real code is 0000), so the server's check fails first.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChildNewsActivity.class)
                .putExtra("mobile", mobile).putExtra("password", "secret1").putExtra("code", code.equals("0000") ? "1111" : "0000").putExtra("stu_school", "101")
                .putExtra("stu_name", "小明").putExtra("nickName", "王芳").putExtra("stu_num", "20170001")
                .putExtra("stu_class", "3410,3450").putExtra("stubrithday", "2012-09-30").putExtra("parent_job", "教师")
                .putExtra("parent_age", "1985年06月01日").putExtra("CNA_Title", "完善基本资料").putExtra("Btn_Type", "完成注册");
        ChildNewsActivity c = launch(ChildNewsActivity.class, in);
        GridView tags = c.findViewById(R.id.nsgv_child_news);
        // The six tag cells arrive asynchronously.
        waitFor("the tags", () -> tags.getChildCount() == 6);
        click(c, R.id.btn_finish_register);
        assertEquals("请选择性别", lastToast());
        click(c, R.id.cb_nv);
        click(c, R.id.btn_finish_register);
        assertEquals("请选择标签", lastToast());
        // Cells 0 and 2 are selected, and they are later stored as 营养均衡,视力保护.
        tags.getChildAt(0).findViewById(R.id.item_childnews_ll_select).performClick();
        tags.getChildAt(2).findViewById(R.id.item_childnews_ll_select).performClick();
        click(c, R.id.btn_finish_register);
        // Only the server checks the code at this step, so the refusal arrives as a toast after
        // the request.
        waitFor("the server's check of the code", () -> "验证码不正确".equals(lastToast()));
        assertNull(shadowOf(c).getNextStartedActivity());
        // Correcting the extra and clicking again works without a relaunch, so the screen reads
        // the code from its intent at submit time.
        c.getIntent().putExtra("code", code);
        click(c, R.id.btn_finish_register);
        waitFor("registration", () -> "注册成功".equals(lastToast()));
        assertEquals("the password stays off the device", "", prefs().readPassword());

        // Logs in directly to read the saved profile. On the server, job holds the parent job and
        // brithday holds the parent-age text.
        JSONObject profile = api("login", "mobile", mobile, "password", "secret1").optJSONObject("rst");
        assertEquals(profile.optString("uuid"), prefs().readUserId());
        assertEquals("2", profile.optString("sex"));
        assertEquals("3410,3450", profile.optString("classid"));
        assertEquals("[教师, 1985年06月01日]", "[" + profile.optString("job") + ", " + profile.optString("brithday") + "]");
        assertEquals("营养均衡,视力保护", prefs().readFollowInterest());
        assertEquals("教师", prefs().readParentJob());
        assertEquals("1985年06月01日", prefs().readParentAge());
        assertEquals(mobile, prefs().readUserPhone());

        MainActivity home = follow(c, MainActivity.class);
        // Home shows the child-status popup after a delay, so each poll advances the home looper
        // by 50 ms and then looks for a shown dialog containing img_child_status.
        waitFor("the child-status popup", () -> {
            shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.img_child_status) != null);
        });

        PersonInfoActivity info = launch(PersonInfoActivity.class);
        // PersonInfoActivity fills its fields from the server, and a non-empty school field marks
        // the load as finished.
        waitFor("the profile loaded from the server", () -> ((TextView) info.findViewById(R.id.tv_school)).length() > 0);
        assertEquals("教师", ((TextView) info.findViewById(R.id.tv_parent_work)).getText().toString());
        assertEquals("1985年06月01日", ((TextView) info.findViewById(R.id.tv_parent_age)).getText().toString());
    }
}
