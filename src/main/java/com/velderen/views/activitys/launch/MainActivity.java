/*
 * Hosts the main screen: a tab widget switching among four fragments, a toolbar whose scan and
 * text buttons change with the tab, an unread-message badge and a QR scan login flow. onCreate
 * registers this activity as a chat listener on the service's message manager. Only if the
 * presenter initializes does it build the fragments and ask for the unread count, which the
 * presenter answers through onMessageUnread. A connectivity receiver registered in initView
 * reconnects or disconnects the chat connection as the network changes and is unregistered in
 * onDestroy. Scanning starts CaptureActivity, and its result opens a popup whose login button
 * passes the scanned key to the presenter.
 */
package com.velderen.views.activitys.launch;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.EduTabWidget;
import com.velderen.R;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.presenter.MainPresenter;
import com.velderen.mvp.presenter.impl.MainPresenterImpl;
import com.velderen.mvp.views.MainView;
import com.velderen.service.PreserverService;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.ConnManager;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.activitys.chat.OnChatListener;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.scan.CaptureActivity;
import com.velderen.views.utils.PermissionHelper;

import java.util.ArrayList;

@MvpClass(mvpClass = MainPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_layout)
public class MainActivity extends ToolbarActivity<MainPresenter> implements
        EduTabWidget.OnTabChangedListener, MainView, OnChatListener, Toolbar.OnToolbarCallback {

    @Override
    protected int getTitleID() {
        return R.string.app_name;
    }

    /**
     * Two back presses within this many milliseconds exit; see onBackPressed.
     */
    private static final int EXIT_LIMIT_TIME = 2 * 1000;

    @Bind(R.id.activity_tabWidget)
    protected EduTabWidget mTabWidget;

    private ArrayList<android.support.v4.app.Fragment> mFragments;
    private long mBackPressTime;
    /**
     * Index in mFragments of the fragment currently shown; it starts at 0, so the first fragment
     * added is the first one displayed.
     */
    private int mHostIndex;
    /**
     * Request code 10 ties the CaptureActivity launch in toolbacCallback to the check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0x0a; // 二维码
    private Button mCancle_btn;
    private Button mScanCodeBtn;
    private TextView mClose;
    private TextView login_account_text;
    /**
     * Holds the intent last used to start CaptureActivity; inside onActivityResult the parameter
     * of the same name hides it.
     */
    private Intent intent = null;
    /**
     * Tab index whose badge shows the unread count; it matches the message fragment's position in
     * mFragments.
     */
    private int MsgTabIndex = 2;
    private NetBroadcastReceiver receiver;

    public void continueInitView() {
        mTabWidget.setOnTabChangedListener(this);
        mFragments = new ArrayList<android.support.v4.app.Fragment>();
        mFragments.add(new MainCenterFragment());// 中心
        mFragments.add(new MainApplFragment());// 应用
        mFragments.add(new MainMsgFragment());// 消息
        mFragments.add(new MainMeFragment());// 我的
        // Only the fragment at mHostIndex is added now; the others are added on first selection in
        // onTabChangedListener. commitAllowingStateLoss lets the commit proceed even after state
        // has been saved, at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_main_content, mFragments.get(mHostIndex)).commitAllowingStateLoss();
    }

    /**
     * Keeps the chat connection in step with the network. With a network and no connection it logs
     * in; with a connection under a different user id it disconnects and logs in again; without a
     * network it disconnects.
     */
    class NetBroadcastReceiver extends BroadcastReceiver {
        final MainActivity activity;

        NetBroadcastReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The message manager comes from the service and may be null, in which case
                // connectivity changes are ignored.
                if (activity.mMsgManager != null) {
                    ConnManager connManager = activity.mMsgManager.getConnManager();
                    if (NetUtils.isNetworkAvailable(activity)) {
                        if (!connManager.isConnected())
                            connManager.startLogin();
                        else if (!connManager.isLoggedInAs(AccountManager.getInstance().getUser().getUserId())) {
                            // the session is another account's, logged in after it logged out
                            connManager.disconnect();
                            connManager.startLogin();
                        }
                    } else {
                        connManager.disconnect();
                    }
                }
            }
        }
    }

    @Override
    public void netChanged(boolean isNet) {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.Default, getTitleID());
        mToolbar.setToolbarScanVisibility(true);
        // 监听网络的变化
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetBroadcastReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful scan result opens the confirmation popup; a cancelled scan or any
        // other request code does nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            mView = LayoutInflater.from(this).inflate(R.layout.qr_code_scan_popupwindow, null);
            mClose = (TextView) mView.findViewById(R.id.popup_close);
            mScanCodeBtn = (Button) mView.findViewById(R.id.login_code);
            mCancle_btn = (Button) mView.findViewById(R.id.cancle_btn);
            login_account_text = (TextView) mView.findViewById(R.id.login_account);
            mPopupWindow = new PopupWindow(mView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, true);
            mPopupWindow.setContentView(mView);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(findViewById(R.id.activity_main), Gravity.NO_GRAVITY, 0, 17);
            // The popup shows the current account's user id so the user can see which account the
            // scanned code will log in.
            login_account_text.setText(AccountManager.getInstance().getUser().getUserId());
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            mCancle_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            mScanCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // intent here is onActivityResult's parameter, captured by the listener, so
                    // the key is read from the scan result and not from the field.
                    String key = intent.getExtras().getString("KEY_CAPTURE_RESULT");
                    getPresenter().scanLogin(key);

                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // The first press after more than 2000 ms only records the time and shows a hint. For
        // example, presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms toast
        // twice. Since mBackPressTime starts at 0, the first press always toasts.
        if (System.currentTimeMillis() - mBackPressTime > EXIT_LIMIT_TIME) {
            mBackPressTime = System.currentTimeMillis();
            toast(R.string.double_click_to_exit);
        } else {
            finish();
        }
    }

    MessageManager mMsgManager;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag exists only from API 19 on, and it is added before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明顶部
        }
        super.onCreate(savedInstanceState);
        mMsgManager = PreserverService.getMessageManager();
        if (mMsgManager != null) {
            mMsgManager.addChatListener(this);
        }
        // Building the fragments and requesting the unread count both depend on the presenter
        // initializing; when init returns false, mFragments stays null.
        if (getPresenter() != null && getPresenter().init()) {
            continueInitView();
            getPresenter().getUnreadMsgNum();
        }
        // Requests storage, camera and microphone permissions; both callbacks are empty, so
        // neither outcome triggers any work in this activity.
        PermissionHelper.request(this,
                new Runnable() {
                    @Override
                    public void run() {

                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);

    }


    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and initView: the chat listener, the presenter
        // and the network receiver.
        if (mMsgManager != null) {
            mMsgManager.removeChatListener(this);
        }
        if (getPresenter() != null)
            getPresenter().onDestroy();

        unregisterReceiver(receiver);
        super.onDestroy();
    }

    PopupWindow mPopupWindow;

    @Override
    public void onChatListener(MessageBean messageBean, boolean isArrived) {
        if (getPresenter() != null)
            getPresenter().getUnreadMsgNum();
    }

    @Override
    public void refreshUserInterface() {
        if (getPresenter() != null)
            getPresenter().getUnreadMsgNum();
    }

    @Override
    public void onMessageUnread(int unReadCount) {
        // mTabWidget is null until bound, so a count arriving before binding is dropped.
        if (mTabWidget != null) {
            mTabWidget.setUnreadNum(MsgTabIndex, unReadCount);
        }
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so PermissionHelper can match them to its pending request.
        PermissionHelper.onRequestResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isPaddingWindowFlag() {
        return true;
    }

    @Override
    public void onTabChangedListener(TextView textView, int index, int oldIndex) {
        // Toolbar state is chosen from oldIndex: 0 shows the scan button, 2 shows a
        // delete-messages text button and hides scan, and any other index hides both. The fragment
        // at mHostIndex is hidden, the one at oldIndex is added on first use or shown otherwise,
        // and mHostIndex then becomes oldIndex.
        if (index != oldIndex) {
            if (oldIndex == 0) {
                mToolbar.setToolbarScanVisibility(true);
                mToolbar.setToolbarTextVisibility(false);
            } else if (oldIndex == 2) {
                mToolbar.setToolbarTextTextColor(R.color.colorActionbar);
                mToolbar.setToolbarTextText(R.string.delete_message);
                mToolbar.setToolbarTextVisibility(true);
                mToolbar.setToolbarScanVisibility(false);
            } else {
                mToolbar.setToolbarTextVisibility(false);
                mToolbar.setToolbarScanVisibility(false);
            }
            mToolbar.setToolbarCenterText(textView.getText().toString());
            android.support.v4.app.Fragment nowFragment = mFragments.get(mHostIndex);
            android.support.v4.app.Fragment tmpFragment = mFragments.get(oldIndex);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!tmpFragment.isAdded()) {
                transaction.hide(nowFragment).add(R.id.activity_main_content, tmpFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(nowFragment).show(tmpFragment).commitAllowingStateLoss();
            }
            this.mHostIndex = oldIndex;
        }
    }

    @Override
    public void toolbacCallback(int viewId) {
        // The base class handles the id first; this switch then adds the scan and delete actions.
        super.toolbacCallback(viewId);
        switch (viewId) {

            case R.id.toolbar_scan_image:
                intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.toolbar_text_button:
                // Index 2 holds the MainMsgFragment added in continueInitView, which is what the
                // cast relies on.
                if (mFragments.get(2) != null) {
                    ((MainMsgFragment) mFragments.get(2)).msgEmpty();
                }
                break;
        }
    }
}
