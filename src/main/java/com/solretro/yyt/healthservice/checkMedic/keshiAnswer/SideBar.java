/*
 * Draws a vertical column of index strings and reports which one the finger is over. onDraw lays
 * the entries out in slots one fortieth of the screen height tall, centers the column, and stores
 * its top in topOffset. dispatchTouchEvent maps a touch y back to a slot using the same slot
 * height and offset, so touches map correctly only after a draw. setAlphaList must run before the
 * view draws or is touched, because letters is read without a null check.
 */
package com.solretro.yyt.healthservice.checkMedic.keshiAnswer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;

import java.util.ArrayList;

/**
 * 侧边栏
 * 
 */
public class SideBar extends View {

	// 索引字母
	public String[] letters;
	// 是否正在触摸
	private boolean touching = false;
	int topOffset;
	int selectedIndex = -1;
	Paint paint = new Paint();
	Context context;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

    public SideBar(Context context) {
        super(context);
    }

	/**
	 * 事件分发
	 *
	 * @param event
	 * @return
     */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = mListener;
		// On a 2000 px screen each slot is 50 px; with topOffset 606, a touch at y = 700 gives
		// (700 - 606) / 50 = 1, the second entry.
		int index = (int) ((y-topOffset) / (ScreenUtils.getScreenHeight(context) / 40));
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// selectedIndex and the highlight change only when the listener fires; a touch outside
			// the column, or with no listener set, leaves them unchanged.
			if (oldIndex != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onTouchingLetterChanged(letters[index]);
					break;
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (oldIndex != index && listener != null) {
				// On ACTION_MOVE the test is index > 0, so dragging onto the first letter never fires
				// the listener.
				if (index > 0 && index < letters.length) {
					listener.onTouchingLetterChanged(letters[index]);
					break;
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			touching = false;
			// Storing -1 clears the highlight, since no row in onDraw has that index.
			index = -1;
			break;
		default:
			return true;
		}
		selectedIndex = index;
		invalidate();
		return true;
	}

	/**
	 * 绘制侧边栏
	 *
	 * @param canvas 画布
	 *
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int textHeight = ScreenUtils.getScreenHeight(context) / 40;
		int h = textHeight * letters.length;
		// The column is centered within the screen height minus 96 dp.
		topOffset = (ScreenUtils.getScreenHeight(context) - h - ScreenUtils.dpToPx(context, 96))/2;
		int width = getWidth();

		for (int i = 0; i < letters.length; i++) {
			paint.setAntiAlias(true);
			paint.setTextSize(ScreenUtils.getScreenHeight(context) / 60);

			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.C1));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = textHeight * i + textHeight + 3+topOffset;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the highlight color and bold so they don't carry over to the next
			// entry, which is why anti-aliasing and text size are set again on each pass.
			paint.reset();
		}
	}

	/**
	 * 触摸事件
	 *
	 * @param event 触摸事件
	 *
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private OnTouchingLetterChangedListener mListener;

	
	/**
	 * 设置监听器
	 *
	 * @param listener 接口
	 *
	 */

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	/**
	 * 侧边栏接口
	 *
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
	/**
	 * 设置里面头部list
	 * 
	 * @param alphaList
	 */
	public void setAlphaList(ArrayList<String> alphaList) {
		letters = new String[alphaList.size()];
		
		for (int i = 0; i < alphaList.size(); i++) {
			letters[i] = alphaList.get(i);
		}
		invalidate();
	}
}
