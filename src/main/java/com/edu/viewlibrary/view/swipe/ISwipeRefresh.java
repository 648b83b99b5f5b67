/*
 * Defines the two client callbacks: onRefresh for pull-down refresh and onLoadMore for pull-up
 * loading.
 */
package com.edu.viewlibrary.view.swipe;

/**
 * 代表 list 布局的行为,即
 * 加载更多和刷新
 *
 */

public interface ISwipeRefresh {


    /**
     * 刷新数据的回调函数
     */
    public static interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 加载更多的回调监听
     */
    public static interface OnLoadMoreListener {
        void onLoadMore();
    }
}
