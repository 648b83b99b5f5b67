/*
 * A panel inflated from a layout that the host toggles with show and hide. A tap anywhere on it
 * opens the system settings screen.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.edu.viewlibrary.R;

public class NetErrorView extends FrameLayout implements View.OnClickListener{


    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_net_error,this);
        setOnClickListener(this);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The view's own context starts the system settings screen by its action string.
        Intent mIntent = new Intent("android.settings.SETTINGS");
        getContext().startActivity(mIntent);
    }
}
