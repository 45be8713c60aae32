/*
 * Shows SearchBean entries as rows of two text lines, used for both history and search results.
 * Hospital entries (hospId set) show hospName with an empty second line, and department entries
 * (hospitalId set) show deptName above hospitalName.
 */
package com.solretro.yyt.service.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.service.search.SearchListBean.SearchBean;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	List<SearchBean> beans;
    Context context;

    public SearchResultAdapter(List<SearchBean> beans, Context context) {
         this.beans = beans;
         this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list shows no rows.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly; SearchActivity subtracts one from the clicked position before
        // calling this.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private static class ViewHolder {  
        TextView hospNameView;
        TextView deptNameView;
    }  
   
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
        ViewHolder holder; 
        if (convertView == null) {  
        	holder = new ViewHolder();
            // With a null parent, the layout params declared on the layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item, null);
            holder.hospNameView = (TextView) convertView.findViewById(R.id.tv_item);
            holder.deptNameView = (TextView) convertView.findViewById(R.id.tv_item_deptname);
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        SearchBean bean = beans.get(position);
        if(bean !=null){
        	if(!TextUtils.isEmpty(bean.getHospId())){
        		holder.hospNameView.setText(bean.getHospName());
        		// Cleared because a recycled row may still show a hospital name from a department
        		// entry.
        		holder.deptNameView.setText("");
        	}else if(!TextUtils.isEmpty(bean.getHospitalId())){
        		holder.hospNameView.setText(bean.getDeptName());
        		holder.deptNameView.setText(bean.getHospitalName());
        	}
        }
        return convertView;   
    }

}
