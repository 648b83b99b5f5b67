/*
 * Binds each message attachment to a list row, choosing the file suffix, type icon and action text
 * from the attachment's resource type.
 */
package com.velderen.views.adapters;

import android.content.Context;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.MessageAttachmentBean;

import java.util.List;

public class AttachmentAdapter extends CommonAdapter<MessageAttachmentBean> {

    public AttachmentAdapter(Context context, List<MessageAttachmentBean> items) {
        super(context, items, 2130968717);
    }

    @Override
    protected void convert(ViewHolder holder, MessageAttachmentBean item, int position) {
        // Types 0 to 3 append a suffix to the resource name: 0 gives .jpg, 1 gives .pdf, and 2 and
        // 3 both give .mp4 with the same icon but different action text, so a type 1 item named
        // notes shows "notes.pdf". Any other type makes this method leave the row's views
        // unchanged.
        switch (item.getResourceType()) {
            case 0:
                holder.setText(R.id.txtContent, item.getResourceName()+".jpg");
                holder.setImageResource(R.id.imgType, 2130903054);
                holder.setTextRes(R.id.imgAction, 2131231113);
                break;
            case 1:
                holder.setText(R.id.txtContent, item.getResourceName()+".pdf");
                holder.setImageResource(R.id.imgType, 2130903052);
                holder.setTextRes(R.id.imgAction, 2131230981);
                break;
            case 2:
                holder.setText(R.id.txtContent, item.getResourceName()+".mp4");
                holder.setTextRes(R.id.imgAction, 2131231031);
                holder.setImageResource(R.id.imgType, 2130903053);
                break;
            case 3:
                holder.setText(R.id.txtContent, item.getResourceName()+".mp4");
                holder.setTextRes(R.id.imgAction, 2131231028);
                holder.setImageResource(R.id.imgType, 2130903053);
                break;
        }
    }
}
