package com.velderen.views.activitys.mine;

import android.content.Intent;
import android.provider.MediaStore;

import com.velderen.R;
import com.velderen.views.custom_view.dialog.HeadPortraitDialog;

/**
 * Starts the picture source chosen in HeadPortraitDialog. The literal codes 16 and 17 must match
 * the request-code constants in CloudReviewActivity.
 */
class CloudReviewActivity$2 implements HeadPortraitDialog.OnPhotoCallback {
    final CloudReviewActivity activity;

    CloudReviewActivity$2(CloudReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void photoFromAlumnCallback() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // This result returns under MAP_DEPORT_REQUEST_CODE and is then cropped into
        // mDestinationUri.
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
