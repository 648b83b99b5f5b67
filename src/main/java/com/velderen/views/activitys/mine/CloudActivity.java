/*
 * Two-tab screen for choosing cloud beans, with one CloudVideoFragment per tab, created with
 * argument 1 or 3, and a tab strip linked to the pager. A selection made in a fragment arrives
 * through onFragmentCallback. That callback returns the list to the calling screen with RESULT_OK
 * and closes this one.
 */
package com.velderen.views.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.course.CloudVideoFragment;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 云贝Activity
 *
 */
@MvpLayoutId(layoutID = R.layout.act_cloud)
public class CloudActivity extends ToolbarActivity implements IFragmentListener {

    @Bind(R.id.tl_tab)
    TabLayout mTlTab;

    @Bind(R.id.view_page)
    ViewPager mViewPage;

    private SectionAdapter mSectionAdapter;

    private List<Fragment> mFragments;

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public void onHideFooter() {

    }

    @Override
    protected int getTitleID() {
        return R.string.cloud_beans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Views must be bound before the toolbar and tab setup below use mTlTab and mViewPage.
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(),
                R.mipmap.nav_back);
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);

        List<String> titleList = new ArrayList<>();
        titleList.add(ResUtils.getString(R.string.classify_title));
        titleList.add(ResUtils.getString(R.string.chapter_title));

        mTlTab.addTab(mTlTab.newTab().setText(titleList.get(0)));
        mTlTab.addTab(mTlTab.newTab().setText(titleList.get(1)));

        // Fragment order matches titleList, so the first page gets the classify title and the
        // second the chapter title.
        mFragments = new ArrayList<>();
        mFragments.add(CloudVideoFragment.getInstance(1));
        mFragments.add(CloudVideoFragment.getInstance(3));

        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);

        // The adapter gets the same titles, which setupWithViewPager uses to label the tabs.
        mSectionAdapter.setTitles(titleList);
        mViewPage.setAdapter(mSectionAdapter);
        mTlTab.setupWithViewPager(mViewPage);//标签与页面联动
    }

    @Override
    protected void onDestroy() {
        // Releases the bound view fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentCallback(int type, Object object, Object... param) {
        // 返回所选云贝
        ArrayList cloudBeanList = (ArrayList) object;
        Intent intent = new Intent();//目的页面调用data获取到
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cloudbeans", cloudBeanList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
