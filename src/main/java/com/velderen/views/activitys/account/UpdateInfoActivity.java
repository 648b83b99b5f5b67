/*
 * Edits one account field chosen by the integer update_type extra, where a missing extra counts as
 * 2. Type 1 shows two choice rows for sex, type 2 shows a text input limited to six characters for
 * the display name, and type 4 shows that input for an email address. onCreate asks the presenter
 * to read the stored account, and accountInfo fills the chosen field and disables the toolbar save
 * text. Text changes and row taps enable save again, saving runs updateAccountInfo, and a type 0
 * result stores the account locally and closes the screen.
 */
package com.velderen.views.activitys.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.RegexUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.UpdateInfoPresenter;
import com.velderen.mvp.presenter.impl.UpdateInfoPresenterImpl;
import com.velderen.mvp.views.UpdateInfoView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

//修改个人信息的界面
@MvpClass(mvpClass = UpdateInfoPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_update_info)
public class UpdateInfoActivity extends ToolbarActivity<UpdateInfoPresenter> implements EduInputView.OnEddueTextChangeListener, UpdateInfoView {
    @Bind(R.id.eiv_content)
    protected EduInputView mEivContent;
    @Bind(R.id.siv_man)
    protected SettingItemView mSivMan;
    @Bind(R.id.siv_woman)
    protected SettingItemView mSivWoman;

    private LoadingDialog mLoading;
    /**
     * The stored sex, set only by accountInfo. The row handlers and the save path both compare
     * against it, so it must be loaded before either of them runs.
     */
    private String mSex;
    /**
     * The field this screen edits, read once in initView. getTitleID and every switch in this
     * class depend on it.
     */
    private int updateType;

    /**
     * 更改用户信息
     */
    private void updateAccountInfo() {
        // Nothing is sent without a network connection; a toast is shown instead.
        if (NetUtils.isNetworkAvailable(this)) {
            switch (updateType) {
                case 1:
                    if (getPresenter() != null) {
                        // Sends the opposite of the stored sex. A row tap enables save only when
                        // the tapped row differs from mSex, so with two options the opposite value
                        // is the one the user selected.
                        if (mSex.equals(getString(R.string.sex_female))) {
                            getPresenter().updateModifySex(getString(R.string.sex_male));
                        } else {
                            getPresenter().updateModifySex(getString(R.string.sex_female));
                        }
                    }
                    KeyboardUtils.hideKeyboard(this);
                    break;
                case 2:
                    String powerName = mEivContent.getInputText();
                    if (getPresenter() != null) {
                        getPresenter().updateDisplayName(powerName);
                    }
                    break;
                case 4:
                    String emailCode = mEivContent.getInputText();
                    // An address that fails RegexUtils.isEmail is never sent; the user gets a
                    // prompt instead.
                    boolean isEmailValid = RegexUtils.isEmail(emailCode);
                    if (isEmailValid) {
                        if (getPresenter() != null) {
                            getPresenter().updateModifyEmail(emailCode);
                        }
                    } else {
                        toast(R.string.input_email_please);
                    }
                    break;
                default:
                    break;
            }
        } else {
            toast(R.string.network_not_live);
        }
    }

    /**
     * Fills the edited field from the loaded user. Types 1 and 4 cast to ParentUserBean, so any
     * other UserBean subclass would throw ClassCastException there.
     */
    @Override
    public void accountInfo(UserBean userBean) {
        switch (updateType) {
            case 1:
                mSex = ((ParentUserBean) userBean).getSex();
                if (mSex.equals(getString(R.string.sex_male))) {
                    mSivMan.setRightVisible(true);
                    mSivWoman.setRightVisible(false);
                } else {
                    mSivWoman.setRightVisible(true);
                    mSivMan.setRightVisible(false);
                }
                break;
            case 2:
                mEivContent.setInputText(userBean.getUsefulName());
                break;
            case 4:
                ParentUserBean userBeans = (ParentUserBean) userBean;
                mEivContent.setInputText(userBeans.getEmail());
                break;
            default:
                break;
        }
        // Save starts out disabled after the field is prefilled, so the unchanged stored value
        // cannot be submitted until the user edits or picks something.
        mToolbar.setToolbarTextEnable(false);
    }

    /**
     * Type 2 and any unlisted type keep the display-name title. This only gives the right title
     * after updateType has been read.
     */
    @Override
    protected int getTitleID() {
        int title = R.string.update_power_name;
        switch (updateType) {
            case 1:
                title = R.string.sex;
                break;
            case 4:
                title = R.string.modify_email;
                break;
            default:
                break;
        }
        return title;
    }

    public int getUpdateType() {
        return updateType;
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarBackText(R.string.update_info);
        // Read before setMode, because the getTitleID call inside setMode depends on updateType.
        updateType = getIntent().getIntExtra("update_type", 2);
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.mipmap.ic_arrows_left, R.string.save});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        switch (updateType) {
            case 1:
                mEivContent.setVisibility(View.GONE);
                mSivMan.setVisibility(View.VISIBLE);
                mSivMan.setRightVisible(false);
                mSivWoman.setVisibility(View.VISIBLE);
                mSivWoman.setRightVisible(false);
                break;
            case 2:
                // Display names are capped at six characters.
                mEivContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            default:
                break;
        }

        mEivContent.setOnEduTextChangeListener(this);
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    public void onAfterTextChanged(CharSequence s) {
        // Save is on only while the input holds text, so an empty name or email cannot be
        // submitted.
        mToolbar.setToolbarTextEnable(!TextUtils.isEmpty(s));
    }

    @OnClick({R.id.siv_man, R.id.siv_woman})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_man:
                // Tapping the row that matches the stored sex disables save, and tapping the other
                // row enables it.
                mToolbar.setToolbarTextEnable(mSex.equals(getString(R.string.sex_male)) ? false : true);

                mSivWoman.setRightVisible(false);
                mSivMan.setRightVisible(true);

                break;
            case R.id.siv_woman:
                mSivWoman.setRightVisible(true);
                mSivMan.setRightVisible(false);
                mToolbar.setToolbarTextEnable(mSex.equals(getString(R.string.sex_female)) ? false : true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the presenter to read the stored account so the field can be prefilled.
        getPresenter().readAccountInfo();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void showWaitingDialog() {
        // The dialog is created once and reused on later calls.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.Theme_Light_DialogFloating);
            mLoading.setMessage(R.string.please_waitting_next);
        }
        mLoading.startLoading();
    }

    @Override
    public void toolbacCallback(int id) {
        // the toolbar's text button saves
        if (id == R.id.toolbar_text_button) {
            updateAccountInfo();
        } else if (id == R.id.toolbar_back_text) {
            // The back text closes the screen without saving.
            finish();
        }
    }

    @Override
    public void updateUpdateInfoResult(int code, int type) {
        // Only type 0 saves the account locally and closes the screen; any other type leaves it
        // open.
        if (type == 0) {
            if (getPresenter() != null) {
                getPresenter().saveAccountInfo();
            }
            finish();
        }
    }
}
