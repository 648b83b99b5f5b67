package com.edu.viewlibrary.view.swipe;

/**
 * A tap on a menu button: the row's adapter position, the button's index in its menu and the
 * menu's direction (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION). Override either
 * method; both receive the values in the same order.
 */
public abstract class OnSwipeMenuItemClickListener {
    public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        onSwipeMenuItemClick(closeable, adapterPosition, menuPosition, direction);
    }

    /**
     * Closes the menu unless overridden.
     */
    public void onSwipeMenuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        closeable.smoothCloseMenu();
    }
}
