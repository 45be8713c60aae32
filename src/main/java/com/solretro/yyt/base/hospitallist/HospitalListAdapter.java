/*
 * Turns a HospitalListBean into rows that each show a hospital name and logo, and reports row taps
 * through HospitalItemClickCallOn. The activity builds a new adapter for each result or filter
 * change rather than updating one, so the data reference given to the constructor stays fixed for
 * the adapter's life.
 */
package com.solretro.yyt.base.hospitallist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.solretro.yyt.R;

/**
 * @desc：列表适配器
 */
public class HospitalListAdapter extends BaseAdapter {
    private Context mcontext;
    private HospitalListBean hospitalListBeanList;
    private HospitalItemClickCallOn hospitalItemClickCallOn;

    public HospitalListAdapter(Context mcontext, HospitalListBean hospitalListBean,HospitalItemClickCallOn hospitalItemClickCallOn) {
        this.mcontext = mcontext;
        this.hospitalListBeanList = hospitalListBean;
        this.hospitalItemClickCallOn=hospitalItemClickCallOn;
    }
    /**
     * 医院点击跳转 回调
     */
    public interface HospitalItemClickCallOn{
        /**
         * 点击事件
         * @param hospitalBean
         */
        void itemClick(HospitalListBean.HospitalBean hospitalBean);
    }

    @Override
    public int getCount() {
        // Example: a null bean gives 0, a bean whose result is null gives 0, and any other bean
        // gives its list size, so getView is never asked for rows of a missing list.
        return hospitalListBeanList ==null? 0 :hospitalListBeanList.getResult()==null?0:hospitalListBeanList.getResult().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A recycled row reuses the ViewHolder kept in its tag, which skips inflating the layout
        // and calling findViewById again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.cloud_item_layout, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.imageview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final HospitalListBean.HospitalBean hospitalBean =hospitalListBeanList.getResult().get(i);
        viewHolder.title.setText(hospitalBean.getHospital_name());
        // The logo address is built from the hospital code, with img_hospital_logo_default passed
        // alongside it to the image loader.
        String url = "https://app.hospital.example/mobileApp/images/upload/logo_" + hospitalBean.getHospital_code() + ".jpg";
        AppCacheUtils.displayImage(mcontext
                ,url
                ,viewHolder.imageView
                ,R.drawable.img_hospital_logo_default);
        // The listener is set again on every bind, so a recycled row reports the bean at its
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hospitalItemClickCallOn.itemClick(hospitalBean);
            }
        });
        return view;
    }


    public static class ViewHolder {
        TextView title;
        ImageView imageView;
    }
}
