/*
 * Shows one photo clipped to the shape of a mask bitmap, sized exactly to the mask. The photo is
 * drawn through a Matrix into an offscreen layer, and the mask is then composited with DST_IN. A
 * touch that starts on a transparent mask pixel is refused, so overlapping slots each respond only
 * inside their own shape. With transformation enabled, touch moves update the matrix: one finger
 * pans and two fingers scale.
 */
package com.syteto.pipphotocollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * One collage slot: a view of the mask's size that shows the photo only where the mask is opaque.
 * With transformation on, dragging moves the photo inside the mask and pinching scales it.
 */
public class MaskImageView extends View {

    public interface LongClickListener {
        void onLongClick(MaskImageView v);
    }

    private Bitmap photo, mask;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * DST_IN keeps what is already in the layer only where the mask has alpha, in proportion to
     * that alpha.
     */
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean transformation;
    private LongClickListener longClickListener;
    /**
     * A lastSpan of 0 means the previous event had a single pointer.
     */
    private float lastX, lastY, lastSpan;

    public MaskImageView(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The View listener is set once to this wrapper. The public setOnLongClickListener below
        // is an overload taking LongClickListener, so it only swaps the inner callback. Returning
        // true consumes the long press.
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(MaskImageView.this);
                }
                return true;
            }
        });
    }

    /**
     * The matrix is reset, so the new photo starts unpanned at the top left. requestLayout is
     * needed because the measured size follows the mask.
     */
    public void setMaskWithImage(Bitmap photo, Bitmap mask) {
        this.photo = photo;
        this.mask = mask;
        matrix.reset();
        requestLayout();
        invalidate();
    }

    public void setTransformation(boolean transformation) {
        this.transformation = transformation;
    }

    public void setOnLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mask == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The parent's size constraints are ignored once a mask exists.
            setMeasuredDimension(mask.getWidth(), mask.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null || mask == null) {
            return;
        }
        // Without the offscreen layer, DST_IN would also clip whatever the parent drew below this
        // view.
        int layer = canvas.saveLayer(0, 0, mask.getWidth(), mask.getHeight(), null);
        canvas.drawBitmap(photo, matrix, paint);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }

    /** Touches on transparent parts of the mask are left to the views underneath. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX(), y = (int) event.getY();
            // The bounds are checked before getPixel because getPixel requires coordinates inside
            // the bitmap. Refusing ACTION_DOWN sends the whole gesture to the views below.
            if (mask == null || x < 0 || y < 0 || x >= mask.getWidth() || y >= mask.getHeight()
                    || Color.alpha(mask.getPixel(x, y)) == 0) {
                return false;
            }
        }
        if (transformation) {
            transform(event);
        }
        // The super call keeps View's long-press detection running, so the long-click wrapper can
        // fire.
        super.onTouchEvent(event);
        return true;
    }

    private void transform(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float span = event.getPointerCount() > 1
                ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A pinch from a span of 200 to 250 scales by 1.25 about the fingers' midpoint.
            if (span > 0 && lastSpan > 0) {
                float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                matrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
            } else if (span == 0 && lastSpan == 0) {
                matrix.postTranslate(x - lastX, y - lastY);
            }
            invalidate();
        }
        // getX() is the first pointer, so panning follows the first finger.
        lastX = x;
        lastY = y;
        lastSpan = span;
    }
}
