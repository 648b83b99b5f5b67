/*
 * Shows a bottom-anchored dialog that lists group members' names in a grid. The constructor sizes
 * the window to the full screen width and 45% of the screen height, slides it in with a popup
 * animation and attaches an adapter that starts empty. Callers then fill the grid with setUsers
 * and set the header text with setTitle.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;
import com.velderen.beans.GroupCrewBean;
import com.velderen.utils.AdaptiveUtils;

import java.util.List;

public class GroupUserDialog extends Dialog {

    private GroupUserAdapter adapter;
    private GridView gridView;
    private TextView titleView;

    public GroupUserDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        setContentView(R.layout.dialog_group_user);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getInstance().getScreenWidth();
        // The height is a fraction of the screen height, truncated to an int. For example, a 1920
        // px screen gives (int)(1920 * 0.45) = 864 px.
        params.height = (int) (DensityUtils.getInstance().getScreenHeight() * 0.45);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AppPopupDialogStyle);
        titleView = (TextView) findViewById(R.id.header_title_text);
        gridView = (GridView) findViewById(R.id.dialog_group_user_grid);
        // The column count comes from AdaptiveUtils for the current context instead of being fixed
        // in the layout.
        gridView.setNumColumns(AdaptiveUtils.getGridColumns(getContext()));
        adapter = new GroupUserAdapter(getContext());
        gridView.setAdapter(adapter);
    }

    /**
     * 设置人员信息
     */
    public void setUsers(List<GroupCrewBean> list) {
        // Hands the list to the shared adapter, which supplies one grid cell per entry.
        adapter.setItems(list);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Built with null data, so the grid stays empty until setUsers supplies a list. Each cell
     * shows only the user's name.
     */
    public static class GroupUserAdapter extends CommonAdapter<GroupCrewBean> {

        public GroupUserAdapter(Context mContext) {
            super(mContext, null, R.layout.item_group_user);
        }

        @Override
        protected void convert(ViewHolder holder, GroupCrewBean item, int position) {
            // Null entries are skipped without setting any text.
            if (item != null) {
                holder.setText(R.id.item_group_user_name, item.getUserName());
            }
        }
    }
}
