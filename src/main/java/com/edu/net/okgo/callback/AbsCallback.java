/*
 * Subclasses fix the result type T through how convertSuccess reads the response.
 * BaseRequest.execute calls convertSuccess, then posts either onSuccess or onError.
 */
package com.edu.net.okgo.callback;

import com.edu.net.okgo.utils.OkLogger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：convertSuccess 在后台线程把响应转换成 T，onSuccess/onError 在主线程执行
 */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络失败、非 2xx 响应或转换出错 */
    public void onError(Call call, Response response, Exception e) {
        // The default only logs, so a caller that must react to failures has to override it.
        OkLogger.e(e);
    }
}
