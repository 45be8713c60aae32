/*
 * Fills a grid of hospital functions, each shown as an icon and a name. getView inflates a cell
 * only when none is recycled and sets the cell's height from the screen width. It reuses a
 * FunctionViewHolder kept in the view's tag. The icon is an int drawable id read from each bean,
 * so callers must set function_logo before handing the list over; HospMainNewPlatformActivity does
 * this in buildFunctionUrls.
 */
package com.solretro.yyt.service.cloudHospital.HospMainNewPlatform;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionGridAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, so the argument must be non-null
     * or getCount throws.
     */
    private List<HospitalMainBean.HospitalListBean> functions = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    LinearLayout.LayoutParams layoutParams;

    public FunctionGridAdapter(Context context, List<HospitalMainBean.HospitalListBean> functions) {
        this.functions = functions;
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.cloud_item2, null);
            holder = new FunctionViewHolder((ImageView) convertView.findViewById(R.id.function_image),
                    (TextView) convertView.findViewById(R.id.function_name));
            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.ll_function);
            // The cast only holds when ll_function's parent in cloud_item2 is a LinearLayout,
            // because the parent type decides the params class.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            //高=屏幕/3*94/120
            params.height = ScreenUtils.getScreenWidth(context) / 3 * 94 / 120;
            relativeLayout.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (FunctionViewHolder) convertView.getTag();
        }
        holder.nameView.setText(functions.get(position).getFunction_name());
        // setImageResource expects a drawable resource id, so a function_logo that was never set
        // (0) leaves no usable image.
        holder.iconView.setImageResource(functions.get(position).getFunction_logo());
        return convertView;
    }

    /**
     * The constructor takes the image first and the text second, the reverse of the field order.
     */
    class FunctionViewHolder {
        protected TextView nameView;
        protected ImageView iconView;

        public FunctionViewHolder(ImageView imageView, TextView textView) {
            nameView = textView;
            iconView = imageView;

        }

    }
}
