/*
 * Screen for deleting the account that sets up a dark toolbar with a back button and the
 * delete-account title over its annotated layout.
 */
package com.velderen.views.activitys.account;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_delete_account)
public class DeleteAccountActivity extends ToolbarActivity{
    @Override
    protected int getTitleID() {
        return R.string.msgDeleteAccount;
    }

    @Override
    protected void initView() {
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
    }
}
