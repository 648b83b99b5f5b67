/*
 * Acts as the splash screen. On a first run or after a version code increase it forwards to the
 * guide; otherwise it fades in a start image and, after two seconds, routes to the main or login
 * screen. A single handler drives both steps with delayed messages: a fade tick every 10 ms and
 * one end message at 2000 ms. Pressing back removes the pending messages so no screen is started,
 * and onDestroy clears the handler queue for the same reason.
 */
package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.ImageViewUtil;
import com.velderen.R;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

@MvpLayoutId(layoutID = R.layout.activity_lauch)
public class LaunchActivity extends BasicActivity {
    /**
     * Both delays are in milliseconds: 10 ms between fade ticks, 2000 ms before leaving.
     */
    private static final int ALPHA_DELAYED = 10;
    private static final int DELAYED = 2 * 1000;

    private static final int MSG_ALPHA_CHANGE = 9;
    private static final int MSG_END = 16;

    @Override
    protected void initView() {
        // A stored value of Integer.MAX_VALUE, or one lower than the running version code, opens
        // the guide. For example, a stored 5 with version code 6 shows the guide, while a stored 6
        // goes on to the splash.
        int enterAppVersion = PrefUtils.readInt("enter_app_version");
        //第一次进入?
        if (enterAppVersion == Integer.MAX_VALUE || enterAppVersion < AppSystemUtils.getVersionCode(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            mStartImg = (ImageView) findViewById(R.id.start_iv);
            ImageViewUtil.loadImage(this, mStartImg, R.drawable.mainpage_bottom);
            mHandler.sendEmptyMessageDelayed(MSG_ALPHA_CHANGE, ALPHA_DELAYED);
            mHandler.sendEmptyMessageDelayed(MSG_END, DELAYED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task it finishes at once instead of showing
        // the splash again.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the queue stops a pending end message from starting a screen after this
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * count is the number of fade ticks handled so far, and alpha is the starting opacity used in
     * the fade formula.
     */
    int count = 0;
    float alpha = 0.5f;
    ImageView mStartImg;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mHandler != null) {
                    // Dropping the end message means the handler opens no screen; the key then
                    // goes on to the default handling.
                    mHandler.removeMessages(MSG_END);
                    if (mHandler.hasMessages(MSG_ALPHA_CHANGE))
                        mHandler.removeMessages(MSG_ALPHA_CHANGE);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALPHA_CHANGE:
                    // Each tick adds 0.05 to the starting opacity, so after 10 ticks it reaches
                    // 0.5 + 10 * 0.05 = 1.0; ticks keep being rescheduled until count passes 100.
                    count++;
                    if (count <= 100) {
                        mStartImg.setAlpha(alpha + count * 0.05f);
                        mHandler.sendEmptyMessageDelayed(MSG_ALPHA_CHANGE, ALPHA_DELAYED);
                    }
                    break;
                case MSG_END:
                    AccountManager accountManager = AccountManager.getInstance();
                    String innerSchoolIp = PrefUtils.readString("inner_school_ip");
                    // The main screen needs a logged-in account, a non-empty password and a
                    // non-null inner_school_ip value; anything else goes to login.
                    if (accountManager.getLoggedIn() && !TextUtils.isEmpty(accountManager.getPassword()) && innerSchoolIp != null) {
                        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                    }
                    finish();
                    break;
            }

        }
    };
}
