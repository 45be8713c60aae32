/*
 * Supplies the tiles of HospMainAct's service grid from two parallel lists, names and relative
 * logo paths. It sizes each tile from the screen width and loads its icon through AppCacheUtils.
 * Views are recycled with a ViewHolder kept in the tag.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain;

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

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter  extends BaseAdapter {
    private List<String> serviceNames = new ArrayList<>();
    private List<String> serviceLogos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    LinearLayout.LayoutParams gridParams;

    /**
     * The lists are stored by reference, not copied, so the adapter reads the caller's current
     * lists.
     */
    public ServiceAdapter(Context context, List<String> names, List<String> logos) {
        serviceNames = names;
        serviceLogos = logos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        // The count follows the names list only, so the logos list must hold at least as many
        // items or getView throws.
        return serviceNames.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //判断是否有缓存布局
        ViewHolder holder;
        // Height is set only when a view is first inflated; a recycled view keeps the height it
        // already got.
        if (convertView == null) {
            //没有布局，new一个布局，把控件找出来
            convertView = inflater.inflate(R.layout.cloud_item2, null);
            holder = new ViewHolder((ImageView)convertView.findViewById(R.id.function_image),(TextView)convertView.findViewById(R.id.function_name));
            RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_function);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();


            // For example, a 1080-pixel-wide screen gives 1080 / 3 = 360, then 360 * 94 = 33840,
            // then 33840 / 120 = 282 pixels; integer division truncates at each step.
            params.height = ScreenUtils.getScreenWidth(context) / 3 * 94 / 120;//按屏幕宽度的三分之一及94:120的比例计算高度
            itemLayout.setLayoutParams(params);


            // The holder stored in the tag lets reused views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            //有布局，直接拿出来用
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(serviceNames.get(position));
        // Text and icon are set on every call, new or recycled, so a reused view is refilled for
        // its new position.
        AppCacheUtils.loadImage(context, "https://app.cloudclinic.example/" + serviceLogos.get(position),holder.iconView,R.drawable.icon_service_default_ico);

        return convertView;
    }

    class ViewHolder {
        protected TextView nameView;
        protected ImageView iconView;

        public ViewHolder(ImageView image,TextView name){
            this.nameView=name;
            this.iconView = image;
        }
    }
}
