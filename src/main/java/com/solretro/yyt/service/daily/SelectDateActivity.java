/*
 * Lets the user choose a start date and an end date. Each icon opens a date picker dialog, and the
 * confirmed date is written into the matching text view. The confirm button has this activity as
 * its click listener, and it is enabled once both text views hold text.
 */
package com.solretro.yyt.service.daily;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.dialog.DatePickerDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

public class SelectDateActivity extends BaseActivity {
    private TextView startDateView;
    private TextView endDateView;
    private ImageView startDateIcon;
    private ImageView endDateIcon;
    @Override
    public void onClickEvent(View v) {
        // Each icon opens the dialog for its own text view. Any other id, btn_sure included,
        // reaches default and does nothing in this switch.
        switch (v.getId()){
            case R.id.iv_start_date:
                showDateDialog(startDateView);
                break;
            case R.id.iv_end_date:
                showDateDialog(endDateView);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("院长报告");
        startDateView = (TextView) findViewById(R.id.start_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        startDateIcon = (ImageView) findViewById(R.id.iv_start_date);
        endDateIcon = (ImageView) findViewById(R.id.iv_end_date);
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }
    /**
     * A new dialog is built on each call. setCancelable(false) means the back key does not close
     * it, but a touch outside does. dateView is final so the listener can write into whichever
     * view was passed in.
     */
    public void showDateDialog(final TextView dateView) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onConfirm() {
                dateView.setText(datePickerDialog.getDate());
                // Both views are checked, not only dateView, so the button turns on only after the
                // second date is set, whichever is picked first. Nothing here disables the button
                // again.
                if(!TextUtils.isEmpty(startDateView.getText().toString()) && !TextUtils.isEmpty(endDateView.getText().toString())){
                    findViewById(R.id.btn_sure).setEnabled(true);
                }
            }
        });
        datePickerDialog.show();
    }
}
