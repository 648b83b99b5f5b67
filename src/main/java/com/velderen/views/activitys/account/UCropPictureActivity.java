/*
 * Shows a crop screen that loads an image from a URI in the starting intent, applies crop and
 * overlay settings from optional extras, and writes the cropped result when confirm is pressed.
 * initView binds the views, reads the logo color, builds the crop view references and then reads
 * the input data, so the crop views exist before any option is applied to them. Confirm hands the
 * output URI and compression settings to the crop view. UCropCropCallback and
 * UCropTransformListener send success or failure back to returnResult or returnError, and each of
 * these sets the activity result and finishes.
 */
package com.velderen.views.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.view.ucrop.GestureCropImageView;
import com.edu.viewlibrary.view.ucrop.OverlayView;
import com.edu.viewlibrary.view.ucrop.TransformImageView;
import com.edu.viewlibrary.view.ucrop.UCropView;
import com.velderen.R;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_ucrop_picture)
public class UCropPictureActivity extends ToolbarActivity {
    /**
     * Used when the intent carries no compression format name.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    @Bind(R.id.tv_confirm)
    protected TextView mTvConfirm;
    @Bind(R.id.crop_view)
    protected UCropView mUCropView;

    private OverlayView overlayView;
    /**
     * Package-private so that UCropCropCallback can read the target aspect ratio when it builds
     * the result.
     */
    GestureCropImageView cropImageView;

    /**
     * The crop is written here, and the same URI goes back to the caller in the success result
     * under the extra key it was read from.
     */
    Uri outputUri;

    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 90;
    /**
     * parseCropOptions replaces this only when the intent supplies an array of exactly three
     * entries.
     */
    private int[] allowedGestures = new int[]{1, 2, 3};
    private int logoColor;

    /**
     * Created when the field is initialised and attached to the crop view in initCropViews, so
     * that load events reach this activity.
     */
    private TransformImageView.TransformImageListener transformImageListener = new UCropTransformListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleID() {
        return R.string.crop_photo;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.mipmap.ic_arrows_left});
        Intent intent = getIntent();
        readLogoColor(intent);
        handleInputData(intent);
    }

    /**
     * Reads the logo tint, falling back to a color resource, and then sets up the crop views.
     * handleInputData relies on this call having filled cropImageView and overlayView.
     */
    private void readLogoColor(@NonNull Intent intent) {
        logoColor = intent.getIntExtra("com.velderen.UcropLogoColor", ContextCompat.getColor(this, R.color.ucrop_color_default_logo));
        initCropViews();
    }

    private void initCropViews() {
        mUCropView = (UCropView) findViewById(R.id.crop_view);
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();
        cropImageView.setTransformImageListener(transformImageListener);
        ((ImageView) findViewById(R.id.image_view_logo)).setColorFilter(logoColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Reads the input and output URIs, applies the options, loads the image, and then sets the
     * aspect ratio and size limits. If either URI is missing, or loading throws, the screen ends
     * through returnError with the failure attached.
     */
    private void handleInputData(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.velderen.InputUri");
        outputUri = intent.getParcelableExtra("com.velderen.OutputUri");

        parseCropOptions(intent);

        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                returnError(e);
            }
        } else {
            returnError(new NullPointerException(getString(R.string.error_input_data_is_absent)));
        }

        // The ratio is X divided by Y, so 16 and 9 give about 1.78. If either value is zero or
        // negative, 0.0F is passed instead.
        if (intent.getBooleanExtra("com.velderen.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.velderen.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.velderen.AspectRatioY", 0);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                cropImageView.setTargetAspectRatio(0.0F);
            }
        }
        if (intent.getBooleanExtra("com.velderen.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.velderen.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.velderen.MaxSizeY", 0);
            // The limits are applied only when both are positive. Otherwise neither is set and
            // only a warning is logged.
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("set image data", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    /**
     * Reads compression and display options from the intent, each with a default, and pushes them
     * into the crop and overlay views.
     */
    private void parseCropOptions(@NonNull Intent intent) {
        String compressFormatName = intent.getStringExtra("com.velderen.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(compressFormatName)) {
            // valueOf needs an exact enum constant name such as JPEG or PNG and throws
            // IllegalArgumentException for any other text. A null or empty name keeps the default
            // format.
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        this.compressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        compressQuality = intent.getIntExtra("com.velderen.CompressionQuality", 90);

        int[] allowedGestures = intent.getIntArrayExtra("com.velderen.AllowedGestures");
        if (allowedGestures != null && allowedGestures.length == 3) {
            this.allowedGestures = allowedGestures;
        }

        // Defaults here are 0 for the bitmap size limit, a scale multiplier of 10, and a 500 ms
        // animation when the image wraps back to the crop bounds.
        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.velderen.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.velderen.MaxScaleMultiplier", 10.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.velderen.ImageToCropBoundsAnimDuration", 500));

        // Overlay defaults are freestyle cropping off, a non-oval dim layer, frame and grid both
        // shown, and a 2 by 2 grid, with colors and stroke widths taken from resources.
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.velderen.FreeStyleCrop", false));
        overlayView.setDimmedColor(intent.getIntExtra("com.velderen.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setOvalDimmedLayer(intent.getBooleanExtra("com.velderen.OvalDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.velderen.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.velderen.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.velderen.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("com.velderen.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.velderen.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.velderen.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.velderen.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.velderen.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
    }

    /**
     * Starts the crop with the parsed format and quality. The result arrives later through
     * UCropCropCallback, not as a return value.
     */
    protected void cropAndSaveImage() {
        supportInvalidateOptionsMenu();
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, outputUri, new UCropCropCallback(this));
    }

    /**
     * Sends RESULT_OK with the output URI and aspect ratio, then closes the screen.
     */
    protected void returnResult(Uri uri, float resultAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.velderen.OutputUri", uri)
                .putExtra("com.velderen.CropAspectRatio", resultAspectRatio));
        EduLog.log("uCrop", "result_ok" + "result uri " + uri);
        finish();
    }

    /**
     * Puts the throwable into the result intent under the error key and finishes. Callers receive
     * result code 19 for every input, load or crop failure.
     */
    protected void returnError(Throwable throwable) {
        setResult(19, new Intent().putExtra("com.velderen.Error", throwable));
        EduLog.log("uCrop", "result_ok" + "setResultException");
        finish();
    }

    @OnClick(R.id.tv_confirm)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                cropAndSaveImage();
                break;
            default:
                break;
        }
    }

    /**
     * cropImageView is still null if the views were never set up, which is why it is checked
     * before running animations are cancelled.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (cropImageView != null) {
            cropImageView.cancelAnimations();
        }
    }


}
