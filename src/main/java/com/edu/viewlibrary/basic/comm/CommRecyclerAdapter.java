/*
 * RecyclerView adapter base that keeps the data list and one item layout, with an optional header
 * at adapter position 0 that shifts every data item down by one. Item rows are inflated through
 * CommRecyclerHolder, can be given a fixed width and height, and get a click listener that reports
 * the data index, not the adapter position. Subclasses fill rows in bindViewHolder, and a null
 * list reports the error state through isError.
 */
package com.edu.viewlibrary.basic.comm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.view.swipe.IRecyclerStateInterface;

import java.util.List;

// 由于所有RecyclerView的ItemView都由CommRecyclerHolder的get方法获得,即LayoutInflater.from(context).inflate(id,viewGroup,false)
public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter implements IRecyclerStateInterface
{
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_NORMAL = 2;
    public List<T> mDatas;
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;
    View mHeaderView;
    private int mWidth;
    private int mHeight;

    public CommRecyclerAdapter(Context context, List<T> datas, int itemLayoutId)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void bindViewHolder(CommRecyclerHolder holder, T t, int position);

    @Override
    public int getItemCount()
    {
        // With a header, a null list still gives one row for the header; five items plus a header
        // give a count of six.
        if (mHeaderView == null)
            return mDatas == null ? 0 : mDatas.size();
        else
            return mDatas == null ? 1 : mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 reports the header type even without a header; onCreateViewHolder uses the
        // header view only when one is set.
        if (position == 0)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_NORMAL;
    }

    public T getItemWithIndex(int position)
    {
        if (mHeaderView != null)
        {
            // Subtracting one for the header turns an adapter position into a data index, so
            // position 0 returns null.
            position--;
            if (position <= -1)
                return null;
        }
        return mDatas.get(position);
    }

    @Override
    public boolean isError()
    {
        return mDatas == null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (mHeaderView != null)
        {
            position--;
            if (position == -1)
                return;
        }
        // bindViewHolder gets the data index: with a header, adapter position 3 binds
        // mDatas.get(2) as position 2.
        bindViewHolder((CommRecyclerHolder) holder, mDatas.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        CommRecyclerHolder holder;
        if (mHeaderView != null && viewType == VIEW_TYPE_HEADER)
        {
            holder = CommRecyclerHolder.get(mHeaderView);
        } else
        {
            holder = CommRecyclerHolder.get(mInflater, null, parent, mItemLayoutId);
            // Fixed dimensions apply only when both are non-zero; otherwise the inflated layout
            // keeps its own params.
            if (mWidth != 0 && mHeight != 0)
            {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mWidth, mHeight);
                holder.setLayoutParam(lp);
            }

            holder.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mOnItemClickListener != null)
                    {
                        // The position is read at click time, not captured at creation, because
                        // the holder is reused for other rows.
                        int layoutPosition = holder.getLayoutPosition();
                        if (mHeaderView != null)
                            layoutPosition--;
                        mOnItemClickListener.onItemClick(view, layoutPosition);
                    }
                }
            });
        }
        return holder;
    }

    public void setData(List<T> datas)
    {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView)
    {
        // The adapter is not notified, so set the header before the list is shown or refresh it
        // afterwards.
        this.mHeaderView = headerView;
    }

    public void setImageUri()
    {
    }

    // itemView宽高
    public void setItemViewDimens(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
