/*
 * Builds the course filter drop-down in code. The constructor adds a title and a horizontally
 * scrolling row of tappable choices for each of the condition's phase and stage lists, then a
 * reset and a confirm button. Each choice's click handler updates its group's highlight and the
 * matching phaseId or stageId. The popup's onClick reads those ids to reset them or to build the
 * request parameters. showAsDropDown and dismiss keep the expand flag and the attached action view
 * in step with whether the popup is open.
 */
package com.velderen.views.custom_view.popup;

import android.content.Context;
import android.support.v7.view.CollapsibleActionView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The course filter drop-down: one row of choices for the study phase and one for the stage,
 * each with at most one chosen (a second tap on a choice drops it). Confirm hands the chosen ids
 * to OnSearchListener as studyId and grade, and closes.
 */
public class SearchPopupWindow extends PopupWindow implements View.OnClickListener {
    private final Context context;
    /**
     * Every choice view of one group, in order; select walks the whole list, so a choice must be
     * added here to be cleared when another is picked.
     */
    private final List<TextView> phaseViews = new ArrayList<>();
    private final List<TextView> stageViews = new ArrayList<>();
    private CollapsibleActionView actionView;
    private OnSearchListener searchListener;
    private boolean expand;
    /**
     * -1 means no phase is chosen; any other value is the id of the selected phase choice, sent as
     * studyId.
     */
    private int phaseId = -1;
    /**
     * -1 means no stage is chosen; otherwise it holds the chosen stage's id, sent as grade.
     */
    private int stageId = -1;

    /**
     * @param filterType the type of the list being filtered; the list adds it to its own request
     * @param contentView an empty vertical LinearLayout the rows are added to
     */
    public SearchPopupWindow(Context context, ConditionBean condition, int filterType, View contentView) {
        // Focusable, so it takes touch focus; with outside touch on, a tap outside closes it
        // through dismiss.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        setOutsideTouchable(true);
        LinearLayout root = (LinearLayout) contentView;
        // A missing condition or list leaves out that section; the buttons are added in every
        // case.
        if (condition != null && condition.getPhaseInfos() != null) {
            addTitle(root, R.string.search_popup_phase);
            LinearLayout row = addRow(root);
            for (PhaseInfosBean phase : condition.getPhaseInfos()) {
                row.addView(choice(phase.getPhName(), phase.getId(), phaseViews));
            }
        }
        if (condition != null && condition.getStageInfos() != null) {
            addTitle(root, R.string.search_popup_stage);
            LinearLayout row = addRow(root);
            for (StageInfosBean stage : condition.getStageInfos()) {
                row.addView(choice(stage.getStaName(), stage.getId(), stageViews));
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        Button reset = new Button(context);
        reset.setId(R.id.reset_btn);
        reset.setText(R.string.search_popup_reset);
        reset.setOnClickListener(this);
        Button confirm = new Button(context);
        confirm.setId(R.id.confirm_btn);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(this);
        buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
    }

    private void addTitle(LinearLayout root, int titleId) {
        TextView title = new TextView(context);
        title.setText(titleId);
        int padding = DensityUtils.dip2px(context, 8);
        title.setPadding(padding, padding, padding, 0);
        root.addView(title);
    }

    private LinearLayout addRow(LinearLayout root) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        root.addView(scroll);
        return row;
    }

    /**
     * The tap toggles. On an unselected view it selects that one and clears the rest of the group;
     * on the selected one it clears all. For example, tapping phase 3 then phase 5 leaves phaseId
     * 5, and tapping 5 again sets it back to -1.
     */
    private TextView choice(String text, final int id, final List<TextView> group) {
        final TextView view = new TextView(context);
        int padding = DensityUtils.dip2px(context, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTag(id);
        view.setBackgroundResource(R.drawable.popup_item_search_bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean choose = !view.isSelected();
                select(group, choose ? view : null);
                // The group list's identity picks the id field: any group other than phaseViews
                // writes stageId.
                if (group == phaseViews) {
                    phaseId = choose ? id : -1;
                } else {
                    stageId = choose ? id : -1;
                }
            }
        });
        group.add(view);
        return view;
    }

    /**
     * A null chosen matches no view, so the whole group is deselected and shows the plain
     * background.
     */
    private static void select(List<TextView> group, TextView chosen) {
        for (TextView view : group) {
            view.setSelected(view == chosen);
            view.setBackgroundResource(view == chosen ? R.drawable.popup_item_search_bg_sel : R.drawable.popup_item_search_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset clears the highlights and ids but leaves the popup open.
        if (v.getId() == R.id.reset_btn) {
            select(phaseViews, null);
            select(stageViews, null);
            phaseId = -1;
            stageId = -1;
        } else {
            // Only chosen ids go into the request: with phaseId 2 and no stage, the parameters
            // hold studyId=2 and no grade.
            if (searchListener != null) {
                EduReqParam param = new EduReqParam();
                if (phaseId != -1) {
                    param.put("studyId", phaseId);
                }
                if (stageId != -1) {
                    param.put("grade", stageId);
                }
                searchListener.onSearchListener(param);
            }
            // Confirm closes the popup even when no listener is set.
            dismiss();
        }
    }

    public void setActionView(CollapsibleActionView actionView) {
        this.actionView = actionView;
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * True from showAsDropDown until dismiss.
     */
    public boolean isExpand() {
        return expand;
    }

    /**
     * Marks the popup open and expands the action view before showing it.
     */
    @Override
    public void showAsDropDown(View anchor) {
        expand = true;
        if (actionView != null) {
            actionView.onActionViewExpanded();
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Every close that calls dismiss passes through here, so expand returns to false and the
     * action view collapses.
     */
    @Override
    public void dismiss() {
        expand = false;
        if (actionView != null) {
            actionView.onActionViewCollapsed();
        }
        super.dismiss();
    }

    public interface OnSearchListener {
        void onSearchListener(EduReqParam param);

        void onSearchOrder(int order);
    }
}
