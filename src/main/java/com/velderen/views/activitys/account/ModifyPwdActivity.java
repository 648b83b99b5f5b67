/*
 * Screen that either changes a known password (type 1) or sets a new one after a forgotten
 * password (type 2), chosen by the "user_pwd_type" intent extra read in initView. The confirm
 * button stays disabled until onAfterTextChanged sees the required fields filled. A click runs
 * validate, which checks the inputs locally and then calls modifyPwd or retrievePwd on the
 * presenter. The presenter answers through modifyPwdResult, and a zero code goes through the
 * presenter's quitAccount before quitAccount here returns the user to the login screen.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.RegexUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.mvp.presenter.ModifyPwdPresenter;
import com.velderen.mvp.presenter.impl.ModifyPwdPresenterImpl;
import com.velderen.mvp.views.ModifyPwdView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

/**
 * 修改密码页
 */

@MvpClass(mvpClass = ModifyPwdPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends ToolbarActivity<ModifyPwdPresenter> implements EduInputView.OnEddueTextChangeListener, ModifyPwdView {

    @Bind(R.id.eiv_old_pwd)
    protected EduInputView mEivOldPwd;
    @Bind(R.id.eiv_new_pwd)
    protected EduInputView mEivNewPwd;
    @Bind(R.id.eiv_confirm_pwd)
    protected EduInputView mEivConfirmPwd;
    @Bind(R.id.btn_confirm)
    protected Button mConfirm;
    private LoadingDialog mLoading;
    /**
     * Read from the "update_type" extra and sent only by retrievePwd; the type 1 path uses the
     * logged-in user's id instead.
     */
    private String userID;
    /**
     * Read from the "user_pwd_type" extra with default 1; type 1 asks for the old password and
     * calls modifyPwd, type 2 hides that field and calls retrievePwd.
     */
    private int type;


    @OnClick({R.id.btn_confirm})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                validate();
                break;

            default:
                break;
        }
    }


    /**
     * 校验密码
     */
    private void validate() {
        String old_pwd = mEivOldPwd.getInputText();
        String new_pwd = mEivNewPwd.getInputText();
        String confirm_pwd = mEivConfirmPwd.getInputText();
        // The checks run in this order: old equals new (type 1 only), new differs from confirm,
        // then the password pattern. The first check that fails shows its toast and stops.
        // Example: under type 1, old "a1" and new "a1" stop here even when confirm matches.
        if (type == 1 && TextUtils.equals(old_pwd, new_pwd)) {
            toast(R.string.activity_modify_pwd_same);
            return;
        }
        if (!TextUtils.equals(new_pwd, confirm_pwd)) {
            toast(R.string.activity_modify_pwd_not_same);
            return;
        }

        // Only confirm_pwd is tested against the pattern, which is enough because the step before
        // made it equal to new_pwd.
        if (!RegexUtils.isValidPassword(confirm_pwd)) {
            toast(R.string.activity_pwd_regex_note);
            return;
        }
        if (getPresenter() != null) {
            if (type == 1) {
                // The arguments are the user id, the new password and the old password, in that
                // order.
                getPresenter().modifyPwd(AccountManager.getInstance().getUser().getUserId(), confirm_pwd, old_pwd);
            } else {
                getPresenter().retrievePwd(userID, confirm_pwd);
            }
        }
    }

    @Override
    public void modifyPwdResult(int code) {
        // Once the presenter is gone, no toast or navigation follows.
        if (getPresenter() == null) {
            return;
        }
        if (code == 0) {
            if (getPresenter() != null) {
                getPresenter().quitAccount();
            }
        } else {
            // Code 40007 gets its own message; every other non-zero code gets the generic error.
            if (code == 40007) {
                toast(R.string.activity_modify_pwd_note);
            } else {
                toast(R.string.activity_modify_pwd_error);
            }
        }
    }

    @Override
    public void quitAccount() {
        Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task, so login becomes the only
        // screen and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }


    @Override
    protected int getTitleID() {
        // Only type 2 uses the forgotten-password title; any other value, including the default 1,
        // uses the change title.
        if (type == 2) {
            return R.string.activity_forget_pwd_title;
        }
        return R.string.activity_change_pwd_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // This must be read before getTitleID and the visibility branch below, because both depend
        // on it.
        type = getIntent().getIntExtra("user_pwd_type", 1);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.ic_top_back});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        userID = getIntent().getStringExtra("update_type");
        // type 2: retrieving a forgotten password, the old password is not asked for
        if (type == 2) {
            ((View) mEivOldPwd.getParent()).setVisibility(View.GONE);
        } else {
            // Only modes that show the old field listen to it, because only type 1 requires it to
            // enable the button.
            mEivOldPwd.setOnEduTextChangeListener(this);
        }
        mEivNewPwd.setOnEduTextChangeListener(this);
        mEivConfirmPwd.setOnEduTextChangeListener(this);
    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created on the first call and reused afterwards.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.LoadingDialog);
            mLoading.setMessage(R.string.activity_modifying_pwd);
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
        super.onDestroy();
    }

    @Override
    public void netChanged(final boolean is_net_available) {

    }

    @Override
    public void onAfterTextChanged(CharSequence sequence) {
        // Every listening field shares this method, which reads all three current texts rather
        // than the sequence passed in. Example: type 1 with an empty old password keeps the button
        // disabled even when new and confirm are filled; type 2 enables it once new and confirm
        // are both non-empty.
        if (type == 1 && TextUtils.isEmpty(mEivOldPwd.getInputText())) {
            mConfirm.setEnabled(false);
            return;
        }
        if (!TextUtils.isEmpty(mEivNewPwd.getInputText()) && !TextUtils.isEmpty(mEivConfirmPwd.getInputText())) {
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setEnabled(false);
        }
    }
}
