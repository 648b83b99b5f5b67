/*
 * Builds a settings-list row from an inflated layout holding a left icon, a major title, a minor
 * title, a minor text, a right icon and a switch. The constructor runs a fixed sequence:
 * readAttributes copies XML attributes into fields, initViews looks up the child views and sets
 * right-icon visibility from the mode read just before, and applyAttributes pushes the stored
 * values onto those views. Public setters then change single parts at runtime, and every text size
 * setter takes a pixel value. The minor colour and size stored from XML are shared by the minor
 * title and minor text views.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;

public class SettingItemView extends RelativeLayout implements ICustomViewInterface {


    private ImageView leftIcon, rightIcon; //左右icon
    private TextView majorTitleView, minorTitleView, minorTextView; //l类型1、类型2、标注文案
    private DuSwitchView switchView; //switch
    private Drawable leftIconDrawable, rightIconDrawable; //icon资源
    private ColorStateList majorTextColor, minorTextColor; //文字颜色
    private RelativeLayout rootView;//根容器

    /**
     * Applied as the root view's minimum height; stays 0 when leftIconSize is outside 0 to 2.
     */
    private int itemHeight;//高度
    private int leftIconSize = 0; //icon尺寸  0普通  1中  2大
    private int rightIconMode = 1; // 1 显示右侧icon, 其他值则不显示右侧icon
    private int leftIconPixelSize = 0;//icon尺寸
    private int majorTextSize, minorTextSize;//字体尺寸
    private String majorTitle, minorTitle, minorDesc; //主titile、附加titile、附加细文案


    /**
     * Order matters: inflation comes first so the lookups in initViews find the children, and
     * readAttributes runs before initViews because initViews reads rightIconMode.
     */
    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this);
        readAttributes(attrs);
        initViews();
        applyAttributes();
    }


    @Override
    public void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        majorTitleView = (TextView) findViewById(R.id.tv_title);
        minorTitleView = (TextView) findViewById(R.id.tv_minor_title);
        minorTextView = (TextView) findViewById(R.id.tv_minor);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        switchView = (DuSwitchView) findViewById(R.id.sv_switch);

        // Only mode 1, the default, shows the right icon; 2 and every other value hide it. This
        // sets the starting state only, and setRightVisible can change it later.
        if (rightIconMode == 1) {
            setRightVisible(true);
        } else if (rightIconMode == 2) {
            setRightVisible(false);
        } else {
            setRightVisible(false);
        }

    }


    /**
     * Passes a right resource of 0, so the right icon is left as it was.
     */
    public void setTextAndLeftIcon(int text, int iconRes) {
        setTextAndIcons(text, iconRes, 0);
    }

    /**
     * A left resource of 0 hides the left icon through setLeftIcon, while a right resource of 0
     * skips the right icon entirely and keeps whatever it showed before.
     */
    public void setTextAndIcons(int text, int leftIconRes, int rightIconRes) {
        setMajorText(text);
        setLeftIcon(leftIconRes);
        if (rightIconRes != 0) {
            setRightIcon(rightIconRes);
        }
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        // Without attributes only the two text sizes get their dimension defaults; every other
        // field keeps its initializer, e.g. leftIconSize 0 and rightIconMode 1, so the row gets
        // the normal height and shows the right icon.
        if (attrs == null) {
            majorTextSize = DensityUtils.id2px(getContext(), R.dimen.common_item_major_size);
            minorTextSize = DensityUtils.id2px(getContext(), R.dimen.common_item_minor_size);
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemView, 0, 0);

        leftIconDrawable = typedArray.getDrawable(R.styleable.SettingItemView_leftIcon);
        rightIconDrawable = typedArray.getDrawable(R.styleable.SettingItemView_rightIcon);
        majorTitle = typedArray.getString(R.styleable.SettingItemView_majorTitle);
        minorTitle = typedArray.getString(R.styleable.SettingItemView_minorTitle);
        minorDesc = typedArray.getString(R.styleable.SettingItemView_minorDesc);

        // Explicit sizes are read as pixel dimensions and fall back to the shared dimen resources
        // when the attribute is absent.
        majorTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingItemView_majorTextSize, DensityUtils.id2px(getContext(),
                R.dimen.common_item_major_size));
        minorTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingItemView_minorTextSize, DensityUtils.id2px(getContext(),
                R.dimen.common_item_minor_size));

        majorTextColor = typedArray.getColorStateList(R.styleable.SettingItemView_majorTextColor);
        minorTextColor = typedArray.getColorStateList(R.styleable.SettingItemView_minorTextColor);
        leftIconSize = typedArray.getInt(R.styleable.SettingItemView_leftIconSize, 0);
        rightIconMode = typedArray.getInt(R.styleable.SettingItemView_rightIconMode, 1);

        // Releases the TypedArray; every value needed later has already been copied into a field.
        typedArray.recycle();
    }

    @Override
    public void applyAttributes() {
        // Maps the size code to a row height and a square icon side: 0 uses the setting-item
        // dimens, 1 the middle ones and 2 the large ones. Any other code leaves both at 0, giving
        // the icon zero width and height and the row no minimum height.
        switch (leftIconSize) {
            case 0:
                itemHeight = DensityUtils.id2px(getContext(), R.dimen.common_setting_item_height);
                leftIconPixelSize = DensityUtils.id2px(getContext(), R.dimen.common_setting_icon_size);
                break;
            case 1:
                itemHeight = DensityUtils.id2px(getContext(), R.dimen.common_item_middle_space);
                leftIconPixelSize = DensityUtils.id2px(getContext(), R.dimen.common_item_middle_icon_size);
                break;
            case 2:
                itemHeight = DensityUtils.id2px(getContext(), R.dimen.common_item_large_space);
                leftIconPixelSize = DensityUtils.id2px(getContext(), R.dimen.common_item_large_icon_size);
                break;
            default:
                break;

        }
        // Edits the existing params object in place, so the icon keeps the other layout rules it
        // was inflated with.
        LayoutParams layoutParams = (LayoutParams) leftIcon.getLayoutParams(); //修改icon大小
        layoutParams.width = leftIconPixelSize;
        layoutParams.height = leftIconPixelSize;

        // Empty or absent strings are skipped, so text already set in the layout file stays.
        if (!TextUtils.isEmpty(majorTitle)) {
            setMajorText(majorTitle);
        }

        // A non-empty minor title also makes its view visible, because setMinorTitleText shows it.
        if (!TextUtils.isEmpty(minorTitle)) {
            setMinorTitleText(minorTitle);
        }

        if (!TextUtils.isEmpty(minorDesc)) {
            setMinorText(minorDesc);
        }

        // Null drawables are skipped, so without a leftIcon attribute the icon keeps its
        // visibility from the layout file.
        if (leftIconDrawable != null) {
            setLeftIcon(leftIconDrawable);
        }

        if (rightIconDrawable != null) {
            setRightIcon(rightIconDrawable);
        }

        if (majorTextColor != null) {
            majorTitleView.setTextColor(majorTextColor);
        }

        // The single minor colour attribute styles both the minor text and the minor title.
        if (minorTextColor != null) {
            minorTextView.setTextColor(minorTextColor);
            minorTitleView.setTextColor(minorTextColor);
        }
        // Sizes are applied unconditionally, since both paths of readAttributes fill them with at
        // least the defaults.
        setMajorTextSize(majorTextSize);
        setMinorTextSize(minorTextSize);
        setMinorTitleTextSize(minorTextSize);

        rootView.setMinimumHeight(itemHeight);
    }

    /**
     * A resource id of 0 hides the icon and clears its image; any other id shows it.
     */
    public void setLeftIcon(@DrawableRes int resId) { //左icon
        setLeftVisible(resId != 0);
        leftIcon.setImageResource(resId);
    }


    public void setLeftIcon(Drawable drawable) {
        setLeftVisible(drawable != null);
        leftIcon.setImageDrawable(drawable);
    }

    public void setLeftVisible(boolean visible) {
        leftIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    // major title
    public void setMajorText(@StringRes int resId) {
        majorTitleView.setText(resId);
    }

    public void setMajorText(CharSequence content) {
        majorTitleView.setText(content);
    }

    public void setMajorTextColor(@ColorRes int color) {
        majorTitleView.setTextColor(ResUtils.getColor(color));
    }

    /**
     * The argument is used as pixels, not scaled points, matching the pixel values readAttributes
     * produces.
     */
    public void setMajorTextSize(int sp) {
        majorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }

    public void setMajorTextVisible(boolean visible) {
        majorTitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    // minor text
    public void setMinorText(@StringRes int resId) {
        minorTextView.setText(resId);
    }

    public void setMinorText(CharSequence content) {
        minorTextView.setText(content);
    }


    public void setMinorTextBackground(@DrawableRes int backgroundRes) {
        minorTextView.setBackgroundResource(backgroundRes);
    }


    public void setMinorTextColor(@ColorRes int color) {
        minorTextView.setTextColor(ResUtils.getColor(color));
    }

    /**
     * With base true the minor text is placed right of the view with id title_root; with false
     * that constraint is dropped and the text falls back to its other layout rules.
     */
    public void setMinorTextLayoutParam(boolean base) {
        LayoutParams params = (LayoutParams) minorTextView.getLayoutParams();

        if (base) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.title_root);
        } else {
            // removeRule exists only from API 17; older versions clear the rule by setting its
            // anchor to 0.
            if (Build.VERSION.SDK_INT >= 17) {
                params.removeRule(RIGHT_OF);
            } else {
                params.addRule(RIGHT_OF, 0);
            }
        }
        // Reassigning the params makes the view request a new layout so the changed rule takes
        // effect.
        minorTextView.setLayoutParams(params);
    }


    public void setMinorTextSize(int sp) {
        minorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }

    public void setMinorTextVisible(boolean visible) {
        minorTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    // minor title
    public void setMinorTitleText(@StringRes int resId) {
        minorTitleView.setText(resId);
        // Unlike setMinorText, which leaves visibility alone, setting a minor title always shows
        // its view, even if it was hidden before.
        setMinorTitleTextVisible(true);
    }

    public void setMinorTitleText(CharSequence content) {
        minorTitleView.setText(content);
        setMinorTitleTextVisible(true);

    }


    public void setMinorTitleTextColor(@ColorRes int color) {
        minorTitleView.setTextColor(ResUtils.getColor(color));
    }

    public void setMinorTitleTextSize(int sp) {
        minorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }

    public void setMinorTitleTextVisible(boolean visible) {
        minorTitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    // right icon
    public void setRightIcon(@DrawableRes int resId) {
        // Only replaces the image; visibility stays under rightIconMode and setRightVisible, so an
        // icon set while hidden is not shown.
        rightIcon.setImageResource(resId);
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightVisible(boolean visible) {
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSwitchVisible(boolean visible) {
        // findViewById yields null when the inflated layout has no sv_switch, so switch calls do
        // nothing in that case.
        if (switchView != null) {
            switchView.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    // switch listener
    public void setSwitchListener(DuSwitchView.SlideListener listener) {
        // Same null guard as setSwitchVisible; otherwise the listener is handed straight to the
        // switch view.
        if (switchView != null) {
            switchView.setSlideListener(listener);
        }
    }

}
