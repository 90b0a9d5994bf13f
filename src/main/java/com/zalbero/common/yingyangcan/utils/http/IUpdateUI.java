package com.zalbero.common.yingyangcan.utils.http;

import org.json.JSONException;

/**
 * Callbacks of one request made by AsyncHttpUtil, all run on the main thread.
 */
public interface IUpdateUI<T> {

    void updata(T t) throws JSONException;

    void sendFail(ExceptionType type);

    void finish();
}
