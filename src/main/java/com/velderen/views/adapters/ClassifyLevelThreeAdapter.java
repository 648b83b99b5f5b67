/*
 * Feeds an ExpandableListView from an array of group names and a matching two-dimensional array in
 * which childNames[g] holds the children of group g. Group and child rows are plain centered
 * TextViews built in code with the same padding, text size and color; they are created only when
 * no recycled view is passed, and otherwise only relabelled. Group rows also carry a right-side
 * icon that follows the expanded state. Ids are the positions themselves, declared stable.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class ClassifyLevelThreeAdapter  extends BaseExpandableListAdapter{
	private String childNames[][];
	private String groupNames[];
	private Context context;

	public ClassifyLevelThreeAdapter(Context context, String[] groupNames, String[][] childNames) {
		this.context = context;
		this.groupNames = groupNames;
		this.childNames = childNames;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childNames must have a row for every group index, or this lookup throws
		// ArrayIndexOutOfBoundsException; a null array yields null here and zero in
		// getChildrenCount.
		return childNames==null?null
				:childNames[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is cast directly, so a recycled view must be a TextView built here; styling
		// is applied only on creation, while the text is set on every call.
		TextView itemText=(TextView)convertView;
		if(itemText==null){
				//获取资源
				Resources resources = context.getResources();
				itemText=new TextView(context);
				final int itemPadding=resources.getDimensionPixelOffset(2131296451);
				final int itemPaddingVertical=resources.getDimensionPixelOffset(2131296435);
				// The size is read as a dimension already in pixels and applied with
				// COMPLEX_UNIT_PX, so it is not scaled a second time.
				final int itemTextSize=resources.getDimensionPixelOffset(2131296424);
				final int colorText=resources.getColor(2131624013);
				itemText.setPadding(itemPadding, itemPaddingVertical, itemPadding,
						itemPaddingVertical);
				itemText.setGravity(Gravity.CENTER);
				itemText.setTextColor(colorText);
				itemText.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						itemTextSize);	
			}
			itemText.setText(childNames[groupPosition][childPosition]);
		return itemText;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childNames==null?0
				:childNames[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames==null?null
				:groupNames[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupNames==null?0
				:groupNames.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView groupText=(TextView)convertView;
		//获取资源
		Resources resources = context.getResources();
		if(groupText==null){
			groupText=new TextView(context);
			final int itemPadding=resources.getDimensionPixelOffset(2131296451);
			final int itemPaddingVertical=resources.getDimensionPixelOffset(2131296435);
			final int itemTextSize=resources.getDimensionPixelOffset(2131296424);
			final int colorText=resources.getColor(2131624013);
			groupText.setPadding(itemPadding, itemPaddingVertical, itemPadding,
					itemPaddingVertical);
			groupText.setGravity(Gravity.CENTER);
			groupText.setTextColor(colorText);
			groupText.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					itemTextSize);	
	}
		// The icon is set on every call, not only on creation, so a recycled group row always
		// shows its current expanded state.
		Drawable drawable=null;
		//设置是否展开的图标
		if(isExpanded){
			drawable = resources.getDrawable(2130903110);
		}else{
			drawable = resources.getDrawable(2130903107);
		}
		groupText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		groupText.setText(groupNames[groupPosition]);
		return groupText;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
