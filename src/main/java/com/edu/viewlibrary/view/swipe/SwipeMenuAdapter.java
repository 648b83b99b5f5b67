package com.edu.viewlibrary.view.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the lists with swipe menus. A subclass makes its row view in
 * onCreateContentView or onCreateItemView, and may make its own holder in
 * onCompatCreateViewHolder, onCreateItemHolder or onCreateHolder; a row tap and a long press
 * reach the listeners with the row's adapter position.
 */
public abstract class SwipeMenuAdapter<T> extends RecyclerView.Adapter implements IRecyclerStateInterface {
    // dataList and items are the same list; the adapters use either name.
    protected List<T> dataList;
    protected List<T> items;
    private OnItemClickListener onItemClickListener;
    private OnLongClickListener onLongClickListener;

    /**
     * The list is kept, not copied; a list of a subtype is taken as it is.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> list) {
        dataList = items = (List<T>) list;
        notifyDataSetChanged();
    }

    public void setItems(List<? extends T> list) {
        setData(list);
    }

    public void addMessages(List<T> list) {
        if (dataList == null) {
            dataList = items = new ArrayList<T>();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public boolean isError() {
        return dataList == null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        final CommRecyclerHolder holder = onCompatCreateViewHolder(contentView, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                onLongClickListener.onLongClick(holder.getAdapterPosition());
                return true;
            }
        });
        return holder;
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    /**
     * A subclass that doesn't override onCreateContentView must override this.
     */
    public View onCreateItemView(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no row view");
    }

    public CommRecyclerHolder onCompatCreateViewHolder(View itemView, int viewType) {
        return onCreateItemHolder(itemView, viewType);
    }

    public CommRecyclerHolder onCreateItemHolder(View itemView, int viewType) {
        return onCreateHolder(itemView, viewType);
    }

    public CommRecyclerHolder onCreateHolder(View itemView, int viewType) {
        return CommRecyclerHolder.get(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLongClickListener {
        void onLongClick(int position);
    }
}
