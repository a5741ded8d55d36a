/*
 * Draws one bitmap through a Matrix and lets the user edit it by touch. In edit mode, a press on
 * the top-left handle can delete it and a drag from the bottom-right handle scales and turns it. A
 * press on the body drags it, or counts as a click if the finger stays within touch slop. Hit
 * tests use the corners mapped through the matrix or the touch point inverse-mapped into bitmap
 * space, so they stay right after rotation. ACTION_DOWN chooses a mode, ACTION_MOVE applies it,
 * and ACTION_UP reports the result to the OperationListener.
 */
package com.syteto.Stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A picture or text sticker over the photo area. It starts at the view's centre. In edit mode a
 * border, a delete handle (top left) and a scale/rotate handle (bottom right) are drawn around it.
 * Touches outside the sticker and its handles are not consumed.
 */
public class StickerView extends View {

    /**
     * onEdit fires on a press on the body, onClick on release after a drag that never left touch
     * slop, and onDeleteClick when both press and release land on the delete handle.
     */
    public interface OperationListener {
        void onDeleteClick(StickerView stickerView);

        void onEdit(StickerView stickerView);

        void onClick(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, DELETE = 2, SCALE_ROTATE = 3;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * placed records that the bitmap has been centred once. Later size changes keep the user's
     * placement.
     */
    private boolean isText, isInEdit, placed;
    private OperationListener operationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handle radius is 12 dp. Hits are accepted up to 1.5 times that, so at density 2 the
     * radius is 24 px and touches count within 36 px.
     */
    private final float handleRadius;
    private final int touchSlop;
    private int mode = NONE;
    /**
     * moved becomes true once the finger travels more than touchSlop from the down point, and it
     * never turns back within a gesture.
     */
    private boolean moved;
    /**
     * down* is the gesture's start point, used for the slop test. last* is the previous event,
     * used for per-move deltas.
     */
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        rotatePaint.setColor(Color.BLUE);
    }

    /**
     * The matrix is reset, so earlier moves, scaling and turns are lost. If the view has no size
     * yet, centring waits for onSizeChanged.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        placed = false;
        placeAtCentre(getWidth(), getHeight());
        invalidate();
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeAtCentre(w, h);
    }

    /**
     * For example, a 400 x 200 bitmap in a 1080 x 1080 view is translated by (340, 440).
     */
    private void placeAtCentre(int w, int h) {
        if (!placed && bitmap != null && w > 0 && h > 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /** The sticker's corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * Corners come in pairs (x, y), with c[0..1] at top left and c[4..5] at bottom right.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The % 8 wraps the last corner back to the first, which closes the border.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            // Each handle is drawn as a fill followed by a white ring in the border paint, after
            // the border so the handles lie on top.
            canvas.drawCircle(c[0], c[1], handleRadius, borderPaint);
            canvas.drawCircle(c[4], c[5], handleRadius, rotatePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, borderPaint);
        }
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    /**
     * Inverse mapping brings the touch into the bitmap's own coordinates, so a rotated or scaled
     * sticker is tested against its true outline rather than a bounding box.
     */
    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is checked first, then the rotate handle, then the body. Where
                // handles overlap the body, the handles win. Handles only react in edit mode.
                if (isInEdit && onHandle(x, y, c[0], c[1])) {
                    mode = DELETE;
                } else if (isInEdit && onHandle(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    mode = NONE;
                    // Returning false on ACTION_DOWN means the view receives no further events of
                    // this gesture, so the touch passes to views below.
                    return false;
                }
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    scaleAndRotate(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                // When the mode is NONE, the last point is still updated, but nothing moves.
                return mode != NONE;
            case MotionEvent.ACTION_UP:
                int finished = mode;
                mode = NONE;
                if (operationListener != null) {
                    if (finished == DELETE) {
                        float[] corner = corners();
                        // Delete needs the release to be on the handle as well, so sliding off the
                        // handle cancels it.
                        if (onHandle(x, y, corner[0], corner[1])) {
                            operationListener.onDeleteClick(this);
                        }
                    } else if (finished == DRAG && !moved) {
                        operationListener.onClick(this);
                    }
                }
                return finished != NONE;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return mode != NONE;
    }

    /** Turns and scales the sticker about its centre so the handle follows the finger. */
    private void scaleAndRotate(float x, float y) {
        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(centre);
        float before = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
        float after = (float) Math.hypot(x - centre[0], y - centre[1]);
        // A zero distance means the finger is exactly at the centre. There the ratio would divide
        // by zero and the angle is undefined, so that step is skipped.
        if (before > 0 && after > 0) {
            matrix.postScale(after / before, after / before, centre[0], centre[1]);
            double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
            matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
        }
    }
}
