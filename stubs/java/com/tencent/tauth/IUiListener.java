package com.tencent.tauth;

/**
 * Stand-in for the QQ share SDK (com.tencent.tauth, not served): the outcome of a request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
