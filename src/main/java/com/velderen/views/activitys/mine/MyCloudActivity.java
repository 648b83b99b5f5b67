/*
 * Shows the user's cloud resources as tabbed pages of MyCloudFragment and runs a shared edit mode
 * over whichever page is current. When the stored platform version is "2.0.0" there is a single
 * page and the tab strip is hidden; otherwise there are four pages with types 0 to 3. The toolbar
 * icon enters edit mode and shows a footer with select-all and delete. The current fragment,
 * reached through RemoteResView, does the selection and removal and reports a "selected/total"
 * text back through onFragmentCallback. The mode and mCurFragment fields are the state that tab
 * changes, back presses and dialog listeners all read.
 */
package com.velderen.views.activitys.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.IFragmentListener.Choose_Mode;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.views.MySourceView;
import com.velderen.mvp.views.RemoteResView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = 2130968627)
public class MyCloudActivity extends ToolbarActivity implements View.OnClickListener, IFragmentListener, MySourceView {

    @Bind(R.id.tl_tab)
    TabLayout mTlTab;
    @Bind(R.id.viewPage)
    ViewPager mViewPage;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.footer_root)
    LinearLayout footerRoot;

    private SectionAdapter mSectionAdapter;
    /**
     * The page the footer, the back key and the delete dialog act on. It starts as page 0 and is
     * replaced on every tab selection.
     */
    BasicFragment mCurFragment;

    /**
     * Index i is both tab position i and the fragment built with type i. TabSelectedListener
     * relies on this when it maps a tab to its fragment.
     */
    List<Fragment> mFragments;
    /**
     * Built on the first delete request and reused after that.
     */
    ConfirmDialog mConfirmDialog;

    @Override
    protected int getTitleID() {
        return 2131231245;
    }

    /**
     * Switched to EDIT by showFooterView and back to NORMAL by hideFooterView; onBackPressed reads
     * it.
     */
    private Choose_Mode mode = Choose_Mode.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentCallback(int flag, Object obj, Object... objs) {
        // obj is the fragment's "selected/total" string, for example "2/5" when two of five rows
        // are selected, and it is formatted into the delete label.
        tvDelete.setText(getString(2131230805, obj));
    }

    @Override
    public void toolbacCallback(int flag) {
        // The base handling runs first. Then the toolbar's icon enters edit mode and its text
        // button leaves it.
        super.toolbacCallback(flag);
        if (flag == R.id.toolbar_add_image) {
            showFooterView();
        } else if (flag == R.id.toolbar_text_button) {
            hideFooterView();
        }
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        // For version "2.0.0" the second right icon slot is 0; other versions get an icon there.
        if (PrefUtils.getStringPref("version_platform_name").equals("2.0.0")) {
            mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{2130837607, 0});
        } else {
            mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{2130837607, 2130903151});
        }
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        // Titles are collected in step with mFragments, so title i and fragment i belong to the
        // same tab.
        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(2131230806));
        mTlTab.addTab(mTlTab.newTab().setText(list.get(0)));

        mFragments = new ArrayList<>();
        mFragments.add(MyCloudFragment.getInstance(0));

        // Outside "2.0.0", three more tabs are added with fragments of types 1, 2 and 3, giving
        // four pages in total.
        if (!PrefUtils.getStringPref("version_platform_name").equals("2.0.0")) {
            list.add(ResUtils.getString(2131231435));
            list.add(ResUtils.getString(2131230981));
            list.add(ResUtils.getString(2131231122));
            mTlTab.addTab(mTlTab.newTab().setText(list.get(1)));
            mTlTab.addTab(mTlTab.newTab().setText(list.get(2)));
            mTlTab.addTab(mTlTab.newTab().setText(list.get(3)));
            mFragments.add(MyCloudFragment.getInstance(1));
            mFragments.add(MyCloudFragment.getInstance(2));
            mFragments.add(MyCloudFragment.getInstance(3));
        } else {
            // With only one page, the tab strip would show a single useless tab, so it is hidden.
            mTlTab.setVisibility(View.GONE);
        }

        mSectionAdapter = new SectionAdapter(getSupportFragmentManager(), mFragments);

        // The same title list goes to the adapter, so the pager and the tab labels read the same
        // strings.
        mSectionAdapter.setTitles(list);
        mViewPage.setAdapter(mSectionAdapter);
        if (!PrefUtils.getStringPref("version_platform_name").equals("2.0.0")) {
            // A limit of 3 with four pages keeps every page alive. Switching tabs therefore does
            // not recreate fragments or drop their loaded lists.
            mViewPage.setOffscreenPageLimit(3);
        }
        // Links the tab strip to the pager so that selecting a tab turns the page and turning a
        // page selects its tab.
        mTlTab.setupWithViewPager(mViewPage);
        // Added after the pager link, so any tab change, whether by tap or swipe, reaches
        // TabSelectedListener.
        mTlTab.addOnTabSelectedListener(new TabSelectedListener(this));
        // The first tab is selected from the start and fires no selection event, so page 0 must be
        // made current here.
        mCurFragment = (MyCloudFragment) mFragments.get(0);
        tvAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    public void showConfirmDialog() {
        // The dialog is built only once. Its listeners hold this activity and read mCurFragment at
        // click time, so they always act on the current page.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this, 2131362167);
            mConfirmDialog.setTitle("\u5220\u9664\u8d44\u6e90");
            mConfirmDialog.setMessage("\u786e\u5b9a\u5220\u9664\uff1f");
            mConfirmDialog.setOnCancelListener(new DeleteDialogCancelListener(this));
            mConfirmDialog.setPositiveButton(2131230867, new DeleteConfirmClickListener(this));
        }
        // Guards against showing the dialog a second time while it is already open.
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();

        }
    }

    @Override
    public int getDataType() {
        return 0;
    }

    public void showFooterView() {
        // Marks edit mode before touching the fragment, so that a back press from now on leaves
        // edit mode instead of closing the screen.
        mode = Choose_Mode.EDIT;
        footerRoot.setVisibility(View.VISIBLE);
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{2130837607, 2131230824});
        ((RemoteResView) mCurFragment).isEnterEditMode(ListDeleteListener.ListDeleteMode.Edit);
        tvAll.setText(2131230835);
    }

    public void hideFooterView() {
        // The reverse of showFooterView. The selection is also cleared, so the next time edit mode
        // is entered it starts with nothing selected.
        mode = Choose_Mode.NORMAL;
        footerRoot.setVisibility(View.GONE);
        mToolbar.setMode(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{2130837607, 2130903151});
        ((RemoteResView) mCurFragment).isEnterEditMode(ListDeleteListener.ListDeleteMode.Normal);
        ((RemoteResView) mCurFragment).checkAllSource(false);
        Animation animation = AnimationUtils.loadAnimation(this, 2131034143);
        footerRoot.startAnimation(animation);
        footerRoot.setVisibility(View.GONE);
    }

    @Override
    public void onHideFooter() {
        hideFooterView();
    }

    // In edit mode, back leaves edit mode instead of closing the screen
    @Override
    public void onBackPressed() {
        if (mode == Choose_Mode.EDIT) {
            // Goes through toolbacCallback so that back leaves edit mode by the same path as the
            // toolbar text button.
            toolbacCallback(R.id.toolbar_text_button);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        // Every page is a MyCloudFragment, which implements RemoteResView, so the cast holds for
        // all tabs.
        RemoteResView view = (RemoteResView) mCurFragment;
        switch (v.getId()) {
            case R.id.tv_all:
                view.checkAllSource(true);
                break;
            case R.id.tv_delete:
                // Deleting asks for confirmation only when at least one row is selected; with zero
                // selected, a toast is shown instead.
                int count = view.getSelCount();
                if (count > 0) {
                    showConfirmDialog();
                } else {
                    toast(2131230837);
                }
                break;
        }
    }

    /**
     * Listener for when the delete dialog is cancelled; it does nothing.
     */
    static class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {
        final MyCloudActivity activity;

        DeleteDialogCancelListener(MyCloudActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    /**
     * On confirm, asks the current page to remove its selected rows and then closes the dialog.
     * Leaving edit mode happens later, through onHideFooter, once the fragment gets a successful
     * result.
     */
    static class DeleteConfirmClickListener implements View.OnClickListener {
        final MyCloudActivity activity;

        DeleteConfirmClickListener(MyCloudActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            ((RemoteResView) this.activity.mCurFragment).removeCourseware();
            this.activity.mConfirmDialog.cancel();
        }
    }

    /**
     * On a tab change, edit mode on the old page is ended before the current page is switched.
     */
    static class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        final MyCloudActivity activity;

        TabSelectedListener(MyCloudActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // This has to happen before mCurFragment is reassigned, so that the old page's
            // selection and edit mode are reset rather than the new page's.
            this.activity.hideFooterView();
            // Tab position is used as an index into mFragments, which is in the same order as the
            // tabs.
            this.activity.mCurFragment = (MyCloudFragment) this.activity.mFragments.get(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
