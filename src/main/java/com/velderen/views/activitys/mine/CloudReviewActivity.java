/*
 * Screen where the user sends a resource for cloud review, with a title, an introduction, an
 * optional cover image and a chain of classification choices, submitted through the presenter. The
 * choices form a cascade: grade, then subject, then material and knowledge point, then textbook,
 * then chapter. Each list is either requested from the presenter or taken from data loaded when
 * the subject was picked. The list is shown in one bottom popup, and the picked item returns
 * through onItemListener, which also resets the choices that depend on it. The cover image comes
 * from the camera or the gallery, is cropped into a fixed cache file, and that file's path is sent
 * on submit.
 */
package com.velderen.views.activitys.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.DialogLoadingView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.KnowledgeInfos;
import com.velderen.beans.MaterialInfos;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.mvp.presenter.CloudReviewPresenter;
import com.velderen.mvp.presenter.impl.CloudReviewPresenterImpl;
import com.velderen.mvp.views.CloudReviewView;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.HeadPortraitDialog;
import com.velderen.views.custom_view.popup.CloudReviewPopupWindow;
import com.velderen.views.utils.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：云批阅
 */
@MvpClass(mvpClass = CloudReviewPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_cloud_review)
public class CloudReviewActivity extends ToolbarActivity<CloudReviewPresenter> implements
        CloudReviewView, CloudReviewPopupWindow.CloudReviewItemListener {

    /**
     * Request codes are shared with PhotoSourceCallback, which passes the literal values 16 and
     * 17. Change both places together.
     */
    private static final int CAMERA_REQUEST_CODE = 16;
    /**
     * Request code for the gallery picker. The Uri it returns becomes the crop source.
     */
    private static final int MAP_DEPORT_REQUEST_CODE = 17;
    /**
     * File name in the image cache dir. Both the camera output and the crop result use this file,
     * so each new picture overwrites the last one.
     */
    public static final String CLOUD_REVIEW_IMAGE_NAME = "CloudReviewImage.jpeg";
    /**
     * Extras read in initView. Callers must put resourceType, because initView calls equals on it
     * directly. The other three extras may be absent.
     */
    public static final String Intent_KEY_ResourceId = "resourceId";
    public static final String Intent_KEY_ResourceTitle = "resourceTitle";
    public static final String Intent_KEY_ResourceType = "resourceType";
    public static final String Intent_KEY_ResourcePic = "resourcePic";
    /**
     * Sent with an empty Intent after a successful submit. Leaving through back calls finish()
     * without setting a result, so the default result stays.
     */
    public static final int RESULT_CLOUD = 100;
    private HeadPortraitDialog mHeadDialog;
    /**
     * Trimmed editor text, captured only when submit is tapped.
     */
    private String strTitle, strIntroduction;
    private CloudReviewPopupWindow mCloudReviewPopupWindow;
    /**
     * Raw lists stored by materialKnowledgeResult after a subject is picked. initView and the
     * empty branches of that callback replace them with empty lists, so they are not null after
     * initView.
     */
    private List materialList;
    private List mKnowledgeList;
    /**
     * Cover image. It is disabled when resourceType is "0", and otherwise a click opens the photo
     * source dialog.
     */
    @Bind(R.id.ivCloudReview)
    ImageView titleImage;
    /**
     * Bound to the tvTeacher id. It shows the logged-in user's name with the right arrow hidden,
     * and onClick has no case for it.
     */
    @Bind(R.id.tvTeacher)
    SettingItemView sivTeacher;
    @Bind(R.id.sivGrade)
    SettingItemView sivGrade;
    @Bind(R.id.sivSubject)
    SettingItemView sivSubject;
    @Bind(R.id.editTitle)
    EditText editTitle;
    @Bind(R.id.editIntroduction)
    EditText editIntroduction;
    @Bind(R.id.sivMaterial)
    SettingItemView sivMaterial;
    @Bind(R.id.sivTextbook)
    SettingItemView sivTextbook;
    @Bind(R.id.sivPage)
    SettingItemView sivPage;
    /**
     * Bound to the tvKnow id. It shows the chosen knowledge point.
     */
    @Bind(R.id.tvKnow)
    SettingItemView sivKnow;
    //条件
    private int type;
    /**
     * Ids of the chosen items, where -1 means nothing is chosen. onClick uses them to enforce
     * order: grade before subject, subject before material and knowledge, material before
     * textbook, textbook before chapter. Submit requires only grade and subject. type, set in
     * onClick just before a list is fetched or shown, tells the popup which kind of item it is
     * listing.
     */
    private int gradeId = -1, courseId = -1, materialId = -1, staId = -1, chapterListId = -1, knowledgeId = -1;
    /**
     * Copied from the Intent extras and passed unchanged to submitReview.
     */
    private String resId, resourceTitle, resourceType;
    /**
     * Set to true as soon as a crop result returns, even if its Uri is null, and never set back.
     * Passed to submitReview.
     */
    private boolean flagPic = false;
    /**
     * Starts as the picture path from the Intent, relative to the server address. On submit, the
     * cropped file's path replaces it if a crop succeeded.
     */
    private String resultUrl = "";
    /**
     * Uri returned by the crop step. It stays null until a crop returns one.
     */
    private Uri resultUri;
    /**
     * Loading dialog shown during submit and closed in reviewCloudResult.
     */
    private Dialog mDialog;

    @Override
    protected int getTitleID() {
        return R.string.cloud_review;
    }

    @Override
    protected void initView() {
        // Must run before anything below, because every later line uses the bound views.
        ButterKnife.bind(this);
        //初始化list对象
        materialList = new ArrayList();
        mKnowledgeList = new ArrayList();
        // One popup is reused for all six lists, and showItems swaps its content each time. The
        // background drawable, focus and outside-touchable settings let a tap outside the popup
        // dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_cloud_review_popupwindow, null);
        mCloudReviewPopupWindow = new CloudReviewPopupWindow(this, view);
        mCloudReviewPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mCloudReviewPopupWindow.setFocusable(true);
        mCloudReviewPopupWindow.setOutsideTouchable(true);
        mCloudReviewPopupWindow.setItemListener(this);
        // toolbacCallback treats toolbar_text_button as submit and toolbar_back_text as back.
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.white_back, R.string.submit});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        // Each choice row starts at the "choose" placeholder. onItemListener puts the placeholder
        // back whenever a choice the row depends on changes.
        sivGrade.setMinorText(R.string.choose);
        sivSubject.setMinorText(R.string.choose);
        sivTextbook.setMinorText(R.string.choose);
        sivMaterial.setMinorText(R.string.choose);
        sivPage.setMinorText(R.string.choose);
        sivKnow.setMinorText(R.string.choose);
        sivTeacher.setRightVisible(false);
        sivTeacher.setMinorText(AccountManager.getInstance().getUser().getUserName());
        sivTeacher.setMinorTextColor(R.color.C);

        File fileName = FileUtils.getImageCacheDir();
        // Fixed target for the camera output and for the crop result.
        mDestinationUri = Uri.fromFile(new File(fileName.getAbsolutePath(), CLOUD_REVIEW_IMAGE_NAME));
        //获取传入的资源信息
        resourceTitle = getIntent().getStringExtra(Intent_KEY_ResourceTitle);
        resourceType = getIntent().getStringExtra(Intent_KEY_ResourceType);
        resId = getIntent().getStringExtra(Intent_KEY_ResourceId);
        resultUrl = getIntent().getStringExtra(Intent_KEY_ResourcePic);
        if (!TextUtils.isEmpty(resultUrl)) {
            // The extra holds a path relative to the server, so PrefUtils.getServerAddress() is
            // prefixed before Glide loads it.
            Glide.with(this).load(PrefUtils.getServerAddress() + resultUrl).crossFade().into(titleImage);
        }
        if (!TextUtils.isEmpty(resourceTitle)) {
            editTitle.setText(resourceTitle);
            // Puts the cursor after the prefilled title.
            editTitle.setSelection(resourceTitle.length());
        }
        //资源类型为 0 时 图片不能选择
        if (resourceType.equals(String.valueOf(0))) {
            titleImage.setEnabled(false);
        }

    }

    /**
     * Each row either asks the presenter for its list or shows a list already held here (material
     * and knowledge). Presenter answers arrive later in studySectionResult, subjectResult,
     * textBookResult or chapterResult. type is set before the request so that callback opens the
     * popup with the right kind. If the row's parent id is still -1, only a toast is shown.
     */
    @OnClick({R.id.ivCloudReview, R.id.sivGrade, R.id.sivSubject, R.id.tvTeacher, R.id.sivPage, R.id.tvKnow, R.id.sivMaterial, R.id.sivTextbook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloudReview:
                chooseTitleImage();
                break;
            case R.id.sivGrade:
                type = 0;
                getPresenter().reqStudySection();
                break;
            case R.id.sivSubject:
                if (gradeId < 0) {
                    toast(R.string.toast_choose_section);
                } else {
                    type = 1;
                    getPresenter().reqSubject(gradeId);
                }
                break;
            case R.id.sivMaterial:
                if (courseId < 0) {
                    toast(R.string.toast_choose_subject);
                } else {
                    type = 2;
                    // An empty stored list shows a toast instead of an empty popup.
                    if (materialList != null && materialList.size() == 0) {
                        toast(R.string.msg_material_null);
                    } else {
                        setCondition(materialList, type);
                    }
                }
                break;
            case R.id.sivTextbook:
                if (materialId < 0) {
                    toast(R.string.toast_choose_material);
                } else {
                    type = 3;
                    getPresenter().reqTextBook(materialId);
                }
                break;
            case R.id.sivPage:
                if (staId < 0) {
                    toast(R.string.toast_choose_material);
                } else {
                    type = 4;
                    getPresenter().reqChapter(staId);
                }
                break;
            case R.id.tvKnow:
                // Knowledge points depend only on the subject, not on the material choice.
                if (courseId < 0) {
                    toast(R.string.toast_choose_subject);
                } else {
                    type = 5;
                    if (mKnowledgeList != null && mKnowledgeList.size() == 0) {
                        toast(R.string.msg_knowledge_null);
                    } else {
                        setCondition(mKnowledgeList, type);
                    }
                }
                break;
        }
    }

    /**
     * Submit checks title, then grade, then subject, and stops with a toast at the first one
     * missing. Material, textbook, chapter and knowledge may still be -1 and are sent as -1.
     */
    @Override
    public void toolbacCallback(int id) {
        if (id == R.id.toolbar_text_button) {
            strTitle = editTitle.getText().toString().trim();
            strIntroduction = editIntroduction.getText().toString().trim();
            // A cropped image takes priority over the Intent picture. getPath keeps only the path
            // part of the crop Uri, so a file Uri becomes a plain file path.
            if (resultUri != null) {
                resultUrl = Uri.parse(resultUri.toString()).getPath();
            }
            if (TextUtils.isEmpty(strTitle)) {
                toast(R.string.toast_title_can_not_null);
                return;
            } else if (gradeId < 0) {
                toast(R.string.toast_choose_section);
                return;
            } else if (courseId < 0) {
                toast(R.string.toast_choose_subject);
                return;
            }
            mDialog = DialogLoadingView.createLoadingDialog(this, "加载中...");
            getPresenter().submitReview(resId, resultUrl, strTitle, strIntroduction, gradeId, courseId, materialId, staId, chapterListId, knowledgeId, resourceTitle, resourceType, flagPic);
        } else if (id == R.id.toolbar_back_text) {
            finish();
        }
    }

    /**
     * Presenter callbacks all follow one rule: an empty list shows a toast and no popup, and any
     * other list, including null, goes to setCondition with the type set by the onClick that made
     * the request.
     */
    @Override
    public void studySectionResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.msg_stu_sec_null);
            return;
        }
        setCondition(list, type);
    }

    @Override
    public void subjectResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.msg_subject_null);
            return;
        }
        setCondition(list, type);
    }

    @Override
    public void textBookResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.msg_text_null);
            return;
        }
        setCondition(list, type);
    }

    @Override
    public void chapterResult(List list) {
        if (list != null && list.size() == 0) {
            toast(R.string.msg_chapter_null);
        } else {
            setCondition(list, type);
        }
    }

    /**
     * Answer to reqMaterialKnowledge, which is sent when a subject is picked. It only stores the
     * two lists. The material and knowledge rows show them later without another request.
     */
    @Override
    public void materialKnowledgeResult(MaterialInfosBean bean) {
        // An empty or missing list clears the stored list.
        if (bean.getKnowledgeInfos() != null && bean.getKnowledgeInfos().size() > 0) {
            mKnowledgeList = bean.getKnowledgeInfos();
        } else {
            mKnowledgeList = new ArrayList();
        }
        if (bean.getMaterialInfos() != null && bean.getMaterialInfos().size() > 0) {
            materialList = bean.getMaterialInfos();
        } else {
            materialList = new ArrayList();
        }
    }

    @Override
    public void reviewCloudResult(int resultCode) {
        if (mDialog != null)
            DialogLoadingView.closeDialog(mDialog);

        // A resultCode of 0 means success: the activity returns RESULT_CLOUD and closes. Any other
        // code shows a failure toast and keeps the screen with its entries.
        if (resultCode == 0) {
            toast(R.string.toast_submit_succeed);
            setResult(RESULT_CLOUD, new Intent());
            finish();
        } else {
            toast(R.string.toast_submit_failed);
        }
    }

    /**
     * Package-private so PhotoSourceCallback can pass it as the camera output target. It is set in
     * initView, so it must not be used before then.
     */
    Uri mDestinationUri;

    /**
     * The dialog and its callback are created on first use and reused afterwards.
     */
    private void chooseTitleImage() {
        if (mHeadDialog == null) {
            mHeadDialog = new HeadPortraitDialog(this);
            mHeadDialog.setCallback(new PhotoSourceCallback(this));
        }
        mHeadDialog.show();
    }

    /**
     * Dims the activity to 0.2 alpha while the popup is shown. PopupDismissListener restores the
     * alpha on dismiss.
     */
    private void setCondition(List<BaseBean> list, int itemType) {
        // Setting alpha on the window's own attributes makes the whole activity translucent behind
        // the popup.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.2f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
        mCloudReviewPopupWindow.showItems(list, itemType);
        mCloudReviewPopupWindow.showAtLocation(this.findViewById(R.id.mLinearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // PopupWindow keeps a single dismiss listener, so setting a new one on each show replaces
        // the old one.
        mCloudReviewPopupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Branches on the picked item's class. Each level stores its id and label, resets the rows
     * that depend on it to the placeholder and sets their ids to -1, then the popup closes.
     * Example: picking a subject with id 7 sets courseId to 7, asks the presenter for that
     * subject's materials and knowledge points, and clears material, knowledge, textbook and
     * chapter. A knowledge or chapter pick clears nothing.
     */
    @Override
    public void onItemListener(BaseBean itemInfos) {
        if (itemInfos instanceof PhaseInfosBean) {
            gradeId = ((PhaseInfosBean) itemInfos).getId();
            sivGrade.setMinorText(((PhaseInfosBean) itemInfos).getPhName());
            sivSubject.setMinorText(R.string.choose);
            sivTextbook.setMinorText(R.string.choose);
            sivMaterial.setMinorText(R.string.choose);
            sivPage.setMinorText(R.string.choose);
            sivKnow.setMinorText(R.string.choose);
            courseId = -1;
            materialId = -1;
            knowledgeId = -1;
            staId = -1;
            chapterListId = -1;
        } else if (itemInfos instanceof CourseInfosBean) {
            courseId = ((CourseInfosBean) itemInfos).getId();
            sivSubject.setMinorText(((CourseInfosBean) itemInfos).getCouName());
            getPresenter().reqMaterialKnowledge(courseId);
            sivTextbook.setMinorText(R.string.choose);
            sivMaterial.setMinorText(R.string.choose);
            sivPage.setMinorText(R.string.choose);
            sivKnow.setMinorText(R.string.choose);
            materialId = -1;
            knowledgeId = -1;
            staId = -1;
            chapterListId = -1;
        } else if (itemInfos instanceof MaterialInfos) {
            materialId = ((MaterialInfos) itemInfos).getId();
            sivMaterial.setMinorText(((MaterialInfos) itemInfos).getMatName());
            sivTextbook.setMinorText(R.string.choose);
            sivPage.setMinorText(R.string.choose);
            staId = -1;
            chapterListId = -1;
        } else if (itemInfos instanceof KnowledgeInfos) {
            knowledgeId = ((KnowledgeInfos) itemInfos).getId();
            sivKnow.setMinorText(((KnowledgeInfos) itemInfos).getKnoName());
        } else if (itemInfos instanceof StageInfosBean) {
            // Stage items fill the sivTextbook row.
            staId = ((StageInfosBean) itemInfos).getId();
            sivTextbook.setMinorText(((StageInfosBean) itemInfos).getStaName());
            sivPage.setMinorText(R.string.choose);
            chapterListId = -1;
        } else if (itemInfos instanceof ChaptersBean) {
            chapterListId = ((ChaptersBean) itemInfos).getId();
            sivPage.setMinorText(((ChaptersBean) itemInfos).getName());
        }
        // Dismissing runs PopupDismissListener, which restores the window alpha.
        mCloudReviewPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes straight to mDestinationUri, so only a result without a Uri is
            // cropped. The crop reads and writes that same file.
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (data == null || data.getData() == null) {
                    UCrop.a(this, mDestinationUri, mDestinationUri);
                }
            } else if (requestCode == MAP_DEPORT_REQUEST_CODE) {
                if (data.getData() != null) {
                    // The picked Uri is the crop source, and the output still goes to the fixed
                    // cache file.
                    UCrop.a(this, data.getData(), mDestinationUri);
                }
            } else if (requestCode == 18) {
                // 裁剪结果
                resultUri = UCrop.a(data);
                flagPic = true;
                if (resultUri != null) {
                    try {
                        // The cropped bitmap is decoded only to preview it. If the read fails, the
                        // previous image stays and the stack trace is printed.
                        Bitmap resultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        titleImage.setImageBitmap(resultBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * These three CloudReviewView callbacks do nothing on this screen.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void netChanged(boolean flag) {

    }

    @Override
    public void releaseView() {

    }

    @Override
    protected void onDestroy() {
        // Sets the ten bound view fields to null before the superclass runs its own teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Restores the activity to full opacity after every popup dismissal, whether from a pick, a
     * back press or a touch outside.
     */
    static class PopupDismissListener implements PopupWindow.OnDismissListener {
        final CloudReviewActivity activity;

        PopupDismissListener(CloudReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Handles the two choices of HeadPortraitDialog by starting the gallery picker with code 17 or
     * the camera with code 16. The results arrive in onActivityResult.
     */
    static class PhotoSourceCallback implements HeadPortraitDialog.OnPhotoCallback {
        final CloudReviewActivity activity;

        PhotoSourceCallback(CloudReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void photoFromAlumnCallback() {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The chooser lists the apps that can return an openable image.
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.choose_picture)), 17);

        }

        @Override
        public void photographCallback() {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // 拍照结果输出到目标地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.mDestinationUri);
            activity.startActivityForResult(intent, 16);
        }
    }
}
