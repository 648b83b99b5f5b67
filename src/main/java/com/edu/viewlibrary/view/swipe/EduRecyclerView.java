/*
 * Combines a SwipeMenuRecyclerView inside a NestRefreshLayout with an empty/error overlay in one
 * inflated layout. It registers itself as the refresh layout's listener and forwards pull-down
 * refresh and pull-up loading to the client's ISwipeRefresh listeners, ending the load at once
 * when no listener is set. setAdapter attaches an AdapterObserver to the adapter. On each
 * onChanged the observer asks the recycler's wrapped adapter, cast to IRecyclerStateInterface,
 * whether it is in error or empty, then shows the matching image and text or hides the overlay.
 * errorShown records which of the two cases the overlay is showing.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.ResUtils;

public class EduRecyclerView extends RelativeLayout implements View.OnClickListener, AbsRefreshLayout.OnRefreshListener,
        ISwipeRefresh {

    /**
     * 错误信息图片
     */
    @DrawableRes
    int errorImageRes = R.mipmap.view_error;

    /**
     * 空布局数据
     */
    @DrawableRes
    int emptyImageRes;
    /**
     * 空信息
     */
    String emptyMessage;
    /**
     * 错误信息
     */
    String errorMessage;
    /**
     * 数据变化监听
     */
    private AdapterObserver adapterObserver;
    /**
     * Kept so a later setAdapter can unregister the observer from the previous adapter; otherwise
     * the old adapter would keep updating the overlay.
     */
    private RecyclerView.Adapter observedAdapter;
    /**
     * Set only by AdapterObserver.onChanged: true while the overlay shows the error image and
     * text, false for the empty case or when the list has items.
     */
    boolean errorShown = false;
    private ISwipeRefresh.OnLoadMoreListener loadMoreListener;
    private ISwipeRefresh.OnRefreshListener refreshListener;
    SwipeMenuRecyclerView recyclerView;
    private NestRefreshLayout swipeRefresh;
    /**
     * 空布局
     */
    RelativeLayout emptyRoot;
    private ImageView emptyImage;
    private TextView emptyText;

    public EduRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        // Default error text; emptyImageRes stays 0 and emptyMessage stays null until
        // setEmptyParam is called.
        errorMessage = context.getString(R.string.loader_failed);
        // Inflating with this as root attaches the layout's views to this RelativeLayout, which is
        // why the plain findViewById calls below also find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_swipe_recycler, this);
        swipeRefresh = (NestRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        //初始化空布局
        emptyRoot = (RelativeLayout) findViewById(R.id.empty_root);
        emptyImage = (ImageView) findViewById(R.id.empty_img);
        emptyText = (TextView) findViewById(R.id.empty_text);

        // Makes this view receive both the onLoading and the onRefresh callbacks below.
        swipeRefresh.setOnLoadingListener(this);
        //只有当空布局的时候才会显示点击事件,不过默认事件为空
        emptyRoot.setOnClickListener(this);
    }

    /**
     * Only shows the overlay on top of the list; hiding it again is done by the observer when the
     * adapter has items.
     */
    final void showEmpty(@DrawableRes int imageRes, String text) {
        emptyImage.setImageResource(imageRes);
        emptyText.setText(text);
        emptyRoot.setVisibility(View.VISIBLE);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return swipeRefresh.isRefreshing();
    }

    /**
     * Must be called by the client after handling a refresh or load-more, because onRefresh and
     * onLoading leave the layout loading whenever a listener is set.
     */
    public void finishRefresh() {
        swipeRefresh.finishLoading();
    }

    public SwipeMenuRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onClick(View v) {
        //只有当空布局,且没有错误的时候才会触发
        if (v.getId() == R.id.empty_root && !errorShown) {
        }
    }

    @Override
    public void onLoading(AbsRefreshLayout loader) {
        // With a listener, the layout stays in its loading state until the client calls
        // finishRefresh.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        } else {
            //没有监听时直接结束加载
            loader.finishLoading();
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout loader) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        } else {
            loader.finishLoading();
        }
    }

    /**
     * The observer is created once and reused across adapters. A null adapter leaves the observer
     * unregistered and clears the recycler's adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapterObserver == null) {
            adapterObserver = new AdapterObserver(this);
        }
        // Unregistering before swapping prevents one observer from listening to two adapters.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     *
     * @param canPullDown
     */
    public void setCanPullDown(boolean canPullDown) {
        swipeRefresh.setPullRefreshEnable(canPullDown);
    }

    /**
     * 是否可以上拉加载
     *
     * @param canPullUp
     */
    public void setCanPullUp(boolean canPullUp) {
        swipeRefresh.setPullLoadEnable(canPullUp);
    }

    public void setEmptyParam(@DrawableRes int emptyImage, @StringRes int emptyMessage) {
        this.emptyImageRes = emptyImage;
        // The string is resolved now and stored, so later resource changes are not picked up until
        // this is called again.
        this.emptyMessage = ResUtils.getString(emptyMessage);
    }

    public void setErrorParam(@DrawableRes int errorImage, @StringRes int errorMessage) {
        this.errorImageRes = errorImage;
        this.errorMessage = ResUtils.getString(errorMessage);
    }

    /**
     * Passing true hides the header and footer (4 is View.INVISIBLE), zeroes the scroll duration
     * and paints a white background; passing false changes nothing and does not undo an earlier
     * true.
     */
    public void setIOSDamp(boolean ios) {
        if (ios)
            swipeRefresh.setHeaderFooterVisibility(4);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setOnLoadMoreListener(ISwipeRefresh.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnRefreshListener(ISwipeRefresh.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Static, with an explicit back-reference, so the observer holds the outer view only through
     * this field.
     */
    private static class AdapterObserver extends RecyclerView.AdapterDataObserver {
        final EduRecyclerView eduRecyclerView;

        AdapterObserver(EduRecyclerView recyclerView) {
            eduRecyclerView = recyclerView;
        }

        //传递adapter 改变事件
        @Override
        public void onChanged() {
            // Only onChanged is overridden, so the overlay reacts to full data-set change
            // notifications and not to item range notifications.
            if (eduRecyclerView.recyclerView != null) {
                // The wrapped adapter must implement IRecyclerStateInterface or this cast throws.
                // The error check runs before the item count, so an error wins even when the count
                // is 0.
                IRecyclerStateInterface chain = (IRecyclerStateInterface) eduRecyclerView.recyclerView.getWrappedAdapter();
                if (chain != null) {
                    if (chain.isError()) {
                        //显示错误提示
                        eduRecyclerView.errorShown = true;
                        eduRecyclerView.showEmpty(eduRecyclerView.errorImageRes, eduRecyclerView.errorMessage);
                    } else if (chain.getItemCount() == 0) {
                        //显示空提示
                        eduRecyclerView.errorShown = false;
                        eduRecyclerView.showEmpty(eduRecyclerView.emptyImageRes, eduRecyclerView.emptyMessage);
                    } else {
                        eduRecyclerView.errorShown = false;
                        //消除空布局
                        if (eduRecyclerView.emptyRoot != null) {
                            // GONE hides the overlay and removes it from layout, so the list
                            // underneath gets the full area.
                            eduRecyclerView.emptyRoot.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }
}
