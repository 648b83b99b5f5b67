package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.view.View;

import com.edu.viewlibrary.view.wheel.IWheelItemPojo;

public class WheelOptoinDialog<T extends IWheelItemPojo> extends Dialog implements View.OnClickListener {
    WheelOptoinDialog$OnItemConvertString converter;

    @Override
    public void onClick(View v) {
        // A click on any view other than the one with this id hides the dialog.
        if (v.getId() != 2131689667) {
            hide();
        }
    }

    protected WheelOptoinDialog() {
        super(null);
    }

}
