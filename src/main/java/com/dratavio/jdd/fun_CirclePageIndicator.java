/*
 * Draws a row of circles sized from the view height and centred in its width, redrawing whenever
 * the attached ViewPager selects a new page.
 */
package com.dratavio.jdd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current page's filled.
 */
public class fun_CirclePageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;

	public fun_CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		// Redrawing now shows the new pager's page count without waiting for a page change.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no pager or adapter the count is 0, the loop never runs, and getCurrentItem is
		// never reached on a null pager.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		// Radius is a quarter of the height and centres sit 3 radii apart, so count dots span
		// (3·count − 1) radii; left is the first centre. Height 40, width 100, two dots: radius
		// 10, left (100 − 50) / 2 + 10 = 35, centres 35 and 65.
		float left = (getWidth() - (count * 3 - 1) * radius) / 2 + radius;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == viewPager.getCurrentItem() ? 0xFF212121 : 0xFFBDBDBD);
			canvas.drawCircle(left + i * 3 * radius, getHeight() / 2f, radius, paint);
		}
	}
}
