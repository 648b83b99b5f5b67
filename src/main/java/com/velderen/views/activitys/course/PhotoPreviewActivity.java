/*
 * Shows a swipeable image preview built from the BaseBean list in the "photo_priview_key" extra,
 * starting at the "intent_index" position. One dot indicator is built per image, and
 * onPageSelected moves the highlight to the dot of the page now shown. The back button closes the
 * activity.
 */
package com.velderen.views.activitys.course;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.views.adapters.PhotoPreviewAdapter;

import java.util.ArrayList;
import java.util.List;

@MvpLayoutId(layoutID = 2130968632)
public class PhotoPreviewActivity extends BasicActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpager)
    LoopViewPager bannerView;
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.viewGroup)
    LinearLayout mDotViewLayout;
    PhotoPreviewAdapter mPhotoPreviewAdapter;
    private int mCurPosition = 0;
    private List<ImageView> dotViewLists;
    private ArrayList<BaseBean> mCloudBeanList;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        dotViewLists = new ArrayList<>();
        mCloudBeanList = getIntent().getParcelableArrayListExtra("photo_priview_key");
        mCurPosition = getIntent().getIntExtra("intent_index", 0);
        // Clears any existing dots so the row holds exactly one dot per image.
        if(mDotViewLayout!=null) {
            mDotViewLayout.removeAllViews();
        }
        // With a null or empty list no dots are built, but the adapter is still created with that
        // list.
        if(mCloudBeanList !=null && mCloudBeanList.size()>0) {
            for (int i = 0; i < mCloudBeanList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // LayoutParams margins are in pixels, so the gap does not scale with screen
                // density.
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                // The first dot gets the selected background and every other dot gets the plain
                // one.
                if (i == 0) {
                    imageView.setBackgroundResource(2130837648);
                } else {
                    imageView.setBackgroundResource(2130837649);
                }
                mDotViewLayout.addView(imageView, layoutParams);
                dotViewLists.add(imageView);
            }
        }
        mPhotoPreviewAdapter = new PhotoPreviewAdapter(this, mCloudBeanList);
        bannerView.setAdapter(mPhotoPreviewAdapter);
        bannerView.setOnPageChangeListener(this);
        bannerView.setCurrentItem(mCurPosition);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurPosition = position;
        if(mCloudBeanList!=null && mCloudBeanList.size()>0) {
            for (int i = 0 ;i<mCloudBeanList.size() ;i++){
                // The position is reduced modulo the list size before matching a dot, so position
                // 4 with 3 images highlights dot 1.
                if((position%mCloudBeanList.size() )== i){
                    dotViewLists.get(i).setBackgroundResource(2130837648);
                }else {
                    dotViewLists.get(i).setBackgroundResource(2130837649);
                }
            }
        }
    }

}
