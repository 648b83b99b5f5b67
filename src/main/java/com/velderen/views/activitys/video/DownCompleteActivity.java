/*
 * Lists completed downloads. initView adds a DownCompleteFragment to R.id.down_content, and
 * toolbar taps switch that fragment between normal and edit mode while setting the toolbar's right
 * side to match the mode. changeModeNormal, from MyDownLoadView, sets both back to normal mode. An
 * OK result for request code 10 tells the fragment that a download has finished.
 */
package com.velderen.views.activitys.video;

import android.content.Intent;
import android.os.Bundle;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.views.MyDownLoadView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_down_complete)
public class DownCompleteActivity extends ToolbarActivity implements MyDownLoadView {
    /**
     * Null until initView creates it; toolbacCallback checks for null before using it.
     */
    private DownCompleteFragment mDownCompleteFragment;

    /**
     * Uses the same toolbar setup as initView, so normal mode looks the same however it is
     * reached.
     */
    @Override
    public void changeModeNormal() {
        mDownCompleteFragment.changeMode(ListDeleteListener.ListDeleteMode.Normal);
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.icon_delete, R.drawable.icon_show});
    }

    @Override
    protected int getTitleID() {
        return R.string.label_down_complete;
    }

    @Override
    protected void initView() {
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.icon_delete, R.drawable.icon_show});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        mDownCompleteFragment = DownCompleteFragment.getInstance();
        // commit() only schedules the add, so the fragment's view exists after the transaction
        // runs, not when this line returns.
        getSupportFragmentManager().beginTransaction().add(R.id.down_content, mDownCompleteFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled; every other result is ignored.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                mDownCompleteFragment.downloadFinish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void toolbacCallback(int id) {
        // The base class handles the tap first, before the mode buttons are checked.
        super.toolbacCallback(id);
        // The right icon enters edit mode and shows a complete label; the text button returns to
        // normal mode. Both do nothing if the fragment is not yet created.
        if (id == R.id.toolbar_add_image) {
            if (mDownCompleteFragment != null) {
                mDownCompleteFragment.changeMode(ListDeleteListener.ListDeleteMode.Edit);
                mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable.icon_delete, R.string.complete});
            }
        } else if (id == R.id.toolbar_text_button) {
            if (mDownCompleteFragment != null) {
                mDownCompleteFragment.changeMode(ListDeleteListener.ListDeleteMode.Normal);
                mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.icon_delete, R.drawable.icon_show});
            }
        }
    }
}
