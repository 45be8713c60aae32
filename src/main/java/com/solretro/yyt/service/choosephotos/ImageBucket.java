/*
 * Plain holder for one image folder: its name, id, image count, selected flag and image list,
 * filled by AlbumHelper and shown by BucketAdapter.
 */
package com.solretro.yyt.service.choosephotos;

import java.util.List;

/**
 * 图片文件夹分组信息
 */
public class ImageBucket {

	/** 图片数量 */
	public int count = 0;

	/** 名称 */
	public String bucketName;

	/** 图片组id */
	public String bucketId;

	/** 是否被选中 */
	public boolean selected;

	/** 图片列表 */
	public List<ImageItem> imageList;

	@Override
	public String toString() {
		return "{bucketId:" + bucketId + ",bucketName:" + bucketName
				+ ",count:"+count+",imageList:["+imageList+"]}";
	}
}
