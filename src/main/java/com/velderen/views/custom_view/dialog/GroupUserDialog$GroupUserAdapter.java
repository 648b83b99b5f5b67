package com.velderen.views.custom_view.dialog;

import android.content.Context;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.GroupCrewBean;

/**
 * Grid adapter that shows each member's user name.
 */
public class GroupUserDialog$GroupUserAdapter extends CommonAdapter<GroupCrewBean> {

    public GroupUserDialog$GroupUserAdapter(Context mContext) {
        // Starts with no items; GroupUserDialog fills it through setItems.
        super(mContext, null, R.layout.item_group_user);
    }

    @Override
    protected void convert(ViewHolder holder, GroupCrewBean item, int position) {
        // A null entry leaves the cell's text as it was.
        if (item != null) {
            holder.setText(R.id.item_group_user_name, item.getUserName());
        }
    }
}
