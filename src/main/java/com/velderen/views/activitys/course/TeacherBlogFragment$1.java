package com.velderen.views.activitys.course;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Works out keyboard height from how far the visible window frame shrinks. Shows the input bar
 * only while that height is non-zero.
 */
class TeacherBlogFragment$1 implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // The first bottom recorded becomes the baseline for all later passes.
        if(fragment.mScreenFreeHeight == 0) {
            fragment.mScreenFreeHeight = r.bottom;
        }

        // Example: a baseline bottom of 1920 and a current bottom of 1100 give 820. Back at 1920
        // it gives 0.
        int keyboardHeight = fragment.mScreenFreeHeight - r.bottom;
        // An unchanged height returns early, so visibility is set only on a change.
        if(fragment.mKeyBoradHeight == keyboardHeight){
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        }

        //根据键盘高度，显示或隐藏输入框
        fragment.mKeyBoradHeight = keyboardHeight;
        if(keyboardHeight == 0){
            fragment.mSmvView.setVisibility(View.GONE);
        }else{
            fragment.mSmvView.setVisibility(View.VISIBLE);
        }
    }
    final TeacherBlogFragment fragment;
    final View view;


    TeacherBlogFragment$1(final TeacherBlogFragment fragment, final View view){
        this.fragment = fragment;
        this.view = view;
    }
}
