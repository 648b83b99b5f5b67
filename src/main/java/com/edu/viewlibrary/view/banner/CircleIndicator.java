/*
 * Shows one small View per ViewPager page in a LinearLayout and marks the current page by swapping
 * backgrounds and playing animators. Construction reads XML attributes, then initDefaults fills
 * unset sizes and builds four animators. Two are a select and an unselect animator for page
 * changes, and two are zero-duration copies used when dots are first created. setViewPager builds
 * the dots, attaches InternalPageChangeListener and fires its onPageSelected for the current page.
 * That listener tracks lastPosition and reschedules AutoPlayHandler, which advances the pager one
 * page each time its delayed message fires.
 */
package com.edu.viewlibrary.view.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;

public class CircleIndicator extends LinearLayout {

    /**
     * One shared instance, so setViewPager can remove exactly the listener it added before adding
     * it again.
     */
    private final ViewPager.OnPageChangeListener INTERNAL_PAGER_CHANGE_LISTENER_WRAPER = new InternalPageChangeListener(this);

    ViewPager viewPager;

    /**
     * 定义动画,两个
     */
    Animator selectAnimator;
    Animator unselectAnimator;

    /**
     * 为无动画时定义动画,两个
     */
    private Animator selectedInstantAnimator;
    private Animator unselectedInstantAnimator;

    /**
     * 页面选择的监听器
     */
    OnPageSelectListener pageSelectListener;

    /**
     * Handler's no-argument constructor binds it to the looper of the thread that builds this
     * view; message 1 is the only one used.
     */
    private AutoPlayHandler autoPlayHandler = new AutoPlayHandler(this);// 自动播放的Handler

    /**
     * 配置参数*********************************************************************
     */
    private int indicatorMargin = -1; //指示器之间的Margin

    /**
     * -1 marks a value as unset; initDefaults turns any negative width, height or margin into 5
     * dp.
     */
    private int indicatorWidth = -1; // 指示器的宽度
    private int indicatorHeight = -1;// 指示器的高度

    @AnimatorRes
    private int animatorResId = R.anim.scale_with_alpha;//默认的Animator//xml资源文件
    /**
     * 0 means no reverse resource, so createReverseAnimator plays the forward animator backwards
     * instead.
     */
    private int reverseAnimatorResId = 0;//反转的Animator

    int selectedDrawableResId = R.drawable.shape_blue_radius;   //选中时的背景 //xml资源文件
    int unselectedDrawableResId = R.drawable.shape_gray_radius;//未选中时的背景 //xml资源文件

    /**
     * -1 means no dot is selected yet, so onPageSelected skips unselecting; AutoPlayHandler also
     * advances from this value.
     */
    int lastPosition = -1;// 前一个选择的Position


    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    //子view
    private void addIndicator(@DrawableRes int backgroundDrawableId, Animator animator) {
        // The instant animators are reused for every dot, so a running one is stopped before it is
        // pointed at the new View.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);//drawable
        // Adding with a width and height creates LinearLayout params, which the cast below relies
        // on to set the margins.
        addView(Indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        Indicator.setLayoutParams(params);
        animator.setTarget(Indicator);
        // With a zero-duration animator this jumps the new dot straight to that animator's end
        // state.
        animator.start();
    }

    //设置指示器默认的大小、动画和背景
    private void initDefaults(Context context) {
        // Each negative (unset) dimension falls back to 5 dp; an explicit 0 from XML is kept.
        indicatorWidth = indicatorWidth < 0 ? DensityUtils.dip2px(getContext(), 5) : indicatorWidth;
        indicatorHeight = indicatorHeight < 0 ? DensityUtils.dip2px(getContext(), 5) : indicatorHeight;
        indicatorMargin = indicatorMargin < 0 ? DensityUtils.dip2px(getContext(), 5) : indicatorMargin;

        // Covers a ci_animator attribute that resolves to 0.
        animatorResId = animatorResId == 0 ? R.anim.scale_with_alpha : animatorResId;//渐变的动效

        selectAnimator = createAnimator(context);
        // Separate instances are needed: selectAnimator and unselectAnimator are retargeted on
        // page changes, while these zero-length copies place dots at creation without interrupting
        // them.
        selectedInstantAnimator = createAnimator(context);
        selectedInstantAnimator.setDuration(0);

        unselectAnimator = createReverseAnimator(context);
        unselectedInstantAnimator = createReverseAnimator(context);
        unselectedInstantAnimator.setDuration(0);


        selectedDrawableResId = selectedDrawableResId == 0 ? R.drawable.shape_blue_radius : selectedDrawableResId;
        unselectedDrawableResId = unselectedDrawableResId == 0 ? R.drawable.shape_gray_radius : unselectedDrawableResId;
    }

    private void init(Context context, AttributeSet attrs) {
        // Order matters: initDefaults only fills values that readAttributes left negative or zero,
        // and the animators must load after the resource ids are known.
        readAttributes(context, attrs);
        initDefaults(context);
    }

    private Animator createAnimator(Context context) {
        Animator animator = AnimatorInflater.loadAnimator(context, animatorResId);
        return animator;
    }

    //读取控件的属性设置
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without an AttributeSet, orientation and gravity are never set here, so the LinearLayout
        // keeps its own values.
        if (attrs != null) {//如果开发者有设置属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);

            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);

            indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);

            animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, R.anim.scale_with_alpha);
            reverseAnimatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);

            selectedDrawableResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.shape_blue_radius);
            unselectedDrawableResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, R.drawable.shape_gray_radius);

            int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);//未开发者设置水平还是垂直
            setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);//如果不是垂直的话，就默认是水平

            int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);//开发者设置的对齐方式
            setGravity(gravity >= 0 ? gravity : Gravity.CENTER);//未设置时指示器显示在中间
            typedArray.recycle();
        }
    }

    /**
     * 创建未选中时的反向动画
     */
    private Animator createReverseAnimator(Context context) {
        Animator unselectAnimator;
        if (reverseAnimatorResId == 0) {
            unselectAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
            // ReverseInterpolator maps input t to |1 - t|, so the same animator runs from its end
            // back to its start.
            unselectAnimator.setInterpolator(new ReverseInterpolator(this));//反转
        } else {
            unselectAnimator = AnimatorInflater.loadAnimator(context, reverseAnimatorResId);
        }
        return unselectAnimator;
    }

    private void createIndicators() {
        removeAllViews();//移除掉所有的子view
        // Requires an adapter on the pager; setViewPager checks for one before calling this.
        int count = viewPager.getAdapter().getCount();
        // With no pages the container is left empty.
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();

        for (int i = 0; i < count; i++) {
            if (currentItem == i) {//当前项
                addIndicator(selectedDrawableResId, selectedInstantAnimator);
            } else {
                addIndicator(unselectedDrawableResId, unselectedInstantAnimator);
            }
        }
    }

    //开始自动播放

    public void startAutoPlay() {
        if (autoPlayHandler != null) {
            // Removing first keeps at most one pending advance, so repeated calls only push the
            // next step to 3000 ms from now.
            autoPlayHandler.removeMessages(1);
            autoPlayHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    public void stopAutoPlay(){
        if(autoPlayHandler != null){
            autoPlayHandler.removeMessages(1);
        }
    }

    public void setOnPageSelectListener(OnPageSelectListener listener){
        pageSelectListener = listener;
    }

    public void setViewPager(ViewPager viewPager){
        if(this.viewPager != null){
            // Detach from the previous pager so it no longer drives these dots.
            this.viewPager.removeOnPageChangeListener(INTERNAL_PAGER_CHANGE_LISTENER_WRAPER);
        }
        this.viewPager = viewPager;
        if(this.viewPager != null && this.viewPager.getAdapter() != null){
            // Reset so the first onPageSelected below does not treat a dot from the old pager as
            // the one to unselect.
            lastPosition = -1;
            createIndicators();
            // Removing before adding prevents a second registration when the same pager is set
            // again.
            this.viewPager.removeOnPageChangeListener(INTERNAL_PAGER_CHANGE_LISTENER_WRAPER);
            this.viewPager.addOnPageChangeListener(INTERNAL_PAGER_CHANGE_LISTENER_WRAPER);
            // Calling this directly plays the select animation on the current dot and notifies
            // pageSelectListener even though no page change happened.
            INTERNAL_PAGER_CHANGE_LISTENER_WRAPER.onPageSelected(this.viewPager.getCurrentItem());
        }

    }

    public interface OnPageSelectListener{
        void onPageSelect(int index);
    }

    static class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        final CircleIndicator indicator;
        /**
         * True until the first drag; until then, page scrolls, including those driven by
         * auto-play, do not cancel the pending advance.
         */
        private boolean initialState;

        InternalPageChangeListener(CircleIndicator indicator) {
            this.indicator = indicator;
            this.initialState = true;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(!this.initialState) {
                indicator.stopAutoPlay();
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Also returns early when there are no pages, since no dots were built.
            if(indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            //先把前后的Animator动画停止

            if(indicator.unselectAnimator.isRunning()) {
                indicator.unselectAnimator.end();
                indicator.unselectAnimator.cancel();
            }

            if(indicator.selectAnimator.isRunning()) {
                indicator.selectAnimator.end();
                indicator.selectAnimator.cancel();
            }

            // The previous dot gets the unselected background and the reverse animation;
            // getChildAt returns null for an index past the last dot, which is then skipped.
            if(indicator.lastPosition >= 0) {
                View currentIndicator = indicator.getChildAt(indicator.lastPosition);
                if(currentIndicator != null) {
                    currentIndicator.setBackgroundResource(indicator.unselectedDrawableResId);
                    indicator.unselectAnimator.setTarget(currentIndicator);
                    indicator.unselectAnimator.start();
                }
            }

            // If position has no matching dot, nothing is animated here, but lastPosition and the
            // listener still receive the position.
            View selectingIndicator = indicator.getChildAt(position);
            if(selectingIndicator != null) {
                selectingIndicator.setBackgroundResource(indicator.selectedDrawableResId);
                indicator.selectAnimator.setTarget(selectingIndicator);
                indicator.selectAnimator.start();
            }

            indicator.lastPosition = position;
            if(indicator.pageSelectListener != null) {
                indicator.pageSelectListener.onPageSelect(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is SCROLL_STATE_IDLE: each time scrolling settles, the next automatic advance is
            // scheduled.
            if(state == 0) {
                indicator.startAutoPlay();
            } else if(state == 1) {
                // 1 is SCROLL_STATE_DRAGGING; from now on scrolling stops auto-play.
                this.initialState = false;
            }

        }
    }

    //反转插值器
    static class ReverseInterpolator implements Interpolator {
        final CircleIndicator indicator;

        ReverseInterpolator(CircleIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public float getInterpolation(float input) {
            // Example: input 0 gives 1, 0.25 gives 0.75 and 1 gives 0, so progress runs from the
            // end back to the start.
            return Math.abs(1.0F - input);
        }
    }

    static class AutoPlayHandler extends Handler {
        CircleIndicator indicator;

        AutoPlayHandler(CircleIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void handleMessage(Message msg) {
            // 切换到下一页
            if (indicator.viewPager != null) {
                // Moves to the page after lastPosition; the resulting scroll reaches idle and
                // calls startAutoPlay, which queues the next step.
                indicator.viewPager.setCurrentItem(indicator.lastPosition + 1);
            }
        }
    }
}
