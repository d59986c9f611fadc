/*
 * Span that replaces its text with a filled rectangle as wide as that text and as tall as the
 * line, drawn in the span's paint.
 */
package com.ky.express.modules.eshop.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.text.style.ReplacementSpan;

public class MiddleLineSpan extends ReplacementSpan {
	private int mWidth;
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		canvas.drawRect(x, top, x + mWidth, bottom, paint);		
	}
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			FontMetricsInt fm) {
		// The width measured here is kept for draw, which relies on getSize having run first for
		// the same range.
		mWidth = (int)paint.measureText(text, start, end);
		return mWidth;
	}
}
