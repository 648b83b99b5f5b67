/*
 * Wraps the adapter handed to setAdapter in an inner adapter that passes item counts, view types,
 * ids, binding, recycling and data notifications through to it. When the SwipeMenuCreator fills
 * either menu, the wrapper puts the content view of each new holder inside a SwipeMenuLayout. The
 * creator is asked once per created holder, with that holder's view type, so menus depend on view
 * type rather than on position. On each bind the wrapper closes the row's menu and gives the
 * layout its holder and the current click listener, then the inner adapter binds. Replacing the
 * adapter first detaches the previous wrapper's observer from the adapter it wrapped.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;

/**
 * RecyclerView whose rows get the swipe menus made by its SwipeMenuCreator. The adapter given to
 * setAdapter is wrapped; each row's holder keeps its own content view inside a SwipeMenuLayout.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * Direction codes handed to SwipeMenu here and to SwipeHorizontal subclasses; the left menu
     * gets 1 and the right menu -1.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;
    /**
     * The unwrapped adapter, kept because getAdapter returns the wrapper.
     */
    private Adapter wrappedAdapter;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Same as addItemDecoration. */
    public void a(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    /**
     * The adapter as given to setAdapter.
     */
    public Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapper still listens to its own inner adapter; without release, changes to that
        // adapter would keep notifying a wrapper that is no longer shown.
        Adapter old = getAdapter();
        if (old instanceof MenuAdapterWrapper) {
            ((MenuAdapterWrapper) old).release();
        }
        wrappedAdapter = adapter;
        // A null adapter is passed on as null rather than wrapped, since the wrapper's constructor
        // reads the adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapterWrapper(adapter));
    }

    /**
     * Handle on ViewHolder.itemView, which the support library declares final, so the wrapper can
     * put the SwipeMenuLayout there after the inner adapter has built the holder. It is looked up
     * once when the class loads, and a missing field fails class initialisation with
     * IllegalStateException.
     */
    private static final Field ITEM_VIEW;

    static {
        try {
            ITEM_VIEW = ViewHolder.class.getDeclaredField("itemView");
            ITEM_VIEW.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adapter installed by setAdapter; it owns the observer it registers on the inner adapter
     * until release is called.
     */
    private class MenuAdapterWrapper extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;
        private final AdapterDataObserver observer;

        MenuAdapterWrapper(Adapter<ViewHolder> adapter) {
            this.adapter = adapter;
            // Done in the constructor, before RecyclerView registers its own observer on this
            // wrapper, because stable-id mode can't be changed once an adapter has observers.
            setHasStableIds(adapter.hasStableIds());
            // Relays the inner adapter's changes with the same positions, so RecyclerView sees
            // them as changes to this wrapper.
            adapter.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A moved range is reported one item at a time at matching offsets: moving 2
                    // items from 3 to 7 sends moves 3 to 7 and 4 to 8.
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
            // With no creator, or when the creator adds items to neither menu, the holder comes
            // back untouched and the row has no swipe menu.
            if (swipeMenuCreator == null) {
                return holder;
            }
            SwipeMenu left = new SwipeMenu(LEFT_DIRECTION);
            SwipeMenu right = new SwipeMenu(RIGHT_DIRECTION);
            swipeMenuCreator.onCreateMenu(left, right, viewType);
            if (!left.hasMenuItems() && !right.hasMenuItems()) {
                return holder;
            }
            // Built around the holder's current itemView, which at this point is the inner
            // adapter's content view.
            SwipeMenuLayout layout = new SwipeMenuLayout(getContext(), holder.itemView, left, right);
            try {
                // From here on RecyclerView lays out and recycles the layout as the row, and
                // holder.itemView no longer points at the content view.
                ITEM_VIEW.set(holder, layout);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindMenu(holder, position);
            adapter.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            bindMenu(holder, position);
            adapter.onBindViewHolder(holder, position, payloads);
        }

        private void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /**
         * Only rows wrapped in onCreateViewHolder are touched. A recycled holder may still have
         * its menu open from its previous position, so the menu is closed. The holder and listener
         * are set on every bind, so a listener set after the rows were created still reaches them.
         */
        private void bindMenu(ViewHolder holder, int position) {
            if (holder.itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
                layout.closeMenu();
                layout.holder = holder;
                layout.itemClickListener = swipeMenuItemClickListener;
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            adapter.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
