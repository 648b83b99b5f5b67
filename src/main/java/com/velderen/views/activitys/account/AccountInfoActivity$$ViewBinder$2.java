/*
 * Forwards clicks to AccountInfoActivity.onSivClick with the clicked view.
 * AccountInfoActivity$$ViewBinder attaches it to the mSivSex row, and DebouncingOnClickListener
 * calls doClick only for clicks it does not debounce.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountInfoActivity$$ViewBinder$2
        extends DebouncingOnClickListener {
    final AccountInfoActivity$$ViewBinder binder;
    final AccountInfoActivity activity;

    AccountInfoActivity$$ViewBinder$2(AccountInfoActivity$$ViewBinder binder, AccountInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onSivClick(view);
    }
}
