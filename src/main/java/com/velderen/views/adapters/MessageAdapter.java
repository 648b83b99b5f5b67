/*
 * Lists conversation entries, one per ContactBean, choosing icon, title and unread badge from the
 * contact's type. Unread counts come from the MessageDao shared through MessageManager. Types -1
 * and 10 count unread messages by message type (4 and 2), types 11 to 13 count by the contact's
 * user id, and any other type gets the user icon with no count. The preview line shows the last
 * message as sender name and title. For types -1 and 10 with no last message it shows a fixed
 * notice or attendance text instead.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.chat.MessageManager;

public class MessageAdapter extends CommRecyclerAdapter<ContactBean> {

    /**
     * Fetched once when the adapter is built. Every bind queries it, so each redraw recounts
     * unread messages from storage.
     */
    private MessageDao messageDao = MessageManager.getInstance().getMessageDao();

    public MessageAdapter(Context context) {
        super(context, null, R.layout.item_contact);
    }

    public ContactBean getContact(int position) {
        return mDatas.get(position);
    }


    public void refresh() {
        // Holds this adapter's lock while notifying, so the call cannot overlap other code
        // synchronized on the adapter.
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    protected void fillItem(CommRecyclerHolder holder, ContactBean contact, int position) {
        // Reads the row's contact from mDatas by position rather than using the contact parameter.
        ContactBean contactBean = mDatas.get(position);
        MessageBean lastMessage = contactBean.getLastMessage();
        if (contactBean != null) {
            int iconResId = R.mipmap.pic_contactlist_teacherhead;
            // Starts at zero, so the default branch always hides the badge.
            int unreadCount = 0;
            switch (contactBean.getType()) {
                case -1:
                    iconResId = R.mipmap.pic_contactlist_messageaggintro;
                    unreadCount = messageDao.getUnreadCountByType(4);
                    holder.setText(R.id.title, contactBean.getUserName());
                    break;
                case 10:
                    iconResId = R.mipmap.pic_contactlist_attendance;
                    unreadCount = messageDao.getUnreadCountByType(2);
                    holder.setText(R.id.title, contactBean.getUserName());
                    break;
                case 11:
                    iconResId = R.mipmap.pic_contactlist_userhead;
                    unreadCount = messageDao.getUnreadCountByUser(contactBean.getUserId());
                    // Titled with the contact's name: clearing the messages leaves it no last message.
                    holder.setText(R.id.title, contactBean.getUserName());
                    break;
                // Types 12 and 13 keep the teacher-head icon set as the starting value above.
                case 12:
                    unreadCount = messageDao.getUnreadCountByUser(contactBean.getUserId());
                    holder.setText(R.id.title, contactBean.getUserName());
                    break;
                case 13:
                    unreadCount = messageDao.getUnreadCountByUser(contactBean.getUserId());
                    holder.setText(R.id.title, contactBean.getUserName());
                    break;
                default:
                    iconResId = R.mipmap.pic_contactlist_userhead;
                    break;
            }
            holder.setImageResource(R.id.contact_logo, iconResId);

            // 图标右上角的未读消息数
            if (unreadCount > 0) {
                holder.getView(R.id.unread_msg_number).setVisibility(View.VISIBLE);
                // Counts above 99 are capped at "99+": 150 shows "99+" while 42 shows "42".
                holder.setText(R.id.unread_msg_number, String.valueOf(unreadCount > 99 ? "99+" : unreadCount));
            } else {
                holder.getView(R.id.unread_msg_number).setVisibility(View.GONE);
            }

            // With no last message, only types -1 and 10 get preview text; other types leave the
            // preview as the recycled row had it.
            if (lastMessage == null) {
                if (contactBean.getType() == -1) {
                    holder.setText(R.id.msg_content, R.string.class_notice);
                } else if (contactBean.getType() == 10) {
                    holder.setText(R.id.msg_content, R.string.relevant_attendance);
                }
            } else {
                // A last message with no sender leaves the preview unchanged.
                if (lastMessage.getFromUser() != null) {
                    // 最近的消息的标题
                    holder.setText(R.id.msg_content, lastMessage.getFromUser().getUserName() + ":" + lastMessage.getTitle());
                }
            }
        }

    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, ContactBean item, int position) {
        fillItem(holder, (ContactBean) item, position);
    }
}
