/*
 * Holds selection state for the whole app in static fields: the selected paths and thumbnails and
 * the maximum count, shared by every caller for the life of the process, without synchronization.
 */
package com.solretro.yyt.service.choosephotos;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择管理器
 */
public class SelectionManager {
	/** 选中的图片(原始图) */
	private static final List<String> selectedPaths=new ArrayList<>();
	/** 选中的图片(缩略图) */
	private static final List<String> selectedThumbnails=new ArrayList<>();
	/** 最多能选择的图片数 */
	private static int maxCount=10;

	/** App图片管理总开关 */
	public static boolean enabled=true;
	
	/**
	 * 设置  最多能选择的图片数量
	 */
	public static void setMaxCount(int count){
		// Zero or negative values are ignored, keeping the previous limit (10 by default).
		if(count>0){
			maxCount=count;
		}
	}
	
	/**
	 * 得到  最多能选择的图片数量
	 */
	public static int getMaxCount(){
		return maxCount;
	}
	
	/**
	 * 获取剩下可选的图片数量
	 */
	public static final int getRemainingCount(){
		// Goes negative when the limit is lowered below the current selection: 5 selected with a
		// limit of 3 gives -2.
		return maxCount-selectedPaths.size();
	}
	
	
	/**
	 * 添加 一张图片(超过上限则返回false)
	 */
	public static boolean addPath(String path){
		if(selectedPaths.size()>=maxCount){
			return false;
		}else{
			selectedPaths.add(path);
			return true;
		}
	}
	
	/** 得到选择的列表 */
	public static List<String> getSelectedPaths(){
		return selectedPaths;
	}
	
	/**
	 * 添加一张缩略图 (超过上限则返回false)
	 */
	public static boolean addThumbnail(String thumbnail){
		// The limit is checked against the number of selected paths, not thumbnails.
		if(selectedPaths.size()>=maxCount){
			return false;
		}else{
			selectedThumbnails.add(thumbnail);
			return true;
		}
	}
	
	/**
	 * 清空 选择的图片数据
	 */
	public static void clearSelection(){
		selectedPaths.clear();
		selectedThumbnails.clear();
	}
	
	/**
	 * 移除 一张图片
	 */
	public static void removePath(int index){
		if(selectedPaths!=null){
			if(selectedPaths.size()==0){
				return;
			}
			// Removes by index, so an index out of range throws IndexOutOfBoundsException. The
			// thumbnail list is left unchanged.
			selectedPaths.remove(index);
		}
	}
}
