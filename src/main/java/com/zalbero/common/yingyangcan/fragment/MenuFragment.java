/*
 * Shows one set of daily menus in two linked views, a day list and a scrolling menu list, both
 * built over the shared list field. OnActCreate builds both adapters and requests the day derived
 * from dateTime. getData posts the request, fills list, and marks and scrolls to the requested
 * day. It also switches VaryViewHelper between the loading, data, empty and error views. Tapping a
 * day scrolls the menu list to it, and scrolling the menu list marks its first visible day; both
 * paths go through changeStatus. An optional OnChangeDateListener receives the server's is_history
 * value and each chosen day's date.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.MenuAdapter;
import com.zalbero.common.yingyangcan.adapter.WeekAdaper;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseFragment;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.MenuBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.Z_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends BaseFragment implements WeekAdaper.MyOnClickListener {

    /**
     * Shared by both adapters and rewritten in place with clear and addAll rather than replaced,
     * so the adapters keep working on the same object.
     */
    private List<MenuBean> list = new ArrayList<>();
    @BindView(R.id.nslv_week)
    ListView nslvWeek;
    @BindView(R.id.nslv_menu)
    RecyclerView mRecyclerView;
    WeekAdaper wAdapter;
    MenuAdapter mAdapter;
    /**
     * Defaults to the current time in milliseconds as text, and the two-argument constructor
     * replaces it with a non-empty date. It is read only in OnActCreate.
     */
    private String dateTime = System.currentTimeMillis() + "";
    @BindView(R.id.fragment_menu_ll_parent)
    LinearLayout ll_parent;
    /**
     * Switches ll_parent among the loading, data, empty and error views. It is created in
     * OnActCreate, so getData must not run before that.
     */
    private VaryViewHelper helper;

    public MenuFragment() {
    }

    /**
     * The no-argument constructor leaves onChangeDateListener null; loads and selections then
     * report to no one.
     */
    @SuppressLint("ValidFragment")
    public MenuFragment(OnChangeDateListener onChangeDateListener, String date) {
        this.onChangeDateListener = onChangeDateListener;
        // A null or empty date keeps the current-time default.
        if (!TextUtils.isEmpty(date)) {
            dateTime = date;
        }
    }

    /**
     * onChangeDate gets the is_history string from each successful reply, and onChooseDate gets
     * the menu_date of each newly marked day.
     */
    public interface OnChangeDateListener {
        void onChangeDate(String date);

        void onChooseDate(String date);
    }

    OnChangeDateListener onChangeDateListener;

    public static MenuFragment instance = null;

    /**
     * 外部获取本对象的实例，即可以获得该对象。
     */
    public static MenuFragment getInstance() {
        // Lazily creates one shared fragment with the no-argument constructor, so it has no
        // listener and keeps the default date. The static field keeps returning that instance.
        if (instance == null) {
            synchronized (MenuFragment.class) { // 线程同步
                instance = new MenuFragment();
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The helper and both adapters are created before getData runs at the end, because its
        // callbacks use all three.
        helper = new VaryViewHelper(ll_parent);
        wAdapter = new WeekAdaper(getContext(), list, this);
        nslvWeek.setAdapter(wAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MenuAdapter(getContext(), list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
                    // Each scroll state change marks the first visible row as the selected day,
                    // which keeps the day list in step with the menu list.
                    changeStatus(layoutManager.findFirstVisibleItemPosition());
                }

            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // extra bottom space on the last item so it can scroll to the top
                if (parent.getChildPosition(view) == list.size() - 1) {
                    // Example: on a 1920-pixel display where dp2px(250.0) gives 750 and the status
                    // bar is 72, the last item gets 1920 − 822 = 1098 pixels of bottom space.
                    // Other items get none.
                    outRect.bottom = getActivity().getWindowManager().getDefaultDisplay().getHeight() - (UIUtils.dp2px(250.0) + UIUtils.getStatusBarHeight());
                }
            }
        });
        getData(BaseMethod.getDay(dateTime));
    }

    @Override
    public void onChoose(int position) {
        changeStatus(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Clears every flag, sets the one at position and reports that day's date. It then refreshes
     * only the day adapter; the menu adapter is not notified.
     */
    private void changeStatus(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(position).setSelected(true);
        if (onChangeDateListener != null) {
            onChangeDateListener.onChooseDate(list.get(position).getMenu_date());
        }
        wAdapter.setData(list);

    }


    /**
     * dateStr both goes into the request and picks which day to mark in the reply.
     */
    private void getData(final String dateStr) {
        helper.showLoadingView();
        AsyncHttpUtil<String> http = new AsyncHttpUtil<String>(getActivity(), String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // errno "0" means success. is_history is passed on before the days are
                    // checked, so the listener hears it even when rst is empty. A missing rst or
                    // is_history field throws and ends in the catch below.
                    if ("0".equals(obj.getString("errno"))) {
                        List<MenuBean> days = FastJsonUtils.getObjectsList(obj.getString("rst"), MenuBean.class);
                        String isHistory = obj.getString("is_history");
                        if (onChangeDateListener != null) {
                            onChangeDateListener.onChangeDate(isHistory);
                        }
                        if (days != null && days.size() > 0) {
                            helper.showDataView();
                            // Replaces the days of any earlier load, so a load made again (a new
                            // view, another date) leaves no duplicates.
                            list.clear();
                            list.addAll(days);
                            // Falls back to the first day when no menu_date matches. For example,
                            // five days whose third matches dateStr give index 2, and no match
                            // gives 0.
                            int index = 0;
                            for (int i = 0; i < days.size(); i++) {
                                if (dateStr.equals(days.get(i).getMenu_date())) {
                                    index = i;
                                    break;
                                }
                            }
                            list.get(index).setSelected(true);
                            mRecyclerView.scrollToPosition(index);
                            wAdapter.setData(list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            helper.showEmptyView();
                        }

                    } else {
                        // The server reported a failure: its errmsg is shown and the empty view
                        // replaces the loading view.
                        showToast(obj.getString("errmsg"));
                        helper.showEmptyView();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing field lands here and is shown as a network
                    // error.
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                    helper.showEmptyView();
                }
            }

            @Override
            public void sendFail(ExceptionType error) {
                // A transport failure shows the error view, and its retry reruns the whole
                // request.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry asks for the same day again.
                        getData(dateStr);
                    }
                });
            }

            @Override
            public void finish() {

            }
        });
        // Posts the day to the menu-list endpoint; the IUpdateUI callbacks above handle every
        // outcome.
        http.post(BaseContent.GET_MENU_LIST, Z_RequestParams.getMenuListParams(dateStr), false);
    }

    /**
     * Clears before reloading so days from the previous date do not remain. Both adapters get
     * the empty list right away.
     */
    public void setData(String date) {
        list.clear();
        if (list != null) {
            wAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
        // Requests the given date. dateTime is not updated, so it keeps its first value.
        getData(date);
    }

}
