/*
 * Drives a password-recovery screen: the user enters an account, asks for a verification code,
 * types it in and moves on to setting a new password. Tapping verify starts a 60-second countdown
 * on mHadnler and calls the presenter's retrievePwd. A code-0 answer stores the returned bean and
 * asks the presenter to send the code, while failures reset the countdown at once. Next sends the
 * typed code with the stored mobile for comparison, and a code-0 result opens ModifyPwdActivity.
 * Button states are recomputed on each text change from the inputs and isObatinVerify.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.mvp.presenter.AccountRetrievePresenter;
import com.velderen.mvp.presenter.impl.AccountRetrievePresenterImpl;
import com.velderen.mvp.views.AccountRetrieveView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

@MvpClass(mvpClass = AccountRetrievePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_retrieve_pwd)
public class RetrievePwdActivity extends ToolbarActivity<AccountRetrievePresenter> implements
        EduInputView.OnEddueTextChangeListener, AccountRetrieveView {

    @Bind(R.id.eiv_user_view)
    protected EduInputView mEivUserView;
    @Bind(R.id.eiv_code_view)
    protected EduInputView mEivCodeView;
    @Bind(R.id.obtain_verify)
    protected TextView mObtainVerify;
    @Bind(R.id.next)
    protected Button mNext;

    private RetrievePwdBean mBean;
    /**
     * Seconds left in the countdown. Each tick decrements it, and a tick whose arg1 is 0 restores
     * it to 60.
     */
    int secondMill = 60;
    /**
     * Set from the verify tap until the countdown resets. While it is set, text changes leave
     * verify disabled and may enable next.
     */
    boolean isObatinVerify = false;
    // Counts the verify-code button down once per second; arg1 carries the remaining seconds
    Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                mObtainVerify.setText(R.string.account_retrieve_obtain_verify);
                mObtainVerify.setEnabled(true);
                secondMill = 60;
                isObatinVerify = false;
            } else {
                mObtainVerify.setText(getString(R.string.account_retrieve_obtain_verify_time, String.valueOf(msg.arg1)));
                // Trace: the tap sends arg1 60, which shows 60 and queues 59 a second later. The
                // tick showing 1 queues 0, and that message restores the label, re-enables the
                // button and resets secondMill and the flag.
                Message hadnlerMsg = mHadnler.obtainMessage(60, --secondMill, 0);
                mHadnler.sendMessageDelayed(hadnlerMsg, 1000L);
            }
        }
    };


    @Override
    protected int getTitleID() {
        return R.string.account_retrieve_title;
    }


    @Override
    public void releaseView() {

    }


    @Override
    public void refreshView() {

    }


    @Override
    public void netChanged(boolean z) {

    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.icon_top_back});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        mEivUserView.setOnEduTextChangeListener(this);
        mEivCodeView.setOnEduTextChangeListener(this);
    }

    @OnClick({R.id.next, R.id.obtain_verify})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                String verifyCode = mEivCodeView.getInputText();
                // mBean is set only by a code-0 retrievePwdResult, so next does nothing until the
                // account lookup has succeeded.
                if (getPresenter() != null && mBean != null)
                    getPresenter().validateCodeContrast(mBean.getMobile(), verifyCode);
                break;
            case R.id.obtain_verify:
                String mobile = mEivUserView.getInputText();
                // Removing pending what-60 messages first keeps a single tick chain running; two
                // chains would both decrement the shared secondMill.
                mHadnler.removeMessages(60);
                Message msg = mHadnler.obtainMessage(60, secondMill, 0);
                mHadnler.sendMessage(msg);
                mObtainVerify.setEnabled(false);
                isObatinVerify = true;
                if (getPresenter() != null)
                    getPresenter().retrievePwd(mobile);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, and removing queued ticks keeps handleMessage from
        // reaching mObtainVerify after destruction.
        ButterKnife.unbind(this);
        mHadnler.removeMessages(60);
        super.onDestroy();
    }


    @Override
    public void onAfterTextChanged(CharSequence s) {
        // Text changes enable verify when the account field has text and no countdown is running;
        // an empty field disables it.
        if (mEivUserView.getInputText().length() > 0) {
            if (!mObtainVerify.isEnabled() && !isObatinVerify) {
                mObtainVerify.setEnabled(true);
            }
        } else {
            mObtainVerify.setEnabled(false);
        }
        // Next needs a running countdown and at least six code characters. For example, five typed
        // digits keep it disabled.
        if (isObatinVerify && mEivCodeView.getInputText().length() >= 6) {
            mNext.setEnabled(true);
        } else {
            mNext.setEnabled(false);
        }
    }


    @Override
    public void retrievePwdResult(RetrievePwdBean bean) {
        if (null == bean) {
            return;
        }
        // Code 0 means the account was accepted. 40008 adds a wrong-user toast, and any other code
        // just ends the countdown so the user can try again.
        switch (bean.getCode()) {
            case 0:
                this.mBean = bean;
                if (getPresenter() != null)
                    getPresenter().getValidateCode(mBean.getMobile());
                break;
            case 40008:
                toast(R.string.account_retrieve_wrong_user);
                mHadnler.removeMessages(60);
                // arg1 0 takes handleMessage's reset branch immediately, restoring the verify
                // button without waiting for the countdown.
                Message msg = mHadnler.obtainMessage(60, 0, 0);
                mHadnler.sendMessage(msg);
                break;
            default:
                mHadnler.removeMessages(60);
                Message errorMsg = mHadnler.obtainMessage(60, 0, 0);
                mHadnler.sendMessage(errorMsg);
                break;
        }
    }

    @Override
    public void validateCodeResult(int code) {
        // A non-zero result from sending the code cancels the countdown the same way a failed
        // lookup does.
        if (code == 0) {
            toast("等待验证码");
        } else {
            mHadnler.removeMessages(60);
            Message errorMsg = mHadnler.obtainMessage(60, 0, 0);
            mHadnler.sendMessage(errorMsg);
        }
    }


    @Override
    public void contrastValidateCodeResult(int code) {
        // Non-zero results are ignored and the user stays on this screen. On success, the user id
        // goes under the "update_type" key and type 2 under "user_pwd_type" as extras for
        // ModifyPwdActivity.
        if (code == 0) {
            Intent modifyPwdIntent = new Intent(this, ModifyPwdActivity.class);
            modifyPwdIntent.putExtra("user_pwd_type", 2);
            modifyPwdIntent.putExtra("update_type", mBean.getUserId());
            startActivity(modifyPwdIntent);
        }
    }

}
