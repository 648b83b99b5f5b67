/*
 * Keeps history entries in its own list instead of ArrayAdapter's storage. It overrides count,
 * item, add and remove to use that list and shows each entry's content in a single TextView row.
 * setBeans has to be called before add, remove, getItem or getView, since they use the list
 * directly; only getCount treats a missing list as empty.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.HistoryBean;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter {

    private List<HistoryBean> beans;

    private Context context;

    public HistoryAdapter(Context context, int resource) {
        super(context,resource);
        this.context = context;
    }

    public HistoryBean getBean(int location) {
        return beans.get(location);
    }

    public void addBean(HistoryBean bean) { beans.add(bean); }

    public void setBeans(List<HistoryBean> beans){
        // The list is kept by reference, so changes the caller makes to it appear at the next
        // redraw.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public void add(Object object) {
        // Unlike ArrayAdapter's own add, this sends no change notification, so the caller must
        // redraw.
        addBean((HistoryBean) object);
    }

    public void removeBean(HistoryBean bean) { beans.remove(bean); }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and only inflates a new one when convertView is
        // null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }

        TextView tv = (TextView) ViewHolder.get(convertView, R.id.text);
        tv.setText(getBean(position).getContent());
        return convertView;
    }

    @Override
    public void remove(Object object) {
        // Like add, this removes from the private list without notifying.
        removeBean((HistoryBean) object);
    }
}
