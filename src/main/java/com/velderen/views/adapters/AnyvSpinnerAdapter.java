/*
 * Backs a spinner or similar list view with a list of strings, one text row per entry. getView
 * inflates a row only when no recycled view is passed, keeps a ViewHolder in the row's tag so
 * later calls skip the findViewById lookup, and then binds the string at that position.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velderen.R;

import java.util.List;

public class AnyvSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public AnyvSpinnerAdapter(Context context,List<String> items) {
        this.context=context;
        this.items = items;
    }

    public String getItemText(int position){
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItemText has no such check and
        // must only be called for positions below this count.
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(2130968728,null);
            holder.findViews(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled row already carries the holder stored by the branch above, so its
            // TextView is reused as is.
            holder= (ViewHolder) convertView.getTag();
        }
        holder.bindText(getItemText(position));

        return convertView;
    }

    static class ViewHolder{

        final AnyvSpinnerAdapter adapter;
        TextView textView;

        ViewHolder(AnyvSpinnerAdapter adapter){
            this.adapter=adapter;
        }

        public void findViews(View contentView){
            textView= (TextView) contentView.findViewById(R.id.text);
        }

        public void bindText(String text){
            textView.setText(text);
        }

    }

}
