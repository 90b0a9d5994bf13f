/*
 * Hosts a two-page ViewPager: page 0 is a MenuFragment built from the "time" intent extra and page
 * 1 an EvaluateFragment. Two tab layouts switch pages, and the page listener recolours the tabs
 * and shows the calendar button only on page 0. On creation the activity posts a calendar request
 * for the current month; the parsed CalenderBean in mBean feeds the popup, and month paging in the
 * popup re-requests data with the -2 flag so the open popup refreshes. A date picked in the popup
 * goes to the MenuFragment, and onChangeDate and onChooseDate switch the title and first tab
 * between the weekly labels and the picked date.
 */
package com.zalbero.common.yingyangcan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.MyFragmentAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.CalenderBean;
import com.zalbero.common.yingyangcan.fragment.EvaluateFragment;
import com.zalbero.common.yingyangcan.fragment.MenuFragment;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.CalenderPopupUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen showing the menu and the evaluation fragments in a ViewPager, with a calendar popup to pick a date; the title
 * switches between the weekly and the history menu.
 */
public class ClassifyActivity extends BaseActivity implements View.OnClickListener,
		CalenderPopupUtil.OnTimeSelectListener, MenuFragment.OnChangeDateListener {
	@BindView(R.id.title_bar)
	EaseTitleBar titleBar;// 顶部标题
	@BindView(R.id.activity_classify_linearLayout_project)
	RelativeLayout ll_project;// 项目布局
	@BindView(R.id.activity_classify_linearLayout_craftsman)
	RelativeLayout ll_craftsman;// 工匠布局
	@BindView(R.id.activity_classify_textView_project)
	TextView tv_project;// 项目字样
	@BindView(R.id.activity_classify_textView_craftsman)
	TextView tv_craftsman;// 工匠字样
	@BindView(R.id.activity_classify_view_project)
	View v_project;
	@BindView(R.id.activity_classify_view_craftsman)
	View v_craftsman;
	@BindView(R.id.ll_menuroot)
	LinearLayout ll_menuroot;
	@BindView(R.id.ll_classify)
	LinearLayout ll_classify;
	@BindView(R.id.activity_classify_viewPager)
	ViewPager mViewPager;
	/**
	 * Same object as this; it is kept for the (Activity) casts passed to the popup helper.
	 */
	private Context mContext;

	private MyFragmentAdapter adapter;
	/**
	 * Index 0 must stay the MenuFragment, because onTimeSelect casts fragments[0] to MenuFragment.
	 */
	private Fragment[] fragments;
	/**
	 * Stays null until the first calendar answer with errno "0" is parsed, and the calendar button
	 * does nothing while it is null.
	 */
	private CalenderBean mBean;// 日历实体
	private CalenderPopupUtil mCalenderUtil;// 日历弹窗工具类
	private PopupWindow calenderWindow;// 日历弹窗
	/**
	 * Current month as a four-digit year, a hyphen and a two-digit month, sent with the first
	 * calendar request.
	 */
	private String monthRequest;
	/**
	 * Keeps this default until onTimeSelect stores a picked date.
	 */
	private String dateStr = "菜单";// 历史菜单时显示的日期标题
	/**
	 * Only onChangeDate changes it; any value other than "1", null included, counts as the weekly
	 * menu.
	 */
	private String is_history="0";// 是否历史菜单："1" 为历史菜单
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		ButterKnife.bind(this);
		mContext = this;
		mCalenderUtil = new CalenderPopupUtil();
		// The popup is built once and reports picks and month paging back to this activity through
		// OnTimeSelectListener.
		calenderWindow = mCalenderUtil.getPopupWindow((Activity) mContext, this);
		setGreenTitleBar(titleBar, "本周菜单", this);
		titleBar.leftBack(this);
		titleBar.setRightImageResource(R.drawable.calender);
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each open first reloads the popup from the latest mBean and only then shows it
				// centred over ll_menuroot and calls popBackground.
				if (mBean != null) {
					mCalenderUtil.updateCalender(mBean);
					calenderWindow.showAtLocation(ll_menuroot,
							Gravity.CENTER, 0, 0);
					mCalenderUtil.popBackground((Activity) mContext,
							calenderWindow);
				}
			}
		});

		// The fragments must exist before the adapter is created from this array further down.
		fragments = new Fragment[2];
		// The MenuFragment gets this activity as its OnChangeDateListener, so its history flag
		// comes back through onChangeDate.
		fragments[0] = new MenuFragment(this, getIntent().getStringExtra("time"));//第一个fragment为菜单项目
		fragments[1] = EvaluateFragment.getInstance();
		ll_project.setOnClickListener(this);
		ll_craftsman.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Only page selection is handled: the selected tab gets the green text and its
			// underline view, the other turns gray, and the calendar button is hidden on page 1.
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					v_craftsman.setVisibility(View.INVISIBLE);
					v_project.setVisibility(View.VISIBLE);
					tv_craftsman.setTextColor(getResources().getColor(
							R.color.text_gray_80808));
					tv_project.setTextColor(getResources().getColor(
							R.color.background_green_40ba54));
					titleBar.setRightLayoutVisibility(View.VISIBLE);
				} else {
					v_project.setVisibility(View.INVISIBLE);
					v_craftsman.setVisibility(View.VISIBLE);
					tv_project.setTextColor(getResources().getColor(
							R.color.text_gray_80808));
					tv_craftsman.setTextColor(getResources().getColor(
							R.color.background_green_40ba54));
					titleBar.setRightLayoutVisibility(View.INVISIBLE);
				}
			}
		});

		adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);

		// 获取当前时间，请求日历数据
		Date now = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
		monthRequest = df.format(now);
		// The -1 flag means the answer only stores mBean; only -2 also refreshes the popup.
		getCalender(-1, monthRequest);

	}

	@Override
	public void onClick(View view) {
		// Each tab layout selects its own page; the page listener then updates the tab colours.
		switch (view.getId()) {
			case R.id.activity_classify_linearLayout_project:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.activity_classify_linearLayout_craftsman:
				mViewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * The title is not changed here; it shows dateStr only when onChangeDate later runs with "1".
	 */
	@Override
	public void onTimeSelect(String date) {
		((MenuFragment) fragments[0]).setData(date);
		dateStr=date;
	}

	@Override
	public void onChooseDate(String dateTimeStr) {
		// Decides from the is_history value stored by the last onChangeDate; in history mode the
		// tab shows the passed dateTimeStr, not dateStr.
		if(!"1".equals(is_history)){
			setGreenTitleBar(titleBar, "本周菜单", this);
			tv_project.setText("菜单");
		}else{
			setGreenTitleBar(titleBar, "菜单", this);
			tv_project.setText(dateTimeStr);
		}
	}

	@Override
	public void onNextMonth(String month) {
		// Both month directions make the same request for whatever month string the popup passes,
		// with flag -2.
		getCalender(-2, month);
	}

	@Override
	public void onLastMonth(String month) {
		getCalender(-2, month);
	}

	@Override
	public void onChangeDate(String isHistory) {
		// Stored first so that later onChooseDate calls use the same mode.
		is_history=isHistory;
		if(!"1".equals(isHistory)){
			setGreenTitleBar(titleBar, "本周菜单", this);
			tv_project.setText("菜单");
		}else{
			setGreenTitleBar(titleBar, "菜单", this);
			tv_project.setText(dateStr);
		}
	}

	/**
	 * Posts the month to GET_CALENDER. On an answer whose "errno" is the string "0", the "rst"
	 * JSON replaces mBean; with isFirst == -2 the popup is also redrawn. Any other errno leaves
	 * the old mBean in place with no message.
	 */
	private void getCalender(final int isFirst, String month) {
		AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(
				this, String.class,new IUpdateUI<String>() {
			@Override
			public void sendFail(ExceptionType exceptionType) {
				showToast(getString(R.string.network_error));
			}

			@Override
			public void updata(String jsonStr) throws JSONException {
				LogUtils.i("获取数据：", jsonStr);
				try {
					// A body that is not a JSON object, or one missing "errno" or "rst", throws
					// JSONException and ends in the catch below with the network-error toast.
					JSONObject obj = new JSONObject(jsonStr);
					if ("0".equals(obj.getString("errno"))) {
						// This replaces the bean even while the popup is open; without the -2
						// redraw below, the popup keeps showing the old data until it is next
						// opened.
						mBean = FastJsonUtils.parseObject(obj.getString("rst"),CalenderBean.class);
						// -2：翻月时刷新弹窗中的日历
						if (isFirst == -2 && mCalenderUtil != null) {
							mCalenderUtil.updateCalender(mBean);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

					showToast(getString(R.string.network_error));
				}
			}

			@Override
			public void finish() {

			}
		});
		httpData.post(BaseContent.GET_CALENDER, DLL_ReuestParams.CalenderParams(month), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the popup can no longer be used; a month answer that arrives later leaves
		// it alone.
		mCalenderUtil.clearAllData();
		mCalenderUtil = null;
		calenderWindow = null;
	}
}
