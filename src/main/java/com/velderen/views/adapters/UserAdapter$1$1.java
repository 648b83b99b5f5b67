package com.velderen.views.adapters;

import android.view.View;

import com.velderen.beans.LoginRecordBean;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

/**
 * On confirmation this removes the record at the captured position, deletes it through the login
 * DAO and deletes that user's messages. It then closes the dialog and redraws.
 */
class UserAdapter$1$1 implements View.OnClickListener {
    final UserAdapter$1 outerListener;
    final ConfirmDialog dialog;

    UserAdapter$1$1(UserAdapter$1 userAdapter$1, ConfirmDialog confirmDialog) {
        this.outerListener = userAdapter$1;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The removed bean is kept because the two deletes below need its id and user id.
        LoginRecordBean loginRecordBean = this.outerListener.adapter.records.remove(this.outerListener.position);
        this.outerListener.adapter.loginRecordDao.deleteById(loginRecordBean.getId());
        MessageManager.getInstance().getMessageDao().deleteByUserId(loginRecordBean.getUserId());
        this.dialog.dismiss();
        this.outerListener.adapter.notifyDataSetChanged();
    }
}
