/*
 * Registration screen where the user enters a phone number, requests a verification code, and
 * enters a password and that code. The user must also keep the agreement box checked before
 * submitting. onClick dispatches the four clickable views, and the presenter reports back through
 * validateResult, getRegisterCodeResult and regsiterResult. A zero code in validateResult starts a
 * 60-second countdown on mHadnler, and isObatinVerify stays true until that countdown ends.
 * registerEnable combines that flag, the agreement toggle and the code length to decide whether
 * the register button is enabled.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.RegexUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.mvp.presenter.RegisterPresenter;
import com.velderen.mvp.presenter.impl.RegisterPresenterImpl;
import com.velderen.mvp.views.RegisterView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.WebViewActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

/**
 * The phone field uses this activity's own onAfterTextChanged, while the password and code fields
 * get anonymous listeners in initView.
 */
@MvpClass(mvpClass = RegisterPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_registeration)
public class RegisterActivity extends ToolbarActivity<RegisterPresenter> implements EduInputView.OnEddueTextChangeListener, RegisterView {

    @Bind(R.id.eiv_phone)
    protected EduInputView mPhoneNumber;
    @Bind(R.id.eiv_password)
    protected EduInputView mPwdNumber;
    @Bind(R.id.eiv_verification_code)
    protected EduInputView mVerifyNumber;
    @Bind(R.id.tv_obtain_verification_code)
    protected TextView mObtainVerify;
    @Bind(R.id.btn_register)
    protected Button mRegister;
    @Bind(R.id.iv_check_box)
    protected ImageView mRadioCheck;
    @Bind(R.id.tv_pact)
    protected TextView mPactText;
    private LoadingDialog mLoading;

    @OnClick({R.id.iv_check_box, R.id.btn_register, R.id.tv_obtain_verification_code, R.id.tv_pact})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_box:
                agreePact();
                break;
            case R.id.btn_register:
                // The keyboard is hidden first, even when a check below then stops the request.
                KeyboardUtils.hideSoftInput(this);

                if (!NetUtils.isNetworkAvailable(this)) {
                    toast(R.string.no_net_error);
                    return;
                }
                // Only the password pattern is checked here; the phone number and code are sent as
                // typed.
                if (!RegexUtils.isValidPassword(mPwdNumber.getInputText())) {
                    toast(R.string.activity_pwd_regex_note);
                    return;
                }
                if (getPresenter() != null) {
                    getPresenter().registerAccount(mPhoneNumber.getInputText(), mPwdNumber.getInputText(), mVerifyNumber.getInputText());
                }
                break;
            case R.id.tv_obtain_verification_code:
                if (!NetUtils.isNetworkAvailable(this)) {
                    toast(R.string.no_net_error);
                    return;
                }
                // The button is disabled before the request to block repeat requests. It is
                // enabled again by a failed validateResult, by getRegisterCodeResult, by the end
                // of the countdown, or by the next phone edit that forms a valid number.
                mObtainVerify.setEnabled(false);
                if (getPresenter() != null) {
                    getPresenter().getUserMobile(mPhoneNumber.getInputText());
                }
                break;

            case R.id.tv_pact:
                // Opens the terms page in WebViewActivity, passing a type and an address in the
                // extras bundle.
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("webview_typ", 1);
                bundle.putString("webview_url", "http://portal.example/services/system/privacy");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    @Override
    public void validateResult(int code) {

        if (code == 0) {
            // Pending ticks are removed first; otherwise a second success during a countdown would
            // start a second chain of messages running in parallel.
            mHadnler.removeMessages(MSG_COUNT_DOWN);
            secondMill = 60;
            // arg1 carries the seconds left, and the first message is sent without delay, so 60
            // appears at once.
            Message msg = mHadnler.obtainMessage(MSG_COUNT_DOWN, secondMill, 0);
            mHadnler.sendMessage(msg);
            // registerEnable is not called here, so the register button reflects this flag only
            // after the next edit or toggle.
            isObatinVerify = true;
            toast(R.string.register_code_success);
        } else {
            mObtainVerify.setEnabled(true);
            toast(R.string.verify_code_error);
        }

    }

    @Override
    public void getRegisterCodeResult(int code) {
        // The obtain button is re-enabled whatever the code; zero and non-zero codes only choose
        // different toasts.
        mObtainVerify.setEnabled(true);
        if (code == 0) {
            toast(R.string.register_code_failure);
        } else {
            toast(R.string.verify_code_error);
        }
    }

    @Override
    public void regsiterResult(int code) {
        if (code == 0) {
            toast(R.string.register_success);
            finish();
        } else {
            // Code 40005 gets its own message, and other non-zero codes get the generic register
            // error; success closes the screen.
            if (code == 40005) {
                toast(R.string.register_code_failure);
            } else {
                toast(R.string.activity_register_error);
            }
        }
    }


    private void agreePact() {
        // The flag starts true, so the first tap unchecks the box and disables registering.
        isAgreePact = !isAgreePact;
        mRadioCheck.setImageResource(isAgreePact ? R.drawable.ic_choose_medium : R.drawable.ic_unchoose_medium);
        registerEnable();
    }

    final void registerEnable() {
        // Requires agreement, a code of at least 4 characters, and a code obtained in the current
        // countdown. Example: agreed, code "1234" and countdown running enable the button. After
        // the countdown ends, isObatinVerify is false, so the next edit disables it.
        if (isAgreePact && mVerifyNumber.getText().length() >= 4 && isObatinVerify && mVerifyNumber.getText().length() > 0) {
            mRegister.setEnabled(true);
        } else {
            mRegister.setEnabled(false);
        }
    }

    @Override
    public void onAfterTextChanged(CharSequence sequence) {
        // Only the phone field triggers this; the obtain button is enabled exactly while the text
        // is a valid mobile number.
        mObtainVerify.setEnabled(RegexUtils.isMobileNumber(sequence));
    }

    private CharSequence updateTextColor(String string) {
        SpannableStringBuilder span = new SpannableStringBuilder(string);
        // Colors from character index 7 to the end, so the first seven characters keep the default
        // color; the string must be at least 7 characters long.
        span.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.transparent_black)), 7, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private boolean isAgreePact = true;
    /**
     * True from a zero validateResult until the countdown reaches zero.
     */
    boolean isObatinVerify = false;
    /**
     * Seconds left in the countdown; each tick lowers it by one, and it is reset to 60 at the
     * start and at the end.
     */
    int secondMill = 60;
    /**
     * Used as the what of every countdown message, which lets removeMessages cancel the whole
     * chain.
     */
    public static final int MSG_COUNT_DOWN = 60;
    // counts the verification code button down once per second
    Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of 0 ends the countdown: the label and button are restored and the obtained
            // flag clears. Otherwise the label shows arg1, and the next message, one second later,
            // carries secondMill after it is decremented. Trace: 60 shows at once, then 59 after 1
            // s, down to 1, then 0 ends it.
            if (msg.arg1 == 0) {
                mObtainVerify.setText(R.string.get_register_code);
                mObtainVerify.setEnabled(true);
                secondMill = 60;
                isObatinVerify = false;
            } else {
                mObtainVerify.setText(getString(R.string.get_verify_code_count_down, String.valueOf(msg.arg1)));
                Message msg1 = mHadnler.obtainMessage(MSG_COUNT_DOWN, --secondMill, 0);
                mHadnler.sendMessageDelayed(msg1, 1000);
            }
        }
    };

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }


    @Override
    protected int getTitleID() {
        return R.string.activity_register;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.ic_top_back});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        // This needs the bound views, so it comes after ButterKnife.bind.
        mPactText.setText(updateTextColor(ResUtils.getString(R.string.register_note_title)));

        mPhoneNumber.setInputTypeForNumber();
        mPhoneNumber.setOnEduTextChangeListener(this);
        mPwdNumber.setInputTypeForPassword();
        // Edits to the password or the code both re-evaluate the register button.
        mPwdNumber.setOnEduTextChangeListener(new EduInputView.OnEddueTextChangeListener() {

            @Override
            public void onAfterTextChanged(CharSequence sequence) {
                registerEnable();
            }
        });
        mVerifyNumber.setOnEduTextChangeListener(new EduInputView.OnEddueTextChangeListener() {


            @Override
            public void onAfterTextChanged(CharSequence sequence) {
                registerEnable();
            }
        });

    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created on the first call and reused afterwards.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.LoadingDialog);
            mLoading.setMessage(R.string.registering);
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Pending countdown ticks are dropped so none run after destroy and reach views that
        // unbind has just cleared.
        mHadnler.removeMessages(MSG_COUNT_DOWN);
        super.onDestroy();
    }

    @Override
    public void netChanged(final boolean is_net_available) {

    }


}
