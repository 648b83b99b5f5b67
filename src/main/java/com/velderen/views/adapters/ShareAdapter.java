/*
 * Supplies a list adapter of share targets, pairing each name from the share_list string array
 * with the icon at the same position.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private String[] names;
    private int[]    icons;

    public ShareAdapter(Context context) {
        super();
        this.context = context;
        names = ResUtils.getStringArray(R.array.share_list);
        // Icons are matched to names by position, and getCount follows the names, so share_list
        // must hold no more than these four entries or getView throws.
        icons = new int[]{
            R.drawable.weixin_circle_share, R.drawable.wechat_share, R.drawable.qq_share, R.drawable.qzone_share
        };
    }

    public String getShareName(int position) {
        return names[position];
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return getShareName(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row sets the name and icon at the same position and returns the holder's convert
        // view.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_share);
        holder.setText(R.id.share_name, getShareName(position));
        holder.setImageResource(R.id.share_icon, icons[position]);
        return holder.getConvertView();
    }
}
