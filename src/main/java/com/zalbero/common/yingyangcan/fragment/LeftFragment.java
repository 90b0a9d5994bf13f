/*
 * Drives a side menu that shows the signed-in user's name and avatar and routes each menu tap to
 * an activity. initView reads the name, user id and picture from the application's shared
 * preferences. It runs again after results return from the person, login and settings screens, on
 * the "logInOut" and "refreshLogin" events, and through reFresh. Every entry except discovery
 * sends a user with no stored id to LoginActivity instead. The fragment is registered with
 * EventBus from onCreateView to onDestroyView. String events toggle the unread red dot, and every
 * tap posts "close" half a second later.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.DiscoveryActivity;
import com.zalbero.common.yingyangcan.activity.LoginActivity;
import com.zalbero.common.yingyangcan.activity.MessageActivity;
import com.zalbero.common.yingyangcan.activity.MyChildActivity;
import com.zalbero.common.yingyangcan.activity.PayHistoryActivity;
import com.zalbero.common.yingyangcan.activity.PersonInfoActivity;
import com.zalbero.common.yingyangcan.activity.SettingActivity;
import com.zalbero.common.yingyangcan.activity.SugestActivity;
import com.zalbero.common.yingyangcan.base.BaseFragment;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LeftFragment extends BaseFragment {
    @BindView(R.id.info_head_img)
    CircleImageView mInfoHeadImg;
    @BindView(R.id.ll_preson)
    LinearLayout mLlPreson;
    @BindView(R.id.ll_menu_jiaofei)
    LinearLayout mLlMenuJiaofei;
    @BindView(R.id.ll_menu_msg)
    LinearLayout mLlMenuMsg;
    @BindView(R.id.ll_menu_find)
    LinearLayout mLlMenuFind;
    @BindView(R.id.ll_menu_suggest)
    LinearLayout mLlMenuSuggest;
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;
    @BindView(R.id.ll_menu_setting)
    LinearLayout mLlMenuSetting;
    @BindView(R.id.img_red_point)
    ImageView img_red_point;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_left_ueer)
    TextView tvLeftUeer;
    @BindView(R.id.ll_menu_my_child)
    LinearLayout llMenuMyChild;
    /**
     * Request codes for startActivityForResult. onActivityResult treats all three the same way, by
     * redrawing the header.
     */
    private final int LOGOUT = 9;
    private final int LOGIN = 99;
    private final int PERSONINFO = 999;
    /**
     * Reused for each launched Intent, so it holds only the most recent one.
     */
    Intent intent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_menu, null);
        // Binds the @BindView fields and the @OnClick handler; the view fields are usable only
        // after this line.
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so each created view has one registration.
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Precedence: the stored name comes first, a user id with no name shows a single space,
        // and with neither the text is cleared. Example: empty name and a present id gives " ".
        if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUsername())) {
            tvLeftUeer.setText(MyApplication.getInstance().getBaseSharePreference().readUsername());
        } else if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            tvLeftUeer.setText(" ");
        } else {
            tvLeftUeer.setText("");
        }
        // The avatar address joins a fixed base to the stored picture path, and the no_login
        // drawable shows while it loads.
        Glide.with(MyApplication.getInstance()).load("http://images.example" + MyApplication.getInstance().getBaseSharePreference().readUserPic()).dontAnimate()
                .placeholder(R.drawable.no_login) .into(mInfoHeadImg);
    }

    /**
     * Every listed id reaches this one handler through the view binding. The switch picks the
     * screen by id, and the avatar and the person row share one branch.
     */
    @OnClick({R.id.info_head_img, R.id.ll_preson, R.id.ll_menu_jiaofei, R.id.ll_menu_msg, R.id.ll_menu_my_child,R.id.ll_menu_find, R.id.ll_menu_suggest, R.id.ll_menu_setting})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.info_head_img:
            case R.id.ll_preson:
                // A non-empty user id opens the profile; otherwise the login screen opens. Both
                // are started for a result so onActivityResult can redraw the header.
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    intent = new Intent(getContext(), PersonInfoActivity.class);
                    startActivityForResult(intent, PERSONINFO);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, LOGIN);
                }
                break;
            case R.id.ll_menu_jiaofei:
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    // Started without a request code, so returning from login here does not reach
                    // onActivityResult. The header then depends on events or reFresh.
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(PayHistoryActivity.class);
                }
                break;
            case R.id.ll_menu_msg:
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    startActivity(LoginActivity.class);
                } else {
                    // "0" is posted only while the dot is showing. This fragment is subscribed
                    // too, so it also receives "0" and hides its own dot.
                    if (img_red_point.getVisibility() == View.VISIBLE) {
                        EventBus.getDefault().post("0");
                        img_red_point.setVisibility(View.INVISIBLE);
                    }
                    startActivity(MessageActivity.class);
                }
                break;
            case R.id.ll_menu_my_child:
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyChildActivity.class);
                }
                break;
            case R.id.ll_menu_find:
                // Discovery is the one entry that opens without a user id.
                startActivity(DiscoveryActivity.class);
                break;
            case R.id.ll_menu_suggest:
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(SugestActivity.class);
                }
                break;
            case R.id.ll_menu_setting:
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    startActivity(LoginActivity.class);
                } else {
                    intent = new Intent(getContext(), SettingActivity.class);
                    // Started for a result under LOGOUT, so the header is redrawn on return.
                    startActivityForResult(intent, LOGOUT);
                }
                break;
        }
        // Runs after every branch, login redirects included, and posts "close" 500 ms after the
        // tap. This fragment also receives "close" and, as for any string other than "1", hides
        // its red dot.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("close");
            }
        }, 500);

    }

    /**
     * Created with the fragment and bound to the looper of the thread that constructs it; the
     * delayed "close" posts run there.
     */
    Handler handler = new Handler();

    /**
     * Any String event lands here. "1" shows the dot and every other string hides it, so
     * "logInOut" and "refreshLogin" also hide the dot before they redraw the header.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if ("1".equals(event)) {
            img_red_point.setVisibility(View.VISIBLE);
        } else {
            img_red_point.setVisibility(View.INVISIBLE);
        }
        if ("logInOut".equals(event)) {
            initView();
        }
        if ("refreshLogin".equals(event)) {
            initView();
        }
    }

    /**
     * Redraws the header from the current preferences. It touches bound views, so call it only
     * between onCreateView and onDestroyView.
     */
    public void reFresh() {
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once this fragment's views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so returning from any of the three screens redraws the
        // header however that screen ended. Other request codes do nothing.
        switch (requestCode) {
            case LOGOUT:
            case LOGIN:
            case PERSONINFO:
                initView();
                break;
        }
    }

    /**
     * 显示或隐藏缴费菜单项
     */
    public void setPayViewIsShow(boolean isVisible){
        // Uses GONE rather than INVISIBLE, so a hidden pay row takes no space in the menu.
        mLlMenuJiaofei.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
}
