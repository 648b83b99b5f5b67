/*
 * Popup window whose label and image fields carry @Bind, so ButterKnife fills them from
 * control_text and control_img through the matching ViewBinder.
 */
package com.velderen.views.custom_view;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velderen.R;

import butterknife.Bind;

public class GestureControlView extends PopupWindow {

    @Bind(R.id.control_text)
    TextView mControlText;
    @Bind(R.id.control_img)
    ImageView mControlImg;

}
