/*
 * Binds a list of hospitals to rows that each show the hospital name and a logo, and opens the
 * hospital's main page when a row is tapped. The constructor keeps the list and records its size
 * once. getView inflates a row only when no recycled view is given, and caches its two child views
 * in a ViewHolder stored as the view's tag. On each bind it fills the row from the hospital at
 * that position and sets a new click listener that passes that hospital's fields to HospMainAct as
 * intent extras.
 */
package com.solretro.yyt.service.cloudHospital;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.mine.hospitalCard.connectCard.HospitalListBean;
import com.solretro.yyt.service.cloudHospital.newHosMain.HospMainAct;

import java.util.List;

public class CloudHospitalListAdapter extends BaseAdapter {
    private Context context;

    private List<HospitalListBean.hospBean> hospitals;

    /**
     * Row count taken from the list when the adapter is built; a null list gives 0 rows instead of
     * failing, and later changes to the list do not change it.
     */
    private int count = 0;

    public CloudHospitalListAdapter(Context context, List<HospitalListBean.hospBean> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
        count = (null == hospitals) ? 0 : hospitals.size();
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given and reads the holder back from its tag. position is
     * final so the click listener created below can still read it after getView returns.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 定义一个ViewHolder对象
        ViewHolder viewHolder;
        // 判断是否有缓存
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 通过LayoutInflater实例化布局
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_item_layout, null);
            // The holder keeps these lookups so a recycled row does not search its view tree
            // again.
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 给控件赋值
        viewHolder.titleView.setText(hospitals.get(position).getHospitalName());
        // 读取图片，.要显示的图片的url，对应的imageView, 要显示的默认图片
        String address = "https://app.health-platform.example/mobileApp/images/upload/logo_" + hospitals.get(position).getHospitalCode() + ".jpg";
        // The logo address is built from the hospital code (code "H1" gives a path ending in
        // logo_H1.jpg); the default drawable is the fallback image for the row.
        AppCacheUtils.loadImage(context, address, viewHolder.imageView,
                R.drawable.img_hospital_logo_default);
        // A new listener is set on every bind, so a recycled row opens its current hospital rather
        // than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra is read from the list at click time, using the position bound to
                // this row; the logo address matches the one loaded above, and the address extra
                // is keyed "adress" as spelled.
                context.startActivity(new Intent(context, HospMainAct.class)
                        .putExtra("hosplogo", "https://app.health-platform.example/mobileApp/images/upload/logo_" + hospitals.get(position).getHospitalCode() + ".jpg")
                        .putExtra("hospname", hospitals.get(position).getHospitalName())
                        .putExtra("hospcode", hospitals.get(position).getHospitalCode())
                        .putExtra("adress", hospitals.get(position).getAddress())
                        .putExtra("longitude", hospitals.get(position).getLongitude())
                        .putExtra("latitude", hospitals.get(position).getLatitude())
                        .putExtra("hospid", hospitals.get(position).getHospitalId())
                );
            }
        });
        return convertView;
    }

    /**
     * Tagged onto each inflated row so rebinding only sets text and image.
     */
    public static class ViewHolder {
        TextView titleView;

        ImageView imageView;
    }
}
