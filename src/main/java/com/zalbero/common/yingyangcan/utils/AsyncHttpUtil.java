/*
 * Sends each POST through one static AsyncHttpClient that every instance shares, with a 20-second
 * timeout. An instance binds a context, a target class and an IUpdateUI. post logs the request,
 * may show the shared CustomProgress dialog, and registers a text handler. On success, convert
 * turns the body into a value for updata. On failure, the error is sorted into an ExceptionType
 * for sendFail. onFinish then hides the dialog if this call showed it, and calls finish.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;

import org.json.JSONException;

import java.net.SocketTimeoutException;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Posts a form (multipart when it holds a file) with loopj's client and hands the answer to an
 * IUpdateUI on the thread that called post: updata on success, sendFail on failure, then finish.
 */
public class AsyncHttpUtil<T> {

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /** Each request gets its own context over the shared one, which would hand a request another's connection. */
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest request,
                                            String contentType, ResponseHandlerInterface handler, Context context) {
            return super.sendRequest(httpClient, new BasicHttpContext(httpContext), request, contentType, handler, context);
        }
    };

    static {
        // The value is in milliseconds, so requests give up after 20 seconds.
        client.setTimeout(20 * 1000);
    }

    private Context mContext;
    private Class<T> mClazz;
    private IUpdateUI<T> mUpdateUI;

    public AsyncHttpUtil(Context context, Class<T> clazz, IUpdateUI<T> updateUI) {
        mContext = context;
        mClazz = clazz;
        mUpdateUI = updateUI;
    }

    public void post(String url, RequestParams params, final boolean showDialog) {
        LogUtils.i("AsyncHttpUtil", url + "?" + params);
        // The dialog is shown only when the caller asks for it and the context is an Activity that
        // is not finishing. The final copy lets onFinish hide only what this call showed.
        final boolean dialog = showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing();
        if (dialog) {
            CustomProgress.show(mContext, "加载中...", false, null);
        }
        client.post(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                LogUtils.i("AsyncHttpUtil", body);
                try {
                    // If updata throws a JSONException, it is only logged and never reaches
                    // sendFail; onFinish still runs afterwards.
                    mUpdateUI.updata(convert(body));
                } catch (JSONException e) {
                    LogUtils.e("AsyncHttpUtil", "parse: " + e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable e) {
                LogUtils.e("AsyncHttpUtil", statusCode + " " + e);
                // A timeout exception is checked first, then any positive status (the server
                // answered) means SERVER; otherwise NETWORK stays. Example: a 500 reply gives
                // SERVER, and a refused connection with status 0 gives NETWORK.
                ExceptionType type = ExceptionType.NETWORK;
                if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                    type = ExceptionType.TIMEOUT;
                } else if (statusCode > 0) {
                    type = ExceptionType.SERVER;
                }
                mUpdateUI.sendFail(type);
            }

            @Override
            public void onFinish() {
                if (dialog) {
                    CustomProgress.hideProgress();
                }
                mUpdateUI.finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T convert(String body) {
        // A null or String class returns the raw body. Any other class goes to fastjson, so a
        // blank or "null" body yields null.
        if (mClazz == null || mClazz == String.class) {
            return (T) body;
        }
        return FastJsonUtils.parseObject(body, mClazz);
    }
}
