/*
 * Shows and edits the signed-in user's profile: avatar, parent name, job and birthday, student
 * name, number and birthday, school, class and followed interests. On creation it first fills the
 * views from values cached in the application's shared preferences. It then fetches the profile
 * from the server, rewrites every cached field from the reply and refreshes the views from that
 * cache again. Each edit (a text dialog, the date picker, the grade popup and school screen, the
 * class picker, the interest screen or a cropped photo) posts a modify request carrying the
 * current studentNo. Every modify whose reply has errno "0" triggers a silent re-fetch, so the
 * cache and the views follow the server. The avatar flow runs from permission to camera or picture
 * chooser, then crop, local save, upload and an avatar modify, and all of these steps share
 * mFilePath.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.NewGradeBean;
import com.zalbero.common.yingyangcan.bean.PersoninfoBean;
import com.zalbero.common.yingyangcan.bean.SchoolsBean;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.release.FileUtils;
import com.zalbero.common.yingyangcan.release.TestPicActivity;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.DialogUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.PopupUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.utils.permissions.PermissionUtils;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.tagView.CustomProgress;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog listener so that each edit dialog opened in onClick reports its text back
 * through ok(str, tv), with the TextView that was passed in.
 */
public class PersonInfoActivity extends BaseActivity implements DialogUtil.MyCustomDialogListener {
    /**
     * Request code for the in-app picture chooser. Its result is handled only when the result code
     * is 23 and a "uri" extra is present, not RESULT_OK.
     */
    public static final int PHOTO_ZOOM = 0;// 相册
    /**
     * Request code for the camera intent. The photo is written to mFilePath rather than returned
     * in the result intent.
     */
    public static final int TAKE_PICTURE = 1;// 相机
    /**
     * Request code for the system crop intent. Its result carries the cropped bitmap under the
     * "data" extra.
     */
    public static final int PHOTO_RESULT = 2;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * A result for this request code re-fetches the profile only when the result code is 1001.
     */
    private static final int MODIFY_PERSON_INFO = 3;
    /**
     * Request code for the school chooser started by the grade popup. It is handled only on
     * RESULT_OK.
     */
    private static final int CHOSESCHOOLREQUESTCODE = 10;
    private static final int MODIFY_NAME = 11;
    private static final int MODIFY_NUM = 12;
    private static final int MODIFY_SCHOOL = 13;
    private static final int MODIFY_GRADE = 14;
    /**
     * Used both as the request code for the interest screen and as the result code that screen
     * must return before its data is read.
     */
    public static final int MODIFY_TAG = 15;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.info_head_img)
    CircleImageView infoHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_parent_age)
    LinearLayout llParentAge;
    @BindView(R.id.ll_parent_work)
    LinearLayout llParentWork;
    @BindView(R.id.ll_stu_height)
    LinearLayout llStuHeight;
    @BindView(R.id.ll_stu_weight)
    LinearLayout llStuWeight;
    @BindView(R.id.ll_child_news)
    LinearLayout llChildNews;
    @BindView(R.id.tv_parent_age)
    TextView tvParentAge;
    @BindView(R.id.tv_parent_work)
    TextView tvParentWork;
    @BindView(R.id.tv_stu_height)
    TextView tvStuHeight;
    @BindView(R.id.tv_stu_weight)
    TextView tvStuWeight;
    @BindView(R.id.tv_child_news)
    TextView tvChildNews;
    @BindView(R.id.ll_stubirthday)
    LinearLayout llStubirthday;
    @BindView(R.id.tv_stubirthday)
    TextView tvStubirthday;

    @BindView(R.id.ll_stu_name)
    LinearLayout ll_stu_name;
    @BindView(R.id.tv_stu_name)
    TextView tv_stu_name;

    /**
     * Last profile parsed from the server. It is null until the first successful fetch, so
     * upDateUI falls back to the cached picture path. It is also handed to the interest screen as
     * an extra.
     */
    PersoninfoBean bean;
    private PopupWindow cameraPopupWindow;
    private PopupWindow gradePopupWindow;
    /**
     * Target file for the camera and the crop result, and the file that gets uploaded. It is
     * rebuilt as directory + "/" + current millis + ".jpg" before each camera or chooser launch,
     * so the result handlers rely on it being set first.
     */
    private String mFilePath;
    private TimePickerView pwTime;
    /**
     * Serves as the target for the delayed class submission posted from the class picker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    OptionsPickerView pvOptions;
    /**
     * Grade list (first column) and class list (second column) shared between the class loaders
     * and the options picker. The picker reads them by index when a selection is made.
     */
    List<NewGradeBean> options1Items = new ArrayList<>();
    List<NewGradeBean> options2Items = new ArrayList<>();
    /**
     * Sent as stu_no with every modify request. It is empty until a fetch returns a non-empty
     * number or the user confirms a new one in the number dialog.
     */
    private String studentNo = "";
    /**
     * School level used to load classes. It is set by the grade popup ("1", "2" or "3") and
     * overwritten by the server's schooltype on each successful fetch.
     */
    private String schoolType;
    /**
     * Tells the shared date picker which field it is editing: 2 means the student birthday, any
     * other value means the parent birthday.
     */
    private int choseTimeType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Must run before setGreenTitleBar and the init calls, because they use the bound views
        // such as titleBar.
        ButterKnife.bind(this);
        setGreenTitleBar(titleBar, "编辑资料", this);
        // The date picker, the camera popup and the grade popup are each built once here and only
        // shown later from onClick.
        initViewTime();
        initCameraPopupWindow();

        initGragePopupWindow();

        // Shows the cached values at once. The fetch that follows passes true as the post's dialog
        // flag, unlike the re-fetches after edits, which pass false.
        upDateUI();
        getPersonInfo(true);
    }

    @OnClick({R.id.ll_school, R.id.ll_class, R.id.ll_num, R.id.ll_name, R.id.ll_stu_name,
            R.id.ll_stubirthday, R.id.ll_parent_age, R.id.ll_parent_work, R.id.ll_icon, R.id.ll_child_news})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_school:
                // Picking a level in this popup starts the school chooser; the chosen school comes
                // back under CHOSESCHOOLREQUESTCODE.
                gradePopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
                PopupUtils.popBackground(this, gradePopupWindow);
                break;

            case R.id.ll_class:
                // Requests the class list for the current schoolType and opens the picker only
                // after the reply arrives.
                loadClass(schoolType);
                break;
            case R.id.ll_num:
                // The text dialogs pass the target TextView through so that ok() can tell which
                // field was confirmed.
                DialogUtil.showEditDialog(PersonInfoActivity.this, "教育ID(8位)", "请输入8位教育ID", tvNum.getText(), "确认", "取消", tvNum, PersonInfoActivity.this);

                break;
            case R.id.ll_name:
                DialogUtil.showEditDialog(PersonInfoActivity.this, "家长姓名", "请输入家长姓名", tvName.getText(), "确认", "取消", tvName, PersonInfoActivity.this);

                break;

            case R.id.ll_stubirthday:
                // The type is set before show() because the single picker's listener branches on
                // it when a date is confirmed.
                choseTimeType = 2;
                pwTime.show();
                break;
            case R.id.ll_parent_age:
                choseTimeType = 1;
                pwTime.show();
                break;

            case R.id.ll_parent_work:
                DialogUtil.showEditDialog(PersonInfoActivity.this, "家长职业", "请输入", tvParentWork.getText(), "确定", "取消", tvParentWork, PersonInfoActivity.this);

                break;

            case R.id.ll_icon:
                cameraPopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
                PopupUtils.popBackground(PersonInfoActivity.this, cameraPopupWindow);
                break;


            case R.id.ll_stu_name:
                DialogUtil.showEditDialog(PersonInfoActivity.this, "学生姓名", "请输入学生姓名", tv_stu_name.getText(), "确认", "取消", tv_stu_name, PersonInfoActivity.this);

                break;
            case R.id.ll_child_news:
                // The interest screen receives the current bean; its reply is read in
                // onActivityResult under MODIFY_TAG.
                Intent intent = new Intent(this, ChildNewsActivity.class);
                intent.putExtra("CNA_Title", "您比较关心孩子哪方面");// 标题
                intent.putExtra("Btn_Type", "完成");
                intent.putExtra("PersoninfoBean", bean);
                startActivityForResult(intent, MODIFY_TAG);
                break;
        }

    }

    /**
     * Builds the one date picker shared by the student and parent birthday rows. It offers year,
     * month and day only, starts on today, and limits choices from the same day one hundred years
     * ago up to today.
     */
    private void initViewTime() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set()方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startSelectDate = Calendar.getInstance();
        // Subtracting 100 from the year while keeping the month and day sets the earliest
        // selectable date exactly one hundred years back.
        startSelectDate.set(Calendar.getInstance().get(Calendar.YEAR) - 100, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        Calendar endSelectDate = Calendar.getInstance();
        endSelectDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

        //时间选择器
        pwTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //孩子生日或家长生日
                if (choseTimeType == 2) {
                    // The student birthday is stored as hyphenated year-month-day, while the
                    // parent birthday below uses getTime's format. Each value is sent under its
                    // own key and is also shown in its row right away, before the server replies.
                    tvStubirthday.setText(getTime2(date));
                    modifyPersonInfo("stubrithday", getTime2(date));
                } else {
                    tvParentAge.setText(getTime(date));
                    modifyPersonInfo("brithday", getTime(date));

                }

            }
        })

                .setSubmitColor(UIUtils.getColor(R.color.text_green_40ba54))//确定按钮文字颜色
                .setCancelColor(UIUtils.getColor(R.color.text_green_40ba54))//取消按钮文字颜色
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel(" ", " ", " ", "", "", "")
                .setDividerColor(Color.DKGRAY)//分隔线背景
                .setContentSize(20)//文字大小
                .setDate(selectedDate)
                .setRangDate(startSelectDate, endSelectDate)

                .build();
    }

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day joined by hyphens. A
     * new formatter is built on each call.
     */
    public static String getTime2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Formats a date with the year, month and day each followed by its Chinese unit character.
     * This is the format used for the parent birthday.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }


    private void setOptions2ItemsData() {
    }

    /**
     * Loads grades and classes with empty parameters and opens the picker. Unlike loadClass, it
     * appends to the lists without clearing them first.
     */
    private void getClassAll() {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        LogUtils.e("class", jsonStr);
                        List<NewGradeBean> gradelist = FastJsonUtils.getObjectsList(obj.getString("grade"), NewGradeBean.class);
                        List<NewGradeBean> classlist = FastJsonUtils.getObjectsList(obj.getString("class"), NewGradeBean.class);
                        options1Items.addAll(gradelist);
                        options2Items.addAll(classlist);
                        setOptions2ItemsData();
                        initOptionPicker();
                    } else {
                        showToast(obj.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }


            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
            }

        });
        RequestParams params = new RequestParams();
        httpData.post(BaseContent.GET_NEWCLASS_ALL, params, false);
    }

    /**
     * Refreshes every row from the shared-preference cache rather than from bean. This way the
     * same method serves both the first display and the display after a fetch has rewritten the
     * cache.
     */
    private void upDateUI() {
        String avatar = "";
        if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
            avatar = bean.getAvatar();

        } else {
            // Used when no profile has been fetched yet or the fetched avatar is empty.
            avatar = MyApplication.getInstance().getBaseSharePreference().readUserPic();
        }
        // The stored avatar value is a path that is appended to a fixed host prefix. The no_login
        // drawable shows until the image loads.
        Glide.with(MyApplication.getInstance()).load("http://images.example" + avatar)
                .dontAnimate().placeholder(R.drawable.no_login).into(infoHeadImg);

        if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUsername())) {
            tvName.setText(MyApplication.getInstance().getBaseSharePreference().readUsername());
        } else {
            tvName.setText("");
        }

        tvNum.setText(MyApplication.getInstance().getBaseSharePreference().readSTU_NO());
        tvSchool.setText(MyApplication.getInstance().getBaseSharePreference().readSCHOOL_NAME());
        String className = MyApplication.getInstance().getBaseSharePreference().readCLASS_NAME();
        if (!TextUtils.isEmpty(className)) {
            tvClass.setText(className);
        } else {
            tvClass.setText("");
            // An empty class shows a hint that invites the user to choose one.
            tvClass.setHint("去选择");
        }
        tvStuHeight.setText(MyApplication.getInstance().getBaseSharePreference().readStuHeight());
        tvStuWeight.setText(MyApplication.getInstance().getBaseSharePreference().readStuWeight());
        tvParentWork.setText(MyApplication.getInstance().getBaseSharePreference().readParentJob());
        tvParentAge.setText(MyApplication.getInstance().getBaseSharePreference().readParentAge());
        tvChildNews.setText(MyApplication.getInstance().getBaseSharePreference().readFollowInterest());
        tvStubirthday.setText(MyApplication.getInstance().getBaseSharePreference().readStuBirthday());
        tv_stu_name.setText(MyApplication.getInstance().getBaseSharePreference().readSTU_NAME());


    }

    /**
     * 获取个人资料
     */
    private void getPersonInfo(boolean isDialog) {
        // Fetches the profile and, when errno is "0", parses "rst" into bean and writes each field
        // to the preference cache. It then sets studentNo and schoolType, redraws through upDateUI
        // and posts an event. A non-zero errno only shows errmsg. A parse failure or a send
        // failure shows the network error text.
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) {
                LogUtils.i("获取数据", "请求成功：" + jsonStr);
                try {

                    JSONObject obj = new JSONObject(jsonStr);

                    if ("0".equals(obj.getString("errno"))) {

                        // Everything below reads from this freshly parsed bean. The cache writes
                        // must come before upDateUI because that method reads only the cache.
                        bean = FastJsonUtils.parseObject(obj.getString("rst"), PersoninfoBean.class);
                        MyApplication.getInstance().getBaseSharePreference().saveUserId(bean.getUuid());
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(bean.getNickName() == null ? "" : bean.getNickName());
                        MyApplication.getInstance().getBaseSharePreference().saveSTU_NAME(bean.getStu_name());
                        MyApplication.getInstance().getBaseSharePreference().saveSTU_NO(bean.getStu_no());
                        // An empty or null number becomes "", so later modify requests always send
                        // a string for stu_no.
                        if (!TextUtils.isEmpty(bean.getStu_no())) {
                            studentNo = bean.getStu_no();
                        } else {
                            studentNo = "";
                        }
                        MyApplication.getInstance().getBaseSharePreference().saveUserPic(bean.getAvatar());
                        MyApplication.getInstance().getBaseSharePreference().saveUserPhone(bean.getMobile());
                        MyApplication.getInstance().getBaseSharePreference().saveSCHOOLID(bean.getSchoolid());
                        MyApplication.getInstance().getBaseSharePreference().saveCLASSID(bean.getClassid());
                        MyApplication.getInstance().getBaseSharePreference().saveREG_TIME(bean.getRegTime());
                        MyApplication.getInstance().getBaseSharePreference().saveIS_LOCK(bean.getIslock());
                        MyApplication.getInstance().getBaseSharePreference().saveSCHOOL_NAME(bean.getSchoolName());
                        MyApplication.getInstance().getBaseSharePreference().saveCLASS_NAME(bean.getGrade_class());
                        MyApplication.getInstance().getBaseSharePreference().saveUserSex(bean.getSex());
                        MyApplication.getInstance().getBaseSharePreference().saveParentJob(bean.getJob());
                        MyApplication.getInstance().getBaseSharePreference().saveParentAge(bean.getBrithday());
                        MyApplication.getInstance().getBaseSharePreference().saveStuHeight(bean.getHeight());
                        MyApplication.getInstance().getBaseSharePreference().saveStuWeight(bean.getWeight());
                        MyApplication.getInstance().getBaseSharePreference().saveStuBirthday(bean.getStubrithday() == null ? "" : bean.getStubrithday());

                        // Joins the tag titles with commas and no trailing separator, so the
                        // titles A, B and C give "A,B,C". No tags, or a null list, stores an empty
                        // string.
                        List<PersoninfoBean.TagBean> tagList = bean.getTag();
                        String tagStr = "";
                        if (tagList != null && tagList.size() > 0) {
                            {
                                for (int i = 0; i < tagList.size(); i++) {

                                    if (i == 0) {
                                        tagStr = tagStr + tagList.get(i).getTitle();
                                    } else {
                                        tagStr = tagStr + "," + tagList.get(i).getTitle();
                                    }
                                }
                            }

                        }
                        MyApplication.getInstance().getBaseSharePreference().saveFollowInterest(tagStr);

                        // Refreshing schoolType here makes a later class load use the server's
                        // level even if the grade popup was never used.
                        schoolType = bean.getSchooltype();
                        upDateUI();

                        // Posts the plain string "logInOut" on the default EventBus after every
                        // successful fetch, including the silent ones after edits.
                        EventBus.getDefault().post("logInOut");

                    } else {

                        showToast(obj.getString("errmsg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("获取数据", "解析失败" + e.toString());
                    showToast(getString(R.string.network_error));

                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                LogUtils.i("获取数据", "" + exceptionType.toString());
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
            }

        });
        httpData.post(BaseContent.GET_PERSON_INFO, DLL_ReuestParams.GetPersonInfo(), isDialog);
    }

    /**
     * 修改个人资料
     */
    private void modifyPersonInfo(final String key, final String value) {
        // Posts a single key/value change together with studentNo and always shows the reply's
        // errmsg. On errno "0" it updates the matching cache entries and then re-fetches silently.
        // A JSONException thrown while reading the reply is not caught here; it leaves updata.
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.i("修改信息", key + "=" + value + "\n" + jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                showToast(obj.getString("errmsg"));

                if ("0".equals(obj.getString("errno"))) {
                    //修改数据后更新本地数据
                    if ("nickName".equals(key)) {
                        // Only these keys are written to the cache directly. Other keys such as
                        // stu_name, avatar, brithday and stubrithday reach the cache only through
                        // the re-fetch below.
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(value);
                    } else if ("job".equals(key)) {
                        MyApplication.getInstance().getBaseSharePreference().saveParentJob(value);
                    } else if ("stu_no".equals(key)) {
                        MyApplication.getInstance().getBaseSharePreference().saveSTU_NO(value);
                    } else if ("schoolid".equals(key)) {
                        MyApplication.getInstance().getBaseSharePreference().saveSCHOOLID(value);
                        // The school and class names are taken from the text currently shown in
                        // the row, not from the reply.
                        MyApplication.getInstance().getBaseSharePreference().saveSCHOOL_NAME(tvSchool.getText().toString().trim());
                    } else if ("grade_class".equals(key)) {
                        MyApplication.getInstance().getBaseSharePreference().saveCLASSID(value);
                        MyApplication.getInstance().getBaseSharePreference().saveCLASS_NAME(tvClass.getText().toString().trim());
                    }
                    // Sets a static flag on MainActivity after any successful change, before the
                    // re-fetch.
                    MainActivity.needFreshPayInfo = true;
                    getPersonInfo(false);
                }


            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
            }

        });
        // The loading dialog is requested for every single-field change.
        httpData.post(BaseContent.MODIFY_PERSON_INFO, DLL_ReuestParams.ModifyPersonInfo(studentNo, key, value), true);
    }

    /**
     * 同时修改两项个人资料
     */
    private void modifyPersonInfo2(final String key1, final String key2, final String value1, final String value2) {
        // Sends two fields in one request, so related values change together on the server, for
        // example a school with its class, or tags with sex. Only a "sex" key is cached locally
        // here; everything else arrives through the re-fetch.
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                JSONObject obj = new JSONObject(jsonStr);
                showToast(obj.getString("errmsg"));

                if ("0".equals(obj.getString("errno"))) {
                    //修改数据后更新本地数据
                    if ("sex".equals(key1)) {
                        // Sex is checked under both key positions because callers may pass it
                        // first or second. The tag screen, for example, sends ("tag", "sex"), so
                        // only the key2 branch fires.
                        if (!TextUtils.isEmpty(value1)) {
                            MyApplication.getInstance().getBaseSharePreference().saveUserSex(value1);
                        }

                    }
                    if ("sex".equals(key2)) {
                        if (!TextUtils.isEmpty(value2)) {
                            MyApplication.getInstance().getBaseSharePreference().saveUserSex(value2);
                        }
                    }
                    MainActivity.needFreshPayInfo = true;

                    getPersonInfo(false);
                }


            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
            }

        });
        // The parameters are built directly here, unlike modifyPersonInfo: uuid comes from the
        // cache and stu_no from studentNo, and the two pairs follow.
        RequestParams params = new RequestParams();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("stu_no", studentNo);
        params.put(key1, value1);
        params.put(key2, value2);

        LogUtils.i("修改信息", "参数：" + params.toString());
        httpData.post(BaseContent.MODIFY_PERSON_INFO, params, true);
    }

    /**
     * 拍照或相册选择弹窗
     */
    private void initCameraPopupWindow() {

        // Builds the avatar source popup. The first button asks for camera permission with request
        // code 96 and the second asks for storage permission with request code 97. When permission
        // is already available, each callback prepares mFilePath and launches the matching screen.
        cameraPopupWindow = PopupUtils.getCameraPopupWindow(PersonInfoActivity.this, "拍照", "从手机相册选择", new PopupUtils.PopupLisenter() {

            @Override
            public void ok() {

                // Code 96 must match the branch in onRequestPermissionsResult that continues this
                // same flow after the system dialog.
                PermissionUtils.requstActivityCaramer(PersonInfoActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        mFilePath = FileUtils.SDPATH2;
                        File file = new File(mFilePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // Building the name from the current millis gives each capture its own
                        // file. The folder is created first, because the camera needs an existing
                        // directory to write into.
                        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                        photo();
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
            }

            @Override
            public void no() {

                // Code 97 pairs with the storage branch in onRequestPermissionsResult.
                PermissionUtils.requstAcivityStorage(PersonInfoActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        mFilePath = FileUtils.SDPATH2;
                        File file = new File(mFilePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                        Intent intent = new Intent(PersonInfoActivity.this, TestPicActivity.class);
                        intent.putExtra("isSingle", true);
                        // mFilePath is set even on this branch, because the crop result is later
                        // saved there before the upload.
                        startActivityForResult(intent, PHOTO_ZOOM);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
            }
        });


    }

    /**
     * Uploads the file at the given path as "imgFile" under a progress overlay. When the reply has
     * errno "0", its "url" value is passed on as a modify of the avatar key, which then saves it
     * and re-fetches.
     */
    public void toService(String uri) {

        // The request itself is posted with the dialog flag false, so this overlay is the only
        // progress shown, and finish() hides it.
        CustomProgress.show(this, "上传中...", true, null);
        File f = new File(uri);
        RequestParams params = new RequestParams();
        try {
            params.put("imgFile", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        AsyncHttpUtil<String> http = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {

            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.e("===========", jsonStr);
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        // The upload and the avatar change are chained: the second request starts
                        // only after the first succeeds.
                        modifyPersonInfo("avatar", obj.getString("url"));
                    } else {
                        showToast(obj.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }


            }


            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
                CustomProgress.hideProgress();
            }
        });
        http.post(BaseContent.UPLOAD_FILE, params, false);
    }

    /**
     * Launches the camera and asks it to write straight to mFilePath through EXTRA_OUTPUT. That is
     * why the TAKE_PICTURE result reads the file instead of the intent.
     */
    public void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = Uri.fromFile(new File(mFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Asks the system crop activity for a square crop (aspect 1:1) scaled to 250 x 250 pixels.
     * With return-data set, the bitmap comes back inside the result intent rather than as a file.
     */
    public void photoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * Writes the bitmap as PNG at quality 100 to the given path, creating the file first. A
     * FileNotFoundException is logged here, while other IOExceptions propagate to the caller.
     */
    public void saveMyBitmap(String path, Bitmap bitmap) throws IOException {
        File f = new File(path);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            LogUtils.i("错误", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Both avatar sources meet in photoZoom: the chooser via PHOTO_ZOOM and the camera via
        // TAKE_PICTURE. Their crop result then arrives under PHOTO_RESULT.
        switch (requestCode) {
            case PHOTO_ZOOM:

                // The chooser replies with result code 23 and a file path in the "uri" extra. That
                // path is wrapped in a file Uri for the crop intent.
                if (resultCode == 23) {

                    if (data != null) {
                        File picture = new File(data.getExtras().getString("uri"));
                        Uri uri = Uri.fromFile(picture);
                        photoZoom(uri);
                    }
                }
                break;
            case TAKE_PICTURE:
                // There is no intent data to read here; the photo is already in mFilePath.
                if (resultCode == RESULT_OK) {
                    File picture = new File(mFilePath);
                    Uri uri = Uri.fromFile(picture);
                    photoZoom(uri);
                }
                break;
            case PHOTO_RESULT:

                // A cancelled crop returns no data or no extras, so nothing is shown or uploaded.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");//该bitmap即为要传到服务器的头像
                        infoHeadImg.setImageBitmap(bitmap);
                        // Any earlier file at mFilePath, such as the camera original, is removed
                        // before the cropped bitmap is saved under the same name.
                        File file = new File(mFilePath);
                        // 存在删除
                        if (file.exists())
                            file.delete();
                        try {
                            saveMyBitmap(mFilePath, bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The upload reads the file that was just saved, so the save must come
                        // first.
                        toService(mFilePath);
                    }
                }
                break;

            //修改个人资料
            case MODIFY_PERSON_INFO:
                // Other result codes from this request are ignored.
                if (resultCode == 1001) {
                    getPersonInfo(true);
                }
                break;
            //选择学校
            case CHOSESCHOOLREQUESTCODE:
                // The chosen school arrives as a serializable "schoolbean" extra.
                if (resultCode == RESULT_OK) {

                    SchoolsBean bean = (SchoolsBean) data.getSerializableExtra("schoolbean");
                    if (bean != null) {
                        // The class field is sent as a single space together with the new school
                        // id, so both change in one request.
                        modifyPersonInfo2("schoolid", "grade_class", bean.getId(), " ");
                    }

                }
                break;
            case MODIFY_TAG:
                // Both the request code and the result code must be MODIFY_TAG. Results that are
                // cancelled or otherwise different are ignored.
                if (resultCode == MODIFY_TAG) {
                    String tag = data.getStringExtra("tag");
                    String sex = data.getStringExtra("currentSex");
                    // The request is sent only when both the tag text and the sex value are
                    // non-empty.
                    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(sex)) {
                        modifyPersonInfo2("tag", "sex", tag, sex);
                    }

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 96 and 97 are the ones passed in initCameraPopupWindow. The onSuccess bodies
        // repeat the popup's steps, so that granting permission in the system dialog continues
        // into the same camera or chooser flow.
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    mFilePath = FileUtils.SDPATH2;
                    File file = new File(mFilePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                    photo();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (97 == requestCode) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    mFilePath = FileUtils.SDPATH2;
                    File file = new File(mFilePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                    Intent intent = new Intent(PersonInfoActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtils.deleteAllDir();
    }

    @Override
    public void ok(String str, TextView tv) {
        // The callback is matched by the identity of the TextView handed to showEditDialog. A
        // TextView that is not listed here sends nothing.
        if (tv == tvName) {
            modifyPersonInfo("nickName", str);
        } else if (tv == tvNum) {
            // studentNo is updated before the request, so this modify already carries the new
            // number as stu_no.
            studentNo = str;
            modifyPersonInfo("stu_no", str);
        } else if (tv == tvParentWork) {
            modifyPersonInfo("job", str);
        } else if (tv == tv_stu_name) {
            modifyPersonInfo("stu_name", str);
        }

    }

    @Override
    public void no() {

    }

    @Override
    public void message() {

    }

    /*
    * 班级
    * */
    private void initOptionPicker() {
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // Builds and shows a two-column grade/class picker over options1Items and
            // options2Items, with the second column initially set to index 1. A fresh picker is
            // built every time the classes are loaded.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String classText = options1Items.get(options1).getPickerViewText()
                        + (options2 == -1 ? "" : options2Items.get(options2).getPickerViewText());

                // Sends the change 500 ms after the selection, through the activity's handler. The
                // row text is set at once below.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Only a full selection is sent. For example, a grade with linkageid 5 and
                        // a class with linkageid 12 submit "5,12" under grade_class.
                        if (options2 >= 0 && options1 >= 0) {
                            String classIds = options1Items.get(options1).getLinkageid() + "," + options2Items.get(options2).getLinkageid();
                            LogUtils.i("提交班级", classText + "：：：" + classIds);

                            modifyPersonInfo("grade_class", classIds);
                        }

                    }
                }, 500);
                // The label joins the grade text and the class text with no separator. When no
                // class is selected (options2 is -1), only the grade text is shown.
                tvClass.setText(classText);
            }
        }).setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.line_gray))
                .setSelectOptions(0, 1)
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.tab_color_true))
                .setSubmitColor(getResources().getColor(R.color.tab_color_true))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .isCenterLabel(false)
                .build();

        // Passing the two lists through setNPicker makes the columns independent, and null means
        // there is no third column.
        pvOptions.setNPicker(options1Items, options2Items, null);//自定义下级单位

        pvOptions.show();


    }

    /**
     * 年级选择
     */
    private void initGragePopupWindow() {
        // Builds the level popup. Its three buttons set schoolType to "1", "2" or "3", put the
        // same value in a reused intent and start the school chooser. Overwriting the extra on
        // each click keeps the shared intent correct.
        final Intent intent = new Intent(this, ChoseCitysActivity.class);
        gradePopupWindow = PopupUtils.getGradeWindow(PersonInfoActivity.this, "小学", "初中", "高中", new PopupUtils.GradeLisenter() {
            @Override
            public void ok() {
                // Setting schoolType here lets the class picker load classes for the newly chosen
                // level before the re-fetch returns the server's value.
                schoolType = "1";
                intent.putExtra("school_type", "1");
                startActivityForResult(intent, CHOSESCHOOLREQUESTCODE);
            }


            @Override
            public void center() {
                schoolType = "2";
                intent.putExtra("school_type", "2");
                startActivityForResult(intent, CHOSESCHOOLREQUESTCODE);


            }

            @Override
            public void no() {
                schoolType = "3";
                intent.putExtra("school_type", "3");
                startActivityForResult(intent, CHOSESCHOOLREQUESTCODE);

            }
        });
    }


    /**
     * Loads grades and classes for the given level, with the dialog flag set. When errno is "0" it
     * refills the shared lists and opens a new picker; otherwise it shows errmsg.
     */
    private void loadClass(final String schoolType) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        LogUtils.e("class", jsonStr);
                        List<NewGradeBean> gradelist = FastJsonUtils.getObjectsList(obj.getString("grade"), NewGradeBean.class);
                        List<NewGradeBean> classlist = FastJsonUtils.getObjectsList(obj.getString("class"), NewGradeBean.class);
                        // Clearing the lists first means that opening the class row repeatedly
                        // does not pile up duplicate entries from earlier loads.
                        options1Items.clear();
                        options2Items.clear();
                        options1Items.addAll(gradelist);
                        options2Items.addAll(classlist);
                        setOptions2ItemsData();
                        initOptionPicker();
                    } else {
                        showToast(obj.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }


            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
            }

        });

        httpData.post(BaseContent.GET_NEWCLASS_ALL, DLL_ReuestParams.getClassInfoParams(schoolType), true);
    }
}
