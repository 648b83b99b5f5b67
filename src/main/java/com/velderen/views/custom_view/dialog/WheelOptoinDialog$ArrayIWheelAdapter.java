package com.velderen.views.custom_view.dialog;

import com.edu.viewlibrary.view.wheel.IWheelAdapter;
import com.edu.viewlibrary.view.wheel.IWheelItemPojo;

import java.util.List;

public class WheelOptoinDialog$ArrayIWheelAdapter implements IWheelAdapter {
    WheelOptoinDialog dialog;
    private List items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemIndex(Object item) {
        return items.indexOf(item);
    }

    @Override
    public Object getItem(int index) {
        // An index outside the list returns an empty string instead of throwing. In-range items
        // are passed through the dialog's converter.
        return (index >= 0 && index < items.size()) ? dialog.converter.convert((IWheelItemPojo) items.get(index)) : "";
    }
}
