/*
 * Lets a user log in by typing an account, a password and a school server's IPv4 address and port,
 * and pick earlier entries from drop-down popups. onClick checks the inputs, packs the server into
 * a RegionSchoolInfoBean and hands it to the presenter, which answers through loginResult or
 * loginError. Dismissing the waiting dialog cancels the login. On success the account is stored in
 * AccountManager, the inner-network flag is set from the address, and MainActivity opens as a
 * fresh task. readCacheInfoResult prefills the inputs from stored values.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.LoginPresenter;
import com.velderen.mvp.presenter.impl.LoginPresenterImpl;
import com.velderen.mvp.views.LoginView;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.KeyboardUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.MainActivity;
import com.velderen.views.adapters.UserAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_inner_login)
@MvpClass(mvpClass = LoginPresenterImpl.class)
public class InnerLoginActivity extends ToolbarActivity<LoginPresenter> implements LoginView {


    @Bind(R.id.eiv_user)
    protected EduInputView mEiVUserView;
    @Bind(R.id.eiv_pwd)
    protected EduInputView mEiVPwdView;
    @Bind(R.id.eiv_school_ip)
    protected EduInputView mEiVIPView;
    @Bind(R.id.eiv_school_port)
    protected EduInputView mEiVPortView;
    @Bind(R.id.userIdRight)
    ImageView mMulAccounts;          // 显示帐号列表
    @Bind(R.id.titlePanel)
    LinearLayout mAccountRootView;   // 用户名的区域

    @Bind(R.id.ipRight)
    ImageView mulIp;                // 显示IP地址列表
    @Bind(R.id.ipPanel)
    LinearLayout ipRoot;            // IP地址区域

    /**
     * One field serves both lists, since only one popup is up at a time.
     */
    PopupWindow mPopupWindow;       // 用户名列表和IP地址列表


    private LoadingDialog mLoading;
    /**
     * Address from the latest login click, kept so loginResult can test whether it is private.
     */
    private String mIPAddress;

    /**
     * Tracks whether a popup is up, so the arrow buttons toggle it; the dismiss listener resets
     * it.
     */
    boolean isPopupShow = false;

    @Override
    protected int getTitleID() {
        return R.string.msgInnerLogin;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);

        AnimUtils.rotate(mMulAccounts, 90);
        AnimUtils.rotate(mulIp, 90);

    }

    @Override
    public void showWaitingDialog() {
        // The dialog is built once and reused; its dismiss listener cancels the pending login
        // through the presenter.
        if (mLoading == null){
            mLoading = new LoadingDialog(this, R.style.dialog);
            mLoading.setMessage(R.string.msgLoading);
            mLoading.setDismissListener(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    if(getPresenter() != null){
                        getPresenter().cancelLogin();
                    }
                }
            });
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if(mLoading != null){
            mLoading.dismissLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.login_bt, R.id.userIdRight, R.id.ipRight})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                // Checks run in the order network, account, password, address, port, and the first
                // failure toasts and stops.
                if (!NetUtils.isNetworkAvailable(this)) {
                    toast(2131231102);
                    return;
                }
                String strAccount = mEiVUserView.getInputText();
                String strPwd = mEiVPwdView.getInputText();

                mIPAddress = mEiVIPView.getInputText();
                String strPort = mEiVPortView.getInputText();

                if (TextUtils.isEmpty(strAccount)){
                    toast(R.string.msgAccountNull);
                    return;
                }
                if (TextUtils.isEmpty(strPwd)){
                    toast(R.string.msgPwdNull);
                    return;
                }
                if (!NetUtils.isValidIpv4(mIPAddress)){
                    toast(R.string.msgInvalidIPAdress);
                    return;
                }
                if(TextUtils.isEmpty(strPort)){
                    toast(R.string.msgInvalidPort);
                    return;
                }else{
                    // The port must parse and lie in 1..65535: "8080" passes, "0" and "70000" fail
                    // the range test, and "80a" fails parsing.
                    try{
                        int port = Integer.parseInt(strPort);
                        if(port <=0 || port > 65535){
                            toast(R.string.msgInvalidPort);
                            return;
                        }
                    }catch (NumberFormatException e){
                        toast(R.string.msgInvalidPort);
                        return;
                    }
                }

                RegionSchoolInfoBean schoolInfoBean = new RegionSchoolInfoBean();
                // Parsing again cannot throw here, since the same string passed the check above.
                schoolInfoBean.setSchoolPort(Integer.parseInt(strPort));
                schoolInfoBean.setSchoolIp(mIPAddress);
                schoolInfoBean.setSchoolCode("-1");
                schoolInfoBean.setSchoolName("");
                if (getPresenter() != null) {
                    getPresenter().accountLogin(strAccount, strPwd, schoolInfoBean);
                }
                break;
            case R.id.userIdRight:
                // A second tap on the arrow closes the open popup instead of stacking another.
                if(isPopupShow){
                    if(mPopupWindow != null) mPopupWindow.dismiss();
                }else{
                    KeyboardUtils.hideKeyboard(this);
                    showMulAccountInfo(UserAdapter.TYPE_USER_ID);
                }
                break;
            case R.id.ipRight:
                if(isPopupShow){
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                }else{
                    KeyboardUtils.hideKeyboard(this);
                    showMulAccountInfo(UserAdapter.TYPE_LOGIN_IP);
                }
                break;
        }
    }

    private void showMulAccountInfo(final int type) {
        // Each call builds a new popup over the presenter's saved IPs or user ids, chosen by type,
        // and anchors it under the matching input row.
        final List<LoginRecordBean> lists =
                type== UserAdapter.TYPE_LOGIN_IP? getPresenter().getIpList() : getPresenter().getUserList();
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(ResUtils.getDrawable(R.mipmap.bg_popup_bg));
        // With a background drawable set, outside touches close the popup, and any dismissal
        // clears isPopupShow through the listener.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupShow = false;
            }
        });
        ListView lvDialogView = new ListView(InnerLoginActivity.this);
        lvDialogView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A picked row fills only the input that matches the list type, then closes the
                // popup.
                if (type == UserAdapter.TYPE_LOGIN_IP) {
                    mEiVIPView.setInputText(lists.get(position).getLoginIp());
                } else {
                    mEiVUserView.setInputText(lists.get(position).getUserId());
                }

                mPopupWindow.dismiss();
            }
        });

        lvDialogView.setAdapter(new UserAdapter(this, lists, type));
        mPopupWindow.setContentView(lvDialogView);
        if (type == UserAdapter.TYPE_LOGIN_IP) {
            mPopupWindow.showAsDropDown(ipRoot);
        } else {
            mPopupWindow.showAsDropDown(mAccountRootView);
        }
        isPopupShow = true;
    }

    public boolean verifyData(String strAccount, String strPwd) {
        return false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    public void loginResult(UserBean bean, int errorCode) {
        // A null bean means failure, and errorCode is passed straight to toast.
        if(bean == null){
            toast(errorCode);
        }else{
            AccountManager mana = AccountManager.getInstance();
            // The user is saved before setLoggedIn so login observers already find the new account
            // in AccountManager; the password is read again from its input.
            mana.updateUser(bean);
            mana.savePassword(mEiVPwdView.getInputText());
            mana.setLoggedIn(true);

            // mIPAddress is the value validated on the click that started this login.
            PrefUtils.setInnerNet(NetUtils.isPrivateAddress(mIPAddress));

            Intent intent = new Intent(InnerLoginActivity.this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, so Back cannot
            // return to this screen; finish() ends this one as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void loginError() {
        // The toast differs depending on whether the network is still available when the login
        // fails.
        if (NetUtils.isNetworkAvailable(this)) {
            toast(R.string.msgCancelLogin);
        } else {
            toast(2131230945);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null){
            getPresenter().onResume();
        }
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the base class, mirroring onResume, where it resumes
        // after.
        if (getPresenter() != null){
            getPresenter().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A showing popup is dismissed first so its window does not outlive the activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        ButterKnife.unbind(this);
        if (getPresenter() != null){
            getPresenter().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void readCacheInfoResult(UserBean cacheAccount) {
        // Only the user id depends on the cached account; the password, IP and port come from
        // preferences even when it is null.
        if (cacheAccount != null){
            mEiVUserView.setInputText(cacheAccount.getUserId());
        }
        mEiVPwdView.setInputText(AccountManager.getInstance().getPassword());
        mEiVIPView.setInputText(PrefUtils.getString("inner_school_ip"));

        // Integer.MAX_VALUE is treated as no stored port, which leaves that input as it is.
        if (PrefUtils.getInt("inner_school_port") != Integer.MAX_VALUE){
            mEiVPortView.setInputText(String.valueOf(PrefUtils.getInt("inner_school_port")));
        }

    }
}
