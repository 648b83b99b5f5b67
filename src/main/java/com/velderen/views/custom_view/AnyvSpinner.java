/*
 * Turns a TextView into a drop-down picker that shows a list of strings. setDataList stores a
 * non-empty list, shows its first entry, reports position 0 to the listener and makes clicks
 * toggle a popup. The popup is built on first toggle from the stored list; tapping a row shows
 * that entry, reports its position and closes the popup. A new list throws away any built popup,
 * so the next toggle rebuilds it. No click handler is set here until setDataList accepts a list.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.views.adapters.AnyvSpinnerAdapter;

import java.util.List;

public class AnyvSpinner extends TextView {

    /**
     * May be null; every notification checks it first.
     */
    OnSpinnerItemClick itemClickListener;
    private PopupWindow popupWindow;
    /**
     * Null until setDataList accepts a list; createPopup reads it when the popup is built.
     */
    List<String> dataList;

    public AnyvSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setArrowIndicator(true);
    }

    private void setArrowIndicator(boolean hasArrowDown) {
        if (hasArrowDown) {
            Drawable img = getResources().getDrawable(
                    R.drawable.arrow_down);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set here
            // or the arrow would not be drawn.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            this.setCompoundDrawables(null, null, img, null);
        }
    }

    private void createPopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.menu_spinner_list, null);
        // Consume touches on the popup content
        popupView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ListView lstDataView = (ListView) popupView.findViewById(R.id.lst_data_spinner);
        AnyvSpinnerAdapter spinnerAdapter = new AnyvSpinnerAdapter(getContext(), dataList);
        lstDataView.setAdapter(spinnerAdapter);
        lstDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes dataList directly because the adapter was built from this same
                // list.
                setText(dataList.get(position));

                if (itemClickListener != null)
                    itemClickListener.onItemSelected(position);

                togglePopup();
            }
        });

        // The width is read on first open, after layout, so the popup matches the spinner's width
        // at that moment. The popup is then reused until a new list is set, so later width changes
        // are picked up only then.
        popupWindow = new PopupWindow(popupView, getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    final void togglePopup() {
        if (popupWindow == null)
            createPopup();

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Drops the popup 2 pixels below the spinner's bottom edge.
            popupWindow.showAsDropDown(this, 0, 2);
        }
    }

    public void setDataList(List<String> dataList) {
        // Null or empty input changes nothing: the old list, text and popup stay.
        if (null == dataList || dataList.size() <= 0)
            return;

        this.dataList = dataList;
        // Dropping the popup forces the next toggle to rebuild it with the new list and the
        // current width.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        setText(dataList.get(0));

        // Reports position 0 at once, so a listener set before this call learns the initial
        // selection.
        if (itemClickListener != null)
            itemClickListener.onItemSelected(0);

        // Each call replaces any earlier click listener with this one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopup();
            }
        });
    }

    public void setOnSpinnerItemClick(OnSpinnerItemClick listener) {
        this.itemClickListener = listener;
    }

    public interface OnSpinnerItemClick {
        void onItemSelected(int Posision);
    }
}
