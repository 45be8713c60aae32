/*
 * Shows a bottom-anchored dialog holding a DatePicker that cannot go past the moment the dialog
 * was created. Confirm dismisses the dialog and then calls the listener, which reads the choice
 * through getDate as a yyyy-MM-dd string. create() must run before show, the chained setters or
 * getDate, since it makes the dialog and the picker.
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
import android.widget.DatePicker;
import android.widget.TextView;

import com.belvavia.appfragment.AppResources;

public class DatePickerDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private DatePicker datePicker;
    private TextView cancelButton, confirmButton;
    private OnDateSelectListener listener;

    public interface OnDateSelectListener {
        public void onConfirm();
    }

    public DatePickerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DatePickerDialog create() {
        View view = LayoutInflater.from(context).inflate(
                AppResources.Layout.date_layout, null);
        view.setMinimumWidth((int) (display.getWidth() * 0.95));

        datePicker = (DatePicker)view.findViewById(AppResources.Id.date);
        // The limit is taken once, at create time, so a dialog kept open past midnight still stops
        // at the day it was built.
        datePicker.setMaxDate(System.currentTimeMillis());
        cancelButton = (TextView) view.findViewById(AppResources.Id.txt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmButton = (TextView) view.findViewById(AppResources.Id.txt_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without a listener, confirm only closes the dialog.
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });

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

    public DatePickerDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener is read at click time, so it may be set before or after create().
     */
    public void setOnDateSelectedListener(OnDateSelectListener onItemListener){
        listener = onItemListener;
    }

    public DatePickerDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
    
    public String getDate() {
    	String month, day;
    	// DatePicker months are zero-based, so index 2 becomes 3 and is padded to "03".
    	if (datePicker.getMonth() + 1 < 10) {
    		month = "0" + (datePicker.getMonth() + 1);
    	} else {
    		// Evaluated left to right as int addition before the string concatenation, so index 10
    		// yields "11", not "101".
    		month = datePicker.getMonth() + 1 + "";
    	}
    	
    	if (datePicker.getDayOfMonth() < 10) {
    		day = "0" + datePicker.getDayOfMonth();
    	} else {
    		day = datePicker.getDayOfMonth() + "";
    	}
    	
    	// Month index 2 and day 7 give the year followed by "-03-07"; years are not padded.
    	return datePicker.getYear() + "-" + month + "-"+ day;
    }
}
