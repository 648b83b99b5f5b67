package com.velderen.views.custom_view.dialog;

import com.edu.viewlibrary.view.wheel.IWheelItemPojo;

/**
 * Gives the text shown for each wheel item.
 */
public interface WheelOptoinDialog$OnItemConvertString<T extends IWheelItemPojo> {
    String convert(T item);
}
