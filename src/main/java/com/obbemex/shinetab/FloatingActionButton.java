/*
 * Draws a round button in a set color, with an optional bitmap centred on it, and shows a darker
 * shade while it is pressed. onLayout records the first laid-out bounds, and onTouchEvent builds
 * its press rectangle from them. A move outside that rectangle shows the normal color again. The
 * pressed shade is derived from mColor, so setColor should come before any touch. listenTo hands a
 * list's scroll events to a DirectionScrollListener given this button.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

public class FloatingActionButton extends View {

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mHidden = false;

    private int mColor;
    private Bitmap mBitmap;
    private Rect rect;

    private int mLeftDisplayed;
    private int mRightDisplayed;
    private int mTopDisplayed;
    private int mBottomDisplayed;
    private final float mYDisplayed = -1;
    /**
     * Filled in by the constructor with the default display's height.
     */
    private float mYHidden = -1;

    {
        // -1 marks bounds not yet recorded; onLayout checks mLeftDisplayed against it.
        mLeftDisplayed = -1;
        mRightDisplayed = -1;
        mTopDisplayed = -1;
        mBottomDisplayed = -1;
    }

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mYHidden = size.y;
    }

    /**
     * Keeps hue and saturation and scales the HSV value to 80%: a value of 1.0 becomes 0.8.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {
        mColor = color;
        mButtonPaint.setColor(color);
        invalidate();
    }

    public void setDrawable(Drawable d) {
        // Only a BitmapDrawable is accepted; any other Drawable fails the cast with
        // ClassCastException.
        mBitmap = ((BitmapDrawable) d).getBitmap();
        invalidate();
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        // The shadow is set on the circle's paint, so it follows the circle and not the bitmap.
        mButtonPaint.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (float) (getWidth() / 2);
        float y = (float) (getHeight() / 2);
        // Example: width 130 gives centre 65 and radius 50, leaving 15 px on each side. The centre
        // uses integer division, so width 131 also gives 65.
        float radius = (float) (getWidth() / 2.6);

        canvas.drawCircle(x, y, radius, mButtonPaint);
        if (mBitmap != null) {
            // Integer division centres the bitmap; when the size difference is odd, it sits half a
            // pixel toward the top left.
            canvas.drawBitmap(mBitmap, (getWidth() - mBitmap.getWidth()) / 2, (getHeight() - mBitmap.getHeight()) / 2, mDrawablePaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is recorded, so the press rectangle keeps those bounds even if the
        // view later moves or is resized.
        if (mLeftDisplayed == -1) {
            mLeftDisplayed = left;
            mRightDisplayed = right;
            mTopDisplayed = top;
            mBottomDisplayed = bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int newColor;
        // ACTION_UP restores the normal color. Other actions, such as DOWN, darken it and rebuild
        // the press rectangle from the recorded bounds.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            newColor = mColor;
        } else {
            newColor = darkenColor(mColor);
            rect = new Rect(mLeftDisplayed, mTopDisplayed, mRightDisplayed, mBottomDisplayed);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Event coordinates are relative to the view, so adding the recorded left and top
            // moves them into the rectangle's space. Example: with left 100 and right 180, a touch
            // at x 200 tests 300 and falls outside.
            if (!rect.contains(mLeftDisplayed + (int) event.getX(), mTopDisplayed + (int) event.getY())) {
                newColor = mColor;
            }
        }
        mButtonPaint.setColor(newColor);
        invalidate();
        // Passing the event on to View keeps its standard touch handling, such as click listeners.
        return super.onTouchEvent(event);
    }

    public void hide(boolean hide) {
        if (mHidden != hide) {
            mHidden = hide;
        }

    }

    /**
     * A null list is ignored; otherwise this replaces any scroll listener the list already had.
     */
    public void listenTo(AbsListView listPlease) {
        if (listPlease != null) {
            listPlease.setOnScrollListener(new DirectionScrollListener(FloatingActionButton.this));
        }
    }

}
