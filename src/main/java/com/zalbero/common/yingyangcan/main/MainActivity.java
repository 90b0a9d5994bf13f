/*
 * Home screen that shows an ad banner, a paged list of discovery items, a pay panel, a menu card
 * and an activity card, with a left sliding menu. Loading runs as a chain: onCreate calls
 * getAD(-1), whose reply calls loadData, whose success calls loadPayData, whose success calls
 * updateVersion. Pull-down clears the list and restarts that chain from page 1, while pull-up
 * fetches only the next page through loadData. The HTTP replies write the shared fields (page,
 * mFlag, list, ADList, the menu and activity fields), and the click handlers read them. String
 * events on EventBus and the static needFreshPayInfo flag decide when pay info is reloaded on
 * resume.
 */
package com.zalbero.common.yingyangcan.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.ActivityWebActivity;
import com.zalbero.common.yingyangcan.activity.CommonWebActivity;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.NoticeInfoCopyActivity;
import com.zalbero.common.yingyangcan.activity.PayActivity;
import com.zalbero.common.yingyangcan.adapter.DiscoveryAdapter;
import com.zalbero.common.yingyangcan.adapter.NoticeInfoCopyAdapter;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.ADBean;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.bean.VersionBean;
import com.zalbero.common.yingyangcan.fragment.ActivityStatusDialogFragment;
import com.zalbero.common.yingyangcan.fragment.LeftFragment;
import com.zalbero.common.yingyangcan.holder.NetworkImageHolderView;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.DialogUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.StringUtils;
import com.zalbero.common.yingyangcan.utils.SystemUtil;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity implements DiscoveryAdapter.OnMyClickListener, View.OnClickListener {

    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_endData)
    TextView mTvEndData;
    @BindView(R.id.tv_updateData)
    TextView mTvUpdateData;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.img_pay)
    ImageView mImgPay;
    @BindView(R.id.tv_main_content)
    TextView tvContent;
    @BindView(R.id.img_menu)
    ImageView mImgMenu;
    @BindView(R.id.btn_to_menu)
    Button btnToMenu;
    @BindView(R.id.rl_to_menu)
    RelativeLayout rlToMenu;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView pullScrollview;
    @BindView(R.id.conbanner_index)
    ConvenientBanner conBanner;
    /**
     * Set only by loadPayData from the reply's menu_http; onClick opens this value followed by
     * "&uuid=" and the stored user id.
     */
    private String mMenuUrl;
    @BindView(R.id.nslv_discovery)
    NoScrollListView nslvDiscovery;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.img_red_point)
    ImageView red_point;
    @BindView(R.id.rly_Activity)
    RelativeLayout rlyActivity;
    @BindView(R.id.img_Activity)
    ImageView imgActivity;
    @BindView(R.id.ll_Activity)
    LinearLayout llActivity;
    @BindView(R.id.img_icon_Activity)
    ImageView img_icon_Activity;
    @BindView(R.id.tv_timeAct)
    TextView tvTimeAct;
    @BindView(R.id.tv_content_act)
    TextView tvContentAct;
    @BindView(R.id.ll_warp)
    LinearLayout llWarp;
    @BindView(R.id.rly_pay)
    RelativeLayout rly_pay;
    @BindView(R.id.btn_start_act)
    Button btnStartAct;

    private LeftFragment leftFragment;
    /**
     * Full image addresses built from ADList by initConnBanner, one per ad and in the same order,
     * so banner index i maps to ADList.get(i); more than one entry makes the banner turn and show
     * indicators.
     */
    private List<String> imagsList = new ArrayList<>();
    /**
     * Replaced as a whole by getAD, and only when the reply has at least one ad.
     */
    private List<ADBean> ADList = new ArrayList<>();
    private String mMenuTitle;
    private VaryViewHelper mHelper;
    /**
     * Page number of the discovery list, starting at 1. Pull-down resets it to 1 and pull-up adds
     * one; an empty pull-up reply takes it back, e.g. page 3 comes back empty, so page returns to
     * 2 and the next pull-up asks for 3 again.
     */
    private int page = 1;
    /**
     * Direction of the last pull: 0 before any pull, 1 after pull-down, 2 after pull-up; loadData
     * only shows the no-more-data toast and undoes page++ when it is 2.
     */
    private int mFlag = 0;
    /**
     * Items gathered across pages; cleared before every reload from page 1, and the whole list is
     * handed to the adapter after each successful page.
     */
    private List<DiscoveryBean> list = new ArrayList<>();
    DiscoveryAdapter mAdapter;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    /**
     * Static, so every instance shares it and it survives this activity being recreated. The
     * "loginok" and "paysuccess" events set it, onResume reloads pay info when it is true, and a
     * fully parsed pay-info reply clears it.
     */
    public static boolean needFreshPayInfo = false;
    /**
     * Request codes for NoticeInfoCopyActivity: TO_MORE_Main comes from a list item and its result
     * replaces that item; To_More_Main_AD comes from a banner ad and its result reloads
     * everything.
     */
    private final int TO_MORE_Main = 1;
    private final int To_More_Main_AD = 2;
    /**
     * Activity state from pay info. "1", "2" and "3" each pick a different action in onClick; null
     * (before pay info loads), empty or any other value makes the activity button do nothing.
     */
    private String act_status;
    /**
     * Backgrounds passed to the activity dialog for status "1" (start) and "3" (end); actUrl is
     * opened for status "2".
     */
    private String start_background;
    private String end_background;
    private String actUrl;
    private String mIs_pay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw under the status bar; initLL then adds a spacer as tall as the status
        // bar so the layout starts below it.
        initState();
        setContentView(R.layout.activity_main);
        // Fills every @BindView field; all the setup below uses those views, so binding must come
        // first.
        ButterKnife.bind(this);

        // Subscribes to the String events handled in onEventMainThread; onDestroy unregisters the
        // activity again.
        EventBus.getDefault().register(this);
        btnStartAct.setOnClickListener(this);
        initEvent();
        initLL();
        setGreenTitleBarForMenu(titleBar, "营养与健康", this);
        initSlidingMenu();
        initPullScrollview();
        // VaryViewHelper switches pullScrollview among loading, error, empty and data views; it
        // must exist before getAD, which shows the loading view at once.
        mHelper = new VaryViewHelper(pullScrollview);
        // -1 marks a full first load: it shows the loading view, and on reply it carries on to
        // loadData; false asks for no progress dialog.
        getAD(-1, false);

        //申请权限
        checkRequiredPermission(this);
    }

    private void initEvent() {
        rlToMenu.setOnClickListener(this);
        btnToMenu.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner turns only when there is more than one image, matching initConnBanner, which
        // adds indicators only in that case.
        if (conBanner != null && imagsList.size() > 1) {
            conBanner.startTurning(5000);
        }
        // Refreshes the red dot on every return to this screen; hasNews sends nothing when no user
        // id is stored.
        hasNews();

        // Pay info is reloaded only when flagged, after a login or payment event, rather than on
        // every resume.
        if (needFreshPayInfo) {
            loadPayData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conBanner != null && imagsList.size() > 1) {
            conBanner.stopTurning();
        }
        // Closes the sliding menu so that on return the main content is showing.
        showContent();
    }

    private void initLL() {
        // Spacer height comes from getStatusBarHeight, in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
        ll.setLayoutParams(params);
    }

    private void initState() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the platform's status_bar_height dimen by name; returns its size in pixels, or -1
     * when the resource id is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setGreenTitleBarForMenu(EaseTitleBar titleBar, String title, Activity activity) {
        titleBar.setTitle(title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.background_green_40ba54));
        // The menu icon and its listener are installed only when an activity is given; toggle
        // opens the sliding menu or closes it.
        if (activity != null) {
            titleBar.setLeftImageResourceForMenu(R.drawable.hanbaomenu, 50);
            titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    private void initSlidingMenu() {
        leftFragment = new LeftFragment();
        // Puts the menu layout behind the content, then places leftFragment in its menu_frame
        // container; loadPayData later tells that fragment whether to show the pay entry.
        setBehindContentView(R.layout.menu_frame_left);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftFragment).commit();
        // 实例化滑动菜单对象
        SlidingMenu sm = getSlidingMenu();
        // 设置左侧滑动菜单
        sm.setMode(SlidingMenu.LEFT);
        // 设置滑动阴影的宽度
        sm.setShadowWidthRes(R.dimen.shadow_width);
        // 设置滑动菜单阴影的图像资源
        sm.setShadowDrawable(null);
        // 设置滑动菜单视图的偏移量
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值
        sm.setFadeDegree(0.35f);
        // 设置触摸屏幕的模式
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // 设置下方视图的在滚动时的缩放比例
        sm.setBehindScrollScale(0.0f);
    }

    private void initPullScrollview() {
        // The adapter gets this activity, which implements OnMyClickListener; taps on a list item
        // come back through onDescribe.
        mAdapter = new DiscoveryAdapter(this, this);
        nslvDiscovery.setAdapter(mAdapter);

        initRefresh(pullScrollview);
        // BOTH turns on pull-down (reload everything) and pull-up (next page).
        pullScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Paging is reset and the list emptied before the reload, so page 1 does not add
                // onto old items. getAD(-1) then goes on into loadData and loadPayData, and
                // loadPayData is also called directly here.
                mFlag = 1;
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                getAD(-1, false);
                loadPayData();
                hasNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Fetches only the next page of the list, and the banner stays as it is;
                // loadData's success still reloads pay info.
                mFlag = 2;
                page++;
                loadData(-2, false);
                hasNews();
            }
        });
    }

    private void initConnBanner() {
        // Rebuilt from ADList on every call, so imagsList and ADList stay aligned by index for the
        // click handlers below.
        imagsList.clear();
        for (int i = 0; i < ADList.size(); i++) {
            imagsList.add("http://images.example" + ADList.get(i).getImgurl());
        }
        // With more than one image the banner gets page indicators, and taps handle types "1", "2"
        // and "4". With one image or none there are no indicators, and only "1" and "2" are
        // handled. A tap on any other type does nothing.
        if (imagsList.size() > 1) {
            conBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, imagsList).setPageIndicator(new int[]{R.drawable.point_true, R.drawable.point_normal}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // Type "1" opens the ad's http address as it is in the web screen; type "2"
                    // turns the ad into a DiscoveryBean and opens its detail screen, expecting a
                    // result under To_More_Main_AD.
                    if (TextUtils.equals(ADList.get(i).getType(), "1")) {
                        Intent intent = new Intent(MainActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", ADList.get(i).getHttp());
                        intent.putExtra("title", ADList.get(i).getTitle());
                        MainActivity.this.startActivity(intent);
                    } else if (TextUtils.equals(ADList.get(i).getType(), "2")) {
                        Intent intent = new Intent(MainActivity.this, NoticeInfoCopyActivity.class);
                        intent.putExtra("DiscoveryBean", ADBeanToDiscoveryBean(ADList.get(i)));
                        MainActivity.this.startActivityForResult(intent, To_More_Main_AD);
                    } else if (TextUtils.equals(ADList.get(i).getType(), "4")) {
                        Intent intent = new Intent(MainActivity.this, CommonWebActivity.class);
                        // Type "4" appends the stored user id straight onto the ad's address with
                        // no separator, so the address must end where the id belongs.
                        intent.putExtra("url", ADList.get(i).getHttp() + MyApplication.getInstance().getBaseSharePreference().readUserId());
                        intent.putExtra("title", ADList.get(i).getTitle());
                        MainActivity.this.startActivity(intent);
                    }
                }
            });
        } else {
            conBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, imagsList).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    if (TextUtils.equals(ADList.get(i).getType(), "1")) {
                        Intent intent = new Intent(MainActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", ADList.get(i).getHttp());
                        intent.putExtra("title", ADList.get(i).getTitle());
                        MainActivity.this.startActivity(intent);
                    } else if (TextUtils.equals(ADList.get(i).getType(), "2")) {
                        // In the single-ad banner, type "2" sends users with no stored id to login
                        // instead of the detail screen.
                        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(MainActivity.this, NoticeInfoCopyActivity.class);
                            intent.putExtra("DiscoveryBean", ADBeanToDiscoveryBean(ADList.get(i)));
                            MainActivity.this.startActivityForResult(intent, To_More_Main_AD);
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the ad fields the detail screen reads into a new DiscoveryBean, with the ad's imgurl
     * becoming img; fields not copied keep DiscoveryBean's defaults.
     */
    private DiscoveryBean ADBeanToDiscoveryBean(ADBean ad) {
        DiscoveryBean item = new DiscoveryBean();
        item.setFid(ad.getFid());
        item.setTitle(ad.getTitle());
        item.setImg(ad.getImgurl());
        item.setDescription(ad.getDescription());
        item.setClicknums(ad.getClicknums());
        item.setLikenums(ad.getLikenums());
        item.setIs_clicklike(ad.getIs_clicklike());
        item.setHttp(ad.getHttp());
        return item;
    }

    /**
     * Fetches the banner ads. isFirst -1 means a full load: it shows the loading view now and
     * calls loadData after any reply that reaches updata, even one that fails to parse. isDialog
     * is passed on to post.
     */
    @SuppressWarnings("all")
    private void getAD(final int isFirst, final boolean isDialog) {
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }

        AsyncHttpUtil httpData = new AsyncHttpUtil(MainActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.e("Apptest", jsonStr);
                try {
                    JSONObject obj = new JSONObject(jsonStr);

                    // errno "0" marks success; any other errno is passed over here without a
                    // toast, and the banner stays as it was.
                    if ("0".equals(obj.getString("errno"))) {
                        List<ADBean> ads = FastJsonUtils.getObjectsList(obj.getString("rst"), ADBean.class);
                        // With no ads the banner keeps its old pages, and ADList the ads they show.
                        if (ads != null && ads.size() > 0) {
                            ADList = ads;
                            initConnBanner();
                            conBanner.startTurning(5000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
                // The list is loaded whatever the ads answer, since the banner is not needed for it.
                if (isFirst == -1) {
                    loadData(isFirst, false);
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // A network failure replaces the whole area with the error view; its retry repeats
                // this call with the same arguments.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAD(isFirst, isDialog);
                    }
                });
            }

            @Override
            public void finish() {
                // Stops the pull-to-refresh spinner once AsyncHttpUtil reports the request
                // finished.
                pullScrollview.onRefreshComplete();
            }
        });
        httpData.post(BaseContent.AD, DLL_ReuestParams.getAD(), isDialog);
    }

    /**
     * Fetches the user's pay, menu and activity info and fills the pay panel, menu card and
     * activity card; it then starts the version check and may pop the child status dialog.
     */
    @SuppressWarnings("all")
    private void loadPayData() {
        AsyncHttpUtil httpData = new AsyncHttpUtil(MainActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        JSONObject rst = obj.getJSONObject("rst");

                        // endTime is formatted twice: as year and month for the fee title, and as
                        // a full date for the deadline.
                        mTvUpdateData.setText(StringUtils.timeStamp2Date(rst.getString("endTime"), "yyyy年MM月") + "餐费");
                        mTvEndData.setText("截止时间：" + StringUtils.timeStamp2Date(rst.getString("endTime"), "yyyy-MM-dd"));
                        Glide.with(MainActivity.this).load("http://images.example" + rst.getString("payBackground")).placeholder(R.color.white).into(mImgPay);
                        Glide.with(MainActivity.this).load("http://images.example" + rst.getString("menuBackground")).placeholder(R.color.white).into(mImgMenu);
                        mMenuTitle = rst.getString("menu_title");
                        mMenuUrl = rst.getString("menu_http");
                        // The server may send udpTime as the text "null"; that value and an empty
                        // one both clear the label instead of being formatted.
                        if (!TextUtils.isEmpty(rst.getString("udpTime")) && !rst.getString("udpTime").equals("null"))
                            tvUpdateTime.setText("更新时间：" + StringUtils.timeStamp2Date(rst.getString("udpTime"), "yyyy-MM-dd"));
                        else
                            tvUpdateTime.setText("");
                        if (!TextUtils.isEmpty(mMenuTitle) && !mMenuTitle.equals("null"))
                            tvContent.setText(mMenuTitle);
                        else
                            tvContent.setText("");

                        //0 未支付，其他为已缴费
                        mIs_pay = rst.getString("is_pay");
                        MyApplication.getInstance().getBaseSharePreference().saveIsPay(mIs_pay);
                        // "0" makes the pay panel clickable, with this activity as its listener,
                        // leading to PayActivity or login in onClick; any other value disables the
                        // panel and shows the paid text.
                        switch (mIs_pay) {
                            case "0":
                                mLlPay.setClickable(true);
                                mBtnPay.setText("立即缴费");
                                mLlPay.setOnClickListener(MainActivity.this);
                                break;
                            default:
                                mLlPay.setClickable(false);
                                mBtnPay.setText("已缴费");
                                break;
                        }

                        // Cleared only after the fields above have parsed, so a failed reload is
                        // tried again on the next onResume.
                        needFreshPayInfo = false;

                        // is_view "1" shows the pay panel here and the pay entry in the left menu;
                        // any other value hides both.
                        String is_view = rst.getString("is_view");
                        if (TextUtils.equals("1", is_view)) {
                            rly_pay.setVisibility(View.VISIBLE);
                            leftFragment.setPayViewIsShow(true);
                        } else {
                            rly_pay.setVisibility(View.GONE);
                            leftFragment.setPayViewIsShow(false);
                        }
                        // Runs after every fully parsed pay-info reply, which includes every
                        // pull-down and every successful page load.
                        updateVersion();

                        // When the launching intent carries pop_child_status true, the dialog
                        // shows the status saved in preferences. The dialog's button clears that
                        // status, so after a press later loads no longer pop it.
                        Intent intent = getIntent();
                        if (null != intent) {
                            boolean pop_child_status = intent.getBooleanExtra("pop_child_status", false);
                            if (pop_child_status) {
                                boolean empty = TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readChildStatus());
                                if (!empty)
                                    PopChildStatus(MyApplication.getInstance().getBaseSharePreference().readChildStatus());
                            }

                        }

                        //上下线
                        String is_active = rst.getString("is_active");
                        // is_active "1" shows the activity card; any other value hides it.
                        if (TextUtils.equals("1", is_active)) {
                            rlyActivity.setVisibility(View.VISIBLE);
                        } else {
                            rlyActivity.setVisibility(View.GONE);
                        }

                        // The icon is shown only when active_background is present and empty;
                        // nothing here hides it again, so once shown it stays visible.
                        if (rst.has("active_background") && TextUtils.isEmpty(rst.getString("active_background"))) {
                            img_icon_Activity.setVisibility(View.VISIBLE);
                        }

                        // Joins the two times with a hyphen, e.g. "a" and "b" give "a-b".
                        String act_time = rst.getString("starttime") + "-" + rst.getString("endtime");
                        tvTimeAct.setText(act_time);
                        tvContentAct.setText("" + rst.getString("title"));

                        // status and http are read only when present, so an earlier value survives
                        // a reply that lacks them. getString on the other keys throws when a key
                        // is missing, which ends in the catch below with a network-error toast.
                        if (rst.has("status")) {
                            act_status = rst.getString("status");
                        }
                        //活动开始背景
                        start_background = rst.getString("start_background");
                        //活动结束背景
                        end_background = rst.getString("end_background");
                        //活动跳转的网页
                        if (rst.has("http")) {
                            actUrl = rst.getString("http");
                        }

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
                // The retry restarts the whole chain from the ads, not just this request, so the
                // list starts again from page 1 as on pull-down.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        list.clear();
                        getAD(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                pullScrollview.onRefreshComplete();
            }
        });
        httpData.post(BaseContent.GET_PAYINFO, SGQ_RequestParams.getUserid(), false);
    }

    /**
     * Fetches the current page of discovery items and appends it to list; a successful reply then
     * reloads pay info, which continues the load chain.
     */
    @SuppressWarnings("all")
    private void loadData(final int isFirst, boolean isDialog) {
        AsyncHttpUtil httpData = new AsyncHttpUtil(MainActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        List<DiscoveryBean> objectList = FastJsonUtils.getObjectsList(obj.getString("rst"), DiscoveryBean.class);
                        // A non-empty page is appended and shows the data view, and an empty page
                        // 1 shows the empty view. An empty later page after a pull-up shows the
                        // toast and undoes page++, e.g. page 4 empty sets page back to 3.
                        if (objectList != null && objectList.size() != 0) {
                            list.addAll(objectList);
                            mHelper.showDataView();
                        } else {
                            if (page == 1 && (objectList == null || objectList.size() == 0)) {
                                mHelper.showEmptyView();
                            } else {
                                if (mFlag == 2) {
                                    showToast("没有更多数据了");
                                    page--;
                                }
                            }
                        }
                        // The adapter always receives the whole list, not just the new page.
                        mAdapter.setData(list);
                        nslvDiscovery.setVisibility(View.VISIBLE);
                        loadPayData();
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
                // The retry restarts from getAD(-1) without resetting page or list: loaded items
                // stay, and the page that failed is requested again and appended.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAD(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                pullScrollview.onRefreshComplete();
            }
        });
        httpData.post(BaseContent.DISCOVERY, DLL_ReuestParams.Discovery("2", "" + page), isDialog);
    }

    /**
     * Asks the server only when a user id is stored. is_info "1" shows the red dot and anything
     * else hides it; the same string is then posted on EventBus, which this activity also
     * receives.
     */
    private void hasNews() {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            AsyncHttpUtil httpData = new AsyncHttpUtil(MainActivity.this, String.class, new IUpdateUI<String>() {
                @Override
                public void updata(String jsonStr) throws JSONException {
                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        if ("0".equals(obj.getString("errno"))) {
                            if ("1".equals(obj.getString("is_info"))) {
                                red_point.setVisibility(View.VISIBLE);
                            } else {
                                red_point.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(obj.getString("is_info"));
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
                    // A failure only shows a toast; the red dot keeps its last state.
                    showToast(getString(R.string.network_error));
                }

                @Override
                public void finish() {

                }
            });
            httpData.post(BaseContent.GET_ISNEW, SGQ_RequestParams.getUserid(), false);
        }

    }

    @Subscribe
    public void onEventMainThread(String event) {
        if ("1".equals(event)) {
            red_point.setVisibility(View.VISIBLE);
        } else if ("0".equals(event)) {
            red_point.setVisibility(View.INVISIBLE);
        } else if ("loginok".equals(event) || "paysuccess".equals(event)) {
            needFreshPayInfo = true;
        } else if ("close".equals(event)) {
            showContent();
        } else if ("pop_child_status".equals(event) && !TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readChildStatus())) {
            PopChildStatus(MyApplication.getInstance().getBaseSharePreference().readChildStatus());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1111 is acted on; any other result leaves the screen as it is.
        switch (requestCode) {
            case TO_MORE_Main:
                if (resultCode == 1111) {
                    // The returned item replaces the one at the returned position, which defaults
                    // to 0; a position outside the list is ignored.
                    DiscoveryBean item = (DiscoveryBean) data.getSerializableExtra("DiscoveryBean");
                    int position = data.getIntExtra("position", 0);
                    if (position >= 0 && position < list.size()) {
                        list.remove(position);
                        list.add(position, item);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case To_More_Main_AD:
                if (resultCode == 1111) {
                    // A result from an ad's detail screen reloads the whole chain from page 1.
                    page = 1;
                    list.clear();
                    getAD(-1, false);
                }
                break;
        }
    }

    public void updateItemView(int position, DiscoveryBean item) {
        /**得到第一个可显示控件的位置，*/
        int visiblePosition = nslvDiscovery.getFirstVisiblePosition();
        /**只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新*/
        int index = position - visiblePosition;
        // index is the item's offset from the first visible row, e.g. position 5 with row 3 first
        // visible gives child 2; positions above the visible range give a negative index and are
        // skipped.
        if (index >= 0) {
            View view = nslvDiscovery.getChildAt(index);
            NoticeInfoCopyAdapter.ViewHolder holder = (NoticeInfoCopyAdapter.ViewHolder) view.getTag();

            list.add(position, item);
        }
    }

    public void initRefresh(PullToRefreshBase refreshView) {
        // (true, false) selects the header layout for pull-down labels, and (false, true) selects
        // the footer for pull-up labels.
        ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
    }

    @Override
    public void onDescribe(int position) {
        // The position is sent along and comes back in the result, so onActivityResult can replace
        // that item in place.
        Intent intent = new Intent(this, NoticeInfoCopyActivity.class);
        DiscoveryBean discoveryBean = list.get(position);
        intent.putExtra("DiscoveryBean", discoveryBean);
        intent.putExtra("position", position);
        startActivityForResult(intent, TO_MORE_Main);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Users with a stored id go to PayActivity and others go to login; the panel only has
            // this listener after pay info reported is_pay "0".
            case R.id.ll_pay:
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    Intent intent = new Intent(this, PayActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Both menu views share one handler; logged-out users go to login, and logged-in users
            // get mMenuUrl with "&uuid=" and their id added.
            case R.id.rl_to_menu:
            case R.id.btn_to_menu:
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    // Until pay info has loaded there is no menu URL to open, and the tap does nothing.
                    if (mMenuUrl == null) {
                        break;
                    }
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    intent.putExtra("url", mMenuUrl + "&uuid=" + MyApplication.getInstance().getBaseSharePreference().readUserId());
                    intent.putExtra("title", mMenuTitle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Logged-out users go to login. Otherwise status "1" shows the dialog with the start
            // background, "2" opens actUrl in ActivityWebActivity, and "3" shows the dialog with
            // the end background.
            case R.id.btn_start_act:
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    if (!TextUtils.isEmpty(act_status)) {
                        if (TextUtils.equals("1", act_status)) {
                            ActivityStatusDialogFragment actStatusDialog = new ActivityStatusDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("background", start_background);
                            bundle.putString("status", act_status);
                            actStatusDialog.setArguments(bundle);
                            actStatusDialog.show(getSupportFragmentManager(), "actStatusDialog");
                        } else if (TextUtils.equals("2", act_status)) {
                            Intent actWeb = new Intent(this, ActivityWebActivity.class);
                            actWeb.putExtra("webUrl", actUrl);
                            startActivity(actWeb);

                        } else if (TextUtils.equals("3", act_status)) {
                            ActivityStatusDialogFragment actStatusDialog = new ActivityStatusDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("background", end_background);
                            bundle.putString("status", act_status);
                            actStatusDialog.setArguments(bundle);
                            actStatusDialog.show(getSupportFragmentManager(), "actStatusDialog");
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends system type "1" and this app's version; errors and failures pass silently. A reply
     * with is_update "1" and updateType "1" always shows the dialog. updateType "2" shows it only
     * for a version number not yet saved.
     */
    private void updateVersion() {
        AsyncHttpUtil httpUtil = new AsyncHttpUtil(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.d("update", jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                if (obj.getString("errno").equals("0") && obj.getString("is_update").equals("1")) {
                    String vision = obj.getString("vision");
                    final VersionBean bean = FastJsonUtils.parseObject(vision, VersionBean.class);

                    // 强制更新
                    if (bean.getUpdateType().equals("1")) {
                        updateDialog(bean);
                    } else if (bean.getUpdateType().equals("2")) {//可选更新
                        // The offered number is saved before the dialog shows, so each optional
                        // version is offered once, e.g. saved "A", offered "B": the dialog shows
                        // and "B" is saved; the next check offering "B" shows nothing.
                        if (!bean.getVersionNumber().equals(MyApplication.getInstance().getBaseSharePreference().readUpdateVersion())) {
                            MyApplication.getInstance().getBaseSharePreference().saveUpdateVersion(bean.getVersionNumber());
                            updateDialog(bean);
                        }
                    }

                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {

            }

            @Override
            public void finish() {

            }
        });
        LogUtils.e("版本号", SystemUtil.getVersion(this));
        RequestParams params = new RequestParams();
        params.put("systemType", "1");
        params.put("versionNumber", SystemUtil.getVersion(this));
        httpUtil.post(BaseContent.visionUpdate, params, false);
    }

    private void updateDialog(final VersionBean bean) {
        // The download button opens the bean's download link with ACTION_VIEW; the cancel and
        // message callbacks do nothing here.
        DialogUtil.showVersionDialog(MainActivity.this, bean.getUpdateType(), bean.getVersionNumber(), bean.getUpdateInstructions(), "下载更新", "取消", new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.getDownloadLink()));
                startActivity(intent);
            }

            @Override
            public void no() {

            }

            @Override
            public void message() {

            }
        });
    }

    /**
     * Shows a full-screen dialog with an image for status type "1", "2" or "3"; other types leave
     * the layout's own image. The button dismisses the dialog and clears the saved status, while
     * an outside tap or back only dismisses it.
     */
    public void PopChildStatus(final String type) {
        LogUtils.i("健康状态", "" + type);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获得窗口属性
        final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);

        View view = LayoutInflater.from(this).inflate(R.layout.pop_child_status, null);
        final ChildStatusViewHolder holder = new ChildStatusViewHolder(view);
        switch (type) {
            case "1":
                holder.imgChildStatus.setImageResource(R.drawable.child_status_1);
                break;
            case "2":
                holder.imgChildStatus.setImageResource(R.drawable.child_status_2);
                break;
            case "3":
                holder.imgChildStatus.setImageResource(R.drawable.child_status_3);
                break;
        }
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().getBaseSharePreference().saveChildStatus("");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is sized to the full display width and height read into dm above.
        dialog.getWindow().addContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
        // The dialog is shown after 200 ms, and not at all for an empty type.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(type)) {
                    dialog.show();
                }
            }
        }, 200);

    }

    /**
     * Three-step guide dialog. Tapping step 1 goes to step 2 when is_view is "1", and otherwise
     * straight to step 3 with its image resized. Tapping step 2 goes to step 3, and tapping step 3
     * dismisses the dialog and resets it to step 1.
     */
    private void NoviceBootPop(final String is_view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获得窗口属性

        final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_novice_boot, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.imgNoviceBoot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals("1", is_view)) {
                    holder.imgNoviceBoot1.setVisibility(View.INVISIBLE);
                    holder.llNoviceBoot1.setVisibility(View.INVISIBLE);
                    holder.imgNoviceBoot2.setVisibility(View.VISIBLE);
                    holder.llNoviceBoot2.setVisibility(View.VISIBLE);
                    holder.imgNoviceBoot3.setVisibility(View.INVISIBLE);
                    holder.llNoviceBoot3.setVisibility(View.INVISIBLE);
                } else {
                    // Step 3 is sized 291 x 202 dp, placed 260 dp from the top and centered
                    // horizontally.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(UIUtils.dp2px(291), UIUtils.dp2px(202));
                    param.setMargins(0, UIUtils.dp2px(260), 0, 0);
                    param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    holder.imgNoviceBoot3.setLayoutParams(param);

                    holder.imgNoviceBoot1.setVisibility(View.INVISIBLE);
                    holder.llNoviceBoot1.setVisibility(View.INVISIBLE);
                    holder.imgNoviceBoot2.setVisibility(View.INVISIBLE);
                    holder.llNoviceBoot2.setVisibility(View.INVISIBLE);
                    holder.imgNoviceBoot3.setVisibility(View.VISIBLE);
                    holder.llNoviceBoot3.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.imgNoviceBoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imgNoviceBoot1.setVisibility(View.INVISIBLE);
                holder.llNoviceBoot1.setVisibility(View.INVISIBLE);
                holder.imgNoviceBoot2.setVisibility(View.INVISIBLE);
                holder.llNoviceBoot2.setVisibility(View.INVISIBLE);
                holder.imgNoviceBoot3.setVisibility(View.VISIBLE);
                holder.llNoviceBoot3.setVisibility(View.VISIBLE);
            }
        });

        holder.imgNoviceBoot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                holder.imgNoviceBoot1.setVisibility(View.VISIBLE);
                holder.llNoviceBoot1.setVisibility(View.VISIBLE);
                holder.imgNoviceBoot2.setVisibility(View.INVISIBLE);
                holder.llNoviceBoot2.setVisibility(View.INVISIBLE);
                holder.imgNoviceBoot3.setVisibility(View.INVISIBLE);
                holder.llNoviceBoot3.setVisibility(View.INVISIBLE);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
        dialog.show();
        // Every way of dismissing the dialog (step 3, an outside tap, back) records the guide as
        // seen and then runs the version check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyApplication.getInstance().getBaseSharePreference().saveNoviceBoot("1");
                updateVersion();
            }
        });
    }

    /**
     * Holds the guide dialog's six views, bound from the inflated pop_novice_boot view in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.img_novice_boot1)
        ImageView imgNoviceBoot1;
        @BindView(R.id.ll_novice_boot1)
        LinearLayout llNoviceBoot1;
        @BindView(R.id.img_novice_boot2)
        ImageView imgNoviceBoot2;
        @BindView(R.id.ll_novice_boot2)
        LinearLayout llNoviceBoot2;
        @BindView(R.id.img_novice_boot3)
        ImageView imgNoviceBoot3;
        @BindView(R.id.ll_novice_boot3)
        LinearLayout llNoviceBoot3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the child status dialog's image and button, bound from the inflated pop_child_status
     * view in the constructor.
     */
    static class ChildStatusViewHolder {
        @BindView(R.id.img_child_status)
        ImageView imgChildStatus;
        @BindView(R.id.view_button)
        TextView viewButton;

        ChildStatusViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onkeyDown;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms exits, e.g. presses at 0 and 1500 ms finish the
            // activity, while presses at 0 and 2500 ms just show the toast again. On exit it also
            // asks ActivityManager to kill this package's background processes.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.killBackgroundProcesses(getPackageName());
            }
            onkeyDown = true;
        } else {
            // Keys other than a back press go to the default handling.
            onkeyDown = super.onKeyDown(keyCode, event);
        }
        return onkeyDown;
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Storage and camera permissions checked on startup.
     */
    private static final String[] permissionsArray = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private List<String> permissionsList = new ArrayList<String>();
    private void checkRequiredPermission(final Activity activity) {
        for (String permission : permissionsArray) {
            // Only the permissions not yet granted are gathered; they are requested together with
            // code 1, and nothing is requested when all are granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }
        // 申请权限
        if (permissionsList != null && permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
        }
    }
}
