/*
 * Draws a 270-degree stroked arc on each frame, taking its start angle and colour from the current
 * uptime. Because onDraw schedules the next frame itself, the spinner keeps animating while it is
 * drawn.
 */
package com.milavia.world.video.callerid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: an arc that turns once a second, in the next colour of the scheme each
 * turn.
 */
public class Fun_MaterialProgressBar extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int[] mColors = { 0xFF000000 };

	public Fun_MaterialProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Needs at least one id, because onDraw takes the colour index modulo the array length.
	 */
	public void setColorSchemeResources(int... colorResIds) {
		mColors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			mColors[i] = getResources().getColor(colorResIds[i]);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// Insetting by the stroke width keeps the whole stroke inside the view bounds.
		float inset = mPaint.getStrokeWidth();
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mPaint.setColor(mColors[(int) (now / 1000 % mColors.length)]);
		// At an uptime of 12250 ms with three colours, the colour index is 12 % 3 = 0 and the
		// start angle is 250 × 360 / 1000 = 90 degrees.
		canvas.drawArc(mOval, now % 1000 * 360 / 1000f, 270, false, mPaint);
		postInvalidateOnAnimation();
	}
}
