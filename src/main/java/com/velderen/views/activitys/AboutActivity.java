/*
 * Shows the installed version and the app's update status, and links out to a feature page and a
 * website. initView binds the views and runs checkVersion with the last version name and notes
 * saved in preferences. The presenter can also call checkVersion, show or hide the waiting dialog,
 * and pass a downloaded APK path to downloadResult, which installs it. checkVersion compares the
 * installed and latest names; when there is an update, it offers to install a saved APK or asks
 * the presenter to download one.
 */
package com.velderen.views.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.mvp.presenter.AboutPresenter;
import com.velderen.mvp.presenter.impl.AboutPresenterImpl;
import com.velderen.mvp.views.AboutView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;

@MvpClass(mvpClass = AboutPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968602)
public class AboutActivity extends ToolbarActivity<AboutPresenter> implements AboutView {
    @Bind(R.id.tv_version_name) TextView mVersionName;
    @Bind(R.id.siv_check_version) SettingItemView mSivCheckView;
    private String mCurAppVersionName;
    private String mLastVersionName, mLastVersionInfo;
    private LoadingDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
    @Override
    protected void initView() {
        // Binding must come first, since the lines below use mVersionName and checkVersion uses
        // mSivCheckView.
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[] { 2130837607 });
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        mCurAppVersionName = AppSystemUtils.getVersionName(this);
        mVersionName.setText(ResUtils.formatString(2131230788, mCurAppVersionName));
        checkVersion(PrefUtils.getString("version_last_name"),
                PrefUtils.getString("version_last_info"));
    }
    
    
    private void openWebUrl() {
        // Without a network a toast is shown and no browser is started.
        if (!AppSystemUtils.isNetworkConnected(this)) {// 没有连接到任何网络
            toast(2131230790);
            return;
        }
        String url = "http://" + getString(2131230795);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    
    /**
     * Clicks on views not matched below fall to the default case and do nothing.
     */
    @OnClick({ R.id.siv_check_version, R.id.siv_function_introduce, R.id.siv_website, R.id.siv_software_licence })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.siv_check_version:
			getPresenter().checkAppVersion();
			break;
		case R.id.siv_function_introduce:
            // The feature page opens in the in-app WebViewActivity, with its type and address
            // passed as extras.
            Intent intent = new Intent(AboutActivity.this, com.velderen.views.activitys.WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("webview_typ", 1);
            bundle.putString("webview_url", "http://school.example/services/system/privacy");
            intent.putExtras(bundle);
            startActivity(intent);
			break;
		case R.id.siv_website:
            openWebUrl();
			break;
		default:
			break;
		}
	}
    
    
    @Override
    public void checkVersion(final String versionLastName, final String versionLastInfo) {
        // Keeps the names for later; every branch below ends by setting the minor text of the
        // check item.
        mLastVersionName = versionLastName;
        mLastVersionInfo = versionLastInfo;
        final String apkPath = PrefUtils.getString("version_apk_local_path");
        final boolean hasLocalApk = FileUtils.isFileExists(apkPath);
        // equals is called on the installed name, so a null latest name gives false there and is
        // then caught by the null test; either way there is nothing newer, so a saved APK is
        // deleted as stale.
        if (mCurAppVersionName.equals(mLastVersionName) || mLastVersionName == null) {
            if (hasLocalApk) {
                FileUtils.deleteFile(apkPath);
            }
            mSivCheckView.setMinorText(ResUtils.getString(2131230787));
            return;
        }
        // Only a negative result counts as an update; an installed name that ranks after the
        // latest one falls through to the same text as a match.
        if (AppSystemUtils.compareVersionNames(mCurAppVersionName, mLastVersionName) < 0) {
            mSivCheckView.setMinorTextColor(android.R.color.holo_red_light);
            mSivCheckView.setMinorText(ResUtils.formatString(2131230791, mLastVersionName));
            final ConfirmDialog dialog = new ConfirmDialog(this, 2131361993);
            dialog.setTitle(getString(2131230793, mLastVersionName));
            // The release notes are stored as HTML and rendered here.
            dialog.setMessage(Html.fromHtml(mLastVersionInfo));
            // The positive button's label and action both depend on whether an APK was already
            // saved at the stored path when the check ran.
            dialog.setPositiveButton(hasLocalApk ? 2131230977 : 2131230907, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (hasLocalApk) {
                        AppSystemUtils.installApk(apkPath, AboutActivity.this);
                    } else {
                        getPresenter().downApp();
                    }
                }
            });
            dialog.show();
            return;
        }
        mSivCheckView.setMinorText(ResUtils.getString(2131230787));
    }
    
    @Override
    public void downloadResult(String path) {
        // A null path means the download gave no file, so an error toast is shown instead.
        if (path != null) {
            AppSystemUtils.installApk(path, this);
        } else {
            toast(2131230783);
        }
    }

    @Override
    public void netChanged(boolean hasNet) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }


    @Override
    protected int getTitleID() {
        return 2131230781;
    }

    @Override
    public void showWaitingDialog() {
        // The dialog is built once and reused on later calls.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, 2131361993);
            mLoading.setMessage(2131230792);
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }
}
