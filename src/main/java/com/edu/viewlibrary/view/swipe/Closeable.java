package com.edu.viewlibrary.view.swipe;

/**
 * A row whose swipe menu can be closed.
 */
public interface Closeable {
    void closeMenu();

    void smoothCloseMenu();
}
