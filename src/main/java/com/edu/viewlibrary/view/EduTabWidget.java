package com.edu.viewlibrary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;

/**
 * 标签
 */

public class EduTabWidget extends LinearLayout {

	/**
	 * 图标位置：0 上，1 右，2 下，3 左
	 */
	private int iconOrientation = 0;
	/**
	 * Stored in pixels and applied with COMPLEX_UNIT_PX.
	 */
	private int textSize;
	private CharSequence[] tabTexts;
	private int[] iconResIds;

	/**
	 * the showing icon size
	 */
	private int iconSize;
	/**
	 * default is '0'
	 */
	public static int selectedTab = 0;
	private LinearLayout.LayoutParams tabLayoutParams;
	private ColorStateList textColor;

	public void setOnTabChangedListener(OnTabChangedListener tabChangedListener) {
		this.tabChangedListener = tabChangedListener;
	}

	OnTabChangedListener tabChangedListener;

	public EduTabWidget(Context context) {
		super(context, null);
	}

	public EduTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Tabs are not built in the layout editor preview. The one-argument constructor reads no
	 * attributes and builds no tabs.
	 */
	public EduTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (!isInEditMode()) {
			readAttributes(attrs);
			buildTabs();
		}
	}

	/**
	 * comeFrom is the tab index. It indexes tabTexts and, when icons exist, iconResIds, which pair
	 * with the tabs by position.
	 */
	private View createTabView(int comeFrom) {

		View item = LayoutInflater.from(getContext()).inflate(R.layout.view_edu_tab, null);
		item.setLayoutParams(getTabLayoutParams());
		TextView tab = (TextView) item.findViewById(R.id.tab_widget);
		tab.setTextColor(textColor);
		tab.setText(tabTexts[comeFrom]);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 10, 0, 0);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tab.setOnClickListener(new OnTabClickListener(this, comeFrom));
		if (iconResIds != null && iconResIds.length > 0) {
			Drawable icon = ResUtils.getDrawable(iconResIds[comeFrom]);
			icon.setBounds(0, 0, iconSize, iconSize);

			// Matches the field doc: 0 top, 1 right, 2 bottom, 3 left. Any other value leaves the
			// tab without an icon.
			switch (iconOrientation) {
				case 0:
					tab.setCompoundDrawables(null, icon, null, null);
					break;
				case 2:
					tab.setCompoundDrawables(null, null, null, icon);
					break;
				case 3:
					tab.setCompoundDrawables(icon, null, null, null);
					break;
				case 1:
					tab.setCompoundDrawables(null, null, icon, null);
					break;
			}
		}

		return item;
	}

	/**
	 * Missing or empty text_source hides the whole widget. Because it removes all views first, the
	 * tabs are rebuilt from scratch.
	 */
	private void buildTabs() {
		if (tabTexts == null || tabTexts.length == 0) {
			setVisibility(GONE);
			return;
		}

		setOrientation(HORIZONTAL);
		removeAllViews();
		for (int i = 0, len = tabTexts.length; i < len; i++) {
			View item = createTabView(i);
			// Only the tab at selectedTab starts activated. Activation selects the matching state
			// in textColor.
			if (i == selectedTab) {
				item.setActivated(true);
			}
			addView(item);
		}
	}

	private void readAttributes(AttributeSet attrs) {
		Resources res = getResources();
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EduTabWidget);
		tabTexts = a.getTextArray(R.styleable.EduTabWidget_text_source);
		int iconArrayId = a.getResourceId(R.styleable.EduTabWidget_icon_source, 0);
		iconOrientation = a.getInt(R.styleable.EduTabWidget_icon_orientation, iconOrientation);
		// Falls back to dimension resources when the attributes are absent.
		textSize = a.getDimensionPixelSize(R.styleable.EduTabWidget_text_size, DensityUtils.id2px(getContext(), R.dimen.common_min_size));
		iconSize = a.getDimensionPixelSize(R.styleable.EduTabWidget_icon_size, DensityUtils.id2px(getContext(), R.dimen.common_bottom_icon_size));
		textColor = a.getColorStateList(R.styleable.EduTabWidget_text_color);

		if (iconArrayId != 0) {
			TypedArray typedArray = res.obtainTypedArray(iconArrayId);
			// Sized by tab count so each tab reads its icon at its own index.
			iconResIds = new int[tabTexts.length];

			for (int i = 0, len = typedArray.length(); i < len; i++) {
				iconResIds[i] = typedArray.getResourceId(i, 0);
			}
			typedArray.recycle();
		}

		a.recycle();
	}

	/**
	 * All tabs share one params object. A width of 0 with weight 1 splits the width equally, e.g.
	 * 4 tabs in 1080 px get 270 px each.
	 */
	private  LinearLayout.LayoutParams getTabLayoutParams() {
		if (null == tabLayoutParams) {
			tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			tabLayoutParams.weight = 1;
			tabLayoutParams.gravity = Gravity.CENTER;
		}
		return tabLayoutParams;
	}

	/**
	 * Takes the value of selectedTab when the widget is created. Click handling then reads and
	 * updates it.
	 */
	int currentTab = selectedTab;

	/***
	 * 未读消息
	 */
	public void setUnreadNum(int unReadNum) {
		// Shorthand for the first tab.
		setUnreadNum(0, unReadNum);
	}

	/***
	 *
	 * @param tabIndex 0 - n
	 */
	public void setUnreadNum(int tabIndex, int unReadNum) {
		// A ViewStub leaves the hierarchy once inflated, so later calls find null and skip
		// inflating again.
		ViewStub stub = (ViewStub) getChildAt(tabIndex).findViewById(R.id.tab_stub);
		if (stub != null) {
			stub.inflate();
		}
		TextView txtTab = (TextView) getChildAt(tabIndex).findViewById(R.id.tab_num);
		// Zero or negative hides the badge. Values above 99 show "99+", e.g. 150 gives "99+".
		if (unReadNum > 0) {
			txtTab.setVisibility(View.VISIBLE);
			if (unReadNum > 99) {
				txtTab.setText("99+");
			} else {
				txtTab.setText(String.valueOf(unReadNum));
			}
		} else {
			txtTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the clicked tab's TextView and the previous and new tab indexes.
	 */
	public interface OnTabChangedListener {
		void onTabChangedListener(TextView currentTextView, int oldTabIndex, int currentIndex);
	}

	/**
	 * One instance per tab, holding that tab's index.
	 */
	static class OnTabClickListener implements View.OnClickListener{
		final EduTabWidget widget;
		private int tabIndex;
		public OnTabClickListener(EduTabWidget widget, int tabIndex) {
			this.widget = widget;
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, clicks change neither currentTab nor activation.
			if (widget.tabChangedListener != null) {
				int lastTab = widget.currentTab;
				widget.currentTab = tabIndex;
				// Deactivates before activating, so clicking the current tab keeps it active. The listener
				// still fires, with equal indexes.
				widget.getChildAt(lastTab).findViewById(R.id.tab_widget).setActivated(false);
				widget.getChildAt(widget.currentTab).findViewById(R.id.tab_widget).setActivated(true);
				widget.tabChangedListener.onTabChangedListener((TextView)v,lastTab, widget.currentTab);
			}
		}
	}
}
