/*
 * Lists cities and schools together, ordered by sort letters, and maps section letters to
 * positions for an index bar. convert shows the symbol icon and name for a RegionCityBean and
 * hides the icon for any other item.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;
import com.velderen.beans.PinyinComparatorBean;
import com.velderen.beans.RegionCityBean;
import com.velderen.beans.RegionSchoolInfoBean;

import java.util.List;

public class CityAdapter extends CommonAdapter<PinyinComparatorBean> implements SectionIndexer {
    public CityAdapter(Context context) {
        super(context, null, 2130968691);
    }

    @Override
    protected void convert(ViewHolder holder, PinyinComparatorBean item, int position) {
        if (item instanceof RegionCityBean) {
            RegionCityBean cityBean = (RegionCityBean) item;
            holder.getView(R.id.iconSymbol).setVisibility(View.VISIBLE);
            holder.setText(R.id.txtAction, cityBean.getName());
        } else {

            // Every item that is not a city is cast to RegionSchoolInfoBean, so the list may only
            // hold these two kinds.
            holder.setText(R.id.txtAction,((RegionSchoolInfoBean) item).getSchoolName());
            holder.getView(R.id.iconSymbol).setVisibility(View.GONE);
        }
    }

    @Override
    public void setItems(List<PinyinComparatorBean> items) {
        super.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top for the first item whose upper-cased sort letters start with the
     * section's character code, returning -1 if none does; section 66 matches the first item
     * starting with 'b' or 'B'.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            PinyinComparatorBean info = items.get(i);
            String sortLetter = info.getSortLetters();
            if (sortLetter.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort letter's char code without upper-casing, so 'B' gives 66.
        return items.get(position).getSortLetters().charAt(0);
    }

}
