/*
 * Lets an ItemTouchHelper reorder the attachment grid by dragging and delete an item by dropping
 * it over a bottom bar. Only positions inside datas can be dragged or be targets, so the cell
 * after them stays put. While a drag runs, onChildDraw compares the item's screen position with
 * the bar and tells the DragListener when that changes. clearView removes the item if it was last
 * over the bar, then hides the bar. Both lists are swapped and trimmed together, once when they
 * are the same list.
 */
package com.velderen.views.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.velderen.beans.CloudBean;

import java.util.Collections;
import java.util.List;

/**
 * Drag handling of the blog's attachment grid: an item dragged onto another swaps places with it;
 * an item dropped on the bottom bar is removed. The grid's last cell (the add slot) does not move.
 * A drag is started by the caller (ItemTouchHelper.startDrag), not by a long press here.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    public interface DragListener {
        /**
         * @param isOpen true while the dragged item is over the bottom bar (dropping deletes it)
         */
        void onDragStateChanged(boolean isOpen);

        /**
         * The bottom bar is shown while an item is dragged.
         */
        void onBottomVisibilityChanged(boolean visibility);
    }

    /** Height of the bottom bar that deletes, in dp. */
    private static final int DELETE_AREA_DP = 50;

    private RecyclerView.Adapter adapter;
    private List<CloudBean> datas;
    private List<CloudBean> images;
    private DragListener dragListener;
    private final int deleteAreaHeight;
    private final int screenHeight;
    /**
     * Whether the dragged item was over the bar at the last draw; read on drop and reset after it.
     */
    private boolean overDeleteArea;

    public MyCallBack(Activity activity, RecyclerView.Adapter adapter, List<CloudBean> datas, List<CloudBean> images) {
        this.adapter = adapter;
        this.datas = datas;
        this.images = images;
        float density = activity.getResources().getDisplayMetrics().density;
        // Bar height in pixels: 50 dp at density 3 gives 150.
        this.deleteAreaHeight = (int) (DELETE_AREA_DP * density);
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * After this, images and datas are the same list, so the images != datas checks skip the
     * second swap or remove.
     */
    public void updateData(List<CloudBean> datas, RecyclerView.Adapter adapter) {
        this.datas = datas;
        this.images = datas;
        this.adapter = adapter;
    }

    /**
     * Accepts positions 0 to datas.size()-1; the cell at datas.size() and NO_POSITION (-1) fail.
     */
    private boolean isItem(RecyclerView.ViewHolder vh) {
        int position = vh.getAdapterPosition();
        return position >= 0 && position < datas.size();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!isItem(viewHolder)) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (!isItem(viewHolder) || !isItem(target)) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(datas, from, to);
        if (images != datas) {
            Collections.swap(images, from, to);
        }
        adapter.notifyItemMoved(from, to);
        // notifyItemMoved shifts the items in between, so a distant swap needs a second move. With
        // A,B,C,D and from 0, to 3, the data becomes D,B,C,A. The first move shows B,C,D,A, and
        // moving position 2 to 0 gives D,B,C,A.
        if (Math.abs(from - to) > 1) {
            adapter.notifyItemMoved(from < to ? to - 1 : to + 1, from);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is off (getMovementFlags gives no swipe flags), so this is never called.
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.onBottomVisibilityChanged(true);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        int[] location = new int[2];
        viewHolder.itemView.getLocationOnScreen(location);
        // Over when the item's bottom edge reaches the bar's top. With a 1920 px screen and a 150
        // px bar the line is 1770, so an item at 1700 that is 100 px tall counts.
        boolean over = location[1] + viewHolder.itemView.getHeight() >= screenHeight - deleteAreaHeight;
        // The listener hears only changes, not every frame.
        if (over != overDeleteArea) {
            overDeleteArea = over;
            if (dragListener != null) {
                dragListener.onDragStateChanged(over);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // isItem also guards a holder whose position is no longer valid when the drag ends.
        if (overDeleteArea && isItem(viewHolder)) {
            int position = viewHolder.getAdapterPosition();
            datas.remove(position);
            if (images != datas) {
                images.remove(position);
            }
            adapter.notifyItemRemoved(position);
        }
        overDeleteArea = false;
        if (dragListener != null) {
            dragListener.onDragStateChanged(false);
            dragListener.onBottomVisibilityChanged(false);
        }
    }
}
