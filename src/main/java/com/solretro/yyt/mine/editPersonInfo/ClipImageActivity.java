/*
 * Loads an image from the file path given in the bitmap_path extra, shrinks it to a pixel budget
 * and shows it in a ClipImageView with a ClipView over it. The rotate button turns the held bitmap
 * by 90 degrees and puts it back into the view, so rotations build on each other through the
 * shared bitmap field. Confirming takes the clipped area, makes it circular, saves it under the
 * logged-in user's id and returns RESULT_OK. Back, by button or key, first asks through a dialog.
 */
package com.solretro.yyt.mine.editPersonInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.view.ClipImageView;
import com.belvavia.appfragment.utils.view.ClipView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ClipImageActivity extends BaseActivity {

	private ClipImageView cropView;
	private ClipView clipView;
	private ImageView rotateButton;
	/**
	 * Image currently shown in cropView; onCreate sets it from the decoded file, and each rotation
	 * replaces it with the turned copy.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);

		cropView = (ClipImageView) findViewById(R.id.src_pic);
		clipView = (ClipView) findViewById(R.id.clipview);
		rotateButton = (ImageView) findViewById(R.id.iv_rotation);

		String bitmap_path = getIntent().getStringExtra("bitmap_path");
		bitmap = decodeBitmap(bitmap_path);

		if (bitmap != null) {
			cropView.setImageBitmap(bitmap);
		} else {
			// If no readable image is found at the given path, the screen ends without a result.
			finish();
		}

		rotateButton.setOnClickListener(rotateClickListener);

		findViewById(R.id.tv_sure).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	/**
	 * 读取并缩放图片
	 */
	public static Bitmap decodeBitmap(String imagePath) {

		final int BITMAP_SIZE = 640 * 1280;

		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
			// sample size can be chosen before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			// For a 4000x3000 photo and the 640*1280 budget (819,200 pixels), lowerBound is
			// ceil(sqrt(14.65)) = 4, which is already a power of two, so the decode yields about
			// 1000x750.
			opts.inSampleSize = computeSampleSize(opts, -1, BITMAP_SIZE);
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inDither = false;
			opts.inPurgeable = true;
			opts.inTempStorage = new byte[16 * 1024];
			try {
				fis = new FileInputStream(imagePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// When the file cannot be opened, fis stays null, and when it holds no picture the
			// decode gives null; the method then returns null, which the caller treats as a failed
			// decode.
			if (fis != null) {
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
			}
			if (bitmap != null) {
				// After the real decode, outWidth and outHeight hold the sampled size, and the
				// ratio rescales it to about 640*960 pixels. For example, 1000x750 gives
				// sqrt(614400/750000) ≈ 0.905, or 905x678. Smaller images get a ratio above 1 and
				// are enlarged.
				double ratio = computeRatio(opts.outWidth * opts.outHeight, 640 * 960);
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (opts.outWidth * ratio), (int) (opts.outHeight * ratio), true);
				// createScaledBitmap can hand back the source object when the size is unchanged,
				// so the source is recycled only when a distinct copy was made.
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Computes the square-root factor which, applied to both sides, scales the pixel count to
	 * maxNumOfPixels.
	 */
	private static double computeRatio(int numPixels, int maxNumOfPixels) {
		return Math.sqrt((double) maxNumOfPixels / numPixels);
	}

	private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = 0;
		double w = options.outWidth;
		double h = options.outHeight;

		// lowerBound is the smallest whole sample that brings the pixel count within
		// maxNumOfPixels. upperBound limits by the shorter side, or is 128 when minSideLength is
		// -1.
		double lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		double upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When the side limit would allow less shrinking than the pixel budget needs, the pixel
		// budget wins.
		if (upperBound < lowerBound) {
			return (int) lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = (int) lowerBound;
		} else {
			initialSize = (int) upperBound;
		}
		return initialSize;
	}

	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int sampleSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
		// Samples up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones round
		// up to a multiple of 8 (10 becomes 16).
		if (sampleSize <= 8) {
			int roundedSize = 1;
			while (roundedSize < sampleSize) {
				roundedSize <<= 1;
			}
			sampleSize = roundedSize;
		} else {
			sampleSize = (sampleSize + 7) / 8 * 8;
		}
		return sampleSize;
	}


	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				showDialog();
				break;
			case R.id.tv_sure:

				// The clipped result is turned circular and saved under the user id.
				// EditPersonInfo reloads the avatar by that same id when it gets RESULT_OK for
				// request 100.
				Bitmap bitmap = cropView.getClippedBitmap();
				if (bitmap != null) {
					bitmap = BitmapUtils.toCircle(bitmap);
					BitmapUtils.saveBitmapToFiles(getApplicationContext(), bitmap, UserInfo.mLoginBean.getUserId());
					setResult(RESULT_OK, new Intent());
					finish();
				}
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to the same confirmation as the back view, so the
		// screen does not close until the user confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ClipImageActivity.this);
		builder.setTitle("提示");
		builder.setMessage("是否确定取消头像设置？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming drops the whole avatar change: the activity finishes without setting
				// RESULT_OK.
				dialog.dismiss();
				ClipImageActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public Bitmap toturn(Bitmap img) {
		Matrix matrix = new Matrix();
		// Rotates 90 degrees clockwise; createBitmap with this matrix produces a new bitmap with
		// width and height swapped.
		matrix.postRotate(90); /*翻转90度*/
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
		return img;
	}

	// 旋转图片
	View.OnClickListener rotateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The rotated copy replaces the field, so four clicks bring the image back to its
			// starting orientation.
			bitmap = toturn(bitmap);
			if (bitmap != null) {
				cropView.setImageBitmap(bitmap);
				cropView.fitToClip();
			} else {
				finish();
			}
		}
	};

}
