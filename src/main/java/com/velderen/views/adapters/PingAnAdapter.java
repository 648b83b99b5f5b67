/*
 * Binds each item, cast to PingAnBean, to the row's two text views; the base class is handed null
 * data along with the row layout.
 */
package com.velderen.views.adapters;

import android.content.Context;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.PingAnBean;

/**
 * The safe-campus cameras: each row shows the camera's name and its device name.
 */
public class PingAnAdapter extends CommRecyclerAdapter {

    public PingAnAdapter(Context context) {
        super(context, null, R.layout.item_ping_an);
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        // Any other item type fails this cast.
        PingAnBean bean = (PingAnBean) item;
        holder.setText(R.id.ping_an_name, bean.getName());
        holder.setText(R.id.ping_an_ipc, bean.getIpcName());
    }
}
