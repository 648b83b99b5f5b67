/*
 * Shows four tabbed pages of MyCourseWareFragment, with types 0 to 3, under a light toolbar that
 * has a back button. The tab titles and the fragments are built in the same order, so tab i shows
 * the fragment of type i. After setup the activity keeps no other state and handles no callbacks.
 */
package com.velderen.views.activitys.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = 2130968628)
public class MyCourseWareActivity extends ToolbarActivity {

    @Bind(R.id.tl_tab)
    TabLayout mTlTab;
    @Bind(R.id.viewPage)
    ViewPager mViewPage;

    private SectionAdapter mSectionAdapter;
    private List<Fragment> mFragments;

    @Override
    protected int getTitleID() {
        return 2131231036;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Unlike MyCloudActivity, the toolbar here offers back navigation and no edit action.
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607, 0});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);

        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(2131230806));
        list.add(ResUtils.getString(2131231435));
        list.add(ResUtils.getString(2131230981));
        list.add(ResUtils.getString(2131231122));

        mTlTab.addTab(mTlTab.newTab().setText(list.get(0)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(1)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(2)));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(3)));

        // The fragments are created in the same order as the titles, so the adapter pairs title i
        // with type i.
        mFragments = new ArrayList<>();
        mFragments.add(MyCourseWareFragment.getInstance(0));
        mFragments.add(MyCourseWareFragment.getInstance(1));
        mFragments.add(MyCourseWareFragment.getInstance(2));
        mFragments.add(MyCourseWareFragment.getInstance(3));

        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);

        mSectionAdapter.setTitles(list);
        mViewPage.setAdapter(mSectionAdapter);
        // With four pages, a limit of 3 keeps every page alive while the user moves between tabs.
        mViewPage.setOffscreenPageLimit(3);
        // Linking the strip to the pager keeps the selected tab and the shown page in step,
        // whichever one the user changes.
        mTlTab.setupWithViewPager(mViewPage);
    }
}
