/*
 * Login screen: the user picks a school, enters an account and password, and logs in through the
 * presenter, or uses a quick login with a random test account. initView binds the views,
 * readCacheInfoResult refills the fields from cache and preferences, and onClick dispatches every
 * tap by view id. mSchoolInfoBean is the state the screen shares: the cache, the city dialog or
 * the quick login sets it, and login, register and password retrieval read it. The presenter
 * reports back through loginResult and the waiting-dialog methods. On success the user, password
 * and logged-in flag are stored, then MainActivity opens and this screen finishes.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.presenter.LoginPresenter;
import com.velderen.mvp.presenter.impl.LoginPresenterImpl;
import com.velderen.mvp.views.LoginView;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.KeyboardUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.MainActivity;
import com.velderen.views.adapters.UserAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.dialog.CityDialog;
import com.velderen.views.custom_view.dialog.HeadPortraitDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.List;

/**
 * 登录
 *
 **/
@MvpClass(mvpClass = LoginPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.acticity_login)
public class LoginActivity extends BasicActivity<LoginPresenter> implements LoginView, CityDialog.OnCheckSchoolListener, HeadPortraitDialog.OnPhotoCallback {

    @Bind(R.id.eiv_account)
    EduInputView mEivAccount;
    @Bind(R.id.iv_more_accounts)
    ImageView mMulAccounts;
    @Bind(R.id.eiv_pwd)
    EduInputView mEivPwd;
    @Bind(R.id.siv_school_view)
    SettingItemView mSivSchoolView;
    @Bind(R.id.fast_login)
    Button fastLogin;
    @Bind(R.id.login_root_view)
    LinearLayout mAccountRootView;

    /**
     * Selected school; null until the cache, the city dialog or the quick login fills it.
     */
    private RegionSchoolInfoBean mSchoolInfoBean;

    PopupWindow mPopupWindow;
    /**
     * Tracks the popup state so the same arrow tap can toggle it; the popup's dismiss listener
     * resets it.
     */
    boolean isPopupShow = false;
    private CityDialog mCityDialog;

    private LoadingDialog mLoading;

    private HeadPortraitDialog mHeadPortDialog;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mEivPwd.setInputTypeForPassword();

        // Loads the account list that getPercentageRandom indexes into for the quick login.
        modules = ResUtils.getStringArray(R.array.test_account);
        AnimUtils.rotate(mMulAccounts, 90);
    }

    @Override
    public void readCacheInfoResult(UserBean bean) {
        //显示账号
        if (bean != null) {
            mEivAccount.setInputText(bean.getUserId());
        }

        //显示密码
        mEivPwd.setInputText(AccountManager.getInstance().getPassword());

        //显示学校名称
        mSivSchoolView.setMinorText(PrefUtils.getString("school_name"));

        // Preferences fill the school only when none is set yet, so a school already chosen in the
        // city dialog or by the quick login is not overwritten.
        if (mSchoolInfoBean == null) {
            mSchoolInfoBean = new RegionSchoolInfoBean();
            mSchoolInfoBean.setSchoolIp(PrefUtils.getString("school_ip"));
            mSchoolInfoBean.setSchoolPort(PrefUtils.getInt("school_port"));
            mSchoolInfoBean.setSchoolName(PrefUtils.getString("school_name"));
            mSchoolInfoBean.setSchoolCode(PrefUtils.getString("school_code"));
            mSchoolInfoBean.setAreaCode(PrefUtils.getString("area_code"));
        }
    }

    private String[] modules = null;
    private RegionSchoolInfoBean schoolBean;

    /**
     * The annotation only documents the ids; the listeners are attached by the ViewBinder's bind.
     */
    @OnClick({R.id.btn_login, R.id.tx_register, R.id.iv_seek, R.id.iv_more_accounts, R.id.siv_school_view, R.id.fast_login})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://账号登录
                if (!NetUtils.isNetworkAvailable(this)) {
                    toast(R.string.net_disconnected);
                    return;
                }

                // A school counts as chosen only when it has both a name and an IP.
                if (mSchoolInfoBean == null) {
                    toast(R.string.login_select_city);
                    return;
                } else if (TextUtils.isEmpty(mSchoolInfoBean.getSchoolName()) || TextUtils.isEmpty(mSchoolInfoBean.getSchoolIp())) {
                    toast(R.string.login_select_city);
                    return;
                }

                String account = mEivAccount.getInputText();
                String pwd = mEivPwd.getInputText();
                if (verifyData(account, pwd)) {
                    // The port is checked only after the credentials pass, so an empty account is
                    // reported before a bad address.
                    if (TextUtils.isEmpty(mSchoolInfoBean.getSchoolIp()) || mSchoolInfoBean.getSchoolPort() < 1) {
                        toast(R.string.error_login_ip);
                        return;
                    }
                    if (getPresenter() != null) {
                        getPresenter().accountLogin(account, pwd, mSchoolInfoBean);
                    }
                }
                break;

            case R.id.iv_more_accounts:
                if (isPopupShow) {
                    // When showing, the tap only dismisses, and the dismiss listener sets
                    // isPopupShow back to false.
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                } else {
                    KeyboardUtils.hideSoftKeyboard(this);
                    showMulAccountInfo(UserAdapter.TYPE_USER_ID);
                }
                break;
            case R.id.tx_register://跳转注册界面
                // Register needs the same school name and IP as login, plus a port of at least 1.
                if (mSchoolInfoBean == null || (TextUtils.isEmpty(mSchoolInfoBean.getSchoolName()) || TextUtils.isEmpty(mSchoolInfoBean.getSchoolIp()))) {
                    toast(R.string.error_login_select_school);
                } else if (mSchoolInfoBean.getSchoolPort() < 1) {
                    toast(R.string.error_login_ip_two);
                } else {
                    Intent in = new Intent(this, RegisterActivity.class);
                    startActivity(in);
                }

                break;

            case R.id.iv_seek:
                if (mHeadPortDialog == null) {
                    // Built once and reused; its two choices come back through photographCallback
                    // and photoFromAlumnCallback.
                    mHeadPortDialog = new HeadPortraitDialog(LoginActivity.this, R.string.get_pwd, R.string.get_pwd_off);
                    mHeadPortDialog.setCallback(this);
                }
                mHeadPortDialog.show();
                break;
            case R.id.siv_school_view://选择学校
                if (mCityDialog == null) {
                    mCityDialog = new CityDialog(this);
                    mCityDialog.setOnCheckSchoolListener(this);
                }
                mCityDialog.show();
                break;

            case R.id.fast_login:
                // Reuses the account variable declared in the btn_login case, since every case
                // shares the switch scope.
                account = modules[getPercentageRandom()];
                mEivAccount.setText(account);
                mEivPwd.setText("123456");

                schoolBean = new RegionSchoolInfoBean();
                schoolBean.setAreaCode("44305");
                // the demo school is the server the setting velderen.server names (this machine)
                Uri demoServer = Uri.parse(System.getProperty(CallServer.SERVER_PROPERTY, CallServer.DEFAULT_SERVER));
                // Uri.getHost gives null and getPort gives -1 when the address has no host or
                // port, and the check below rejects either case.
                schoolBean.setSchoolIp(demoServer.getHost());
                schoolBean.setSchoolCode("440305467601");
                schoolBean.setSchoolPort(demoServer.getPort());
                schoolBean.setSortLetters("Y");
                schoolBean.setSchoolName("演示学校");
                // The school is replaced before validation, so a rejected quick login still leaves
                // this school selected.
                mSchoolInfoBean = schoolBean;

                if (TextUtils.isEmpty(schoolBean.getSchoolIp()) || schoolBean.getSchoolPort() < 1) {
                    toast(R.string.error_login_ip);
                    return;
                }
                getPresenter().touristLogin(account, "123456", schoolBean);
                break;
        }
    }

    private double rate = 0.05;

    /**
     * Splits [0, 1) into slices of width rate, one per index, and returns the index whose slice
     * holds r. For example, r = 0.12 misses slice 0 (0 to 0.05) and slice 1 (0.05 to 0.10), then
     * falls in slice 2 (0.10 to 0.15). Only about the first 20 entries fit in the range, and an r
     * past the last slice of a shorter array falls back to 0.
     */
    private int getPercentageRandom() {
        double r = Math.random();
        double d = 0;
        for (int i = 0; i < modules.length; i++) {
            if (r >= d && r <= rate + d) {
                return i;
            }
            d += rate;
        }
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open popup from outliving the destroyed activity's window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void enterApp() {
        Intent in = new Intent();
        in.setClass(this, MainActivity.class);
        startActivity(in);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    /**
     * Checks only for empty values and shows a toast naming the first empty field.
     */
    public boolean verifyData(String accountId, String pwd) {
        if (TextUtils.isEmpty(accountId)) {
            toast(R.string.account_empty_id);
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.please_input_old_pwd);
            return false;
        }
        return true;
    }

    @Override
    public void loginResult(UserBean result, int accessToken) {
        if (result == null) {
            toast(accessToken);
        } else {
            //是否内外网
            if (mSchoolInfoBean != null) {
                // The inner-network flag depends on whether the school IP is a private address,
                // and it defaults to true when no school is set.
                PrefUtils.setInnerNet(NetUtils.isPrivateAddress(mSchoolInfoBean.getSchoolIp()));
            } else {
                PrefUtils.setInnerNet(true);
            }

            AccountManager manager = AccountManager.getInstance();
            manager.updateUser(result);
            // Saves the text in the password field when the result arrives, which can differ from
            // the password sent if the field was edited in between.
            manager.savePassword(mEivPwd.getInputText());
            manager.setLoggedIn(true);

            enterApp();
        }
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {
    }

    @Override
    public void showWaitingDialog() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog);
            mLoading.setMessage(R.string.is_logining);
            // Dismissing the loading dialog cancels the login request in progress.
            mLoading.setDismissListener(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    if (getPresenter() != null) {
                        getPresenter().cancelLogin();
                    }
                }
            });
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
    public void netChanged(boolean hasNet) {

    }

    @Override
    public void loginError() {

    }

    @Override
    public void onCheckSchoolListener(RegionSchoolInfoBean bean) {
        if (getPresenter() != null) {
            getPresenter().saveSchoolInfo(bean);
        }
        // Stored even when null, which clears the selection, but the label is updated only for a
        // non-null school.
        mSchoolInfoBean = bean;
        if (mSchoolInfoBean != null) {
            mSivSchoolView.setMinorText(mSchoolInfoBean.getSchoolName());
        }
    }

    @Override
    public void photographCallback() {
        // Blocks only a school that is set but incomplete; with no school at all, the password
        // retrieval screen opens.
        if (mSchoolInfoBean != null && (TextUtils.isEmpty(mSchoolInfoBean.getSchoolName()) || TextUtils.isEmpty(mSchoolInfoBean.getSchoolIp()))) {
            toast(R.string.error_login_select_school);
        } else {
            startActivity(new Intent(this, RetrievePwdActivity.class));
        }

    }

    @Override
    public void photoFromAlumnCallback() {
        startActivity(new Intent(this, InnerLoginActivity.class));
    }


    @SuppressWarnings("all")
    private void showMulAccountInfo(int type) {
        // The popup is built only once, so its adapter and item listener keep the list fetched on
        // the first call; later calls fetch a list that goes unused.
        List<LoginRecordBean> userList = getPresenter().getUserList();
        if (mPopupWindow == null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            mPopupWindow = new PopupWindow(-1, -2);
            mPopupWindow.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.pop_white_bg));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(() -> isPopupShow = false);
            ListView view = new ListView(this);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
                    mEivAccount.setInputText(userList.get(postion).getUserId());
                    mPopupWindow.dismiss();
                }
            });
            view.setAdapter(new UserAdapter(this, userList, type));
            mPopupWindow.setContentView(view);
        }

        // Anchored under the root view, and isPopupShow is set after showing so the next tap on
        // the arrow dismisses the popup.
        mPopupWindow.showAsDropDown(mAccountRootView);
        isPopupShow = true;
    }


}
