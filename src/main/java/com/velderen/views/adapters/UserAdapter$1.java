package com.velderen.views.adapters;

import android.view.View;

import com.velderen.R;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

/**
 * Delete icon handler. It shows a confirmation dialog, and only its positive button deletes the
 * record at this position.
 */
class UserAdapter$1 implements View.OnClickListener {
    final UserAdapter adapter;
    final int position;

    UserAdapter$1(UserAdapter userAdapter, int i) {
        this.adapter = userAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // 弹出提示对话框
        ConfirmDialog dialog = new ConfirmDialog(this.adapter.context, R.style.MyDialog);
        dialog.setTitle(R.string.login_title);
        dialog.setMessage(R.string.login_message);
        dialog.setPositiveButton(R.string.login_yes, new UserAdapter$1$1(this, dialog));
        dialog.show();
    }
}
