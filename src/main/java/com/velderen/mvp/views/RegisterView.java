/*
 * Waiting-dialog view that receives the result codes of the code request, registration and
 * validation.
 */
package com.velderen.mvp.views;

public interface RegisterView extends IWaitingView {

    void getRegisterCodeResult(int code);

    void regsiterResult(int code);

    void validateResult(int code);
}
