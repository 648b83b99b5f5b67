/*
 * Shows the settings screen with entries for changing the password, clearing the cache, deleting
 * the account and logging out, all routed through onSivClick by view id. The cache entry's
 * subtitle shows the cache size. initView reads it, and it is read again after a clear finishes
 * via a message to mHandler. Logout goes to the presenter's prepareLogout. The confirmation dialog
 * built in showExitWarning calls the presenter's logoutAccount on confirm, and the view-side
 * logoutAccount restarts the app at the login screen.
 */
package com.velderen.views.activitys.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.mvp.presenter.SettingPresenter;
import com.velderen.mvp.presenter.impl.SettingPresenterImpl;
import com.velderen.mvp.views.SettingView;
import com.velderen.utils.CacheClearUtil;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

/**
 * @ClassName: SettingActivity
 * @Description:设置
 */
@MvpClass(mvpClass = SettingPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_setting)
public class SettingActivity extends ToolbarActivity<SettingPresenter> implements SettingView {

    @Bind(R.id.setting_siv_password)
    protected SettingItemView mSivPassword;
    @Bind(R.id.siv_clear)
    protected SettingItemView mSivClear;
    @Bind(R.id.siv_delete)
    protected SettingItemView mSivDelete;

    /**
     * Message code shared by the clear-finished callback and handleMessage; handleMessage ignores
     * any other what value.
     */
    int MSG_WHAT = 10;
    /**
     * The handler is created when the activity is constructed, so the subtitle refresh runs on
     * that thread whichever thread reports that the clear has finished.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                // The size is read again after the clear so the subtitle shows what remains.
                mSivClear.setMinorText(CacheClearUtil.getInstance().getTotalCacheSize(MainApp.getInstance()));
            }
        }
    };


    @Override
    protected int getTitleID() {
        return R.string.setting_title;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.icon_top_back});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        mSivPassword.setTextAndLeftIcon(R.string.setting_sivpassword, R.mipmap.icon_modify_key);
        mSivClear.setTextAndLeftIcon(R.string.setting_sivclear, R.mipmap.icon_clear_cache);
        mSivDelete.setTextAndLeftIcon(R.string.setting_sivdelete, R.mipmap.icon_exit);
        String cacheSize = CacheClearUtil.getInstance().getTotalCacheSize(this);
        mSivClear.setMinorText(cacheSize);
    }

    @Override
    public void netChanged(boolean z) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.personal_out_engage_button, R.id.setting_siv_password, R.id.siv_clear, R.id.siv_delete})
    void onSivClick(View view) {
        switch (view.getId()) {
            case R.id.setting_siv_password:
                Intent userPwdIntent = new Intent(this, ModifyPwdActivity.class);
                startActivity(userPwdIntent);
                break;
            case R.id.siv_clear:
                // Completion is reported through the listener, and sending MSG_WHAT hands the
                // subtitle update to mHandler instead of touching the view inside the callback.
                CacheClearUtil.getInstance().clearAllCache(this, new CacheClearUtil.ClearDiskCacheListener() {
                    @Override
                    public void onClearFinished() {
                        mHandler.sendEmptyMessage(MSG_WHAT);
                    }
                });
                break;
            case R.id.siv_delete:
                startActivity(new Intent(this, DeleteAccountActivity.class));
                break;
            case R.id.personal_out_engage_button:
                // Without a presenter, the logout tap has no effect.
                if (getPresenter() != null)
                    getPresenter().prepareLogout();
                break;
        }
    }


    @Override
    public void refreshView() {

    }


    @Override
    public void releaseView() {

    }


    @Override
    public void showExitWarning() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.ConfirmDialog);
        dialog.setTitle(R.string.dialog_tip_title);
        dialog.setMessage(R.string.setting_logout_message);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // Only the positive button acts: it closes the dialog and then asks the presenter to log
        // out. Cancelling just closes the dialog.
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                if (getPresenter() != null) {
                    ((SettingPresenter) getPresenter()).logoutAccount();
                }

            }
        });

        dialog.show();
    }


    @Override
    public void logoutAccount() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before LoginActivity starts,
        // so back cannot return to settings or earlier screens.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
    }

}
