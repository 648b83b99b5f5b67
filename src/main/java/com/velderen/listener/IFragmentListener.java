/*
 * Declares footer-hiding, generic callback and data-type hooks, plus a NORMAL/EDIT mode enum.
 */
package com.velderen.listener;

public interface IFragmentListener {

    void onHideFooter();

    void onFragmentCallback(int state, Object selection, Object... arg);

    int getDataType();

    enum Choose_Mode {
        NORMAL, EDIT
    }
}
