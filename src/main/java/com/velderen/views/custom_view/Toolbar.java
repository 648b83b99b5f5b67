/*
 * Custom toolbar that inflates a fixed layout with a status bar strip, a back text, a centered
 * title, four icon buttons and a text button, then lets callers configure these views through
 * setters. setMode sets the title and calls applyMode, which chooses the visible side views from a
 * ToolBarMode and fills them from a positional list of resource ids. Each visibility setter makes
 * this view the click listener when it shows a view and removes it when it hides one. onClick then
 * forwards the clicked view's id to the registered OnToolbarCallback. Theme and status bar setters
 * change colors and the height of the top strip.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;

public class Toolbar extends FrameLayout implements View.OnClickListener {
    private FrameLayout statusBarLayout;
    private TextView backText;
    private TextView centerText;
    private ImageView recordImage;
    private ImageView searchImage;
    private ImageView scanImage;
    private ImageView addImage;

    /**
     * Last title color chosen by setToolbarThemeMode; it is only written and applied there.
     */
    private int centerTextColor;
    private TextView textButton;


    /**
     * Receives clicks forwarded by onClick; while it is null, clicks on the toolbar's views are
     * dropped.
     */
    private OnToolbarCallback callback;
    public static int THEME_DARK = 2;
    public static int THEME_LIGHT = 1;
    /**
     * Stored by setToolbarThemeMode; the constructors do not apply it, so colors come from the
     * layout until that setter is called.
     */
    private int themeMode = THEME_LIGHT;

    public Toolbar(Context context) {
        super(context);
        initViews();
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this as parent attaches the layout to this FrameLayout and returns this, so
     * the lookups below search the inflated children. Both constructors call it first, because
     * every setter dereferences these fields.
     */
    private void initViews() {
        View rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_toolbar, this);
        this.statusBarLayout = ((FrameLayout) rootView.findViewById(R.id.statusbar_layout));
        this.backText = ((TextView) rootView.findViewById(R.id.toolbar_back_text));
        this.centerText = ((TextView) rootView.findViewById(R.id.toolbar_center_text));

        this.recordImage = ((ImageView) rootView.findViewById(R.id.toolbar_record_image));
        this.searchImage = ((ImageView) rootView.findViewById(R.id.toolbar_search_image));
        this.addImage = ((ImageView) rootView.findViewById(R.id.toolbar_add_image));
        this.scanImage = ((ImageView) rootView.findViewById(R.id.toolbar_scan_image));

        this.textButton = ((TextView) rootView.findViewById(R.id.toolbar_text_button));
    }

    /**
     * ids are positional: index 0 is always the back text's left drawable, later indexes fill the
     * mode's right-side views, and indexes past what the mode uses are ignored. For example,
     * RightFull with two ids sets the back drawable and the record image, while search and add are
     * shown with whatever images they already had. The center text and the scan image are not
     * touched here.
     */
    private void applyMode(ToolBarMode mode, int... ids) {
        int length = ids.length;
        switch (mode) {
            case Default:
                // Hides the back text and every right-side view this method manages, leaving the
                // title.
                setVisibilities(false, false, false, false, false);
                break;
            case LeftBack:
                setVisibilities(true, false, false, false, false);
                if (length > 0) {
                    final int leftResId = ids[0];
                    if (leftResId != 0) {
                        setToolbarBackDrawableLeft(leftResId);
                    }
                }
                break;
            case RightIcon:
                setVisibilities(true, false, false, true, false);
                for (int i = 0; i < length; i++) {
                    final int resId = ids[i];
                    if (i == 0) {
                        setToolbarBackDrawableLeft(resId);
                    } else if (1 == i) {
                        setToolbarAddImage(resId);
                    }
                }
                break;
            case RightText:
                setVisibilities(true, false, false, false, true);
                for (int i = 0; i < length; i++) {
                    final int resId = ids[i];
                    if (i == 0) {
                        setToolbarBackDrawableLeft(resId);
                    } else if (1 == i) {
                        // Here ids[1] is a string resource rather than a drawable, because it
                        // becomes the text button's label.
                        setToolbarTextText(resId);
                    }
                }
                break;
            case RightFull:
                setVisibilities(true, true, true, true, false);
                for (int i = 0; i < length; i++) {
                    final int resId = ids[i];
                    if (i == 0) {
                        setToolbarBackDrawableLeft(resId);
                    } else if (1 == i) {
                        setToolbarRecordImage(resId);
                    } else if (2 == i) {
                        setToolbarSearchImage(resId);
                    } else if (3 == i) {
                        setToolbarAddImage(resId);
                    }
                }
                break;
        }

    }

    /**
     * Argument order is back, record, search, add, text button. Each setter also adds or removes
     * the click listener, so a hidden view never reaches the callback.
     */
    private void setVisibilities(boolean leftTextVisible, boolean recordImageVisible, boolean searchImageVisible, boolean addImageVisible, boolean rightTextVisible) {
        setToolbarBackVisibility(leftTextVisible);
        setToolbarRecordVisibility(recordImageVisible);
        setToolbarSearchVisibility(searchImageVisible);
        setToolbarAddVisibility(addImageVisible);
        setToolbarTextVisibility(rightTextVisible);
    }

    /**
     * 设置页面模式 3 个地方可以放文本或者图标
     *
     * @param mode   mode
     * @param ids    ids
     * @param resTId 中间文字Id
     */
    public void setMode(ToolBarMode mode, @StringRes int resTId, int... ids) {
        // 0 falls back to the default title string instead of looking up resource 0.
        if (resTId == 0) {
            resTId = R.string.default_center_text;
        }
        String string = getContext().getString(resTId);
        setMode(mode, string, ids);
    }

    /**
     * 设置页面模式 3 个地方可以放文本或者图标
     *
     * @param mode ToolbackMode
     * @param ids  ids
     * @param text String
     */
    public void setMode(ToolBarMode mode, String text, int... ids) {
        setToolbarCenterText(text);
        applyMode(mode, ids);
    }

    /**
     * 设置显示状态栏
     */
    public void setStatusBarEnabled(boolean isEnabled) {
        int statusBarHeight = 0;
        // When disabled, or below KitKat, the strip gets no top padding and only the toolbar
        // height.
        if (isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DensityUtils.getInstance().getStatusBarHeight();
        }
        statusBarLayout.setPadding(0, statusBarHeight, 0, 0);
        // Height is the status bar height plus the toolbar_height dimension in pixels; for
        // example, a 72 px status bar and a 144 px toolbar give a top padding of 72 and a height
        // of 216.
        statusBarLayout.getLayoutParams().height = statusBarHeight + DensityUtils.id2px(getContext(), R.dimen.toolbar_height);
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            // Callers tell the buttons apart by comparing this id with the R.id.toolbar_* ids.
            this.callback.toolbacCallback(v.getId());
        }

    }

    public void setToolbarAddImage(@DrawableRes int resId) {
        this.addImage.setImageResource(resId);
    }

    public void setToolbarAddVisibility(boolean isVisible) {
        // 0 and 8 are View.VISIBLE and View.GONE; a gone view takes no layout space.
        this.addImage.setVisibility(isVisible ? 0 : 8);
        ImageView localImageView = this.addImage;
        OnClickListener localOnClickListener = null;
        if (isVisible) {
            localOnClickListener = this;
        }
        // Only a visible view keeps this as its listener, so a hidden add icon cannot trigger the
        // callback.
        localImageView.setOnClickListener(localOnClickListener);
    }

    /**
     * 设置左侧图片
     */
    public void setToolbarBackDrawableLeft(@DrawableRes int id) {
        if (id != 0) {
            Drawable drawable = ResUtils.b(id);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Only the left slot is filled; any top, right or bottom drawable is cleared.
            this.backText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setToolbarBackText(@StringRes int resId) {
        this.backText.setText(resId);
    }

    public void setToolbarBackText(String text) {
        this.backText.setText(text);
    }

    public void setToolbarBackTextColor(@ColorRes int resId) {
        this.backText.setTextColor(ResUtils.a(resId));
    }

    public void setToolbarBackTextSize(int size) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is in raw pixels, not sp; the other text
        // size setters use the same unit.
        this.backText.setTextSize(0, size);
    }

    /**
     * 设置返回图片和文字是否可见
     */
    public void setToolbarBackVisibility(boolean isVisible) {
        this.backText.setVisibility(isVisible ? 0 : 8);
        this.backText.setOnClickListener(isVisible ? this : null);
    }

    public void setToolbarCallback(OnToolbarCallback callback) {
        // May be set or replaced at any time; onClick reads it on each click.
        this.callback = callback;
    }

    public void setToolbarCenterText(@StringRes int resId) {
        this.centerText.setText(resId);
    }

    public void setToolbarCenterText(String text) {
        this.centerText.setText(text);
    }

    public void setToolbarCenterTextColor(@ColorRes int resId) {
        this.centerText.setTextColor(ResUtils.a(resId));
    }

    public void setToolbarCenterTextSize(int fontSize) {
        this.centerText.setTextSize(0, fontSize);
    }

    public void setToolbarCenterVisibility(boolean isVisible) {
        // Unlike the other visibility setters, no click listener is attached, so the title never
        // reaches the callback.
        if (isVisible) {
            this.centerText.setVisibility(VISIBLE);
        } else {
            this.centerText.setVisibility(GONE);
        }
    }

    public void setToolbarRecordImage(@DrawableRes int resId) {
        this.recordImage.setImageResource(resId);
    }

    public void setToolbarRecordVisibility(boolean isVisible) {
        this.recordImage.setVisibility(isVisible ? 0 : 8);
        ImageView localImageView = this.recordImage;
        OnClickListener localOnClickListener = null;
        if (isVisible) {
            localOnClickListener = this;
        }
        localImageView.setOnClickListener(localOnClickListener);
    }


    /**
     * No ToolBarMode changes the scan icon; only this setter shows it and makes it clickable.
     */
    public void setToolbarScanVisibility(boolean isVisible) {
        this.scanImage.setVisibility(isVisible ? 0 : 8);
        this.scanImage.setOnClickListener((isVisible ? this : null));
    }

    public void setToolbarSearchImage(@DrawableRes int resId) {
        this.searchImage.setImageResource(resId);
    }

    public void setToolbarSearchVisibility(boolean isVisible) {
        this.searchImage.setVisibility(isVisible ? 0 : 8);
        ImageView localImageView = this.searchImage;
        OnClickListener localOnClickListener = null;
        if (isVisible) {
            localOnClickListener = this;
        }
        localImageView.setOnClickListener(localOnClickListener);
    }

    /**
     * A disabled text button delivers no clicks, even while it is visible.
     */
    public void setToolbarTextEnable(boolean enable) {
        this.textButton.setEnabled(enable);
    }

    public void setToolbarTextText(@StringRes int resId) {
        this.textButton.setText(resId);
    }

    public void setToolbarTextText(String text) {
        this.textButton.setText(text);
    }

    public void setToolbarTextTextColor(@ColorRes int colorId) {
        this.textButton.setTextColor(ResUtils.a(colorId));
    }

    public void setToolbarTextTextSize(int fontSize) {
        this.textButton.setTextSize(0, fontSize);
    }

    public void setToolbarTextVisibility(boolean isVisible) {
        this.textButton.setVisibility(isVisible ? 0 : 8);
        this.textButton.setOnClickListener((isVisible ? this : null));
    }

    public void setToolbarThemeMode(int themeMode) {
        this.themeMode = themeMode;
        // Any value other than THEME_DARK is treated as light. Dark gives a cl_white strip with a
        // cl_white_half title; light gives a cl_blue strip with a cl_white title.
        if (this.themeMode == THEME_DARK) {
            centerTextColor = ResUtils.a(R.color.cl_white_half);
            statusBarLayout.setBackgroundColor(ResUtils.a(R.color.cl_white));
        } else {
            statusBarLayout.setBackgroundColor(ResUtils.a(R.color.cl_blue));
            centerTextColor = ResUtils.a(R.color.cl_white);
        }
        // Overwrites any color set with setToolbarCenterTextColor; whichever is called last wins.
        centerText.setTextColor(centerTextColor);
    }

    /**
     * Implemented by the host to react to toolbar clicks; it receives the id of the clicked child
     * view.
     */
    public interface OnToolbarCallback {
        void toolbacCallback(int viewId);
    }

    /**
     * 导航栏模式
     */
    public enum ToolBarMode {
        /**
         * 默认
         */
        Default,
        /**
         * 左侧返回键
         */
        LeftBack,
        /**
         * 只有图标
         */
        RightIcon,

        /**
         * 有文字
         */
        RightText,
        /**
         * 全有的
         */
        RightFull

    }

}
