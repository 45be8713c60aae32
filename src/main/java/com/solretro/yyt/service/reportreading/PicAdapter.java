/*
 * Feeds a grid of picture thumbnails followed by one trailing add tile. The URL list is kept by
 * reference, so the caller changes it and then calls notifyDataSetChanged to show the change. Each
 * newly inflated tile is sized so four fit across the screen width after fixed padding and
 * margins, and recycled tiles reuse that size through the ViewHolder tag. Thumbnails load through
 * AppCacheUtils with a default placeholder.
 */
package com.solretro.yyt.service.reportreading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.view.XCRoundRectImageView;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;

import java.util.ArrayList;

public class PicAdapter extends BaseAdapter {
    private Context context;
    private PicAdapterListener listener;
    private int selectedIndex = -1;
    private ArrayList<String> picUrls = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Starts at 256 and is overwritten with the computed tile edge each time a new item view is
     * inflated.
     */
    int itemSize = 256;
    /**
     * Set only by the four-argument constructor, and used only to hide the add tile once the list
     * reaches this many pictures.
     */
    private int maxCount = 10;


    public PicAdapter(Context context, ArrayList<String> picUrls, PicAdapterListener listener) {
        this.context = context;
        this.picUrls = picUrls;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public PicAdapter(Context context, ArrayList<String> picUrls, PicAdapterListener listener,int maxCount) {
        this.context = context;
        this.picUrls = picUrls;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.maxCount=maxCount;
    }

    @Override
    public int getCount() {
        // One extra slot holds the add tile, so 3 URLs give 4 items; at exactly 10 URLs the count
        // stays 10 and position 10, the add tile, is never requested.
        if (picUrls.size()==10)
            return 10;
        return picUrls.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pic_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (XCRoundRectImageView) convertView.findViewById(R.id.image_view);

            // Example: if dpToPx returns 42 for 14 and 36 for 12 on a 1080-pixel-wide screen,
            // padding is 84 and itemSize is (1080 - 84) / 4 - 36 = 213.
            int padding = ScreenUtils.dpToPx(context, 14) * 2;
            int itemMargin = ScreenUtils.dpToPx(context, 12);

            int screenWidth = ScreenUtils.getScreenWidth(context);
            itemSize = (screenWidth - padding) / 4 - itemMargin;
            // The cast needs the image view's parent in pic_item to give margin layout params,
            // otherwise it throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.imageView.getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            layoutParams.rightMargin = itemMargin;
            viewHolder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The slot just past the last URL is the add tile; every lower position shows the picture
        // at that index.
        if (position == picUrls.size()) {
            viewHolder.imageView.setImageResource(R.drawable.icon_jiedu_add);
            // When the list already holds maxCount pictures, the add tile is hidden. A recycled
            // view is never made visible again here.
            if(position==maxCount){
                viewHolder.imageView.setVisibility(View.GONE);
            }
        } else {
            String picUrl = picUrls.get(position);
            AppCacheUtils.loadImage(context, picUrl, viewHolder.imageView, R.drawable.img_news_default_pic);
        }
        return convertView;
    }


    /**
     * Stored as the view tag so a recycled view skips findViewById and keeps its already sized
     * image view.
     */
    public class ViewHolder {
        public XCRoundRectImageView imageView;
    }

    public interface PicAdapterListener {
        void setDelPicListener(int position);
    }
}
