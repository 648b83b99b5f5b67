/*
 * Sort-and-filter bar: three tabs choose a sort order (0, 1 or 2), and a filter label opens a
 * popup of conditions. A stored platform-name preference decides which path runs: when it equals
 * the literal checked in the code, the SearchPopupWindow and its listener are used; otherwise the
 * CoursePopupWindow and its listener are used. Tab clicks go through selectOrder, which recolors
 * the tabs and notifies the listener for that path. The filter click creates its popup once and
 * reuses it. setCondition and the listener setters must be called before the first filter click,
 * because each popup captures their values when it is built.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.view.CollapsibleActionView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.ConditionBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.custom_view.popup.CoursePopupWindow;
import com.velderen.views.custom_view.popup.SearchPopupWindow;

/**
 * 筛选和排序View, 通过 popupWindow 来显示筛选条件.
 *
 */
public class SearchSortView extends FrameLayout implements CollapsibleActionView, View.OnClickListener {
    // 0 默认, 1 销量, 2 价格
    private int sortOrder = 0;
    private TextView tabDefault;
    private TextView tabSales;
    private TextView tabPrice;
    private TextView filterText;
    private ImageView filterIcon;

    /**
     * Both are null until the first filter click on their path, then kept for every later click.
     */
    private SearchPopupWindow searchPopup;
    private CoursePopupWindow coursePopup;

    /**
     * Passed to the search popup; for the course popup, any value other than -1 makes it call
     * goneType. It stays 0 until setCondition is called.
     */
    private int filterType;

    private boolean hasCondition = false;
    private ConditionBean condition;

    /**
     * Context given to the constructor, later handed to CoursePopupWindow.
     */
    private Context viewContext;

    private SearchPopupWindow.OnSearchListener searchListener;
    private CoursePopupWindow.OnSearchListener courseSearchListener;

    public SearchSortView(Context context) {
        this(context, null);
    }

    public SearchSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        // initViews must run first, because bindClickListeners dereferences the fields that
        // initViews sets.
        initViews();
        bindClickListeners();
    }

    /**
     * 选择排序方法, order 当前的order值， 不包括 filterType 类型.
     */
    private void selectOrder(int order) {

        // Nothing happens, not even recoloring the tabs, when the order is unchanged or neither
        // listener is set.
        if (sortOrder != order && (searchListener != null || courseSearchListener != null)) {
            sortOrder = order;
            // The param is filled and sent only on the search-listener path; the course path
            // receives just the order number.
            EduReqParam param = new EduReqParam();

            // The tab matching the order gets the prime color and the other two get the wall
            // color.
            if (sortOrder == 0) {
                tabDefault.setTextColor(ResUtils.a(R.color.text_content_prime));
                tabSales.setTextColor(ResUtils.a(R.color.text_content_wall));
                tabPrice.setTextColor(ResUtils.a(R.color.text_content_wall));
            } else if (sortOrder == 1) {
                tabDefault.setTextColor(ResUtils.a(R.color.text_content_wall));
                tabSales.setTextColor(ResUtils.a(R.color.text_content_prime));
                tabPrice.setTextColor(ResUtils.a(R.color.text_content_wall));
            } else if (sortOrder == 2) {
                tabDefault.setTextColor(ResUtils.a(R.color.text_content_wall));
                tabSales.setTextColor(ResUtils.a(R.color.text_content_wall));
                tabPrice.setTextColor(ResUtils.a(R.color.text_content_prime));
            }
            // Any exception thrown while reading the preference or inside a listener is printed
            // and swallowed; sortOrder and the tab colors keep their new values regardless.
            try {
                // Example: tapping Sales from Default with only searchListener set and a matching
                // preference calls onSearchOrder(1), then sends a param with order=1. With a
                // non-matching preference nothing is sent, because courseSearchListener is null,
                // though the tabs were already recolored.
                if (PrefUtils.a("version_platform_name").equals("2.0.0")) {
                    if (searchListener != null){
                        param.put("order", sortOrder);
                        searchListener.onSearchOrder(sortOrder);
                        searchListener.onSearchListener(param);
                    }
                }else {
                    if (courseSearchListener!=null){
                        courseSearchListener.courseSearchOrder(sortOrder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // Inflating into this FrameLayout attaches the children, so the findViewById calls below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_sort, this);
        tabDefault = (TextView) findViewById(R.id.tab_default);
        tabSales = (TextView) findViewById(R.id.tab_sales);
        tabPrice = (TextView) findViewById(R.id.tab_price);
        filterText = (TextView) findViewById(R.id.filter_text);
        filterIcon = (ImageView) findViewById(R.id.filter_icon);
    }

    private void bindClickListeners() {
        tabDefault.setOnClickListener(this);
        tabSales.setOnClickListener(this);
        tabPrice.setOnClickListener(this);
        // Only the label gets a listener; the arrow icon next to it does not react to clicks.
        filterText.setOnClickListener(this);
    }

    /**
     * Builds the course popup, shows it at the right side of this view and hands it the course
     * listener; onClick calls this only while coursePopup is null.
     */
    private void showCoursePopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_course, null);
        coursePopup = new CoursePopupWindow(contentView, viewContext);
        coursePopup.setBackgroundDrawable(ResUtils.b(R.drawable.search_bg));
        coursePopup.setAnimationStyle(R.style.popup_course_anim);
        coursePopup.setBackgroundDrawable(new BitmapDrawable());
        coursePopup.setFocusable(true);
        coursePopup.setOutsideTouchable(true);
        // Gives the popup this view, which implements CollapsibleActionView.
        coursePopup.setCollapsibleActionView(this);
        coursePopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
        // The listener is set once, here; later setOnCourseListener calls do not reach an already
        // built popup.
        coursePopup.setOnSearchListener(courseSearchListener);
        if (filterType != -1){
            coursePopup.goneType();
        }
    }

    /**
     * Builds the search popup without showing it; onClick shows it with showAsDropDown. The
     * condition, filterType and listener current at this moment go into the popup.
     */
    private void showSearchPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_search, null);
        searchPopup = new SearchPopupWindow(getContext(), condition, filterType, contentView);
        searchPopup.setBackgroundDrawable(ResUtils.b(R.drawable.search_bg));
        searchPopup.setAnimationStyle(R.style.popup_search_anim);
        searchPopup.setActionView(this);
        searchPopup.setOnSearchListener(searchListener);
    }

    /**
     * Marks the filter label as open, with the prime color and an up arrow; onActionViewCollapsed
     * reverts both.
     */
    @Override
    public void onActionViewExpanded() {
        filterText.setTextColor(ResUtils.a(R.color.text_content_prime));

        filterIcon.setImageResource(R.mipmap.ic_arrow_up_primary);
    }

    @Override
    public void onActionViewCollapsed() {

        filterIcon.setImageResource(R.mipmap.ic_arrow_down_primary);
        filterText.setTextColor(ResUtils.a(R.color.text_content_wall));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab_default:
                selectOrder(0);
                break;
            case R.id.tab_sales:
                selectOrder(1);
                break;
            case R.id.tab_price:
                selectOrder(2);
                break;
            case R.id.filter_text:
                // The preference is read on every click, so the branch taken can differ between
                // clicks; each branch builds its own popup only once.
                if (PrefUtils.a("version_platform_name").equals("2.0.0")) {
                    if (searchPopup == null) {
                        showSearchPopup();
                    }
                    // Acts as a toggle: a click while the search popup is expanded dismisses it
                    // instead of showing it.
                    if (!searchPopup.isExpand()) {
                        searchPopup.showAsDropDown(this);
                    } else {
                        searchPopup.dismiss();
                    }
                }else {
                    // showCoursePopup already shows the popup on the first click, and the isExpand
                    // check below decides whether it is shown again; this branch only shows and
                    // never dismisses.
                    if (coursePopup == null){
                        showCoursePopup();
                    }
                    if (!coursePopup.isExpand()){
                        coursePopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the condition and filter type that the popup builders read; it has no effect on a
     * popup that already exists.
     */
    public void setCondition(ConditionBean condition, int filterType) {
        this.filterType = filterType;
        this.condition = condition;
        if (this.condition != null) {
            hasCondition = true;
        } else {
            hasCondition = false;
        }
    }

    /**
     * Hides or shows the label and arrow together; GONE also removes the space they take in the
     * layout.
     */
    public void setFiltrateViewVisibility(boolean b){
        if (b){
            filterText.setVisibility(VISIBLE);
            filterIcon.setVisibility(VISIBLE);
        }else{
            filterText.setVisibility(GONE);
            filterIcon.setVisibility(GONE);
        }
    }

    public void setOnCourseListener(CoursePopupWindow.OnSearchListener listener){
        this.courseSearchListener = listener;
    }


    /**
     * Takes effect in selectOrder at once, but a search popup that is already built keeps the
     * listener it was given.
     */
    public void setOnSearchListener(SearchPopupWindow.OnSearchListener listener) {
        this.searchListener = listener;
    }
}
