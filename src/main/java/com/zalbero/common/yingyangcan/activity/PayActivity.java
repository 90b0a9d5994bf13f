/*
 * Runs a payment screen: it loads the amount due and the available pay methods, lets the user pick
 * one, creates an order, and then starts an Alipay or WeChat payment for that order. onCreate
 * binds the views and calls getData, which fills the method list through loadPayData. The confirm
 * click calls makeOder. On success, makeOder stores orderId and hands it to aliPay or wxPay
 * according to payMethod. Alipay reports its result through payCallBack, while WeChat reports
 * through an EventBus event. Both paths end in the same success screen or failure dialog.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.android.phone.mrpc.core.NetworkUtils;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.PayAdapter;
import com.zalbero.common.yingyangcan.alapi.AliPayBean;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.PayMethodBean;
import com.zalbero.common.yingyangcan.payutil.PayCallBack;
import com.zalbero.common.yingyangcan.payutil.PayUtil;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.CustomProgress;
import com.zalbero.common.yingyangcan.utils.DialogUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.zalbero.common.yingyangcan.wxapi.Constants;
import com.zalbero.common.yingyangcan.wxpay.WXPayBean;
import com.zalbero.common.yingyangcan.wxpay.WXPayResaultBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements PayCallBack,View.OnClickListener  {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.nslv_pay_mode)
    NoScrollListView nslvPayMode;
    /**
     * Looked up by hand in onCreate rather than bound, and reused by loadPayData to enable or grey
     * out payment.
     */
    TextView tvSure;
    PayAdapter mAdapter;
    private Context mContext;
    @BindView(R.id.ll_helper)
    LinearLayout helperView;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private VaryViewHelper mHelper;
    /**
     * Replaced wholesale by each successful loadPayData response; the item-click handler flips the
     * select flags on whatever list is current.
     */
    private List<PayMethodBean> mList = new ArrayList<PayMethodBean>();
    /**
     * Null until a list row is tapped; onClick refuses to place an order while it is empty, and
     * makeOder switches on it.
     */
    private String payMethod;
    private AliPayBean mAliPayBean = new AliPayBean();
    /**
     * Set from the "oid" of a successful makeOder response and read by aliPay and wxPay, so those
     * must run only after that response.
     */
    private String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        mContext = this;
        mHelper = new VaryViewHelper(helperView);
        // Registration is needed for onEventMainThread to receive the WeChat result; it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setGreenTitleBar(titleBar,"缴费",this);
        tvSure = findViewById(R.id.tv_sure);

        tvSure.setOnClickListener(this);

        // Must run after bind and after the helper is created, because it touches the list view
        // and shows the helper's loading state.
        getData();
    }

    boolean select[] = {true, false};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Blocks ordering until a method row has been picked, because makeOder's switch
                // needs a non-null payMethod.
                if (TextUtils.isEmpty(payMethod)){
                    showToast("请选择支付方式");
                }else {
                    makeOder();//先下单
                }

                break;
        }
    }

    private void getData() {
        mAdapter = new PayAdapter();
        nslvPayMode.setAdapter(mAdapter);
        nslvPayMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one method
                // selected.
                for (int j=0;j<mList.size();j++){
                    mList.get(j).setSelect(false);
                }

                mList.get(position).setSelect(true);
                mAdapter.setData(mList);
                // The tapped row's linkage id becomes the method; for example, an id of "3435"
                // later routes makeOder to aliPay.
                payMethod = mList.get(position).getLinkageid();
            }
        });
        loadPayData(-1,false);
    }

    private void loadPayData(int isFirst, boolean isDialog) {
        // Only the value -1 shows the full-screen loading view; any other value reloads silently
        // behind the current content.
        if(isFirst==-1)
            mHelper.showLoadingView();        //加载更多没有加载成功或者还在加载中，还会再次加载，所以这里只要是第一页就显示加载页面
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,String.class,new IUpdateUI<String>(){
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // The server signals success with errno "0"; any other code shows its errmsg
                    // and leaves the helper in its loading state.
                    if("0".equals(obj.getString("errno"))){
                        mHelper.showDataView();
                        JSONObject rst = obj.getJSONObject("rst");
                        String price = rst.getString("amount");
                        // An amount that parses to zero, such as "0.00", makes the confirm view
                        // unclickable and grey, so no order is placed for nothing.
                        if (Float.parseFloat(price)==0){
                            tvSure.setClickable(false);
                            tvMoney.setText("¥0.00");
                            tvSure.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_textview_5_9fdca9));
                        }else {
                            tvSure.setClickable(true);
                            // The "¥" prefix written here is stripped again by makeOder before
                            // sending the amount.
                            tvMoney.setText("¥"+price);
                            tvSure.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_textview_5_40ba54));
                        }
                        mList = FastJsonUtils.getObjectsList(rst.getString("list"),PayMethodBean.class);
                        mAdapter.setData(mList);
                        // With no methods returned, both the confirm view and the hint are hidden.
                        if (mList==null||mList.size()==0){
                            tvSure.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);
                        }
                    }else{
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // Retry from the error view repeats the first-page load, with its loading view
                // shown again.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPayData(-1,false);
                    }
                });
            }

            @Override
            public void finish() {
            }
        });
        // isDialog is passed through to the HTTP helper unchanged; getData passes false.
        httpData.post(BaseContent.GET_PAYDETAIL,SGQ_RequestParams.getUserid(),isDialog);
    }


    //调用下单接口
    private void makeOder() {
        // Each network call checks connectivity first and returns with a toast, so no progress
        // dialog is left open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
            return;
        }
        // The progress dialog stays up across makeOder and the follow-up pay request; each failure
        // branch hides it, and the pay result handlers hide it at the end.
        CustomProgress.show(this, "加载中。。。",true,null);
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,String.class,new IUpdateUI<String>(){
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    LogUtils.d("pay",jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    if("0".equals(obj.getString("errno"))){
                        orderId = obj.getString("oid");
                        // "3435" leads to aliPay and "3436" to wxPay; any other method only closes
                        // the progress dialog, so the order is created but no payment starts.
                        switch (payMethod) {
                            case "3435":
                                aliPay();
                                break;
                            case "3436":
                                wxPay();
                                break;
                            default:
                                CustomProgress.hideProgress();
                        }
                    }else{
                        CustomProgress.hideProgress();
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.hideProgress();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                CustomProgress.hideProgress();
                // Unlike the load failure, this error view's retry only returns to the data view
                // and does not resend the order.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHelper.showDataView();
                    }
                });
            }

            @Override
            public void finish() {
            }
        });
        // substring(1) removes the leading "¥" from the shown amount, so "¥12.50" is sent as
        // "12.50".
        httpData.post(BaseContent.GET_ORDERDETAIL,SGQ_RequestParams.getMakeOrder(tvMoney.getText().toString().substring(1),payMethod),false);
    }

    //调阿里支付接口
    private void aliPay() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
            return;
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,String.class,new IUpdateUI<String>(){
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if("0".equals(obj.getString("errno"))){
                        JSONObject rst = obj.getJSONObject("rst");
                        String orderNo = rst.getString("orderno");
                        String orderAmount = rst.getString("orderAmount");
                        String orderBody = rst.getString("orderBody");
                        String partner = rst.getString("partner");
                        String seller = rst.getString("seller");
                        String sign = rst.getString("sign");
                        String callapiurl = rst.getString("callapiurl");
                        String appid = rst.getString("appid");


                        mAliPayBean.setOrderno(orderNo);
                        mAliPayBean.setPrice(orderAmount);
                        mAliPayBean.setOrderBody(orderBody);
                        mAliPayBean.setPartner(partner);
                        mAliPayBean.setSeller(seller);
                        mAliPayBean.setSign(sign);
                        mAliPayBean.setCallapiurl(callapiurl);
                        mAliPayBean.setAppid(appid);
                        // Type 0 starts Alipay with this activity as the PayCallBack, so its
                        // result comes back through payCallBack.
                        PayUtil.startPay(0,mContext,PayActivity.this,mAliPayBean,null);
                    }else{
                        CustomProgress.hideProgress();
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.hideProgress();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                CustomProgress.hideProgress();
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHelper.showDataView();
                    }
                });
            }

            @Override
            public void finish() {
            }
        });
        // Uses the orderId stored by the preceding makeOder response.
        httpData.post(BaseContent.GET_ALIPAY,SGQ_RequestParams.getApliPay(orderId),false);
    }

    private void wxPay(){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
            return;
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this,String.class,new IUpdateUI<String>(){
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if("0".equals(obj.getString("errno"))){
                        WXPayBean wxBean = FastJsonUtils.parseObject(obj.getString("rst"),WXPayBean.class);
                        // The app id from the response is written into a static shared value
                        // before the payment starts.
                        Constants.APP_ID = wxBean.getAppid();
                        // Type 1 starts WeChat with no PayCallBack; its result comes back instead
                        // as a WXPayResaultBean on EventBus.
                        PayUtil.startPay(1,PayActivity.this,null,null,wxBean);
                    }else{
                        CustomProgress.hideProgress();
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.hideProgress();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                CustomProgress.hideProgress();
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHelper.showDataView();
                    }
                });
            }

            @Override
            public void finish() {
            }
        });
        httpData.post(BaseContent.GET_WXPAY,SGQ_RequestParams.getWXPay(orderId),false);
    }
    @Override
    public void payCallBack(int code) {
        // The dialog is hidden only if showing, because a failure path may already have closed it.
        if (CustomProgress.dialogIshowing()) {
            CustomProgress.hideProgress();
        }
        // Zero means the payment succeeded; any other code shows the failure dialog and stays on
        // this screen.
        if (code != 0) {
            DialogUtil.showCustomDialog(this, "支付失败", "确定", null, null);
        } else {
            payResault();
        }
    }

    /**
     * 微信支付异步回调------------------------------
     * @param event
     */
    @Subscribe
    public void onEventMainThread(WXPayResaultBean event) {
        // Handles the WeChat result the same way payCallBack handles Alipay: a result of zero
        // opens the success screen and anything else shows the failure dialog.
        if (CustomProgress.dialogIshowing()) {
            CustomProgress.hideProgress();
        }
        if (event.getResault() != 0) {
            DialogUtil.showCustomDialog(this, "支付失败", "确定", null, null);
        } else {
            payResault();
        }
    }
    private void payResault() {
        // This activity is not finished, so it stays on the back stack beneath the success screen.
        Intent intent = new Intent(this,PaySuccessfulActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity so EventBus no longer delivers WeChat results to it.
        EventBus.getDefault().unregister(this);
    }
}
