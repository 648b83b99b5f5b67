/*
 * Shows the messages of one conversation group in swipe-menu rows. The group type given at
 * construction picks the title format for every row. Each row shows the creation time, parsed as a
 * long and formatted by DateUtils, and the description with its HTML markup stripped. A receipt
 * marker appears when the message has a nonzero receipt and was sent by someone other than the
 * signed-in user. sortMessages orders the items by MessageBean's natural order and removeMessage
 * deletes one by position; both redraw the list.
 */
package com.velderen.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.views.activitys.account.AccountManager;

import java.util.Collections;
import java.util.List;

public class MsgGroupAdapter extends SwipeMenuAdapter {
    private AccountManager accountManager;

    private int type;

    /**
     * The type is fixed for the adapter's life. fillItem switches on it, and unknown types are
     * titled with the message title alone.
     */
    public MsgGroupAdapter(int type) {
        this.type = type;
        accountManager = AccountManager.getInstance();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
    }

    @Override
    public CommRecyclerHolder onCompatCreateViewHolder(View itemView, int viewType) {
        return CommRecyclerHolder.get(itemView);
    }

    public MessageBean getMessage(int postion) {
        return (MessageBean) items.get(postion);
    }

    public List<MessageBean> getMessages() {
        return items;
    }

    public void fillItem(CommRecyclerHolder holder, int position) {
        MessageBean messageBean = getMessage(position);
        if (messageBean != null) {
            UserBean currentUser = accountManager.getUser();
            // An empty creation time leaves the date view as it was, and a non-numeric one makes
            // parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(messageBean.getCreateTime())) {
                holder.setText(R.id.msg_date, DateUtils.formatTime(Long.parseLong(messageBean.getCreateTime())));
            }

            // fromHtml parses the description and toString drops the markup, so "<b>Hi</b>"
            // becomes "Hi".
            holder.setText(R.id.msg_content, Html.fromHtml(messageBean.getDesc()).toString());
            switch (type) {
                case -1:
                    // The title combines the sender's name with the message title, so for types
                    // -1, 12 and 13 every message needs a sender.
                    holder.setText(R.id.title, ResUtils.getString(R.string.user_msg_title, messageBean.getFromUser().getUserName(), messageBean.getTitle()));
                    break;
                case 10:
                    holder.setText(R.id.title, messageBean.getTitle());
                    break;
                case 12:
                case 13:
                    if (messageBean.getType() == 3) {
                        holder.setText(R.id.title, ResUtils.getString(R.string.user_msg_title, messageBean.getFromUser().getUserName(), messageBean.getTitle()));
                    } else {
                        holder.setText(R.id.title, ResUtils.getString(R.string.user_msg_title, messageBean.getFromUser().getUserName(), messageBean.getTitle()));
                    }
                    break;
                default:
                    holder.setText(R.id.title, messageBean.getTitle());
                    break;
            }

            // Both conditions are required, so the user's own messages never show the marker
            // whatever their receipt value.
            if (messageBean.getReceipt() != 0 && !messageBean.getFromUser().getUserId().equals(currentUser.getUserId())) {
                holder.getView(R.id.msg_responsed).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.msg_responsed).setVisibility(View.GONE);
            }
        }
    }

    public void sortMessages() {
        if (items != null) {
            // Sorts in place, which needs MessageBean to be Comparable.
            Collections.sort(items);
            notifyDataSetChanged();
        }
    }

    public void removeMessage(int position) {
        if (items != null) {
            // Later items shift down by one, and the position has to be within 0 to size-1 or
            // remove throws IndexOutOfBoundsException.
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillItem((CommRecyclerHolder) holder, position);
    }
}
