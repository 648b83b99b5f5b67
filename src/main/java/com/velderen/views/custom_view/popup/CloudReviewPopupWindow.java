/*
 * A full-width popup, 600 pixels tall, that lists a mixed list of beans in a RecyclerView and
 * reports the bean of a tapped row to a listener. Each row's title comes from the name getter of
 * the bean's concrete type. showItems fills the list and must be called before any row can appear;
 * each call builds a new layout manager and adapter over the same RecyclerView. Taps are resolved
 * against the list from the latest showItems call.
 */
package com.velderen.views.custom_view.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.KnowledgeInfos;
import com.velderen.beans.MaterialInfos;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;

import java.util.List;

public class CloudReviewPopupWindow extends PopupWindow {
    private Context context;
    private RecyclerView recyclerView;
    private CloudReviewRecyclerAdater adapter;

    private int selectedIndex;

    private View contentView;

    /**
     * The content view must contain a RecyclerView with id popup_recycler, since showItems looks
     * it up there; 600 is a pixel height, not dp.
     */
    public CloudReviewPopupWindow(Context context, View contentView) {
        super(contentView, LinearLayout.LayoutParams.MATCH_PARENT,600);
        this.context = context;
        this.contentView = contentView;
    }

    CloudReviewItemListener itemListener;

    public void setItemListener(CloudReviewItemListener itemListener) {
        this.itemListener = itemListener;
    }

    List<BaseBean> items;

    /**
     * selectedIndex is stored but plays no part in how rows are drawn or tapped here.
     */
    public void showItems(List<BaseBean> items, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        // Read before the lookup below, so it is true only on the first call; findViewById returns
        // the same RecyclerView each time.
        boolean firstShow = recyclerView == null;
        recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Item decorations pile up on a RecyclerView, so adding the divider on every call would
        // draw extra dividers between rows.
        if (firstShow) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        }
        recyclerView.setLayoutManager(manager);
        adapter = new CloudReviewRecyclerAdater(context, items);
        recyclerView.setAdapter(adapter);
        // The adapter's constructor hands the base adapter no data, so the rows come only from
        // this setData call.
        adapter.setData(items);
        adapter.setOnItemClickListener(new OnSearchItemClickListener());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    class OnSearchItemClickListener implements CommRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            if (null != itemListener) {
                // The position is looked up in the items field, so it matches the rows only while
                // that field still holds the list given to the adapter.
                itemListener.onItemListener(items.get(position));
            }
        }
    }

    class CloudReviewRecyclerAdater extends CommRecyclerAdapter {
        public CloudReviewRecyclerAdater(Context context, List data) {
            super(context, null, R.layout.item_popup_cloud_reivew_list);
        }

        /**
         * Beans of any type not checked here leave the title text as it was; ChaptersBean is the
         * only type read through a plain getName.
         */
        protected void bindBean(CommRecyclerHolder holder, BaseBean bean, int position) {
            if (bean instanceof PhaseInfosBean) {
                holder.setText(R.id.item_cloud_review_title, ((PhaseInfosBean) bean).getPhName());
            } else if (bean instanceof CourseInfosBean) {
                holder.setText(R.id.item_cloud_review_title, ((CourseInfosBean) bean).getCouName());
            } else if (bean instanceof MaterialInfos) {
                holder.setText(R.id.item_cloud_review_title, ((MaterialInfos) bean).getMatName());
            } else if (bean instanceof KnowledgeInfos) {
                holder.setText(R.id.item_cloud_review_title, ((KnowledgeInfos) bean).getKnoName());
            } else if (bean instanceof StageInfosBean) {
                holder.setText(R.id.item_cloud_review_title, ((StageInfosBean) bean).getStaName());
            }else if(bean instanceof ChaptersBean){
                holder.setText(R.id.item_cloud_review_title, ((ChaptersBean) bean).getName());
            }
        }

        @Override
        protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
            // Every item must be a BaseBean, or this cast throws ClassCastException.
            bindBean(holder, (BaseBean) item, position);
        }

        @Override
        public void setData(List data) {
            super.setData(data);
        }
    }

    public interface CloudReviewItemListener {
        void onItemListener(BaseBean itemBean);
    }

}
