/*
 * Binds live classroom entries to a recycler list, showing name, description, a time line, a
 * viewer count and a button whose text and color follow the room status. bindViewHolder casts each
 * item to BaseBean, bindRoomItem skips nulls, and bindRoom casts again to RoomLiveBean and fills
 * the row in one of three ways. setData replaces the items and refreshes the list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RoomLiveBean;

import java.util.List;

public class ClassRoomAdapter extends CommRecyclerAdapter {

    public ClassRoomAdapter(Context context) {
        super(context, null, 2130968695);
    }

    private void bindRoom(CommRecyclerHolder holder, BaseBean item) {
        // Every non-null item must be a RoomLiveBean, or this cast throws ClassCastException.
        RoomLiveBean liveBean = (RoomLiveBean) item;
        holder.setText(R.id.tv_room_name, liveBean.getLiveName());
        holder.setText(R.id.tv_room_desc, liveBean.getLiveInfo());
        final TextView btnRoom = (TextView) holder.getView(R.id.btn_room);
        // Status 0 shows the formatted start time; status 1 and every other value show the end
        // time. Both times are numeric strings parsed with Long.parseLong.
        if (liveBean.getStatus() == 0) {
            holder.setText(R.id.tv_time, MainApp.getInstance().getString(2131230989, DateUtils.formatDate(Long.parseLong(liveBean.getStartTime()))));
            // tv_person is hidden in every branch except the live one.
            holder.getView(R.id.tv_person).setVisibility(View.GONE);
            btnRoom.setText(2131230985);
            btnRoom.setTextColor(ResUtils.getColor(2131624023));
        } else if (liveBean.getStatus() == 1) {
            // Only status 1 fills the current and maximum user counts into one format string, such
            // as 12 and 50, and makes tv_person visible again, which a reused row needs after
            // another branch hid it.
            holder.setText(R.id.tv_time, MainApp.getInstance().getString(2131230988, DateUtils.formatDate(Long.parseLong(liveBean.getEndTime()))));
            holder.setText(R.id.tv_person, MainApp.getInstance().getString(2131231264, liveBean.getCurUserCount(), liveBean.getMaxUserCount()));
            holder.getView(R.id.tv_person).setVisibility(View.VISIBLE);
            btnRoom.setText(2131230984);
            btnRoom.setTextColor(ResUtils.getColor(2131623953));
        } else {
            holder.setText(R.id.tv_time, MainApp.getInstance().getString(2131230988, DateUtils.formatDate(Long.parseLong(liveBean.getEndTime()))));
            holder.getView(R.id.tv_person).setVisibility(View.GONE);
            btnRoom.setText(2131230983);
            btnRoom.setTextColor(ResUtils.getColor(2131624023));
        }
    }


    protected void bindRoomItem(CommRecyclerHolder holder, BaseBean item, int position) {
            if (item != null) {
                bindRoom(holder, item);
            }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindRoomItem(holder, (BaseBean) item, position);
    }

    @Override
    public void setData(List items) {
        super.setData(items);
        notifyDataSetChanged();
    }


}
