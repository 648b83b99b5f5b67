/*
 * Generic list adapter that holds the item list and one row layout id and leaves filling each row
 * to the subclass's convert. getView gets a reusable ViewHolder for the row, looks up the item by
 * position and passes both to convert.
 */
package com.edu.viewlibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @description: BaseAdapter基础类,构造中传入当前所有item项的数据和每个item的布局ID
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected LayoutInflater inflater;
    public Context context;
    protected List<T> items;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    // 提供一个抽象方法,子类填充每个item布局里面的数据
    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    // 单独设置数据并刷新列表
    public void setItems(List<T> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so setItems(null) shows an empty list instead of failing.
        return items == null?0:items.size();
    }

    @Override
    public T getItem(int position)
    {
        return items == null?null:items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId); // 初始化ViewHolder(可复用对象池)
        final T item = getItem(position);
        convert(viewHolder, item, position); // 让具体的子类去填充复用item的数据,以及ViewHolder里面item的监听
        return viewHolder.getConvertView(); // 返回完成数据填充的item复用View实例
    }
}
