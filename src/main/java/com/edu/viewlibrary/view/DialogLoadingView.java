package com.edu.viewlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal loading dialog: a spinner above a message, on a dark rounded panel.
 */
public class DialogLoadingView {

	/** Builds the dialog and shows it; it can't be cancelled by the user. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xcc000000);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setText(msg);
		text.setPadding(0, pad / 2, 0, 0);
		layout.addView(text);

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		dialog.show();
		return dialog;
	}

	public static Dialog showLoading(Context context, String msg) {
		return createLoadingDialog(context, msg);
	}

	/** Dismisses a showing dialog; null is ignored. */
	public static void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void dismissLoading(Dialog dialog) {
		closeDialog(dialog);
	}
}
