package com.edu.viewlibrary.view.wheel;

/**
 * The items of a WheelView; an item is shown through its toString().
 */
public interface IWheelAdapter {
    int getItemCount();

    Object getItem(int index);

    int getItemIndex(Object item);
}
