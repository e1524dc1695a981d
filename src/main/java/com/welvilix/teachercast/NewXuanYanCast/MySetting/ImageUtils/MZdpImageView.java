/*
 * Shows a drawable through its own Matrix. resetMatrix fits and centres the drawable and records
 * that fit scale as baseScale, the least zoom allowed. Pinch and double tap go through zoomBy,
 * which keeps the scale between baseScale and four times it, and drags shift the matrix directly.
 * Both zooms and drags end in applyMatrix, which recentres the picture or pins its edges before
 * handing the matrix to the view. Touches reach the scale detector first, and the gesture detector
 * only sees them while no pinch is in progress. Until layout gives a size, screen_W and screen_H
 * stand in for the view size.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.ImageUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: the picture is shown whole and centred; pinch zooms it (up to 4x), a drag moves
 * a zoomed picture within its bounds, a double tap zooms to 2x or back, and a single tap closes
 * the activity given by setmActivity (the image shower screens). The screen size set by the
 * activity stands in for the view size until the view has been laid out.
 */
public class MZdpImageView extends ImageView {

    /**
     * Relative to baseScale, not absolute: with a fit scale of 0.5 the picture can grow to a scale
     * of 2.0.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * Multiplies the current scale, so from the fit scale 0.5 a double tap gives 1.0, still below
     * the 4x ceiling of 2.0.
     */
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Activity mActivity;
    /**
     * Fallback size read by viewWidth and viewHeight while getWidth and getHeight are still 0;
     * each setter refits the picture.
     */
    private int screen_W;
    private int screen_H;

    private Matrix matrix;
    /**
     * Scratch array reused by getScale, so reading the scale on every gesture event allocates
     * nothing.
     */
    private final float[] values = new float[9];
    /**
     * Stays 1 until resetMatrix has both a drawable and a positive size to fit against.
     */
    private float baseScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public MZdpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous pinch event, so successive calls
                // multiply into the running zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags only move a picture zoomed past the fit. distanceX is the previous
                // position minus the current one, so it is negated to follow the finger, and
                // applyMatrix then pins the edges.
                if (getScale() > baseScale) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1% margin absorbs float drift after zooming back down. With base 0.5, a
                // scale of 0.5004 counts as unzoomed, so the tap zooms in instead of resetting.
                if (getScale() > baseScale * 1.01f) {
                    resetMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes, so the first tap of a
                // double tap never finishes the activity.
                if (mActivity != null) {
                    mActivity.finish();
                }
                return true;
            }
        });
        // In the constructor the view has no size and both screen fields are still 0, so this
        // returns early. The real fit comes from the screen setters, onSizeChanged or a new
        // drawable.
        resetMatrix();
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setScreen_H(int screen_H) {
        this.screen_H = screen_H;
        // The fit only succeeds once both screen sizes are positive, or once the view has been
        // laid out.
        resetMatrix();
    }

    public void setScreen_W(int screen_W) {
        this.screen_W = screen_W;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture drops any zoom or pan and is fitted again.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The laid-out size replaces the screen fallback. Any resize also discards the current
        // zoom.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without a picture the view behaves as a plain ImageView.
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Keeps a two-finger pinch from also scrolling the picture or counting as taps.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every event is consumed so the rest of the gesture keeps arriving here.
        return true;
    }

    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : screen_W;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : screen_H;
    }

    /**
     * Shows the whole picture centred (fit centre); that scale is the least zoom.
     */
    private void resetMatrix() {
        // Called by ImageView's constructor (android:src) before the fields are set.
        if (matrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int vw = viewWidth();
        int vh = viewHeight();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // For example, a 1080x1920 view and a 2000x1000 picture give min(0.54, 1.92) = 0.54. The
        // picture becomes 1080x540 and is shifted down by (1920-540)/2 = 690.
        baseScale = Math.min((float) vw / dw, (float) vh / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((vw - dw * baseScale) / 2f, (vh - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getScale() {
        // The matrix only ever gets uniform scales and translations, so MSCALE_X alone is the
        // zoom.
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        float target = getScale() * factor;
        // The factor is clamped so the scale lands exactly on a bound. With base 0.5 and scale
        // 1.8, a factor of 1.5 would give 2.7, above 2.0, so the factor becomes 2.0/1.8 and the
        // scale ends at 2.0.
        if (target < baseScale) {
            factor = baseScale / getScale();
        } else if (target > baseScale * MAX_ZOOM) {
            factor = baseScale * MAX_ZOOM / getScale();
        }
        // Scaling about the focus point keeps the spot under the fingers still; applyMatrix then
        // corrects any edge gap.
        matrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture centred where it is smaller than the view and its edges on the view's
     * edges where it is larger, then shows it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the picture's own bounds through the matrix, giving its on-screen rectangle.
        matrix.mapRect(rect);
        int vw = viewWidth();
        int vh = viewHeight();
        float dx = 0;
        float dy = 0;
        // In a 1080-wide view, a 800-wide picture at left 50 gets dx = 140 - 50 = 90. A 2160-wide
        // picture at left 100 gets dx = -100, so its left edge sits on the view's edge.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        // Applies one correction for both axes after the whole rectangle has been checked.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
