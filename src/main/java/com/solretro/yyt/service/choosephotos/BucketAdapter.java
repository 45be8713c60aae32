/*
 * Feeds ImageBucket folders to a list view, one row per bucket showing its name, image count, a
 * check icon when selected, and the first image as its cover. Rows are recycled through a
 * ViewHolder kept in the view's tag. The bucket list is held by reference, not copied.
 */
package com.solretro.yyt.service.choosephotos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.solretro.yyt.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {
	final String className = this.getClass().getSimpleName();
	Activity activity;
	List<ImageBucket> buckets;

	public BucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	public int getCount() {
		if (buckets != null) {
			return buckets.size();
		}
		return 0;
	}

	/**
	 * Returns null for every position, so the bucket has to be read from the list passed to the
	 * constructor.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is given. Otherwise the holder comes from
		// the tag, which exists only on views built here.
		if (convertView == null) {
			view = View.inflate(activity, R.layout.item_image_bucket, null);

			holder = new ViewHolder();
			// 获取控件
			holder.thumbnail = (ImageView) view.findViewById(R.id.image);
			holder.checkIcon = (ImageView) view.findViewById(R.id.isselected);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.countView = (TextView) view.findViewById(R.id.count);
			// 设置控件集到convertView
			view.setTag(holder);
		} else {
			view = convertView;
			// 获取控件集
			holder = (ViewHolder) view.getTag();
		}

		ImageBucket bucket = buckets.get(position);
		// A null entry (the first one when AlbumHelper found no images) leaves a recycled row
		// showing its earlier content.
		if (bucket != null) {

			holder.countView.setText(bucket.count + "");
			holder.nameView.setText(bucket.bucketName);


			if (bucket != null && bucket.selected == true) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}

			// 显示组第一张图片
			if (bucket.imageList!=null && bucket.imageList.size()>0) {
                ImageView imageView = holder.thumbnail;

				ImageItem item = bucket.imageList.get(0);
				String path = item.imagePath;
				int orientation = item.orientation;
				if (imageView != null) {
					AppCacheUtils.displayImage(activity,path, imageView, R.drawable.img_default);
				}

			}
		}
		return view;
	}

	class ViewHolder {
		/** 预览图 */
		private ImageView thumbnail;
		/** 多选的ICon */
		private ImageView checkIcon;
		/** 标题 */
		private TextView nameView;
		/** 图片数量 */
		private TextView countView;
	}

}
