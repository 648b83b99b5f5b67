/*
 * A generic dialog that pairs with a wheel adapter showing list items as strings. Clicks on any
 * view except the one with the checked id hide the dialog. ArrayIWheelAdapter passes count and
 * index lookups to its list and turns in-range items into strings through the dialog's converter.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.edu.viewlibrary.view.wheel.IWheelAdapter;
import com.edu.viewlibrary.view.wheel.IWheelItemPojo;

import java.util.List;

public class WheelOptoinDialog<T extends IWheelItemPojo> extends Dialog implements View.OnClickListener {
    OnItemConvertString converter;

    @Override
    public void onClick(View v) {
        if (v.getId() != 2131689667) {
            hide();
        }
    }

    protected WheelOptoinDialog(Context context) {
        super(context);
    }

    public interface OnItemConvertString<T extends IWheelItemPojo> {
        String convert(T item);
    }

    public static class ArrayIWheelAdapter implements IWheelAdapter {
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
            // Out-of-range indexes give an empty string. With 3 items, -1 or 3 returns "" and 2
            // converts the third item.
            return (index >= 0 && index < items.size()) ? dialog.converter.convert((IWheelItemPojo) items.get(index)) : "";
        }
    }
}
