/*
 * Binds a list of NewsBean.NewsItem to news_item rows. Each row shows the title, the getCt text as
 * the date, and a cover image loaded from the news host joined with the item's cover path. Tapping
 * a row opens NewsDetailActivity with the item's title, its cover and a detail address built from
 * its id. The row count is fixed when the adapter is built, so a changed list needs a new adapter,
 * which NewsActivity creates on each result.
 */
package com.solretro.yyt.service.news;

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
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private List<NewsBean.NewsItem> newsList;
    private Context context;
    private int count;

    public NewsAdapter(Context context, List<NewsBean.NewsItem> newsList) {
        this.context = context;
        this.newsList = newsList;
        // count is read only once, here, so later changes to newsList do not change getCount. A
        // null list gives zero rows, and getView is then never asked for a row.
        count = newsList == null ? 0 : newsList.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // This always returns null; getView reads items from newsList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
            holder.hospNameView = (TextView) convertView.findViewById(R.id.hospname);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is rewritten on every bind, the hospital name included (it is cleared), so a
        // recycled row shows nothing from the item it held before.
        holder.hospNameView.setText("");
        holder.titleView.setText(newsList.get(position).getTitle());
        holder.dateView.setText(newsList.get(position).getCt());
        AppCacheUtils.displayImage(context, "https://app.news-host.example/" + newsList.get(position).getCover(), holder.imageView, R.drawable.img_news_default_pic);
        // A new listener is set on every bind and captures this call's position, so a recycled row
        // opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewsDetailActivity.class)
                        .putExtra("title", newsList.get(position).getTitle())
                        .putExtra("image", newsList.get(position).getCover())
                        .putExtra("url", "https://app.news-host.example/yyt/information/detail?id=" + newsList.get(position).getId()));
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        TextView hospNameView;
        TextView titleView;
        TextView dateView;
        ImageView imageView;
    }
}
