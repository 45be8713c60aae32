/*
 * Feeds one group's function tiles to a grid. names and imageUrls are parallel lists with one tile
 * per name, and each tile shows the name and an icon loaded from the app's host plus the stored
 * path. Views are recycled through a ViewHolder kept in each view's tag.
 */
package com.solretro.yyt.healthservice;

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

public class ServiceItemAdapter extends BaseAdapter {
    LinearLayout.LayoutParams layoutParams;
    private List<String> names = new ArrayList<String>();
    private List<String> imageUrls = new ArrayList<String>();

    private LayoutInflater inflater;
    private Context context;



    public ServiceItemAdapter(Context context, List<String> names, List<String> imageUrls) {
        this.names = names;
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

    }

    @Override
    public int getCount() {
        // The count comes from names alone, so imageUrls must be at least as long.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated with no parent, and the tile height is set only on first inflation, so
            // recycled views keep the height they already have.
            convertView = inflater.inflate(R.layout.cloud_item2, null);
            holder = new ViewHolder((ImageView) convertView
                    .findViewById(R.id.function_image), (TextView) convertView
                    .findViewById(R.id.function_name));
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.ll_function);
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Sizes each tile as a third of the screen width scaled by 94/120, in integer steps: a
            // 1080 px screen gives 360, then 33840, then 282 px.
            parms.height = ScreenUtils.getScreenWidth(context) / 3 * 94 / 120;
            layout.setLayoutParams(parms);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Prints the full image URL to standard output on every bind.
        System.out.println("服务图片链接"+"https://app.medcloud.example/"+imageUrls.get(position));
        holder.nameView.setText(names.get(position));
        // The image is requested again on every bind, recycled views included.
        AppCacheUtils.loadImage(context, "https://app.medcloud.example/"+imageUrls.get(position), holder.imageView, R.drawable.icon_service_default_ico);
        return convertView;
    }

    class ViewHolder {
        protected TextView nameView;
        protected ImageView imageView;

        public ViewHolder(ImageView imageView, TextView nameView) {
            this.nameView = nameView;
            this.imageView = imageView;
        }
    }

}
