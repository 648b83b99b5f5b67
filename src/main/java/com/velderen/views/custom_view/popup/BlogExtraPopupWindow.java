/*
 * A popup whose views, when tapped, call the matching one of four share callbacks on a listener
 * and then close the popup.
 */
package com.velderen.views.custom_view.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.velderen.R;

public class BlogExtraPopupWindow extends PopupWindow implements View.OnClickListener {
    private OnShareExtraListener shareListener;

    @Override
    public void onClick(View v) {
        // With no listener set a tap does nothing, not even closing the popup; with one set, every
        // tap closes it, including taps on a view whose id matches no case.
        if (null != shareListener) {
            switch (v.getId()) {
                case R.id.share_option1:
                    shareListener.onShareOption1Click();
                    break;
                case R.id.share_option2:
                    shareListener.onShareOption2Click();
                    break;
                case R.id.share_option3:
                    shareListener.onShareOption3Click();
                    break;
                case R.id.share_option4:
                    shareListener.onShareOption4Click();
                    break;
            }
            dismiss();
        }
    }

    public interface OnShareExtraListener{
        void onShareOption1Click();
        void onShareOption2Click();
        void onShareOption3Click();
        void onShareOption4Click();
    }
}
