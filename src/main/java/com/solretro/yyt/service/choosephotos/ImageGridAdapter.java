/*
 * Shows ImageItem thumbnails in a grid and lets the user toggle selection up to the limit from
 * SelectionManager. The constructor marks items whose paths appear in SelectionManager's static
 * list and copies them into this adapter's own path and thumbnail lists. Each tap then updates the
 * item's flag, its icons and those lists, and reports the new count to the SelectionListener. A
 * tap on an unselected item at the limit sends message 0 to the given Handler instead. Nothing in
 * this class writes the selection back to SelectionManager.
 */
package com.solretro.yyt.service.choosephotos;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.solretro.yyt.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	/**
	 * Receives the selected count after each tap on a thumbnail.
	 */
	public interface SelectionListener{
		/**
		 * 已经选择的数量变了的触发事件
		 */
		public void onSelectionChanged(int count);

	}

	private SelectionListener listener = null;


	final String className = this.getClass().getSimpleName();

	boolean firstLoad = true;
	Activity activity;
	List<ImageItem> images;

	int imageSize=256;

	/** 最大的数量 */
	private int maxSelect;
	/** 选中的图片(原始图) */
	private final List<String> selectedPaths=new ArrayList<>();
	/** 选中的图片(缩略图) */
	private final List<String> selectedThumbnails=new ArrayList<>();
	private Handler handler;

	public ImageGridAdapter(Activity activity,List<ImageItem> images,Handler handler,int imageSize){
		this.activity=activity;
		this.images=images;
		this.handler=handler;
		// The limit is read once here, so a later SelectionManager.setMaxCount does not affect
		// this adapter.
		this.maxSelect= SelectionManager.getMaxCount();

		selectedPaths.clear();
		selectedThumbnails.clear();

		// Marks only items found in SelectionManager. For example, with [p2] selected and images
		// p1, p2, p3, only p2 is flagged and added with its thumbnail. Items not found keep
		// whatever isSelected value they already had.
		if(firstLoad){
			firstLoad = false;
			//更新选中图片
			for(int i = 0; i< this.images.size(); i++){
				for(int j=0; j< SelectionManager.getSelectedPaths().size(); j++){
					if(SelectionManager.getSelectedPaths().get(j).equals(this.images.get(i).imagePath)){
						this.images.get(i).isSelected =true;
						selectedPaths.add(this.images.get(i).imagePath);
						selectedThumbnails.add(this.images.get(i).thumbnailPath);
					}
				}
			}
		}
        if(listener!=null){
            listener.onSelectionChanged(selectedPaths.size());
        }

	}

	/**
	 * 得到选中的原图列表
	 */
	public List<String> getSelectedPaths(){
		// Returns the live list, so later taps change what the caller holds.
		return selectedPaths;
	}

	public void setListener(SelectionListener listener){
		this.listener=listener;
	}

	/**
	 * 得到选中的缩略图列表
	 */
	public List<String> getSelectedThumbnails(){
		return selectedThumbnails;
	}

	public int getCount() {
		if (images != null) {
			return images.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			view = View.inflate(activity, R.layout.item_image_grid, null);

			holder = new ViewHolder();
			// 获取控件
			holder.thumbnail = (ImageView) view.findViewById(R.id.image);
			holder.checkIcon = (ImageView) view.findViewById(R.id.isselected);
			holder.nameView = (TextView) view.findViewById(R.id.item_image_grid_text);

			// 设置控件集到convertView
			view.setTag(holder);
		} else {
			view = convertView;
			// 获取控件集
			holder = (ViewHolder) view.getTag();
		}

		// The click handler below toggles this same captured object.
		final ImageItem item = images.get(position);
		final ImageView thumbnail = holder.thumbnail;
		final ImageView checkIcon = holder.checkIcon;
		final TextView nameView = holder.nameView;
		if (thumbnail != null) {
			//加载 和显示 图片

			String path=item.imagePath;
			Integer orientation=item.orientation;

			// The grid cell loads from the full image path, not from thumbnailPath.
			AppCacheUtils.displayImage(activity, path, thumbnail, R.drawable.img_default);


			// 显示选择状态的UI
			if (item.isSelected) {
				nameView.setVisibility(View.VISIBLE);
				checkIcon.setVisibility(View.VISIBLE);
				checkIcon.setImageResource(R.drawable.icon_image_select);
				nameView.setBackgroundResource(R.drawable.bgd_relatly_line);
			} else {
				checkIcon.setVisibility(View.GONE);
				nameView.setVisibility(View.GONE);
			}

			// 绑定事件
			thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					//选中 和 取消选中 的图片信息
					String path = images.get(position).imagePath;
					String thumbnailPath=images.get(position).thumbnailPath;

					// The count is checked before toggling. With maxSelect 3 and 2 selected, a tap
					// toggles normally. With 3 selected, a tap on an unselected item only sends
					// message 0 to the handler, and a tap on a selected item deselects it, leaving
					// 2.
					if(selectedPaths.size()<maxSelect){
						item.isSelected = !item.isSelected;
						if (item.isSelected) {
							nameView.setVisibility(View.VISIBLE);
							checkIcon.setVisibility(View.VISIBLE);
							checkIcon.setImageResource(R.drawable.icon_image_select);
							nameView.setBackgroundResource(R.drawable.bgd_relatly_line);

							//更新选中图片
							selectedPaths.add(path);
							selectedThumbnails.add(thumbnailPath);
						} else {
							checkIcon.setVisibility(View.GONE);
							nameView.setVisibility(View.GONE);
							//更新选中图片
							selectedPaths.remove(path);
							selectedThumbnails.remove(thumbnailPath);
						}
					}else{
						if(!item.isSelected){
							Message.obtain(handler, 0).sendToTarget();
						}else{
							item.isSelected = !item.isSelected;

							checkIcon.setVisibility(View.GONE);
							nameView.setVisibility(View.GONE);
							//更新选中图片
							selectedPaths.remove(path);
							selectedThumbnails.remove(thumbnailPath);
						}
					}


					// Reported after every tap, including a rejected one, whose count is
					// unchanged.
					if(listener!=null){
						listener.onSelectionChanged(selectedPaths.size());
					}
				}
			});
		}
		return view;
	}

	class ViewHolder {
		/** 预览图 */
		private ImageView thumbnail;
		/** 多选的ICon */
		private ImageView checkIcon;
		private TextView nameView;

	}
}
