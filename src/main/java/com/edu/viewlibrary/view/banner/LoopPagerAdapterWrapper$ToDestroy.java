package com.edu.viewlibrary.view.banner;

import android.view.ViewGroup;

/**
 * Holds an item kept back in destroyItem: its container, real position and object.
 */
class LoopPagerAdapterWrapper$ToDestroy {

    ViewGroup container;
    int position;
    Object object;


    public LoopPagerAdapterWrapper$ToDestroy(ViewGroup container, int position, Object object) {
        this.container = container;
        this.position = position;
        this.object = object;
    }
}
