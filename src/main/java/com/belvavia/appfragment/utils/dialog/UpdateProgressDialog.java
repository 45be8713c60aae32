/*
 * Creates and immediately shows a horizontal progress dialog that the user cannot dismiss by
 * touching outside, pressing back or cancelling; only dismiss() closes it, and setProgress updates
 * the bar in between.
 */
package com.belvavia.appfragment.utils.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belvavia.appfragment.AppResources;

public class UpdateProgressDialog {
	private ProgressDialog progressDialog;

	DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return false;
		}
	};

	public UpdateProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(AppResources.Drawable.logo);
		progressDialog.setTitle("正在更新中");

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes the initial back press; repeated events fall through, where
				// setCancelable(false) still keeps the dialog open.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}

	public void dismiss() {
		progressDialog.dismiss();
	}

	public void setProgress(int progress) {
		// The max is never changed here, so progress is read against ProgressDialog's default
		// maximum of 100.
		progressDialog.setProgress(progress);
	}
}
