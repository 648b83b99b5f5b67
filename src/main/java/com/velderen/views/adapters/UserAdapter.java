/*
 * Shows up to five saved login records, each as its login IP or its user id, next to a delete
 * icon. Tapping the icon opens a confirmation dialog. Confirming removes the record from the list,
 * deletes it from the login-record store by id, deletes that user id's messages from the message
 * store and redraws the list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.provider.dao.LoginRecordDAO;
import com.velderen.provider.dao.impl.LoginRecordDaoImpl;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.List;

public class UserAdapter extends CommonAdapter<LoginRecordBean> {
    private int type;
    /**
     * Store from which a record is deleted once its removal is confirmed.
     */
    LoginRecordDAO loginRecordDao = LoginRecordDaoImpl.getInstance();
    /**
     * The same list reference given to the superclass. getCount reads it and the delete
     * confirmation removes from it.
     */
    List<LoginRecordBean> records;

    /**
     * Values for type. Any type other than TYPE_LOGIN_IP shows the user id.
     */
    public static int TYPE_USER_ID = 0, TYPE_LOGIN_IP = 1;

    public UserAdapter(Context context, List<LoginRecordBean> datas, int type) {
        super(context, datas, R.layout.item_login_record);
        this.type = type;

        this.records = datas;
    }

    @Override
    protected void convert(ViewHolder holder, LoginRecordBean recordBean, int position) {
        if (type == TYPE_LOGIN_IP) {
            holder.setText(2131689576, recordBean.getLoginIp());
        } else {
            holder.setText(2131689576, recordBean.getUserId());
        }
        holder.setImageResource(2131689915, R.drawable.delete_n);
    }

    @Override
    public int getCount() {
        // Caps the rows at five: 8 records give 5 rows, 3 give 3, and a null list gives 0.
        int count;

        if (records != null) {

            count = (records.size() > 5 ? 5 : records.size());
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new delete listener is set at every getView so it holds the position this row was
        // drawn for.
        View view = super.getView(position, convertView, parent);
        View imgDelete = view.findViewById(2131689915);
        imgDelete.setOnClickListener(new DeleteIconClickListener(this, position));
        return view;
    }

    static class DeleteIconClickListener implements View.OnClickListener {
        final UserAdapter adapter;
        final int position;

        DeleteIconClickListener(UserAdapter userAdapter, int i) {
            this.adapter = userAdapter;
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            // 弹出提示对话框
            ConfirmDialog dialog = new ConfirmDialog(this.adapter.context, R.style.MyDialog);
            dialog.setTitle(R.string.login_title);
            dialog.setMessage(R.string.login_message);
            dialog.setPositiveButton(R.string.login_yes, new DeleteConfirmClickListener(this, dialog));
            dialog.show();
        }
    }

    static class DeleteConfirmClickListener implements View.OnClickListener {
        final DeleteIconClickListener outerListener;
        final ConfirmDialog dialog;

        DeleteConfirmClickListener(DeleteIconClickListener deleteIconListener, ConfirmDialog confirmDialog) {
            this.outerListener = deleteIconListener;
            this.dialog = confirmDialog;
        }

        @Override
        public void onClick(View v) {
            // Removes the record at the position captured when the row was drawn. The removed
            // record's id and user id then drive both deletions before the dialog is dismissed and
            // the list redrawn.
            LoginRecordBean loginRecordBean = this.outerListener.adapter.records.remove(this.outerListener.position);
            this.outerListener.adapter.loginRecordDao.deleteById(loginRecordBean.getId());
            MessageManager.getInstance().getMessageDao().deleteByUserId(loginRecordBean.getUserId());
            this.dialog.dismiss();
            this.outerListener.adapter.notifyDataSetChanged();
        }
    }
}
