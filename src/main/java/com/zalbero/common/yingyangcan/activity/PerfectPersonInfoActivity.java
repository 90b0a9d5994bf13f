/*
 * Collects a student's registration profile and passes it on, either to ChildNewsActivity from the
 * finish button or, in the request methods, to the server. School type comes from a three-button
 * popup, the school from ChoseCitysActivity's result, and grade and class from a two-column picker
 * that a server reply fills. Free-text fields come from edit dialogs and dates from a shared time
 * picker. Fields such as schoolType, school_ID, grade_class_ID and currentStuBirthday hold the
 * chosen ids apart from the displayed text. The school type must be chosen before the school or
 * class, and changing it clears both.
 */
package com.zalbero.common.yingyangcan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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
import com.zalbero.common.yingyangcan.bean.SchoolsBean;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.DialogUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.PopupUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人资料
 */
public class PerfectPersonInfoActivity extends BaseActivity implements
		DialogUtil.MyCustomDialogListener {

	/**
	 * Passed to startActivityForResult for the school chooser and matched in onActivityResult to
	 * recognise its reply.
	 */
	private static final int CHOSESCHOOLREQUESTCODE = 10;
	@BindView(R.id.btn_finish_register)
	Button btnFinishRegister;
	@BindView(R.id.title_bar)
	EaseTitleBar titleBar;
	@BindView(R.id.wv_info)
	WebView mCommonWebview;
	@BindView(R.id.tv_schoolType)
	TextView tvSchoolType;
	@BindView(R.id.ll_schoolType)
	LinearLayout llSchoolType;
	@BindView(R.id.tv_school)
	TextView tvSchool;
	@BindView(R.id.ll_school)
	LinearLayout llSchool;
	@BindView(R.id.tv_class)
	TextView tvClass;
	@BindView(R.id.ll_class)
	LinearLayout llClass;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.ll_name)
	LinearLayout llName;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.ll_num)
	LinearLayout llNum;
	@BindView(R.id.tv_parent_age)
	TextView tvParentAge;
	@BindView(R.id.ll_parent_age)
	LinearLayout llParentAge;
	@BindView(R.id.tv_parent_work)
	TextView tvParentWork;
	@BindView(R.id.ll_parent_work)
	LinearLayout llParentWork;
	@BindView(R.id.ll_Parents)
	LinearLayout llParents;
	@BindView(R.id.tv_Parents)
	TextView tvParents;
	@BindView(R.id.ll_stubirthday)
	LinearLayout llStubirthday;
	@BindView(R.id.tv_stubirthday)
	TextView tvStubirthday;
	@BindView(R.id.tv_schoolLocation)
	TextView tvschoolLocation;
	/**
	 * Filled in initData from the launching intent's extras, so null if those extras are absent;
	 * perfectPersonInfo sends and stores both values.
	 */
	private String mobile = "";
	private String password = "";
	/**
	 * Set only from the SchoolsBean returned by the school chooser, and reset to "" whenever the
	 * school type changes; sent as "stu_school" instead of the displayed school name.
	 */
	private String school_ID = "";
	/**
	 * Built by the option picker as "gradeLinkageid,classLinkageid", so grade id 3 with class id 9
	 * gives "3,9"; reset to "" when the school type changes.
	 */
	private String grade_class_ID = "";
	private PopupWindow gradePopupWindow;
	OptionsPickerView pvOptions;
	/**
	 * Grade column of the picker, indexed directly by the picker's first selected position.
	 */
	List<NewGradeBean> options1Items = new ArrayList<>();
	/**
	 * Class column of the picker, indexed by the second selected position; the same list is
	 * offered whatever grade is selected.
	 */
	List<NewGradeBean> options2Items = new ArrayList<>();
	/**
	 * "1", "2" or "3", set by the popup's three buttons; empty until one is pressed, which blocks
	 * choosing a school or class.
	 */
	private String schoolType = "";
	private TimePickerView pwTime;
	/**
	 * Tells the shared time picker's callback which field to fill: 2 for the student birthday, any
	 * other value for the parent age field; set just before pwTime.show().
	 */
	private int choseTimeType = 1;
	/**
	 * Birthday in yyyy-MM-dd form, kept apart from the displayed text and forwarded as
	 * "stubrithday"; stays "" if no date is picked.
	 */
	private String currentStuBirthday = "";

	/**
	 * Views must be bound before the init methods run; gradePopupWindow and pwTime are built here
	 * because onClick uses them without null checks.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pererfect_person_info);
		ButterKnife.bind(this);
		setGreenTitleBar(titleBar, "完善基本资料", this);
		initWebView();
		initGragePopupWindow();
		initViewTime();
		initData();
	}

	private void initWebView() {
		// A transparent background lets the layout behind the WebView show through.
		mCommonWebview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		// Returning true only for ACTION_MOVE consumes drags so the page cannot scroll, while taps
		// and other events still reach the WebView.
		mCommonWebview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return (event.getAction() == MotionEvent.ACTION_MOVE); // 禁止网页滑动
			}
		});
		mCommonWebview.getSettings().setJavaScriptEnabled(true);
		mCommonWebview.getSettings().setUseWideViewPort(false);
		mCommonWebview.loadUrl(BaseContent.Toast_H5);
	}

	/**
	 * getStringExtra gives null for a missing key, so these fields may hold null rather than "".
	 */
	private void initData() {
		mobile = getIntent().getStringExtra("mobile");
		password = getIntent().getStringExtra("password");
	}

	@OnClick({R.id.btn_finish_register, R.id.ll_schoolType, R.id.ll_school,
			R.id.ll_class, R.id.ll_num, R.id.ll_name, R.id.ll_stubirthday,
			R.id.ll_Parents, R.id.ll_parent_age, R.id.ll_parent_work })
	public void onClick(View view) {
		switch (view.getId()) {
		// Checks run in order, and the first empty required field shows its toast and stops;
		// student number, birthday, parent job and parent age may be left empty.
		case R.id.btn_finish_register:
			if (TextUtils.isEmpty(tvSchoolType.getText().toString())) {
				showToast("请选择学校类型");
				return;
			}
			if (TextUtils.isEmpty(tvSchool.getText().toString())) {
				showToast("请选择学校");
				return;
			}
			if (TextUtils.isEmpty(tvClass.getText().toString())) {
				showToast("请选择班级");
				return;
			}
			if (TextUtils.isEmpty(tvName.getText().toString())) {
				showToast("学生姓名不能为空");
				return;
			}
			if (TextUtils.isEmpty(tvParents.getText().toString())) {
				showToast("家长姓名不能为空");
				return;
			}
			// Extras carry ids for school and class rather than their display text, and mobile,
			// password and code are re-read from this activity's own intent.
			Intent childNews = new Intent(this, ChildNewsActivity.class);
			childNews.putExtra("mobile",
					getIntent().getStringExtra("mobile"));
			childNews.putExtra("password",
					getIntent().getStringExtra("password"));
			childNews.putExtra("code", getIntent().getStringExtra("code"));
			childNews.putExtra("stu_school",
					school_ID);
			childNews.putExtra("stu_name", tvName.getText().toString());
			childNews.putExtra("nickName", tvParents.getText().toString());
			childNews.putExtra("stu_num", tvNum.getText().toString());
			childNews.putExtra("stu_class",
					grade_class_ID);
			childNews.putExtra("stubrithday", currentStuBirthday);
			childNews.putExtra("parent_job", tvParentWork.getText().toString());
			childNews.putExtra("parent_age", tvParentAge.getText().toString());
			childNews.putExtra("CNA_Title", "完善基本资料");
			childNews.putExtra("Btn_Type", "完成注册");
			startActivity(childNews);
			break;
		case R.id.ll_schoolType:// 学校类型
			gradePopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
			PopupUtils.popBackground(this, gradePopupWindow);
			break;
		case R.id.ll_school:// 按照选择的学生类型  加载学校
			// The school list depends on the chosen type, so the chooser is not opened without
			// one.
			if (TextUtils.isEmpty(schoolType)) {
				showToast("请先选择学校类型");
				return;
			}
			Intent intent = new Intent(this, ChoseCitysActivity.class);
			intent.putExtra("school_type", schoolType);
			// The chosen school comes back in onActivityResult under CHOSESCHOOLREQUESTCODE.
			startActivityForResult(intent, CHOSESCHOOLREQUESTCODE);
			break;
		case R.id.ll_class:// 按照学校类型加载年级
			if (TextUtils.isEmpty(schoolType)) {
				showToast("请选择学校类型");
				return;
			}
			// Each tap sends a fresh request, then rebuilds and shows the picker when the reply
			// arrives.
			loadClass(schoolType);
			break;

		// The dialog gets the current text as its starting value and the target TextView; on
		// confirm, ok() writes the entered text back into that view.
		case R.id.ll_num:// 学号
			DialogUtil.showEditDialog(this, "教育ID(8位)",
					"请输入8位教育ID", tvNum.getText(), "确定", "取消",
					tvNum, this);
			break;
		case R.id.ll_name:// 学生姓名
			DialogUtil.showEditDialog(this, "学生姓名",
					"请输入学生姓名", tvName.getText(), "确定", "取消",
					tvName, this);
			break;
		case R.id.ll_stubirthday:// 学生生日
			// Must be set before show() because the picker's callback reads it when a date is
			// confirmed.
			choseTimeType = 2;
			pwTime.show();
			break;
		case R.id.ll_Parents:// 家长或监护人姓名
			DialogUtil.showEditDialog(this, "家长姓名",
					"请输入家长姓名", tvParents.getText(), "确定", "取消",
					tvParents, this);
			break;
		case R.id.ll_parent_age:// 年龄
			choseTimeType = 1;
			pwTime.show();
			break;
		case R.id.ll_parent_work:// 职业
			DialogUtil.showEditDialog(this, "家长职业", "请输入",
					tvParentWork.getText(), "确定", "取消", tvParentWork,
					this);
			break;
		default:
			break;
		}
	}

	/**
	 * One callback serves every edit dialog, since each dialog hands back the TextView it was
	 * opened for.
	 */
	@Override
	public void ok(String text, TextView tv) {
		tv.setText(text);
	}

	@Override
	public void no() {

	}

	@Override
	public void message() {

	}

	/**
	 * Only a RESULT_OK reply to the school request is used; a cancelled chooser keeps the previous
	 * school. The location line is shown only when the bean has a non-empty address.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHOSESCHOOLREQUESTCODE:
			if (resultCode == Activity.RESULT_OK) {
				SchoolsBean bean = (SchoolsBean) data
						.getSerializableExtra("schoolbean");
				tvSchool.setText(bean.getSchool_name());
				if (!TextUtils.isEmpty(bean.getAddress())) {
					tvschoolLocation.setVisibility(View.VISIBLE);
					tvschoolLocation.setText(bean.getAddress());
				}else{
					tvschoolLocation.setVisibility(View.GONE);
				}
				school_ID = bean.getId();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the entered student details; on errno "0" saves the returned "rst.sex" into shared
	 * preferences and opens ChildNewsActivity with the current field values.
	 */
	private void byInfoGetSex() {
		AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,
				String.class, new IUpdateUI<String>() {
					@Override
					public void updata(String jsonStr) throws JSONException {
						try {
							JSONObject obj = new JSONObject(jsonStr);
							// errno "0" marks success; otherwise the server's errmsg is shown, and
							// a reply that fails to parse shows the generic network error.
							if ("0".equals(obj.getString("errno"))) {
								JSONObject rst = new JSONObject(obj
										.getString("rst"));

								MyApplication
										.getInstance()
										.getBaseSharePreference()
										.saveUserSex(rst.getString("sex"));

								Intent intent = new Intent(
										PerfectPersonInfoActivity.this,
										ChildNewsActivity.class);
								intent.putExtra(
										"mobile",
										getIntent().getStringExtra("mobile"));
								intent.putExtra(
										"password",
										getIntent()
												.getStringExtra("password"));
								intent.putExtra("code", getIntent().getStringExtra("code"));
								intent.putExtra("stu_name", tvName.getText()
										.toString());
								intent.putExtra("stu_num", tvNum.getText()
										.toString());
								intent.putExtra("parent_job", tvParentWork
										.getText().toString());
								intent.putExtra("parent_age", tvParentAge
										.getText().toString());
								intent.putExtra("CNA_Title", "完善基本资料");
								intent.putExtra("Btn_Type", "完成注册");
								startActivity(intent);
							} else {
								showToast(obj.getString("errmsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(getString(R.string.network_error));
						}
					}

					@Override
					public void sendFail(ExceptionType type) {
						showToast(getString(R.string.network_error));
					}

					@Override
					public void finish() {

					}
				});
		RequestParams params = new RequestParams();
		params.put("stu_schooltype", tvNum.getText().toString());
		params.put("stu_school", tvNum.getText().toString());
		params.put("stu_class", tvNum.getText().toString());
		params.put("stu_no", tvNum.getText().toString());
		params.put("stu_name", tvName.getText().toString());
		params.put("stu_parentname", tvNum.getText().toString());
		httpData.post(BaseContent.By_Info_Get_Sex, params, true);
	}

	/** 初始化班级数据 */
	private void getClassAll() {
		// Like loadClass but with empty parameters and without clearing the option lists first, so
		// each successful reply appends to what the lists already hold.
		AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,
				String.class, new IUpdateUI<String>() {

					@Override
					public void updata(String jsonStr) throws JSONException {
						try {
							JSONObject obj = new JSONObject(jsonStr);
							if ("0".equals(obj.getString("errno"))) {
								LogUtils.e("class", jsonStr);
								List<NewGradeBean> gradelist = FastJsonUtils
										.getObjectsList(
												obj.getString("grade"),
												NewGradeBean.class);
								List<NewGradeBean> classlist = FastJsonUtils
										.getObjectsList(
												obj.getString("class"),
												NewGradeBean.class);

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
					public void sendFail(ExceptionType type) {
						showToast(getString(R.string.network_error));
					}

					@Override
					public void finish() {

					}
				});
		httpData.post(BaseContent.GET_NEWCLASS_ALL,
				DLL_ReuestParams.getEmptyParams(), false);

	}

	private void setOptions2ItemsData() {
	}

	/**
	 * Builds a new picker on every call, with grade and class columns and a default selection of
	 * the first grade and second class, then shows it at once.
	 */
	private void initOptionPicker() {
		pvOptions = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2,
							int options3, View v) {
						// A negative position means a column has no selection, so the previous
						// class text and ids are kept.
						if (options2 < 0 || options1 < 0) {
							return;
						}
						/** 返回的分别是三个级别的选中位置 */
						String tx = options1Items.get(options1)
								.getPickerViewText()
								+ (options2 == -1 ? "" : options2Items
										.get(options2).getPickerViewText());
						tvClass.setText(tx);
						// With grade "一年级" (linkage 3) and class "2班" (linkage 9), tvClass shows
						// "一年级2班" and grade_class_ID becomes "3,9".
						grade_class_ID = options1Items.get(options1)
								.getLinkageid()
								+ ","
								+ options2Items.get(options2).getLinkageid();
						LogUtils.i("提交班级", tx + "：：：" + grade_class_ID);
					}
				}).setContentTextSize(20).setDividerColor(
				getResources().getColor(R.color.line_gray)).setSelectOptions(0,
				1)
				.setBgColor(getResources().getColor(R.color.white))
				.setTitleBgColor(getResources().getColor(R.color.white))
				.setCancelColor(
						getResources().getColor(R.color.tab_color_true))
				.setSubmitColor(
						getResources().getColor(R.color.tab_color_true))
				.setTextColorCenter(getResources().getColor(R.color.black))
				.isCenterLabel(false).build();
		// setNPicker links no columns; passing null for the third list leaves only two columns.
		pvOptions.setNPicker(options1Items, options2Items, null);
		pvOptions.show();
	}

	/**
	 * Sends the register request; errmsg is shown whatever the result. On errno "0" the returned
	 * uuid and the profile fields are saved to shared preferences before MainActivity opens. A
	 * JSONException here is not caught locally but leaves updata.
	 */
	private void perfectPersonInfo() {
		AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,
				String.class, new IUpdateUI<String>() {
					@Override
					public void updata(String jsonStr) throws JSONException {
						JSONObject obj = new JSONObject(jsonStr);
						showToast(obj.getString("errmsg"));
						if ("0".equals(obj.getString("errno"))) {
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveUserId(
											obj.getString("uuid"));
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveUserPhone(
											mobile);
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.savePassword(
											password);
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveSTU_NAME(
											tvName.getText().toString());
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveSTU_NO(
											tvNum.getText().toString());
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveSCHOOLID(
											school_ID);
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveCLASSID(
											grade_class_ID);
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveSCHOOL_NAME(
											tvSchool.getText().toString());
							MyApplication
									.getInstance()
									.getBaseSharePreference()
									.saveCLASS_NAME(
											tvClass.getText().toString());
							Intent intent = new Intent(
									PerfectPersonInfoActivity.this,
									MainActivity.class);
							// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
							// MainActivity in the task, and finish() then removes this screen as
							// well.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							PerfectPersonInfoActivity.this.finish();
						}
					}

					@Override
					public void sendFail(ExceptionType type) {
						showToast(getString(R.string.network_error));
					}

					@Override
					public void finish() {

					}
				});
		httpData.post(
				BaseContent.REGISTER,
				DLL_ReuestParams.Register(mobile, password, tvName.getText()
						.toString(), tvNum.getText().toString(), school_ID,
						grade_class_ID), true);
	}

	/**
	 * 初始化学生类型弹窗
	 */
	private void initGragePopupWindow() {
		// The three buttons store type "1" with 小学, "2" with 初中 and "3" with 高中. Each also clears
		// the school, location, class and their ids, since those belong to the old type, and
		// resets any existing picker's selection to (1,1).
		gradePopupWindow = PopupUtils.getGradeWindow(this, "小学", "初中", "高中",
				new PopupUtils.GradeLisenter() {
					@Override
					public void ok() {
						schoolType = "1";
						tvSchoolType.setText("小学");
						school_ID = "";
						grade_class_ID = "";
						tvschoolLocation.setText("");
						tvSchool.setText("");
						tvClass.setText("");
						tvschoolLocation.setVisibility(View.GONE);
						if (pvOptions != null)
							pvOptions.setSelectOptions(1, 1);
					}

					@Override
					public void center() {
						schoolType = "2";
						tvSchoolType.setText("初中");
						school_ID = "";
						grade_class_ID = "";
						tvschoolLocation.setText("");
						tvSchool.setText("");
						tvClass.setText("");
						tvschoolLocation.setVisibility(View.GONE);
						if (pvOptions != null)
							pvOptions.setSelectOptions(1, 1);
					}

					@Override
					public void no() {
						schoolType = "3";
						tvSchoolType.setText("高中");
						school_ID = "";
						grade_class_ID = "";
						tvschoolLocation.setText("");
						tvSchool.setText("");
						tvClass.setText("");
						tvschoolLocation.setVisibility(View.GONE);
						if (pvOptions != null)
							pvOptions.setSelectOptions(1, 1);
					}
				});
	}

	/**
	 * Dates run from the same month and day a hundred years ago up to today, and today is selected
	 * first; set(year, month, day) keeps the current time of day on both bounds.
	 */
	private void initViewTime() {
		Calendar selectedDate = Calendar.getInstance();
		Calendar startSelectDate = Calendar.getInstance();
		startSelectDate.set(Calendar.getInstance().get(Calendar.YEAR) - 100,
				Calendar.getInstance().get(Calendar.MONTH), Calendar
						.getInstance().get(Calendar.DAY_OF_MONTH));
		Calendar endSelectDate = Calendar.getInstance();
		endSelectDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar
				.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH));
		pwTime = new TimePickerView.Builder(this,
				new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						// The birthday gets the dashed form used in extras, while the parent age
						// field shows the picked date in the 年月日 pattern.
						if (choseTimeType == 2) {
							currentStuBirthday = getTime2(date);
							tvStubirthday.setText(getTime2(date));
						} else {
							tvParentAge.setText(getTime(date));
						}
					}
				}).setSubmitColor(UIUtils.getColor(R.color.text_green_40ba54))
				.setCancelColor(UIUtils.getColor(R.color.text_green_40ba54))
				.setType(TimePickerView.Type.YEAR_MONTH_DAY).setLabel(" ", " ", " ", "", "", "")
				.setDividerColor(Color.DKGRAY).setContentSize(20)
				.setDate(selectedDate).setRangDate(startSelectDate, endSelectDate)
				.build();
	}

	/**
	 * Makes a new formatter on each call with the default locale and time zone; month and day are
	 * zero-padded to two digits.
	 */
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(date);
	}

	/**
	 * Same as getTime but with the ISO-style yyyy-MM-dd pattern.
	 */
	public static String getTime2(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 选择学生类型加载班级
	 */
	private void loadClass(String schoolType) {
		AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,
				String.class, new IUpdateUI<String>() {

					@Override
					public void updata(String jsonStr) throws JSONException {
						try {
							JSONObject obj = new JSONObject(jsonStr);
							if ("0".equals(obj.getString("errno"))) {
								LogUtils.e("class", jsonStr);
								List<NewGradeBean> gradelist = FastJsonUtils
										.getObjectsList(
												obj.getString("grade"),
												NewGradeBean.class);
								List<NewGradeBean> classlist = FastJsonUtils
										.getObjectsList(
												obj.getString("class"),
												NewGradeBean.class);
								// Clearing first keeps the picker to the latest reply only, so
								// switching school type does not mix in entries from the previous
								// type.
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
					public void sendFail(ExceptionType type) {
						showToast(getString(R.string.network_error));
					}

					@Override
					public void finish() {

					}
				});
		httpData.post(BaseContent.GET_NEWCLASS_ALL,
				DLL_ReuestParams.getClassInfoParams(schoolType), true);
	}
}
