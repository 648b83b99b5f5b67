/*
 * Shows a four-page image guide in a pager with a circle indicator. The enter button records the
 * current app version code, deletes a stored package file if present, and sends the user to the
 * main or login screen. initView wires the button, the indicator listener and an adapter whose
 * page views are all built up front, then binds the indicator to the pager. The saved version code
 * is what the launch screen compares against to decide whether to show this guide again.
 */
package com.velderen.views.activitys.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.view.banner.CircleIndicator;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.velderen.R;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_guide)
public class GuideActivity extends BasicActivity implements View.OnClickListener, CircleIndicator.OnPageSelectListener {

    private TextView enterButton;
    private CircleIndicator indicator;
    private LoopViewPager viewPager;

    @Override
    protected void initView() {
        enterButton = (TextView) findViewById(R.id.enterBtn);
        viewPager = (LoopViewPager) findViewById(R.id.viewPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        enterButton.setOnClickListener(this);
        indicator.setOnPageSelectListener(this);

        GuideActivity.GuidePageAdapter adapter = new GuideActivity.GuidePageAdapter(this);

        // Boundary looping is switched off and the adapter is set before the indicator is
        // attached, so the indicator is bound to a pager that already has its pages.
        viewPager.setBoundaryLooping(false);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Storing the current version code here makes the launch screen skip the guide until the
        // version code rises above the stored value.
        PrefUtils.saveValue("enter_app_version", AppSystemUtils.getVersionCode(this));
        // The file at the stored path is removed only when it exists, so a missing or absent path
        // is simply skipped.
        final String versionApkPath = PrefUtils.readString("version_apk_local_path");
        if (FileUtils.fileExists(versionApkPath))
            FileUtils.deleteFile(versionApkPath);

        AccountManager accountM = AccountManager.getInstance();
        // Only a logged-in account with a non-empty saved password goes straight to the main
        // screen; unlike the launch screen, no inner_school_ip check is made here.
        if (accountM.getLoggedIn() && !TextUtils.isEmpty(accountM.getPassword())) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes the guide from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageSelect(int position) {

    }

    /**
     * Keeps all four page views in memory for the adapter's lifetime. instantiateItem attaches the
     * cached view for a position and destroyItem detaches it, so a revisited page is reused rather
     * than rebuilt.
     */
    class GuidePageAdapter extends PagerAdapter {

        private List<View> pageViews = new ArrayList<>();
        final GuideActivity activity;

        public GuidePageAdapter(GuideActivity activity) {
            this.activity = activity;
            pageViews.add(createPageView(0));
            pageViews.add(createPageView(1));
            pageViews.add(createPageView(2));
            pageViews.add(createPageView(3));
        }

        /**
         * Any position other than 0, 1 or 2 falls to the default case and gets the fourth image;
         * FIT_XY stretches each image to fill the page.
         */
        private ImageView createPageView(int position) {
            ImageView view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            switch (position) {
                case 0:
                    view.setImageResource(R.drawable.dh_1);
                    break;
                case 1:
                    view.setImageResource(R.drawable.dh_2);
                    break;
                case 2:
                    view.setImageResource(R.drawable.dh_3);
                    break;
                default:
                    view.setImageResource(R.drawable.dh_4);
                    break;
            }

            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key object, so an identity
            // comparison is enough to match them.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // With the four views added in the constructor this returns 4.
            return pageViews == null ? 0 : pageViews.size();
        }
    }
}
