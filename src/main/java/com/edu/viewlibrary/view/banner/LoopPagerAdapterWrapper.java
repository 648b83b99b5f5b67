/*
 * Wraps a PagerAdapter so a ViewPager can loop. With loop on, it reports two extra pages: position
 * 0 mirrors the last real page and position count + 1 mirrors the first, and toRealPosition maps
 * these back before delegating. Fragment adapters receive the virtual position unchanged. Pages
 * destroyed at the first and last real positions are held in destroyedViews instead of being
 * destroyed, and instantiateItem hands them back for the same position. notifyDataSetChanged
 * destroys whatever is still held.
 */
package com.edu.viewlibrary.view.banner;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

//循环轮播的封装
public class LoopPagerAdapterWrapper extends PagerAdapter {

    private PagerAdapter adapter;

    /**
     * Keyed by virtual position; each entry keeps what is needed to destroy the page later.
     */
    private SparseArray<ToDestroy> destroyedViews = new SparseArray<>();

    private boolean cacheItems = true;

    private boolean loop = true;


    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    private int getFirstItemPosition() {
        return loop ? 1 : 0;
    }

    private int getLastItemPosition() {
        // With loop on and 3 real pages this is 3, the last real page; with loop off it is 2.
        return this.getFirstItemPosition() + this.getRealCount() - 1;
    }


    int toRealPosition(int position) {
        int realCount = this.getRealCount();
        // An empty adapter maps every position to 0 instead of taking a remainder by zero.
        if (realCount == 0) {
            return 0;
        } else {
            int realPosition = position;
            if (loop) {
                // With 3 real pages, virtual 1 gives 0 and virtual 4 gives 3 % 3 = 0. Virtual 0
                // gives -1 % 3 = -1, which Java keeps negative, so adding 3 makes it 2.
                realPosition = (position - 1) % realCount;
                if (realPosition < 0) {
                    realPosition += realCount;
                }
            }
            return realPosition;
        }
    }

    public int toVirtualPosition(int realPosition) {
        return loop ? realPosition + 1 : realPosition;
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position;
        if(!(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)){
            realPosition = toRealPosition(position);
        }
        if(cacheItems){
            // The lookup uses the virtual position, the same key destroyItem stored under, so a
            // held page is reused only at the slot it left.
            ToDestroy toDestroy = destroyedViews.get(position);
            if(toDestroy != null){
                destroyedViews.remove(position);
                return toDestroy.object;//当前存在的对象
            }
        }

        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstItemPosition = getFirstItemPosition();
        int lastItemPosition = getLastItemPosition();
        int realPosition = position;
        if(!(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)){
            realPosition = toRealPosition(position);
        }
        // Only the first and last real positions are held back; with loop on and 3 real pages
        // those are virtual 1 and 3.
        if(cacheItems && (position == firstItemPosition || position == lastItemPosition)){
            destroyedViews.put(position, new ToDestroy(container, realPosition, object));
        }else{
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The virtual position is passed on unchanged here, unlike in instantiateItem and
        // destroyItem.
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        int count = this.getRealCount();
        // One extra slot on each side: 3 real pages give a count of 5.
        return loop ? count + 2 : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void notifyDataSetChanged() {
        // Held pages are destroyed for real before the pager rebuilds, using the real position
        // stored with each one.
        for (int i = 0; i < destroyedViews.size(); i++) {
            ToDestroy toDestroy = destroyedViews.valueAt(i);
            adapter.destroyItem(toDestroy.container, toDestroy.position, toDestroy.object);
        }
        // Clearing also stops instantiateItem from returning pages from before the data change.
        destroyedViews.clear();
        super.notifyDataSetChanged();
    }

    void setLoop(boolean loop){
        this.loop = loop;
    }

    void setCacheItems(boolean cacheItems){
        this.cacheItems = cacheItems;
    }

    public PagerAdapter getRealAdapter(){
        return adapter;
    }

    /**
     * Holds the arguments of a held-back destroyItem call so notifyDataSetChanged can replay it.
     */
    static class ToDestroy {

        ViewGroup container;
        int position;
        Object object;


        public ToDestroy(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }
}
