/*
 * A side filter popup that narrows a course search one level at a time: study section, subject,
 * material, textbook, chapter, plus knowledge point and resource type. Each level is a
 * FlexboxLayout of chip TextViews built by createNewFlexItemTextView. A chip tap records its id in
 * one of seven int fields (-1 means nothing chosen), and for the first four levels it also passes
 * that id to a presenter request. When a result method for a level runs, it rebuilds that level's
 * chips, empties the levels below it, shows their hint texts again and resets their ids to -1.
 * Confirm sends all seven ids to OnSearchListener; showAtLocation and dismiss dim and then restore
 * the host Activity window, and they also notify a CollapsibleActionView.
 */
package com.velderen.views.custom_view.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.CollapsibleActionView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicPopupWindow;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.CourseTypeBean;
import com.velderen.beans.KnowledgeInfos;
import com.velderen.beans.MaterialInfos;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.mvp.presenter.CoursePwPresenter;
import com.velderen.mvp.presenter.impl.CoursePwPresenterImpl;
import com.velderen.mvp.views.CoursePwView;
import com.velderen.utils.AnimUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = CoursePwPresenterImpl.class)
public class CoursePopupWindow extends BasicPopupWindow<CoursePwPresenter> implements View.OnClickListener, CoursePwView {

    /**
     * showAtLocation and dismiss call this without a null check, so it must be set through
     * setCollapsibleActionView before either runs.
     */
    private CollapsibleActionView mCollapsibleListener;
    private FlexboxLayout grade_layout;
    private FlexboxLayout subject_layout;
    private FlexboxLayout material_layout;
    private FlexboxLayout knowledge_layout;
    private FlexboxLayout textbook_layout;
    private FlexboxLayout chapter_layout;
    private FlexboxLayout type_layout;

    private Button reset_btn;
    private Button confirm_btn;
    private TextView type_text;
    private TextView edit_subject;
    private TextView edit_material;
    private TextView edit_textbook;
    private TextView edit_chapter;
    private TextView edit_knowledge;
    private CoursePopupWindow.OnSearchListener onSearchListener;
    /**
     * Holds the chips of the level being built. Each result method starts a new list, so the chips
     * of one level share a list that their click handlers use to clear each other's highlight.
     */
    private List<TextView> textViewList;
    /**
     * Set to true by showAsDropDown and showAtLocation and to false by dismiss.
     */
    private boolean isExpand = false;

    /**
     * Current choice per level, -1 when unset; confirm passes these values on unchanged.
     */
    int studyId = -1;
    int courseId = -1;
    int matId = -1;
    int grade = -1;
    int chapterId = -1;
    int knowledgeId = -1;
    int resourceType = -1;
    Context mContext;

    public CoursePopupWindow(View contentView, Context context) {
        // The width is 300 dp in pixels, for example 600 px at density 2.0; the height fills the
        // parent.
        super(contentView, (int) (300 * DensityUtils.getDensity(context)), WindowManager.LayoutParams.MATCH_PARENT);
        mContext = context;
        initData(contentView);
    }

    /**
     * The category picks which field a tap writes and whether a request follows. The chip is
     * appended to the textViewList field, so callers pass that same list as textViews or the
     * highlight reset will miss it.
     */
    private TextView createNewFlexItemTextView(final String text, final int id, final int category, final List<TextView> textViews) {
        final TextView textView = new TextView(mContext);

        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(12f);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_normal));
        textView.setBackgroundResource(R.drawable.popup_item_search_bg);
        textView.setTag(id);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap first greys every chip in the group, then marks this one white on the
                // selected background, so at most one chip per group stays highlighted.
                int itemId = id;

                for (TextView textView : textViews) {
                    textView.setBackgroundResource(R.drawable.popup_item_search_bg);
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_normal));
                }
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.popup_item_search_bg_sel);
                // Categories 0 to 3 also send the id to a presenter request; 4 to 6 only store it.
                // Example: tapping a chapter chip whose id is 12 sets chipterless levels untouched
                // and makes only chapterId 12. Note that a textbook chip (category 3) stores its
                // id in grade.
                switch (category) {
                    case 0:
                        studyId = itemId;
                        getPresenter().reqSubject(itemId);
                        break;
                    case 1:
                        courseId = itemId;
                        getPresenter().reqMaterialKnowledge(itemId);
                        break;
                    case 2:
                        matId = itemId;
                        getPresenter().reqTextBook(itemId);
                        break;
                    case 3:
                        grade = itemId;
                        getPresenter().reqChapter(itemId);
                        break;
                    case 4:
                        chapterId = itemId;
                        break;
                    case 5:
                        knowledgeId = itemId;
                        break;
                    case 6:
                        resourceType = itemId;
                        break;
                }
            }
        });

        int paddingValue = AnimUtils.dipToPixels(mContext, 10);
        int paddingHorizontalValue = AnimUtils.dipToPixels(mContext, 20);
        // Relative padding: 20 dp at start and end, 10 dp at top and bottom, with start and end
        // following layout direction.
        ViewCompat.setPaddingRelative(textView, paddingHorizontalValue, paddingValue, paddingHorizontalValue, paddingValue);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = AnimUtils.dipToPixels(mContext, 6);
        // A 6 dp margin at start, end and top and none at the bottom spaces chips that wrap onto
        // new flex lines.
        layoutParams.setMargins(margin, AnimUtils.dipToPixels(mContext, 6), margin, 0);
        textView.setLayoutParams(layoutParams);

        textViewList.add(textView);

        return textView;
    }

    /**
     * Called from the constructor, so every view lookup below must succeed in the given content
     * view before the first requests go out.
     */
    private void initData(View contentView) {
        grade_layout = (FlexboxLayout) contentView.findViewById(R.id.grade_layout);
        subject_layout = (FlexboxLayout) contentView.findViewById(R.id.subject_layout);
        material_layout = (FlexboxLayout) contentView.findViewById(R.id.material_layout);
        knowledge_layout = (FlexboxLayout) contentView.findViewById(R.id.knowledge_layout);
        textbook_layout = (FlexboxLayout) contentView.findViewById(R.id.textbook_layout);
        chapter_layout = (FlexboxLayout) contentView.findViewById(R.id.chapter_layout);
        type_layout = (FlexboxLayout) contentView.findViewById(R.id.type_layout);

        edit_subject = (TextView) contentView.findViewById(R.id.edit_subject);
        edit_material = (TextView) contentView.findViewById(R.id.edit_material);
        edit_textbook = (TextView) contentView.findViewById(R.id.edit_textbook);
        edit_chapter = (TextView) contentView.findViewById(R.id.edit_chapter);
        edit_knowledge = (TextView) contentView.findViewById(R.id.edit_knowledge);
        type_text = (TextView) contentView.findViewById(R.id.type_text);

        reset_btn = (Button) contentView.findViewById(R.id.reset_btn);
        confirm_btn = (Button) contentView.findViewById(R.id.confirm_btn);
        reset_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        // Only the two independent top groups are requested at start; all other levels wait for a
        // chip tap.
        getPresenter().reqStudySection();
        getPresenter().reqCourseType();
    }

    @Override
    public void chapterResult(List<ChaptersBean> resultData) {
        if (resultData != null) {
            textViewList = new ArrayList<>();
            if (chapter_layout != null) {
                chapter_layout.removeAllViews();
            }
            // Reset because the chip holding the old choice has just been removed.
            chapterId = -1;
            if (resultData != null && resultData.size() > 0) {
                edit_chapter.setVisibility(View.GONE);
                for (int i = 0; i < resultData.size(); i++) {
                    ChaptersBean chaptersBean = resultData.get(i);
                    TextView textView = createNewFlexItemTextView(chaptersBean.getName(), resultData.get(i).getId(), 4, textViewList);
                    chapter_layout.addView(textView);
                }
            }
        }
    }

    @Override
    public void courseTypeResult(List<CourseTypeBean> resultData) {
        if (resultData != null) {
            textViewList = new ArrayList<>();
            if (type_layout != null) {
                type_layout.removeAllViews();
            }
            if (resultData != null && resultData.size() > 0) {
                for (int i = 0; i < resultData.size(); i++) {
                    CourseTypeBean courseTypeBean = resultData.get(i);
                    TextView textView = createNewFlexItemTextView(courseTypeBean.getName(), resultData.get(i).getId(), 6, textViewList);
                    type_layout.addView(textView);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        isExpand = false;
        mCollapsibleListener.onActionViewCollapsed();
        WindowManager.LayoutParams params2 = ((Activity) mContext).getWindow().getAttributes();
        params2.alpha = 1.0f;
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(params2);
        super.dismiss();
    }

    /**
     * Hides only the type label and chips; resourceType keeps any value chosen before.
     */
    public void goneType() {
        type_text.setVisibility(View.GONE);
        type_layout.setVisibility(View.GONE);
    }

    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void materialKnowledgeResult(MaterialInfosBean resultData) {
        if (resultData != null) {
            textViewList = new ArrayList<>();
            if (material_layout != null) {
                material_layout.removeAllViews();
            }
            if (knowledge_layout != null) {
                knowledge_layout.removeAllViews();
            }
            if (textbook_layout != null) {
                edit_textbook.setVisibility(View.VISIBLE);
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            matId = -1;
            grade = -1;
            chapterId = -1;
            knowledgeId = -1;
            // Each hint is hidden only when its group gets at least one chip, so an empty group
            // still shows its hint.
            if (resultData != null && resultData.getMaterialInfos() != null && resultData.getMaterialInfos().size() > 0) {
                edit_material.setVisibility(View.GONE);
                for (int i = 0; i < resultData.getMaterialInfos().size(); i++) {
                    MaterialInfos materialInfos = (MaterialInfos) resultData.getMaterialInfos().get(i);
                    TextView textView = createNewFlexItemTextView(materialInfos.getMatName(), materialInfos.getId(), 2, textViewList);
                    material_layout.addView(textView);
                }
            }
            // Knowledge chips get their own textViewList, so a tap in one group leaves the other
            // group's highlight alone.
            textViewList = new ArrayList<>();
            if (resultData != null && resultData.getKnowledgeInfos() != null && resultData.getKnowledgeInfos().size() > 0) {
                edit_knowledge.setVisibility(View.GONE);
                for (int i = 0; i < resultData.getKnowledgeInfos().size(); i++) {
                    KnowledgeInfos knowledgeInfos = (KnowledgeInfos) resultData.getKnowledgeInfos().get(i);
                    TextView textView = createNewFlexItemTextView(knowledgeInfos.getKnoName(), knowledgeInfos.getId(), 5, textViewList);
                    knowledge_layout.addView(textView);
                }
            }
        }
    }

    @Override
    public void netChanged(boolean available) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                getPresenter().reqStudySection();
                getPresenter().reqCourseType();
                studyId = -1;
                courseId = -1;
                matId = -1;
                grade = -1;
                chapterId = -1;
                knowledgeId = -1;
                resourceType = -1;
                break;
            case R.id.confirm_btn:
                if (null != onSearchListener) {
                    // Ids of levels never chosen arrive as -1.
                    onSearchListener.courseSearchResult(studyId, courseId, matId, grade, chapterId, knowledgeId, resourceType);
                }
                // The popup closes on confirm even when no listener is set.
                dismiss();
                break;
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    public void setCollapsibleActionView(CollapsibleActionView mCollapsibleListener) {
        this.mCollapsibleListener = mCollapsibleListener;
    }

    public void setOnSearchListener(CoursePopupWindow.OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        isExpand = true;
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams params2 = ((Activity) mContext).getWindow().getAttributes();
        params2.alpha = 0.2f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(params2);
        isExpand = true;
        mCollapsibleListener.onActionViewExpanded();
    }

    @Override
    public void studySectionResult(List<PhaseInfosBean> resultData) {
        if (resultData != null) {
            textViewList = new ArrayList<>();
            if (grade_layout != null) {
                grade_layout.removeAllViews();
            }
            if (subject_layout != null) {
                edit_subject.setVisibility(View.VISIBLE);
                subject_layout.removeAllViews();
            }
            if (material_layout != null) {
                edit_material.setVisibility(View.VISIBLE);
                material_layout.removeAllViews();
            }
            if (knowledge_layout != null) {
                edit_knowledge.setVisibility(View.VISIBLE);
                knowledge_layout.removeAllViews();
            }
            if (textbook_layout != null) {
                edit_textbook.setVisibility(View.VISIBLE);
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            studyId = -1;
            courseId = -1;
            matId = -1;
            grade = -1;
            chapterId = -1;
            knowledgeId = -1;
            if (resultData != null && resultData.size() > 0) {
                for (int i = 0; i < resultData.size(); i++) {
                    PhaseInfosBean phaseInfosBean = resultData.get(i);
                    TextView textView = createNewFlexItemTextView(phaseInfosBean.getPhName(), resultData.get(i).getId(), 0, textViewList);
                    grade_layout.addView(textView);
                }
            }
        }
    }

    @Override
    public void subjectResult(List<CourseInfosBean> resultData) {
        if (resultData != null) {
            textViewList = new ArrayList<>();
            if (subject_layout != null) {
                subject_layout.removeAllViews();
            }
            if (material_layout != null) {
                edit_material.setVisibility(View.VISIBLE);
                material_layout.removeAllViews();
            }
            if (knowledge_layout != null) {
                edit_knowledge.setVisibility(View.VISIBLE);
                knowledge_layout.removeAllViews();
            }
            if (textbook_layout != null) {
                edit_textbook.setVisibility(View.VISIBLE);
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            courseId = -1;
            matId = -1;
            grade = -1;
            chapterId = -1;
            knowledgeId = -1;
            if (resultData != null && resultData.size() > 0) {
                edit_subject.setVisibility(View.GONE);
                for (int i = 0; i < resultData.size(); i++) {
                    CourseInfosBean courseInfosBean = resultData.get(i);
                    TextView textView = createNewFlexItemTextView(courseInfosBean.getCouName(), resultData.get(i).getId(), 1, textViewList);
                    subject_layout.addView(textView);
                }
            }
        }
    }

    @Override
    public void textBookResult(List<StageInfosBean> resultData) {
        if (resultData != null) {
            textViewList = new ArrayList<>();
            if (textbook_layout != null) {
                textbook_layout.removeAllViews();
            }
            if (chapter_layout != null) {
                edit_chapter.setVisibility(View.VISIBLE);
                chapter_layout.removeAllViews();
            }
            grade = -1;
            chapterId = -1;
            if (resultData != null && resultData.size() > 0) {
                edit_textbook.setVisibility(View.GONE);
                for (int i = 0; i < resultData.size(); i++) {
                    StageInfosBean stageInfosBean = resultData.get(i);
                    TextView textView = createNewFlexItemTextView(stageInfosBean.getStaName(), resultData.get(i).getId(), 3, textViewList);
                    textbook_layout.addView(textView);
                }
            }
        }
    }

    @Override
    public void toast(@StringRes int messageResId) {

    }

    @Override
    public void toast(CharSequence message) {

    }

    /**
     * The seven arguments follow the order of the fields, each -1 when unset.
     */
    public interface OnSearchListener {
        void courseSearchResult(int studyId, int courseId, int matId, int grade, int chapterId, int knowledgeId, int resourceType);
        void courseSearchOrder(int orderIndex);
    }

}
