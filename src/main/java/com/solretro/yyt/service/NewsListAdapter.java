/*
 * Renders health-news items as list rows with a title, a subtitle, an optional top label and an
 * image, and opens a detail screen when a row is tapped. The item count is captured once in the
 * constructor, so later changes to the list do not change getCount. getView follows the holder
 * pattern: a fresh row is inflated and its views are cached in a NewsViewHolder tag. Every call
 * then rebinds all fields and attaches a new click listener.
 */
package com.solretro.yyt.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.service.InformationBean.InfomationResponseList;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private Context context;
    private int itemCount;
    private List<InfomationResponseList> items;

    public NewsListAdapter(Context context, List<InfomationResponseList> items) {
        this.context = context;
        this.items = items;
        // A null list yields zero rows, so the adapter never asks getView to read from it.
        this.itemCount = items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {

            holder = new NewsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.newslist_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.topLabel = (TextView) convertView.findViewById(R.id.tv_istop);
            holder.image = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        final InfomationResponseList item = items.get(position);
        // Only an isTopDisplay value of exactly 1 shows the label. GONE collapses its space, and
        // because visibility is set both ways, a recycled row never keeps a label from an earlier
        // item.
        holder.topLabel.setVisibility(item.getIsTopDisplay() == 1 ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getSubHead());
        // TextUtils.isEmpty treats null and "" alike, so either one sets the default picture
        // directly instead of requesting an image.
        if(TextUtils.isEmpty(item.getImgUrl())){
            holder.image.setImageResource(R.drawable.img_news_default_pic);
        }else {
            AppCacheUtils.loadImage(context,"https://service.example/"+item.getImgUrl(), holder.image, R.drawable.img_news_default_pic);
            notifyDataSetChanged();
        }
        // A listener is attached on each bind so that it captures this position's item. The detail
        // screen gets the title, the raw image path, and the article path prefixed with the
        // service host.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewsDetailActivity.class)
                                .putExtra("title",item.getTitle())
                                .putExtra("image", item.getImgUrl())
                                .putExtra("url","https://service.example/"+item.getUrl()));
            }
        });

        return convertView;
    }

    public static class NewsViewHolder {
        TextView title;
        TextView date;
        ImageView image;
        TextView topLabel;
    }
}
