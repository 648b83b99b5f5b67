/*
 * Hosts two tabbed list fragments, one for uploaded resources and one for uploads in progress, and
 * an edit mode whose footer selects all or deletes items in the current tab. mCurFragment tracks
 * the visible fragment and is cast to UploadView for every footer and dialog action, while mode
 * and flagChoose hold the edit and select-all state. A photo taken with the camera or picked from
 * the gallery is written to, or cropped into, the shared mDestinationUri and then uploaded through
 * the presenter. On a successful upload a dialog offers to open CloudReviewActivity with the
 * resource id that uploadResId received earlier. When the stored platform name is "2.0.0", the
 * photo entry is hidden and both photo actions only show a toast.
 */
package com.velderen.views.activitys.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.presenter.NativeResourcePresenter;
import com.velderen.mvp.presenter.impl.NativeResourcePresenterImpl;
import com.velderen.mvp.views.MySourceView;
import com.velderen.mvp.views.NativeResourceView;
import com.velderen.mvp.views.UploadView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.utils.PermissionHelper;
import com.velderen.views.utils.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_mycourseware)
@MvpClass(mvpClass = NativeResourcePresenterImpl.class)
public class MyNativeActivity extends ToolbarActivity<NativeResourcePresenter> implements View.OnClickListener, IFragmentListener, MySourceView,NativeResourceView {
    @Bind(R.id.mTl_tab)
    TabLayout mTlTab;
    @Bind(R.id.mViewPage)
    ViewPager mViewPage;
    private SectionAdapter mSectionAdapter;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.footer_root)
    LinearLayout footerRoot;
    @Bind(R.id.take_photo)
    TextView takePhoto;
    @Bind(R.id.choose_photo)
    TextView choosPhoto;
    @Bind(2131689733)
    LinearLayout photoRoot;
    @Bind(R.id.tv_other)
    TextView tvOther;
    /**
     * These codes tell camera and gallery results apart in onActivityResult; crop results are
     * matched on 18 there.
     */
    private static final int CAMERA_REQUEST_CODE = 16;
    private static final int MAP_DEPORT_REQUEST_CODE=17;

    /**
     * Reused for the camera, gallery and review intents.
     */
    Intent mIntent; //带参数的跳转的intent
    List<Fragment> mFragments;
    /**
     * The fragment that footer and dialog actions go to. Each fragment in mFragments is cast to
     * UploadView, so each must implement it or these casts throw ClassCastException.
     */
    BasicFragment mCurFragment;

    ConfirmDialog mConfirmDialog;
    /**
     * The same file serves as camera output, crop output and upload source.
     */
    public static final String NATIVE_PHOTO_IMAGE_NAME = "NativePhotoImage.jpeg";

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    protected int getTitleID() {
        return R.string.nativeVideo;
    }

    @Override
    protected void initView() {
        // Must run before any bound view is used below.
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(),
                new int[]{2130837607, 2130903151});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        if (Build.VERSION.SDK_INT >= 24) {
            mDestinationUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    new File(FileUtils.getImageDir().getAbsolutePath(), NATIVE_PHOTO_IMAGE_NAME));
        } else {
            mDestinationUri = Uri.fromFile(new File(FileUtils.getImageDir().getAbsolutePath(), NATIVE_PHOTO_IMAGE_NAME));
        }
        // Title order matches mFragments order: index 0 is the uploaded list and index 1 the
        // uploading list.
        List<String> listTitle = new ArrayList<>();
        listTitle.add(ResUtils.getString(2131231310));
        listTitle.add(ResUtils.getString(R.string.upLoading));
        mTlTab.setTabMode(TabLayout.MODE_FIXED);
        mTlTab.addTab(mTlTab.newTab().setText(listTitle.get(0)));
        mTlTab.addTab(mTlTab.newTab().setText(listTitle.get(1)));
        mFragments = new ArrayList<>();
        mFragments.add(UploadResoureFragment.getInstance());
        mFragments.add(UploadingFragment.getInstance());
        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);
        mSectionAdapter.setTitles(listTitle);
        mViewPage.setAdapter(mSectionAdapter);
        // Links tabs and pages, so swiping also selects a tab and runs the listener below.
        mTlTab.setupWithViewPager(mViewPage);
        mTlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes mFragments; selecting a tab reloads that fragment's
                // list, resets the delete label and always leaves edit mode through
                // hideFooterView.
                mCurFragment = (BasicFragment) mFragments.get(tab.getPosition());
                if (tab.getPosition() == 0) {
                    ((UploadResoureFragment) mCurFragment).getList();
                    flagChoose = false;
                } else {
                    ((UploadingFragment) mCurFragment).getUploadList();
                    footerRoot.setVisibility(View.GONE);
                    photoRoot.setVisibility(View.GONE);
                    flagChoose = false;
                }
                tvDelete.setText(R.string.Delete);
                hideFooterView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener only runs on later selections, so the first page is set as current here.
        mCurFragment = (BasicFragment) mFragments.get(0);
        tvAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        //点击事件
        photoRoot.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        choosPhoto.setOnClickListener(this);

        // The same platform check blocks the photo actions in onClick and keeps the entry hidden
        // in hideFooterView.
        String platName = PrefUtils.getValue("version_platform_name");
        if (platName.equals("2.0.0")){
            photoRoot.setVisibility(View.GONE);
        }
    }

    @Override
    //网络的变化
    public void netChanged(boolean isNetConnect) {

    }

    /**
     * EDIT while the footer is shown; onBackPressed reads it.
     */
    private IFragmentListener.Choose_Mode mode = IFragmentListener.Choose_Mode.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled capture, pick or crop results do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // The camera wrote the image to mDestinationUri through EXTRA_OUTPUT, so the crop
                // reads from and writes to the same URI.
                UCrop.start(MyNativeActivity.this, mDestinationUri, mDestinationUri);
            }else if (requestCode == MAP_DEPORT_REQUEST_CODE) {
                // A gallery result without a URI is ignored; otherwise the picked image is cropped
                // into mDestinationUri.
                if (data.getData() != null) {
                   UCrop.start(MyNativeActivity.this,data.getData(),mDestinationUri);
                }
        } else if (requestCode == 18) {
                // The cropped image is handed to the presenter for upload as its file's address (the
                // output URI is a FileProvider one from API 24). Nothing is uploaded when the
                // output is null.
                resultUri = UCrop.getOutput(data);
                if(resultUri != null){
                    getPresenter().uploadNativePic(Uri.fromFile(new File(FileUtils.getImageDir(), NATIVE_PHOTO_IMAGE_NAME)).toString());
                }
            }
        }
    }

    /**
     * Set once in initView and shared by the camera output and both crop calls.
     */
    private Uri mDestinationUri;
    private Uri resultUri;

    @Override
    public void onBackPressed() {
        // In edit mode, back acts like the toolbar's cancel text.
        if (mode == IFragmentListener.Choose_Mode.EDIT) {
            toolbacCallback(R.id.toolbar_text_button);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggles between select-all and cancel: the first tap checks all items and shows the cancel
     * label, the second unchecks them; hideFooterView and tab changes reset it.
     */
    boolean flagChoose = false;//标识去拿着全选状态

    @Override
    public void onClick(View v) {
        UploadView fragment = (UploadView)mCurFragment;
        switch (v.getId()) {
            case R.id.tv_all:
                if (!flagChoose) {
                    tvAll.setText(R.string.cancelAll);
                    fragment.checkAllSource(true);
                    flagChoose = true;
                } else {
                    tvAll.setText(R.string.selectAll);
                    fragment.checkAllSource(false);
                    flagChoose = false;
                }
                break;
            case R.id.tv_delete:
                // The confirm dialog opens only when at least one item is selected.
                if (fragment.getSelCount() > 0) {
                    showConfirmDialog();
                } else {
                    toast(R.string.deleteSourceTip);
                }
                break;
            case R.id.take_photo: //拍照
                String platName = PrefUtils.getValue("version_platform_name");
                if (platName.equals("2.0.0")){
                    toast(R.string.functionNotInPhone);
                    break;
                }
                // The first callback launches the camera and the second only shows a toast;
                // onRequestPermissionsResult must forward results for either to run.
                PermissionHelper.requestPermission(MyNativeActivity.this,
                        () -> {
                            mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the image to the URI, which is
                            // why the camera branch of onActivityResult does not read the returned
                            // intent.
                            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mDestinationUri);
                            startActivityForResult(mIntent, CAMERA_REQUEST_CODE);
                        },
                        () -> Toast.makeText(MyNativeActivity.this, "\u8bf7\u6253\u5f00\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show(),
                        new String[]{Manifest.permission.CAMERA});

                break;
            case R.id.choose_photo: //选中相片
                //从相册里选取照片
                //判断平台是否不好用
                String platName1 = PrefUtils.getValue("version_platform_name");
                if (platName1.equals("2.0.0")){
                    toast(R.string.functionNotInPhone);
                    break;
                }
                mIntent = new Intent();
                mIntent.setType("image/*");
                mIntent.setAction(Intent.ACTION_GET_CONTENT);
                // CATEGORY_OPENABLE restricts results to URIs that can be opened as streams, which
                // the crop step reads from.
                mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(mIntent, getString(R.string.chosseThumb)), MAP_DEPORT_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    //删除的dialog
    public void showConfirmDialog() {
        // A fresh dialog is built on each call, so its isShowing check below is always false.
        mConfirmDialog = new ConfirmDialog(this, R.style.Dialog);
        mConfirmDialog.setTitle(getResources().getText(R.string.deleteConfirmWord));
        // The message is chosen by the boolean that the current fragment returns.
        boolean emptySource = ((UploadView)mCurFragment).selectResource();
        if (emptySource) {
            mConfirmDialog.setMessage(getResources().getText(R.string.deleteConfirmWord2));
        } else {
            mConfirmDialog.setMessage(getResources().getText(R.string.deleteSourceWord));
        }

        mConfirmDialog.setOnCancelListener(dialog -> {

        });
        // Confirming deletes the current fragment's selected items and closes the dialog;
        // cancelling does nothing else.
        mConfirmDialog.setPositiveButton(R.string.checkSoure, v -> {
            ((UploadView)mCurFragment).removeCourseware();
            mConfirmDialog.cancel();
        });

        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }



    //展示表部的方法
    public void showFooterView() {
        // Entering edit mode shows the footer, hides the photo entry, swaps the toolbar to its
        // text button and resets the select-all label.
        mode=IFragmentListener.Choose_Mode.EDIT;
        footerRoot.setVisibility(View.VISIBLE);
        photoRoot.setVisibility(View.GONE);
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(),
                new int[]{2130837607, 2131230824});

        ((UploadView)mCurFragment).isEnterEditMode(ListDeleteListener.ListDeleteMode.Edit);
        tvAll.setText(R.string.selectAll);
    }

    //隐藏表部的方法
    public void hideFooterView() {
        // Called on tab changes, the toolbar cancel button, back press in edit mode and
        // onHideFooter; it also clears every selection in the current fragment.
        mode = IFragmentListener.Choose_Mode.NORMAL;
        footerRoot.setVisibility(View.GONE);
        flagChoose = false;
        String platName = PrefUtils.getValue("version_platform_name");
        if (!platName.equals("2.0.0")){
            photoRoot.setVisibility(View.VISIBLE);
        }
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(),
                new int[]{2130837607, 2130903151});
        ((UploadView)mCurFragment).isEnterEditMode(ListDeleteListener.ListDeleteMode.Normal);
        ((UploadView)mCurFragment).checkAllSource(false);
        Animation an = AnimationUtils.loadAnimation(this,R.anim.push_bottom_out);
        footerRoot.startAnimation(an);
        footerRoot.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentCallback(int type, Object data, Object... t) {
        // data is formatted into the delete label through a string resource, replacing the plain
        // text set on tab changes.
        tvDelete.setText(getString(2131230805, data));
    }

    @Override
    public void onHideFooter() {
        //隐藏
        hideFooterView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the callbacks given to PermissionHelper in onClick would not
        // run.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void toolbacCallback(int id) {
        // The edit icon enters edit mode and the cancel text leaves it.
        super.toolbacCallback(id);
        if (id == R.id.toolbar_add_image) {
            showFooterView();
        } else if (id == R.id.toolbar_text_button) {
            hideFooterView();
        }
    }

    /**
     * Set by the uploadResId callback and read when the review button is clicked; if that callback
     * has not arrived, a null id is sent.
     */
    String uploadResId;
    //上传原生笔记的代码
    @Override
    public void uploadPicResult(String imgurl, int errorCode) {
        // An errorCode of 0 means success; any other value only shows the timeout toast.
        if (0 == errorCode) {
            mConfirmDialog = new ConfirmDialog(MyNativeActivity.this, R.style.Dialog);
            mConfirmDialog.setTitle(getResources().getString(R.string.uploadhasOk));
            mConfirmDialog.setMessage(getResources().getString(R.string.reviewMsg));
            mConfirmDialog.setPositiveButton(R.string.checkSoure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(MainApp.getInstance(), CloudReviewActivity.class);
                    // The review title is the current time, formatted, and the type is passed as
                    // the string "0".
                    mIntent.putExtra("resourceTitle", DateUtils.formatTime(System.currentTimeMillis()));
                    mIntent.putExtra("resourceType",String.valueOf(0));
                    mIntent.putExtra("resourceId",uploadResId);
                    mIntent.putExtra("resourcePic",imgurl);
                    startActivity(mIntent);
                    if (mConfirmDialog.isShowing()) {
                        mConfirmDialog.dismiss();
                    }
                }
            });
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        }else{
            toast(R.string.networkTimeout);
        }
    }
    //获取意见片uploadid

    @Override
    public void uploadResId(String uploadResId) {
        this.uploadResId = uploadResId;
    }
}
