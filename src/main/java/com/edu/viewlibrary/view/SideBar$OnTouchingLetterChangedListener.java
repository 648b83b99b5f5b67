package com.edu.viewlibrary.view;

/**
 * Called with the entry from SideBar.letters each time the touch enters a different band.
 */
public interface SideBar$OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String str);
}
