/*
 * The constructor keeps the default Display, create inflates the layout, wires the cancel row and
 * pins the window to the bottom-left, and show turns the collected items into text rows and opens
 * the dialog. Items only wait in a list until show, which rebuilds every row from the whole list.
 * setCancelable and setCanceledOnTouchOutside call straight into dialog, so they too need create
 * first.
 */
package com.belvavia.appfragment.utils.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvavia.appfragment.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices rising from the bottom, with a cancel row. Items are shown in the order they
 * were added; a tap closes the sheet and reports the item's 1-based index to its own listener.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	/**
	 * Gives the sheet its minimum width and, with seven or more items, half its height.
	 */
	private Display display;
	private TextView cancelButton;
	private ScrollView contentScroll;
	private LinearLayout contentLayout;
	/**
	 * Filled by addSheetItem in call order and only ever added to, so a second show shows the same
	 * items again.
	 */
	private List<SheetItem> sheetItems = new ArrayList<SheetItem>();

	public interface OnSheetItemClickListener {
		public void onItemClick(int which);
	}

	/**
	 * Green marks the chosen or main item, C2 an ordinary one.
	 */
	public enum SheetItemColor {
		/**
		 * Hex strings that Color.parseColor reads when a row is built.
		 */
		Green("#21B573"), C2("#333333");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}

		public String getColor() {
			return color;
		}
	}

	/**
	 * One choice; a null color falls back to C2, and a null listener only closes the sheet.
	 */
	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ActionSheetDialog create() {
		View view = LayoutInflater.from(context).inflate(
				AppResources.Layout.view_actionsheet, null);
		// The view is inflated without a parent, so its width is forced to the display's full
		// width in pixels.
		view.setMinimumWidth(display.getWidth());

		contentScroll = (ScrollView) view.findViewById(AppResources.Id.sLayout_content);
		contentLayout = (LinearLayout) view.findViewById(AppResources.Id.lLayout_content);
		cancelButton = (TextView) view.findViewById(AppResources.Id.txt_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is assigned further down in create, and a tap can only come once the
				// dialog is shown.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, AppResources.Style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Zero offsets with LEFT|BOTTOM gravity put the window flush against the bottom-left
		// corner.
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		// dialog is null until create has run.
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String name, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItems.add(new SheetItem(name, color, listener));
		return this;
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * create() must run first, or dialog is still null. The rows are built here, so items added
	 * after show() are not seen.
	 */
	public void show() {
		setSheetItems();
		dialog.show();
	}

	private void setSheetItems() {
		// Removes rows left from an earlier show so they are not added twice.
		contentLayout.removeAllViews();
		int size = sheetItems.size();
		// More than six items: the list takes half the screen and scrolls.
		if (size >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentScroll.getLayoutParams();
			// Half the display height in pixels, e.g. 960 on a screen 1920 pixels tall.
			params.height = display.getHeight() / 2;
			contentScroll.setLayoutParams(params);
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// 45dp in pixels, rounded: at density 3 that is 135.
		int height = (int) (45 * scale + 0.5f);
		for (int i = 1; i <= size; i++) {
			// The loop variable is copied to a final local so each click listener keeps its own
			// row's index.
			final int index = i;
			final SheetItem item = sheetItems.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(item.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// The background's corners follow the row's place: a lone row, the first, a middle one
			// or the last; with 3 items the rows get top, middle and bottom.
			if (size == 1) {
				textView.setBackgroundResource(AppResources.Drawable.actionsheet_single_selector);
			} else if (i == 1) {
				textView.setBackgroundResource(AppResources.Drawable.actionsheet_top_selector);
			} else if (i < size) {
				textView.setBackgroundResource(AppResources.Drawable.actionsheet_middle_selector);
			} else {
				textView.setBackgroundResource(AppResources.Drawable.actionsheet_bottom_selector);
			}
			textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.C2 : item.color).getColor()));
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs, and also when the item has no
					// listener.
					dialog.dismiss();
					if (item.listener != null) {
						item.listener.onItemClick(index);
					}
				}
			});
			contentLayout.addView(textView);
		}
	}
}
