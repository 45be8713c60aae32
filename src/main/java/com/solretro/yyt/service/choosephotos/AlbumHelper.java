package com.solretro.yyt.service.choosephotos;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solretro.yyt.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton that groups MediaStore images into buckets keyed by bucket id, plus one
 * extra bucket under the key "all".
 */
public class AlbumHelper {
	final String tag = "AlbumHelper";
	ContentResolver resolver;

	HashMap<String, ImageBucket> bucketMap = new HashMap<>();
	boolean loaded = false;

	private static AlbumHelper instance;

	private AlbumHelper() {
	}

	/**
	 * Requires BaseApplication to exist before the first call, otherwise throws; creation is not
	 * synchronized.
	 */
	public static AlbumHelper getInstance() {

		if (instance == null) {
            Context context= BaseApplication.getApplicationInstance();
            if(context!=null){
			instance = new AlbumHelper();
			instance.resolver = context.getContentResolver();
            }else {
                throw new RuntimeException("AlbumHelper必须在BaseApplication中启动!");
            }
		}
		return instance;

	}



	/**
	 * 加载图片
	 */
	private void loadImages() {
		long begin=System.currentTimeMillis();

		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.ORIENTATION };

		// Newest images first, so each bucket's list and the "all" list start with the most recent
		// image.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");


		// Cleared before the cursor check, so a null or empty query leaves the map empty and no
		// "all" entry is added.
		bucketMap.clear();

		ImageBucket ib;

		String bucketid;

		if (cursor != null && cursor.moveToFirst()) {

			int id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

			int t0 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int t1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			int t2 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
			int t3 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			int t4 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int t5 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int t6 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
			int t7 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

			int total = cursor.getCount();

			String imgid;
			String path;
			String bucketname;

			String displayname;
			String title;
			String size;
			Integer orientation;
			String picasaid;

			ArrayList<ImageItem> temp=new ArrayList<>();


			ImageBucket allBucket=new ImageBucket();
			allBucket.imageList=temp;
			//所有图片归为一类
			allBucket.bucketName="所有图片";

			do {

				imgid = cursor.getString(id);
				path = cursor.getString(t0);

				bucketname = cursor.getString(t4);
				bucketid = cursor.getString(t5);
				orientation = cursor.getInt(t6);


				displayname = cursor.getString(t1);
				title = cursor.getString(t2);
				size = cursor.getString(t3);
				picasaid = cursor.getString(t7);


				// Buckets are created on first sight of a bucket id; later rows with the same id
				// append to it.
				ib = bucketMap.get(bucketid);

				if (ib == null) {
					ib = new ImageBucket();

					bucketMap.put(bucketid, ib);
					ib.imageList = new ArrayList<>();
					ib.bucketName = bucketname;

				}
				ib.count++;

				ImageItem imageItem = new ImageItem();
				imageItem.imageId = imgid;
				imageItem.imagePath = path;
				imageItem.orientation = orientation;

				ib.imageList.add(imageItem);
				// The same ImageItem object is shared by its folder bucket and the "all" bucket.
				temp.add(imageItem);

			} while (cursor.moveToNext());

			allBucket.count=allBucket.imageList.size();

			allBucket.selected=true;

			bucketMap.put("all",allBucket);

		}
		if (cursor != null) {
			cursor.close();
		}
		loaded = true;
		long end=System.currentTimeMillis();
	}

	/**
	 * 得到图片集
	 */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		// Reloads when asked or when nothing has been loaded yet.
		if (refresh || (!refresh && !loaded)) {
			loadImages();
		}
		List<ImageBucket> tmpList = new ArrayList<>();

		//移动 所有图片 到 第一组
		tmpList.add(0,bucketMap.get("all"));

		//增加 其他组图片
		List<ImageBucket> other=new ArrayList<>(bucketMap.values());
		// "all" stays in the map for a later call without refresh and is only left out of the folders.
		other.remove(tmpList.get(0));
		// Folder buckets follow in HashMap order, not sorted by name or date.
		tmpList.addAll(other);

		return tmpList;
	}

}
