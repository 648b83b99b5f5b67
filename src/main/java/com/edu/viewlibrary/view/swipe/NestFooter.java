/*
 * Footer shown by the refresh layout while the user pulls up to load more. The layout drives it
 * only through LoaderDecor.setState; each state code sets the spinner's visibility and animation
 * and picks the hint string, and onPull is ignored. The last code is cached, so repeating a state
 * does nothing.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;

public class NestFooter extends RelativeLayout implements AbsRefreshLayout.LoaderDecor {
    private static final String TAG = NestFooter.class.getSimpleName();

    /**
     * Because this starts at 0, a first setState(0) returns early and the hint stays whatever
     * pull_footer defines.
     */
    private int state = 0;
    private ImageView progressBar;
    private TextView hintText;
    private Animation loadingAnimation;


    public NestFooter(Context context) {
        super(context);
        init(context);
    }

    public NestFooter(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }


    private void init(Context context) {
        inflate(getContext(), R.layout.pull_footer, this);
        progressBar = (ImageView) findViewById(R.id.footer_progressbar);
        hintText = (TextView) findViewById(R.id.footer_hint_textview);

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);

        // Computes 10 divided by density, rounded; density 2.0 gives (int) 5.5 = 5px, and density
        // 3.0 gives (int) 3.83 = 3px.
        int padding = (int) (10 / context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void onPull(int delta) {

    }

    // 状态: 0 上拉加载更多, 1 松开加载, 2 加载中, 4 没有更多
    @Override
    public void setState(int state) {
        // Skipping repeated states keeps the spinner animation from restarting on every call.
        if (state == this.state) {
            return;
        }
        this.state = state;
        if (state == 1) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.clearAnimation();

            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.loader_load_ready);
        } else if (state == 2) {
            hintText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The spinner animates only in state 2; states 0, 1 and 4 clear the animation and hide
            // the spinner.
            progressBar.startAnimation(loadingAnimation);
            hintText.setText(R.string.loader_loading);
        } else if (state == 0) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.clearAnimation();
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.loader_load_more);
        } else if (state == 4) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.clearAnimation();

            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.loader_no_more);
        } else {
            // Any code other than 0, 1, 2 or 4 hides only the hint; the spinner keeps its previous
            // visibility and animation.
            hintText.setVisibility(View.GONE);
        }

    }
}
