/*
 * Pages full-size images in a ViewPager. Each page's bitmap is loaded through AppCacheUtils into a
 * Glide target, which hides the loading layout when the bitmap arrives. When saving is enabled and
 * the context is ImageBrowserActivity, each page keeps a save listener in its tag, and
 * setPrimaryItem attaches the listener of the shown page to the activity's download button. The
 * page view itself is the pager's key object, added in instantiateItem and removed in destroyItem.
 */
package com.solretro.yyt.service.choosephotos;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.ImageUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseApplication;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.service.choosephotos.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter{
	
	private Context context;
	private BaseApplication application;
	/**
	 * Stays empty when the constructor receives null, which makes getCount return 0.
	 */
	private List<String> imagePaths=new ArrayList<>();
	private List<String> imageUrls=new ArrayList<>();

	// 是否启用 本地 保存
	boolean saveEnabled;


	public ImageBrowserAdapter(Context context,BaseApplication application,List<String> imagePaths,
			List<String> imageUrls,boolean saveEnabled){
		this.context=context;
		this.application=application;
		if(imagePaths!=null){
			this.imagePaths=imagePaths;
		}
		this.imageUrls=imageUrls;
		this.saveEnabled=saveEnabled;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public View instantiatePage(ViewGroup container, int position){
		Log.i("ImageBrowserAdapter", "position=="+position);
		// Inflated without a parent. The view joins the container through addView further down.
		View convertView=LayoutInflater.from(context).inflate(R.layout.imagebrowser_item, null);
		final PhotoView photoView= (PhotoView) convertView.findViewById(R.id.ptv_imagebrowser);

		final LinearLayout loadingLayout = (LinearLayout) convertView.findViewById(R.id.lt_imagebrowser_loading);

		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("imagebrowseradapter","图片点击");
			}
		});

		// Both lists must be non-empty, or the page is added with only its loading layout. Indexes
		// wrap by list size: position 5 with 3 paths uses index 2. Only imagePath is passed to the
		// loader.
		if(imagePaths.size()!=0&&imageUrls.size()!=0) {
			//网络大图的地址
			final String imagePath = imagePaths.get(position % imagePaths.size());
			//网络小图的地址
			String imageUrl = imageUrls.get(position % imageUrls.size());

			// 加载大图片
			AppCacheUtils.loadBitmap(context,
					imagePath, R.drawable.img_default,
					new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
							// Hiding the loading layout here is what the save listener checks to
							// tell that the bitmap is in place.
							loadingLayout.setVisibility(View.GONE);
							photoView.setImageBitmap(bitmap);
						}
					});
			Log.d("ImageBrowserAdapter", "-----bigImgUrl==" + imagePath);


			if(saveEnabled) {
				// The page keeps its own save listener; setPrimaryItem hands it to the download
				// button when the page is the one shown.
				if (context instanceof ImageBrowserActivity) {
					convertView.setTag(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Saving is refused with a toast while the image is still loading or
							// the path is empty.
							if(loadingLayout.getVisibility()==View.VISIBLE||TextUtils.isEmpty(imagePath)){
								ToastUtils.showShortToast(context, "图片正在加载，请稍候再试");
							}else{
								// Reads back the bitmap set by onResourceReady.
								Bitmap bitmap=((BitmapDrawable)photoView.getDrawable()).getBitmap();
								// A local path comes back whole from getImageName; only its file name goes
								// into the app folder.
								String filename=new File(ImageUtils.getImageName(imagePath)).getName()+".jpg";
								// Written as JPEG into BaseConstant.getAppPath().
								BitmapUtils.saveJpegAndGetPath(bitmap, filename,
										BaseConstant.getAppPath());
							}

						}
					});
				}
			}
			// Now just add PhotoView to ViewPager and return it
			container.addView(convertView, 0);

		}else{
			// Now just add PhotoView to ViewPager and return it
			container.addView(convertView, 0);
		}

		
		// The same view instance is returned as the page's key, which isViewFromObject compares by
		// identity.
		return convertView;
	}

	@Override
	@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiatePage(container, position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Runs as the pager settles on a page, so the download button saves the page currently
		// shown. The tag is cast to a listener, and it was set only under the same saveEnabled and
		// context conditions.
		if (saveEnabled && object != null && context instanceof ImageBrowserActivity) {
			((ImageBrowserActivity) context).downloadLayout.setOnClickListener((View.OnClickListener) ((View) object).getTag());
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
