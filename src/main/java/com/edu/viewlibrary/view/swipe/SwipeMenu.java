package com.edu.viewlibrary.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu, in the order they were added.
 */
public class SwipeMenu {
    private final int direction;
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }

    /**
     * SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION.
     */
    public int getDirection() {
        return direction;
    }
}
