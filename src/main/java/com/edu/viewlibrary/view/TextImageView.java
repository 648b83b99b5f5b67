/*
 * A RelativeLayout that inflates an icon and a label from view_textimage, styles them from XML
 * attributes, and acts as a Checkable by swapping the icon between a normal and a checked
 * drawable. The constructor inflates first and then applies attributes, because applyAttributes
 * writes into the inflated views. In the layout editor both steps are skipped. setChecked and
 * toggle change only the icon, and setEnabled changes only the text colour.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;

/**
 * 图片和文字的展示
 */
public class TextImageView extends RelativeLayout implements Checkable {

    private ImageView imageView;
    private TextView textView;
    private int textSize;
    private ColorStateList textColor;
    private String text;
    private Drawable normalIcon;
    private Drawable checkedIcon;
    /**
     * Read by isChecked and changed only through setChecked, which also swaps the icon.
     */
    private boolean checked = false;
    private int iconDirection;

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode nothing is inflated, so imageView and textView stay null.
        if (!isInEditMode()) {
            initViews(context);
            applyAttributes(attrs);
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_textimage, this);
        imageView = (ImageView) findViewById(R.id.imageview);
        textView = (TextView) findViewById(R.id.textview);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextImageView, 0, 0);

            text = typedArray.getString(R.styleable.TextImageView_text);
            // When the attribute is absent the size falls back to the common_item_minor_size
            // dimension; without any AttributeSet, textSize stays 0.
            textSize = typedArray.getDimensionPixelSize(R.styleable.TextImageView_textSize, DensityUtils.id2px(getContext(), R.dimen.common_item_minor_size));
            textColor = typedArray.getColorStateList(R.styleable.TextImageView_textColor);
            normalIcon = typedArray.getDrawable(R.styleable.TextImageView_normal_icon);
            checkedIcon = typedArray.getDrawable(R.styleable.TextImageView_checked_icon);
            iconDirection = typedArray.getInt(R.styleable.TextImageView_icon_direction, 0);//0:left, 2:right
            typedArray.recycle();
        }

        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (text != null) {
            textView.setText(text);
        }
        // The stored value is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // With no normal icon the image is GONE, so the text takes its place with no empty gap.
        if (normalIcon == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(normalIcon);
        }

        // Direction 2 puts the icon to the right of the text; any other value, including the
        // default 0, puts the text to the right of the icon.
        if (iconDirection == 2) {
            RelativeLayout.LayoutParams imageParams = (LayoutParams) imageView.getLayoutParams();
            imageParams.addRule(RelativeLayout.RIGHT_OF, R.id.textview);
        } else {
            RelativeLayout.LayoutParams textParams = (LayoutParams) textView.getLayoutParams();
            textParams.addRule(RelativeLayout.RIGHT_OF, R.id.imageview);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            // A null checkedIcon clears the image while the view is checked.
            imageView.setImageDrawable(checkedIcon);
        } else {
            imageView.setImageDrawable(normalIcon);
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-enabling restores the XML colour only if one was given; otherwise the
        // common_text_minor colour set while disabled stays.
        if (enabled) {
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
        } else {
            textView.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        }
    }

    public void setImageRes(@DrawableRes int resId) {
        imageView.setVisibility(VISIBLE);
        // Replacing normalIcon means a later setChecked(false) shows this drawable rather than the
        // one from XML.
        normalIcon = ResUtils.getDrawable(resId);
        imageView.setImageDrawable(normalIcon);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
