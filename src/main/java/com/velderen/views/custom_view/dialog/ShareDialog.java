/*
 * Shows a grid of share targets as a full-width sheet anchored to the bottom of the screen.
 * Callers configure it with chained setters that each return this, and they supply a ShareBean.
 * Tapping a cell first dismisses the sheet. Positions 0 and 1 then go to shareToQq, and 2 and 3 go
 * to shareWebpage, with the second cell of each pair passing true as the last argument. Without a
 * bean, a tap only dismisses.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.utils.ShareBean;
import com.edu.viewlibrary.utils.ShareUtils;
import com.velderen.R;
import com.velderen.views.adapters.ShareAdapter;

public final class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Theme used by the one-argument constructor.
     */
    @StyleRes private static final int DEFEAULT_STYLE = 2131362167;
    private TextView titleView;
    private GridView shareGrid;
    private TextView cancelButton;
    private ShareBean shareBean;

    public ShareDialog(Context context) {
        this(context, DEFEAULT_STYLE);
    }

    public ShareDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Views are looked up here in the constructor, so the setters can dereference them at any
        // time after construction.
        initViews();
    }

    private void initViews() {
        setContentView(2130968674);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is taken from DensityUtils. The modified attributes only take effect once they
        // are written back with setAttributes.
        layoutParams.width = DensityUtils.getInstance()
                .getScreenWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(2131362161);
        shareGrid = findViewById(R.id.share_grid);
        titleView = findViewById(R.id.dialog_title);
        cancelButton = findViewById(R.id.cancel_button);
        // ShareAdapter decides which target sits in each cell. onItemClick maps positions 0 to 3
        // onto the two share paths.
        shareGrid.setAdapter(new ShareAdapter(getContext()));
        shareGrid.setOnItemClickListener(this);
    }

    public ShareDialog setTitleText(@StringRes int title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Within this class, only this setter attaches a click listener to the cancel button.
     */
    public ShareDialog setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
        return this;
    }

    /**
     * The bean is read at tap time, so it can be set or replaced any time before a cell is tapped.
     */
    public ShareDialog setShareBean(ShareBean bean) {
        this.shareBean = bean;
        return this;
    }

    public ShareDialog setCancelText(@StringRes int text) {
        cancelButton.setText(text);
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing comes before the null check, so the sheet closes even when there is nothing
        // to share.
        dismiss();
        if (shareBean == null) {
            return;
        }
        // Positions above 3 fall through to default and do nothing.
        switch (position) {
            case 0:
            // Both positions make the same call. The final flag is true only for position 1.
            case 1: {
                ShareUtils
                        .getInstance()
                        .initTencent(ResUtils.getString(2131231177), getContext())
                        .shareToQq(
                                shareBean.getListener(),
                                shareBean.getActivity(),
                                shareBean.getTitle(),
                                shareBean.getTargetUrl(),
                                shareBean.getImageUrl(),
                                shareBean.getSummary(),
                                shareBean.getAppName(),
                                position == 1);
                break;
            }
            case 2:
            // As above, the final flag is true only for position 3.
            case 3: {
                ShareUtils
                        .getInstance()
                        .initWxApi(ResUtils.getString(2131231450), getContext())
                        .shareWebpage(getContext().getResources(),
                                2130903116,
                                shareBean.getImageUrl(),
                                shareBean.getTitle(),
                                shareBean.getTargetUrl(), position == 3);
                break;
            }
            default: {
            }
        }
    }
}
