/*
 * Binds rows from the base class's data, each item a ClassBean, GroupBean or PersonBean. The
 * selection map is keyed by id and stores the selected item as value, so the id getters can split
 * the selection by kind in one pass. Taps, selectAll, toggleAll and clearSelection each change the
 * map and then redraw every row so the check boxes follow it.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.GroupBean;
import com.velderen.beans.PersonBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Push targets (classes, groups or persons) with a check box each; a tap toggles the row. The
 * selection is kept by id, so it outlives a new list (a filtered one) that hides some rows.
 */
public class PushGroupClassAdapter extends CommRecyclerAdapter {
    /**
     * LinkedHashMap keeps ids in the order they were first selected, which is the order the
     * getters join them in; all three kinds share one key space.
     */
    private final Map<String, Object> selected = new LinkedHashMap<>();

    public PushGroupClassAdapter(Context context) {
        super(context, null, R.layout.item_push_target);
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, final Object item, int position) {
        final String id = idOf(item);
        holder.setText(R.id.push_target_name, nameOf(item));
        CheckBox checkBox = holder.getView(R.id.push_target_check);
        // The checked state comes only from the map, so a recycled check box always shows its
        // current item's state.
        checkBox.setChecked(selected.containsKey(id));
        // The whole row takes the tap; the listener is set again on each bind so it captures this
        // row's id and item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns null when the id was absent, so one call both unselects a
                // selected row and detects an unselected one, which is then added.
                if (selected.remove(id) == null) {
                    selected.put(id, item);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Anything that is neither a ClassBean nor a GroupBean is cast to PersonBean, so other item
     * types throw here.
     */
    private static String idOf(Object item) {
        if (item instanceof ClassBean) {
            return ((ClassBean) item).getClassId();
        } else if (item instanceof GroupBean) {
            return ((GroupBean) item).getGroupId();
        }
        return ((PersonBean) item).getMemberId();
    }

    private static String nameOf(Object item) {
        if (item instanceof ClassBean) {
            return ((ClassBean) item).getClassName();
        } else if (item instanceof GroupBean) {
            return ((GroupBean) item).getGroupName();
        }
        PersonBean person = (PersonBean) item;
        // A member name M in class C reads "M (C)".
        return person.getMemberName() + " (" + person.getClaName() + ")";
    }

    /**
     * The selected ids of one kind, comma separated; "" when none.
     */
    private String idsOf(Class<?> kind) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Object> entry : selected.entrySet()) {
            // isInstance keeps the entries whose stored item is of the requested kind; e.g.
            // selecting class c1, person p7, then class c2 gives "c1,c2" for classes and "p7" for
            // persons.
            if (kind.isInstance(entry.getValue())) {
                ids.add(entry.getKey());
            }
        }
        // Joining an empty list gives an empty string.
        return TextUtils.join(",", ids);
    }

    public String getClassIds() {
        return idsOf(ClassBean.class);
    }

    public String getGroupIds() {
        return idsOf(GroupBean.class);
    }

    public String getPersonIds() {
        return idsOf(PersonBean.class);
    }

    /** Selects every row shown. */
    public void selectAll() {
        // mDatas is the base class's current list, so only rows in the present list are added;
        // selections outside it stay as they are.
        if (mDatas != null) {
            for (Object item : mDatas) {
                selected.put(idOf(item), item);
            }
        }
        notifyDataSetChanged();
    }

    /** Inverts the selection of the rows shown. */
    public void toggleAll() {
        if (mDatas != null) {
            for (Object item : mDatas) {
                // Per row: a selected id is removed and an unselected one added; ids not in the
                // current list keep their state.
                if (selected.remove(idOf(item)) == null) {
                    selected.put(idOf(item), item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }
}
