/*
 * Shows the user's account details and lets the user change the avatar or open an editor for name,
 * sex or email. initView binds the rows, builds the Uri where photos are stored, and registers as
 * an AccountManager observer, which onDestroy removes. onCreate asks the presenter for the current
 * user, and onUpdateAccount fills the rows from a UserBean. The avatar path runs from the dialog
 * through camera or gallery to onActivityResult and UCrop.a, then on to a presenter upload.
 * updateInfoResult receives the result of that upload and closes the waiting dialog.
 */
package com.velderen.views.activitys.account;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.UserInfoPresenter;
import com.velderen.mvp.presenter.impl.UserInfoPresenterImpl;
import com.velderen.mvp.views.IWaitingView;
import com.velderen.mvp.views.UserInfoView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.HeadPortraitDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.utils.PermissionHelper;
import com.velderen.views.utils.UCrop;

import java.io.File;

@MvpClass(mvpClass = UserInfoPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_account_info)
public class AccountInfoActivity extends ToolbarActivity<UserInfoPresenter> implements IWaitingView, UserInfoView {
    @Bind(R.id.siv_name)
    protected SettingItemView mSivName;
    @Bind(R.id.siv_mobile)
    protected SettingItemView mSivMobile;
    @Bind(R.id.siv_sex)
    protected SettingItemView mSivSex;
    @Bind(R.id.siv_email)
    protected SettingItemView mSivEmail;
    @Bind(R.id.iv_user_icon)
    protected CircleImageView mUserIconView;

    /**
     * Created on the first showWaitingDialog call and reused afterwards. Until then
     * hideWaitingDialog does nothing.
     */
    private LoadingDialog mLoading;

    /**
     * Built on the first avatar click and reused, so its photo callback is registered once.
     */
    private HeadPortraitDialog mHeadDialog;

    //拍照
    private static final int CAMERA_REQUEST_CODE = 0x10;
    /**
     * Gallery pick request code (17), distinct from CAMERA_REQUEST_CODE (16) and 18, because
     * onActivityResult tells results apart only by these values.
     */
    private static final int MAP_DEPORT_REQUEST_CODE = 0x11;

    /**
     * A single file in FileUtils.getImageDir(), named by both mDestinationUri and the upload path
     * in onActivityResult, so all of them refer to the same image.
     */
    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";

    /**
     * Assigned in initView. The camera intent and onActivityResult read it, so they depend on
     * initView having run.
     */
    Uri mDestinationUri;

    @Override
    protected int getTitleID() {
        return R.string.account_info;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Back-arrow toolbar titled account_info, switched to the dark theme.
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);

        // From API 23 the file is exposed through a FileProvider whose authority is the package
        // name plus ".provider" (package a.b gives a.b.provider). getUriForFile throws if no
        // provider matches that authority. Older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= 23) {
            mDestinationUri = FileProvider.getUriForFile(this,
                    getApplicationContext()
                            .getPackageName() + ".provider",
                    new File(FileUtils.getImageDir().getAbsolutePath(),
                            SAMPLE_CROPPED_IMAGE_NAME));
        } else {
            mDestinationUri = Uri.fromFile(new File(FileUtils.getImageDir().getAbsolutePath(),
                    SAMPLE_CROPPED_IMAGE_NAME));
        }

        // Paired with removeObserver in onDestroy, so the registration ends together with the
        // activity.
        AccountManager.getInstance()
                .addObserver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPresenter may return null here, so the request for the current user is guarded.
        if (getPresenter() != null) {
            getPresenter().getCurUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance()
                .removeObserver(this);
        super.onDestroy();
    }

    /**
     * Name, sex and email open UpdateInfoActivity with update_type 2, 1 and 4. The avatar path
     * first asks the presenter whether the user's permission is too low, and if so shows a toast
     * instead of the dialog.
     */
    @OnClick({
            R.id.siv_head_user, R.id.siv_name, R.id.siv_sex, R.id.siv_email
    })
    protected void onSivClick(View view) {
        switch (view.getId()) {
            case R.id.siv_head_user:
                if (getPresenter()
                        .isLowerPermission()) {
                    toast(R.string.lower_permission);
                } else {
                    gotoUpdateHead();
                }
                break;
            case R.id.siv_name:
                gotoUpdateName(2);
                break;
            case R.id.siv_sex:
                gotoUpdateName(1);
                break;
            case R.id.siv_email:
                gotoUpdateName(4);
                break;
        }
    }

    @Override
    public void onLoginAccount() {
    }

    @Override
    public void onLogoutAccount() {
    }

    @Override
    public void onUpdateAccount(UserBean userBean) {
        if (userBean != null) {
            // TextUtils.isEmpty treats null as empty too, so a missing name leaves the row's
            // current text. The mobile number is written unconditionally.
            if (!TextUtils.isEmpty(userBean.getUsefulName())) {
                mSivName.setMinorText(userBean.getUsefulName());
            }

            mSivMobile.setMinorText(userBean.getMobile());

            int userType = userBean.getUserType();

            // Beans with user type 1, 2 or 3 must be ParentUserBean instances, or the cast throws
            // ClassCastException. Any other type hides the sex and email rows and leaves the
            // avatar as it is.
            if (1 == userType
                    || 2 == userType
                    || 3 == userType) {
                ParentUserBean parentUserBean = (ParentUserBean) userBean;
                mSivSex.setMinorText(parentUserBean.getSex());
                mSivEmail.setMinorText(parentUserBean.getEmail());

                // The image URL is the server address from PrefUtils joined directly with the
                // bean's picture path. The placeholder drawable shows until the load finishes,
                // then a cross-fade replaces it.
                Glide.with(this)
                        .load(PrefUtils.getServerAddress() + userBean.getPicurl())
                        .placeholder(2130903101)
                        .crossFade()
                        .into(mUserIconView);
            } else {
                // GONE removes the rows from the layout as well as hiding them.
                mSivSex.setVisibility(View.GONE);
                mSivEmail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 去修改头像
     */
    private void gotoUpdateHead() {
        if (mHeadDialog == null) {
            mHeadDialog = new HeadPortraitDialog(AccountInfoActivity.this);
            mHeadDialog.setCallback(new HeadPortraitDialog.OnPhotoCallback() {
                @Override
                public void photographCallback() {

                    // PermissionHelper gets two actions for the CAMERA permission: one launches
                    // the camera, and the other shows a short toast asking the user to enable
                    // camera permission.
                    PermissionHelper.requestPermission(AccountInfoActivity.this, () -> {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Sets the image file output to a pre-defined file

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mDestinationUri);
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    },  () -> {
                        Toast.makeText(AccountInfoActivity.this, "请打开相机权限", Toast.LENGTH_SHORT)
                                .show();
                    }, new String[]{Manifest.permission.CAMERA});
                }

                @Override
                public void photoFromAlumnCallback() {
                    // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for openable image content
                    // through a chooser. The picked Uri returns as data.getData() under
                    // MAP_DEPORT_REQUEST_CODE.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.Select_picture)),
                            MAP_DEPORT_REQUEST_CODE);
                }
            });
        }

        mHeadDialog.show();
    }

    /**
     * 去修改个人信息
     */
    private void gotoUpdateName(int type) {
        // The type reaches UpdateInfoActivity as the update_type extra.
        Intent intent = new Intent(this, UpdateInfoActivity.class);
        intent.putExtra("update_type", type);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // The photo is read back from mDestinationUri, which is passed as both arguments
                // to UCrop.a. A camera result that does carry a data Uri is not passed on.
                if (data == null || data.getData() == null) {
                    UCrop.a(AccountInfoActivity.this, mDestinationUri, mDestinationUri);
                }
            } else if (requestCode == MAP_DEPORT_REQUEST_CODE) {
                // The picked content Uri goes first and mDestinationUri second.
                if (data.getData() != null) {
                    UCrop.a(AccountInfoActivity.this, data.getData(), mDestinationUri);
                }
            } else if (requestCode == 18) {
                // 裁剪图片结果
                Uri uri = UCrop.a(data);

                // Upload happens only when a Uri came back and a presenter exists, from the crop's
                // file (the output Uri is a FileProvider one from API 23). The waiting dialog is
                // closed in updateInfoResult.
                if (uri != null) {
                    if (getPresenter() != null) {
                        showWaitingDialog();
                        getPresenter().modifyCurUserPicUrl(Uri.fromFile(new File(FileUtils.getImageDir(), SAMPLE_CROPPED_IMAGE_NAME)).toString());
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer to PermissionHelper, through which the camera request in
        // gotoUpdateHead was made.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {
    }

    @Override
    public void netChanged(boolean noNet) {

    }

    @Override
    public void showWaitingDialog() {
        // Builds the dialog once, with the update_tip message and an empty dismiss listener. Every
        // call, including later ones, restarts the loading on that same instance.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog_loading);
            mLoading.setMessage(R.string.update_tip);
            mLoading.setDismissListener(() -> {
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
    public void updateInfoResult(int nResultCode) {
        hideWaitingDialog();
        // Any nonzero code shows update_fail; for 0 the dialog is only closed.
        if (nResultCode != 0) {
            toast(R.string.update_fail);
        }
    }

}
