package com.edu.viewlibrary.view.swipe;

/**
 * Fills the left and right menus of each row as it is created. Override either method.
 */
public abstract class SwipeMenuCreator {
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        createMenu(swipeLeftMenu, swipeRightMenu, viewType);
    }

    /**
     * Adds nothing unless overridden: such a row gets no menu.
     */
    public void createMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
    }
}
