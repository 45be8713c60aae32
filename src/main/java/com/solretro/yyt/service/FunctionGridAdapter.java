/*
 * Adapts a list of cloud-service entries into grid cells, each showing a name and a logo image
 * fetched by URL. The constructor keeps the caller's list itself, so getCount, getItem and getView
 * read whatever that list holds when they are called. getView inflates a cell only when no
 * recycled view is offered. It caches the cell's two child views in a ViewHolder stored as the
 * view's tag, and every call rebinds the text and image for the current position.
 */
package com.solretro.yyt.service;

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
import com.solretro.yyt.service.FunctionListBean.CloudServiceList;

import java.util.ArrayList;
import java.util.List;

public class FunctionGridAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument, so a null list passed in
     * makes getCount throw when it calls size.
     */
    private List<CloudServiceList> services = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    LinearLayout.LayoutParams itemParams;

    public FunctionGridAdapter(Context context, List<CloudServiceList> services) {
        this.services = services;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying an
        // entry.
        return position;
    }

    /**
     * Keeps the image and name views found once at inflation, so recycled cells skip the
     * findViewById lookups.
     */
    class ViewHolder {
        protected TextView name;
        protected ImageView image;

        public ViewHolder(ImageView image, TextView name) {
            this.name = name;
            this.image = image;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_item, null);
            viewHolder = new ViewHolder((ImageView) convertView.findViewById(R.id.function_image), (TextView) convertView.findViewById(R.id.function_name));
            RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.ll_function);
            // The cast requires ll_function to sit directly inside a LinearLayout in cloud_item;
            // any other parent type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // four items per row: each item is a quarter of the screen width high
            layoutParams.height = ScreenUtils.getScreenWidth(context) / 4;
            // On a 1080-pixel-wide screen the height becomes 270 pixels, and setting the params
            // back makes the layout use that height.
            layout.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries the holder that was set as its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CloudServiceList service = services.get(position);
        viewHolder.name.setText(service.getName());
        // The logo path is appended to the fixed service host prefix, and the default service icon
        // resource is passed along with it.
        AppCacheUtils.loadImage(context, "https://service.example/" + service.getLogoUrl(), viewHolder.image, R.drawable.icon_service_default_ico);

        return convertView;
    }

}
