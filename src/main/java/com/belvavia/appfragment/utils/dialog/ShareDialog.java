/*
 * Shows a bottom-anchored dialog of three share targets; tapping one dismisses the dialog and
 * reports a fixed index to the listener, 0 for rl_weixin_fri, 1 for rl_weixin_py and 2 for
 * rl_weibo, while cancel only dismisses. create() must run before show, since it makes the dialog.
 */
package com.belvavia.appfragment.utils.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvavia.appfragment.AppResources;

public class ShareDialog {

	private Context context;
	private Dialog dialog;
	private Display display;

	private TextView cancelButton;
	private OnShareClickListener listener;

	public interface OnShareClickListener {
		/**
		 * index identifies the tapped target by position only, so the numbering in create() and in
		 * any implementation must stay in step.
		 */
		public void onClick(int index);
	}

	public ShareDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ShareDialog create() {
		View view = LayoutInflater.from(context).inflate(
				AppResources.Layout.share_dialog, null);
		// Content is at least 95% of the display width.
		view.setMinimumWidth((int) (display.getWidth() * 0.95));

		cancelButton = (TextView) view.findViewById(AppResources.Id.txt_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		view.findViewById(AppResources.Id.rl_weixin_fri).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissing first closes the sheet even when no listener is set.
						dialog.dismiss();
						if (listener != null) {
							listener.onClick(0);
						}
					}
				});
		view.findViewById(AppResources.Id.rl_weixin_py).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (listener != null) {
							listener.onClick(1);
						}
					}
				});
		view.findViewById(AppResources.Id.rl_weibo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (listener != null) {
							listener.onClick(2);
						}
					}
				});

		// The dialog is built after the click handlers, which reference it only when a click
		// happens.
		dialog = new Dialog(context, AppResources.Style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	/**
	 * The listener is looked up at click time, so it can be set before or after create().
	 */
	public void setOnShareClickListener(OnShareClickListener onShareClickListener){
		listener = onShareClickListener;
	}



	public void show() {
		dialog.show();
	}
}
