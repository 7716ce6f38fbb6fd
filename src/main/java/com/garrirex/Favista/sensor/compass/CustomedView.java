/*
 * Draws a compass image scaled to fit the view and rotated about the view centre by the angle last
 * passed to rePaint. onMeasure decodes and resizes the bitmap to the smaller of the measured width
 * and height. onDraw centres the bitmap, then rotates it. rePaint negates the angle and
 * invalidates, so the dial turns opposite to the heading. Nothing is drawn until a measure pass
 * has produced the bitmap.
 */
package com.garrirex.Favista.sensor.compass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.elberel.favista.R;

public class CustomedView extends View {

	private Bitmap compassBitmap;
	private float mDirection = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int compassDim = 100;
	private Matrix mMatrix = new Matrix();

	public CustomedView(Context context) {
		super(context);
		mDirection = 0;
	}

	public CustomedView(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
		mDirection = 0;
	}

	public CustomedView(Context pContext, AttributeSet pAttributeSet, int pDefStyle) {
		super(pContext, pAttributeSet, pDefStyle);
		mDirection = 0;
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		super.onDraw(pCanvas);

		if (compassBitmap != null && mMatrix != null) {
			mMatrix.reset();
			// Centres the square bitmap with integer division. A 400x600 view with a 400x400
			// bitmap gives an offset of (0,100); the rotation then pivots on (200,300), the
			// bitmap's centre.
			mMatrix.setTranslate((viewWidth - compassBitmap.getWidth()) / 2, (viewHeight - compassBitmap.getHeight()) / 2);
			mMatrix.postRotate(mDirection, viewWidth / 2, viewHeight / 2);
			pCanvas.drawBitmap(compassBitmap, mMatrix, null);
		}
		
		System.gc();
	}

	public void rePaint(float pDirection) {
		// A heading of 90 becomes a rotation of -90, turning the dial counter-clockwise.
		mDirection = - pDirection;
		invalidate();
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		// Uses the spec sizes rather than the final measured size, and decodes a new bitmap on
		// every measure pass.
		viewWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);

		if (viewWidth <= viewHeight) {
			compassDim = viewWidth;
		} else {
			compassDim = viewHeight;
		}

		compassBitmap = getResizedBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.compass_large),
						compassDim,
						compassDim);
		
		super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
	}

	/**
	 * Height comes before width in the parameters, but the only caller passes equal values. A
	 * 1000-pixel source scaled to 400 gets a factor of 0.4; filtering is off, so there is no
	 * smoothing.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

		return resizedBitmap;
	}
}
