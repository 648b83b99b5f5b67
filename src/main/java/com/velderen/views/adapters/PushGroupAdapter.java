package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velderen.R;
import com.velderen.beans.ClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes a notice can go to, one check box each; the checked state is the bean's own.
 */
public class PushGroupAdapter extends BaseAdapter {
    private final Context context;
    private List<ClassBean> items = new ArrayList<>();
    private OnEventMainListener listener;

    public PushGroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnEventMainListener(OnEventMainListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the list and tells the listener its size, -1 for a list that failed to load (null).
     */
    public void setItems(List<ClassBean> list) {
        items = list == null ? new ArrayList<ClassBean>() : list;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onEventMainListener(list == null ? -1 : list.size());
        }
    }

    /**
     * The ids of the checked classes, comma separated; "" when none.
     */
    public String getCheckedIds() {
        List<String> ids = new ArrayList<>();
        for (ClassBean bean : items) {
            if (bean.isChecked()) {
                ids.add(bean.getClassId());
            }
        }
        return TextUtils.join(",", ids);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ClassBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_push_group, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.push_group_check);
        ClassBean bean = items.get(position);
        checkBox.setText(bean.getClassName());
        checkBox.setChecked(bean.isChecked());
        return convertView;
    }

    public interface OnEventMainListener {
        void onEventMainListener(int size);
    }
}
