/*
 * Groups the device's external images into folders held in memory and hands them out as one shared
 * instance. getInstance must run once the application object exists, since it takes the
 * ContentResolver from it. getImageBuckets queries MediaStore on first use or when refresh is
 * asked. The query fills bucketMap, keyed by bucket id, plus an "all" entry that holds every
 * image. The combined entry is returned first, followed by the folders. bucketMap and loaded are
 * shared by every caller of the single instance.
 */
package com.solretro.yyt.service.choosephotos;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solretro.yyt.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumHelper {
	final String tag = "AlbumHelper";
	ContentResolver resolver;

	/**
	 * Keyed by MediaStore bucket id. After a load that found at least one row, it also holds the
	 * combined bucket under the key "all".
	 */
	HashMap<String, ImageBucket> bucketMap = new HashMap<>();
	boolean loaded = false;

	private static AlbumHelper instance;

	private AlbumHelper() {
	}

	/**
	 * Creates the instance lazily and caches the application's ContentResolver. When the
	 * application instance is null it throws and stores nothing, so the next call tries again.
	 * There is no synchronization around the null check.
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

		// Rows come newest first (DATE_ADDED descending), so every folder list and the combined
		// list start with the most recent image, which BucketAdapter shows as the cover.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");


		// Clearing before reading means a reload drops folders that no longer have images. With a
		// null or empty cursor the map stays empty and has no "all" key.
		bucketMap.clear();

		ImageBucket bucket;

		String bucketid;

		if (cursor != null && cursor.moveToFirst()) {

			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

			int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
			int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
			int picasaIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

			int total = cursor.getCount();

			String imgid;
			String path;
			String bucketname;

			String displayname;
			String title;
			String size;
			Integer orientation;
			String picasaid;

			// The combined list and the folder lists share the same ImageItem objects, so a flag
			// set on an item is visible through both.
			ArrayList<ImageItem> allImages=new ArrayList<>();


			ImageBucket allBucket=new ImageBucket();
			allBucket.imageList=allImages;
			//所有图片归为一类
			allBucket.bucketName="所有图片";

			do {

				imgid = cursor.getString(idColumn);
				path = cursor.getString(dataColumn);

				bucketname = cursor.getString(bucketNameColumn);
				bucketid = cursor.getString(bucketIdColumn);
				orientation = cursor.getInt(orientationColumn);


				displayname = cursor.getString(displayNameColumn);
				title = cursor.getString(titleColumn);
				size = cursor.getString(sizeColumn);
				picasaid = cursor.getString(picasaIdColumn);


				// The first row of an unseen bucket id creates its bucket. For example, rows with
				// bucket ids A, B, A give A a count of 2, B a count of 1, and "all" a count of 3.
				bucket = bucketMap.get(bucketid);

				if (bucket == null) {
					bucket = new ImageBucket();

					bucketMap.put(bucketid, bucket);
					bucket.imageList = new ArrayList<>();
					bucket.bucketName = bucketname;

				}
				bucket.count++;

				ImageItem imageItem = new ImageItem();
				imageItem.imageId = imgid;
				imageItem.imagePath = path;
				imageItem.orientation = orientation;

				bucket.imageList.add(imageItem);
				allImages.add(imageItem);

			} while (cursor.moveToNext());

			allBucket.count=allBucket.imageList.size();

			// The combined bucket starts selected, so BucketAdapter shows its check icon.
			allBucket.selected=true;

			bucketMap.put("all",allBucket);

		}
		if (cursor != null) {
			cursor.close();
		}
		// Set even when no rows were read, so a call without refresh does not query again.
		loaded = true;
		long end=System.currentTimeMillis();
	}

	/**
	 * 得到图片集
	 */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		// Same as refresh || !loaded.
		if (refresh || (!refresh && !loaded)) {
			loadImages();
		}
		// If the last load found no images, get("all") returns null and the list starts with a
		// null entry, which BucketAdapter skips.
		List<ImageBucket> buckets = new ArrayList<>();

		//移动 所有图片 到 第一组
		buckets.add(0,bucketMap.get("all"));

		//增加 其他组图片
		List<ImageBucket> other=new ArrayList<>(bucketMap.values());
		// "all" stays in the map for a later call without refresh and is only left out of the folders.
		other.remove(buckets.get(0));
		// The folders follow HashMap iteration order, not date order.
		buckets.addAll(other);

		return buckets;
	}

}
