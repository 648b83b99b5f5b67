/*
 * Hosts a DataListFragment under a toolbar whose title depends on the data_type extra, with types
 * 1, 3 and 4 each having their own title. initView must read the extra before setting up the
 * toolbar, because getTitleID switches on mDataType. A missing extra leaves the type at 0, and the
 * activity then finishes without adding any fragment.
 */
package com.velderen.views.activitys.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.custom_view.Toolbar;

/**
 * 明细列表的通用Activity
 *
 */
@MvpLayoutId(layoutID = R.layout.act_data_list)
public class DataListActivity extends ToolbarActivity implements IFragmentListener {

    private BasicFragment mDataListFragment;

    /**
     * Stays 0 until initView reads the extra; getDataType exposes the value.
     */
    private int mDataType = 0;

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public void onHideFooter() {

    }

    @Override
    protected int getTitleID() {
        switch (mDataType) {
            case 1:
                return R.string.degree_detailed;
            case 3:
                return R.string.flow_detailed;
            case 4:
                return R.string.lzb_detailed;
            default:
                // Any other type yields 0 as the title id.
                return 0;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mDataType = getIntent().getIntExtra("data_type", 0);
        if (mDataType == 0) {
            finish();
        } else {
            mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(),
                    R.mipmap.nav_back);
            mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);

            mDataListFragment = new DataListFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_contain, mDataListFragment);
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentCallback(int type, Object object, Object... param) {

    }
}
