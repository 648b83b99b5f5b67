/*
 * Base activity that places each screen's layout beneath a shared toolbar and receives that
 * toolbar's callbacks. setContentView(int) inflates the toolbar frame, attaches the requested
 * layout into it, and then calls setContentView(View). That method pushes the first non-toolbar
 * child below the toolbar and hands the whole frame to the platform. mRootLayout and mToolbar are
 * assigned only in setContentView(int), so onWindowFocusChanged and any subclass using mToolbar
 * depend on it having run first.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.R;
import com.velderen.views.custom_view.Toolbar;

/**
 * 类描述：所有托拉条控制
 */
public abstract class ToolbarActivity<T extends BasicPresenter> extends BasicActivity<T> implements Toolbar.OnToolbarCallback {
    /**
     * Child index adjusted in setContentView(View): only the child at index 1 of mRootLayout is
     * positioned below the toolbar.
     */
    private static final int TOOLBAR_CHILD = 1;
    protected RelativeLayout mRootLayout;
    protected Toolbar mToolbar;


    /**
     * 是否要填充数据到toolbar下一层的布局
     */
    public boolean isPaddingWindowFlag() {
        return false;
    }

    protected int getTitleID() {
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplied on every focus change. Subclasses override isPaddingWindowFlag to switch what
        // the toolbar does with the status bar.
        mToolbar.setStatusBarEnabled(isPaddingWindowFlag());
        super.onWindowFocusChanged(hasFocus);
    }

    // 设置状态管理布局
    @Override
    public void setContentView(int layoutResID) {
        mRootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_toolbar, null);
        mToolbar = (Toolbar) mRootLayout.findViewById(R.id.mytoolbar);
        mToolbar.setToolbarCallback(this);
        // With attachToRoot set to true, inflate returns mRootLayout rather than the screen
        // layout's root. The call below ignores its argument in any case and installs mRootLayout.
        View mSubView = getLayoutInflater().inflate(layoutResID, mRootLayout, true);
        setContentView(mSubView);
    }

    @Override
    public void setContentView(View view) {
        // Runs only when a second child exists. Its params can be cast to
        // RelativeLayout.LayoutParams because it was inflated into mRootLayout.
        if (mRootLayout.getChildCount() > TOOLBAR_CHILD) {
            View toolView = mRootLayout.getChildAt(TOOLBAR_CHILD);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) toolView.getLayoutParams();
            rp.addRule(RelativeLayout.BELOW, R.id.mytoolbar);
            toolView.setLayoutParams(rp);
        }
        super.setContentView(mRootLayout);
    }

    @Override
    public void toolbacCallback(int id) {
        // Only this one id finishes the activity; any other id falls through untouched. Subclasses
        // that override this method keep that behaviour by calling super.
        switch (id) {
            case 2131690181:
                finish();
                break;
        }
    }

}
