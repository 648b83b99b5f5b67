/*
 * An EditText that shows a clear icon on the right while it has focus and holds text, and empties
 * itself with a shake when that icon is tapped. The view is its own focus listener and text
 * watcher. onFocusChange and onTextChanged keep the focused flag and toggle the icon through
 * setClearVisible, while afterTextChanged passes each new text to an optional listener. Both icons
 * are sized from the text size at construction.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.edu.viewlibrary.R;

public class EduInputView extends EditText implements TextWatcher, View.OnFocusChangeListener {

	/**
	 * clearDrawable is the right drawable from XML, or the bundled icon if none was set.
	 * leftDrawable is kept so setClearVisible can redraw it unchanged.
	 */
	private Drawable clearDrawable, leftDrawable;
	private int iconSize;
	/**
	 * Mirrors the last focus callback, and onTextChanged toggles the icon only while it is true.
	 */
	private boolean focused;
	private OnEddueTextChangeListener textChangeListener;

	public void setOnEduTextChangeListener(OnEddueTextChangeListener listener) {
		this.textChangeListener = listener;
	}

	/**
	 * 晃动动画
	 * @param counts 晃动次数
	 */
	private static Animation createShakeAnimation(int counts) {
		// Moves 0 to 10 px along x. CycleInterpolator repeats that counts times within 1000 ms, so
		// 5 gives five swings of 200 ms each.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	public EduInputView(Context context) {
		super(context, null);
		focused = false;
		initView();
	}

	public EduInputView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		focused = false;
		initView();
	}

	public EduInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		focused = false;
		initView();
	}

	/***
	 * 初始化
	 */
	private void initView() {

		Drawable[] drawables = this.getCompoundDrawables();
		clearDrawable = drawables[2];
		leftDrawable = drawables[0];
		// Icons are square at 1.2 times the text size, so 40 px text gives 48 px icons.
		iconSize = (int) (getTextSize() * 1.2f);
		if (clearDrawable == null) {
			clearDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.view_clear_edit);
		}
		if (leftDrawable != null) {
			leftDrawable.setBounds(0, 0, iconSize, iconSize);
		}
		// setCompoundDrawables draws with the drawables' own bounds, so bounds must be set before
		// this call.
		clearDrawable.setBounds(0, 0, iconSize, iconSize);
		this.setCompoundDrawables(leftDrawable, null, clearDrawable, null);
		setClearVisible(false);
		this.setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		focused = hasFocus;
		if (focused) {
			setClearVisible(this.getText().length() > 0);
		} else {
			setClearVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			setClearVisible(s.length() > 0);
		}
	}

	protected void setClearVisible(boolean isVisible) {
		Drawable right = isVisible ? clearDrawable : null;
		// Only the right slot changes; the top and bottom drawables are read back and kept.
		this.setCompoundDrawables(leftDrawable, getCompoundDrawables()[1],
				right, getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(textChangeListener!=null){
			textChangeListener.onAfterTextChanged(s.toString());
		}
	}

	/***
	 * 点击右侧清除图标时清空输入
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// Only x is checked: the tap must fall in the band between the right drawable's
				// padding start and the right padding edge, which is where the icon sits.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Setting "" runs the text watcher, so the listener receives an empty string
					// and the icon hides.
					setInputText("");
					setShakeAnimation();
				}
			}
		}
		// The event still goes to EditText so normal cursor and focus handling happen.
		return super.onTouchEvent(event);
	}

	public String getInputText() {
		return super.getText().toString();
	}

	public void setInputText(String str){
		setText(str);
		// Puts the cursor after the new text; empty text skips this.
		if (!TextUtils.isEmpty(str))
			setSelection(str.length());
	}

	public void setInputTypeForNumber() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setInputTypeForPassword() {
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public void setShakeAnimation() {
		this.setAnimation(createShakeAnimation(5));
	}

	public interface OnEddueTextChangeListener{
	    void onAfterTextChanged(CharSequence str);
	}
}
