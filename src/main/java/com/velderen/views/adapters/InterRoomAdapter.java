/*
 * Shows live rooms, each row with the room name placed in a title string, a fixed living-state
 * text, and current over maximum user count. setData stores the list and redraws. Null items are
 * skipped, so their rows keep whatever the recycled view last showed.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;

import com.ralberex.engine.RoomInfo;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.MainApp;
import com.velderen.R;

import java.util.List;

public class InterRoomAdapter extends CommRecyclerAdapter {
    public InterRoomAdapter(Context context) {
        super(context, null, R.layout.item_interroom);
    }

    private void fillRoomInfo(CommRecyclerHolder holder, RoomInfo roomInfo) {
        holder.setText(R.id.tv_room_name, mContext.getString(R.string.live_state_title, roomInfo.getRoomName()));
        holder.setText(R.id.tv_live_state, R.string.roomState_living);
        // people_num is formatted with the current and maximum user counts as its two arguments,
        // in that order.
        holder.setText(R.id.tv_people_num, MainApp.getInstance().getString(R.string.people_num, roomInfo.getCurUserCount(), roomInfo.getMaxUserCount()));
        holder.getView(R.id.tv_people_num).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_course_time, "");
        // The course-time view is emptied and given a height of 1 pixel, so it stays in the layout
        // but takes almost no space.
        holder.getView(R.id.tv_course_time).getLayoutParams().height = 1;
    }

    protected void fillItem(CommRecyclerHolder holder, RoomInfo roomInfo, int position) {
        if (roomInfo != null) {
            fillRoomInfo(holder, roomInfo);
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        fillItem(holder, (RoomInfo) item, position);
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        notifyDataSetChanged();
    }
}
