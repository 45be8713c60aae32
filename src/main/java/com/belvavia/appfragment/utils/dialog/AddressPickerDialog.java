/*
 * Shows a bottom-anchored dialog with three linked NumberPickers for province, city and district,
 * all fed by AddressData string keys: "0" lists provinces, "0_p" the cities of province p, and
 * "0_p_c" the districts of city c. Changing the province reloads cities and districts, changing
 * the city reloads districts, and the getters read the current choice through the same keys.
 * create() builds the dialog and pickers, so it must run before show, the chained setters or any
 * getter. onConfirm carries no data; the listener reads getProvince, getCity and getDistrict
 * itself.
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
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import com.belvavia.appfragment.AppResources;
import com.belvavia.appfragment.utils.AddressData;
import com.belvavia.appfragment.utils.view.CustomNumberPicker;

public class AddressPickerDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private CustomNumberPicker provincePicker;
    private CustomNumberPicker cityPicker;
    private CustomNumberPicker districtPicker;
    private TextView cancelButton, confirmButton;
    private AddressData addressData;
    /**
     * Province reloads clear it while they rewrite the city and district pickers and set it back
     * afterwards; every listener does its work only while it is true.
     */
    private boolean updating = true; // 为 false 时表示正在联动更新数据
    /**
     * Province index the city and district lists were last loaded for; city lookups and
     * getCity/getDistrict build keys from it rather than from the province picker's live value.
     */
    private int selectedProvinceIndex = 0;
    private OnAddressSelectedListener listener;

    public interface OnAddressSelectedListener {
        public void onConfirm();
    }

    public AddressPickerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AddressPickerDialog create() {
        View view = LayoutInflater.from(context).inflate(
                AppResources.Layout.adress_dialog, null);
        // Dialog content is at least 95% of the display width, for example 1026 pixels on a
        // 1080-pixel-wide display.
        view.setMinimumWidth((int) (display.getWidth() * 0.95));
        addressData = new AddressData();

        provincePicker = (CustomNumberPicker) view.findViewById(AppResources.Id.mypicker);
        cityPicker = (CustomNumberPicker) view.findViewById(AppResources.Id.propicker);
        districtPicker = (CustomNumberPicker) view.findViewById(AppResources.Id.townpicker);

        // 显示值
        provincePicker.setDisplayedValues(addressData.getValues("0"));
        // 最小值
        provincePicker.setMinValue(0);
        // 最大值
        provincePicker.setMaxValue(addressData.getValues("0").length - 1);
        // 默认选中值
        provincePicker.setValue(19);
        // 设置不获取焦点，防止弹出键盘
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 设置分割线颜色
        provincePicker.setNumberPickerDividerColor(provincePicker);

        // Must agree with the province default of 19 set above and with the "0_19" and "0_19_1"
        // keys used for the initial city and district lists below.
        selectedProvinceIndex = 19;

        // When a province fling settles, the same reload as the value-change listener runs again
        // for the final province.
        provincePicker.setOnScrollListener(new NumberPicker.OnScrollListener() {

            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                switch (scrollState) {
                    case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                        if (updating) {
                            // Shrinking the range to 0 first keeps the old max within the new,
                            // possibly shorter, displayed array while it is swapped in; the range
                            // is widened again once the values are set.
                            cityPicker.setMaxValue(0);
                            updating = false;
                            // Province 5, for example, loads key "0_5".
                            String[] cities = addressData.getValues("0_"
                                    + provincePicker.getValue());
                            cityPicker.setDisplayedValues(cities);
                            cityPicker.setValue(0);
                            cityPicker.setMinValue(0);
                            cityPicker.setMaxValue(cities.length - 1);

                            // Districts follow city 0, the city just selected, so province 5 loads
                            // "0_5_0".
                            String[] districts = addressData.getValues("0_" + provincePicker.getValue()
                                    + "_" + "0");
                            districtPicker.setMaxValue(0);
                            districtPicker.setDisplayedValues(districts);
                            districtPicker.setValue(0);
                            districtPicker.setMinValue(0);
                            districtPicker.setMaxValue(districts.length - 1);
                            // Recorded only after both lists are rebuilt, so city lookups pair the
                            // new province with its own cities.
                            selectedProvinceIndex = provincePicker.getValue();
                            updating = true;
                        }
                        break;
                }
            }
        });

        provincePicker.setOnValueChangedListener(new OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (updating) {
                    cityPicker.setMaxValue(0);
                    updating = false;
                    String[] cities = addressData.getValues("0_" + provincePicker.getValue());
                    cityPicker.setDisplayedValues(cities);
                    cityPicker.setValue(0);
                    cityPicker.setMinValue(0);
                    cityPicker.setMaxValue(cities.length - 1);

                    String[] districts = addressData.getValues("0_" + provincePicker.getValue()
                            + "_" + "0");
                    districtPicker.setMaxValue(0);
                    districtPicker.setDisplayedValues(districts);
                    districtPicker.setValue(0);
                    districtPicker.setMinValue(0);
                    districtPicker.setMaxValue(districts.length - 1);
                    selectedProvinceIndex = provincePicker.getValue();
                    updating = true;
                }
            }
        });

        cityPicker.setDisplayedValues(addressData.getValues("0_19"));
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(addressData.getValues("0_19").length - 1);
        // Starts on the second city of province 19, which is why the initial district list below
        // uses key "0_19_1".
        cityPicker.setValue(1);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setNumberPickerDividerColor(cityPicker);

        cityPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {

            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                switch (scrollState) {
                    case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                        if (updating) {
                            // Uses the stored province index, so the key matches the city list
                            // currently shown; province 5 with city 2 loads "0_5_2".
                            String[] districts = addressData.getValues("0_"
                                    + selectedProvinceIndex + "_"
                                    + cityPicker.getValue());
                            districtPicker.setMaxValue(0);
                            districtPicker.setDisplayedValues(districts);
                            districtPicker.setValue(0);
                            districtPicker.setMinValue(0);
                            districtPicker.setMaxValue(districts.length - 1);
                            updating = true;
                        }
                        break;
                }
            }
        });

        cityPicker.setOnValueChangedListener(new OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (updating) {
                    String[] districts = addressData.getValues("0_" + selectedProvinceIndex
                            + "_" + cityPicker.getValue());
                    // Same shrink-then-widen order as the province reload, and the district
                    // selection resets to its first entry.
                    districtPicker.setMaxValue(0);
                    districtPicker.setDisplayedValues(districts);
                    districtPicker.setValue(0);
                    districtPicker.setMinValue(0);
                    districtPicker.setMaxValue(districts.length - 1);
                    updating = true;
                }
            }
        });

        districtPicker.setDisplayedValues(addressData.getValues("0_19_1"));
        districtPicker.setMinValue(0);
        districtPicker.setMaxValue(addressData.getValues("0_19_1").length - 1);
        districtPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        districtPicker.setNumberPickerDividerColor(districtPicker);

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
                // The dialog is dismissed before the callback, but the pickers keep their values,
                // so the listener can still call the getters.
                dialog.dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Dialog appearance comes from the ActionSheetDialogStyle resource; the window is pinned
        // to the bottom centre with no offset.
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

    public AddressPickerDialog setCancelable(boolean cancel) {
        // dialog exists only after create(), so this and setCanceledOnTouchOutside must follow it.
        dialog.setCancelable(cancel);
        return this;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public AddressPickerDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public String getProvince() {
        // The province picker value indexes directly into the "0" list, matching its displayed
        // values.
        return addressData.getValues("0")[provincePicker.getValue()];
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public String getCity() {
        return addressData.getValues("0_" + selectedProvinceIndex)[cityPicker.getValue()];
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public String getDistrict() {
        // Assumes the district list was loaded for the current city; the key is rebuilt from
        // selectedProvinceIndex and the city picker value.
        return addressData.getValues("0_" + selectedProvinceIndex + "_"
                + cityPicker.getValue())[districtPicker.getValue()];
    }
}
