/*
 * Draws one circle per child of a pager in a horizontal row, plus one highlighted circle whose
 * position follows the pager. onSelected stores the position and the pager width and redraws.
 * onDraw turns those two values into a horizontal offset for the highlighted circle. The view is
 * exposed as an animation listener that hides it when an animation ends, and onSelected shows it
 * again. onMeasure sizes the view from the radius and circle count using the same spacing that
 * onDraw uses.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class CircleFlowIndicator extends View implements Animation.AnimationListener,
        SelectableCallback {
    /**
     * Must be set before onSelected, which reads its width without a null check; while null,
     * drawing and measuring assume 3 circles.
     */
    protected ViewGroup pager;

    public Animation.AnimationListener animationListener = this;

    protected int currentPosition = 0;
    private int fillMode = 0;
    protected int pagerWidth = 0;
    private boolean centered = false;

    protected final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Used by the single-argument constructor; the XML constructor replaces it with the attribute
     * value or 6.
     */
    private float radius = 4;
    private boolean hidden = false;

    public CircleFlowIndicator(Context context) {
        super(context);

        // Both colors are -1, which is opaque white; the active circle is filled and the inactive
        // ones are stroked.
        setupPaints(-1, -1, 1, 0);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.zaltatro.playerHD.Styleable.CircleFlowIndicator);

        // Attributes are read by position in the Styleable array: 0 active color, 1 inactive
        // color, 2 radius, 3 centered, 4 fill mode, 5 inactive type, 6 active type.
        int activeType = typedArray.getInt(6, 1);
        int activeColor = typedArray.getColor(0, 0xFFFFF0F0);
        int inactiveType = typedArray.getInt(5, 0);
        int inactiveColor = typedArray.getColor(1, 0xFFFFF0F0);

        radius = typedArray.getDimension(2, 6);
        fillMode = typedArray.getInt(4, 0);
        centered = typedArray.getBoolean(3, false);
        // Every value is read into locals before recycling, because the TypedArray must not be
        // used afterwards.
        typedArray.recycle();

        setupPaints(activeColor, inactiveColor, activeType, inactiveType);
    }

    // type 0 is stroke, type 1 is fill
    private void setupPaints(int activeColor, int inactiveColor,
            int activeType, int inactiveType) {
        // Types other than 0 and 1 are not rejected: the inactive paint strokes for anything but
        // 1, while the active paint fills for anything but 0.
        switch (inactiveType) {
            case 1:
                inactivePaint.setStyle(Paint.Style.FILL);
                break;
            default:
                inactivePaint.setStyle(Paint.Style.STROKE);
                break;
        }

        inactivePaint.setColor(inactiveColor);

        switch (activeType) {
            case 0:
                activePaint.setStyle(Paint.Style.STROKE);
                break;
            default:
                activePaint.setStyle(Paint.Style.FILL);
                break;
        }

        activePaint.setColor(activeColor);
    }

    @Override
    public final void onSelected(int position) {
        setVisibility(View.VISIBLE);

        currentPosition = position;
        // The width is cached here so onDraw can scale the position without querying the pager.
        pagerWidth = pager.getWidth();

        invalidate();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = 3;

        if (pager != null) {
            count = pager.getChildCount();
        }

        int longPaddingBefore;
        longPaddingBefore = getPaddingLeft();

        final float diammeter = radius * 2;
        // Spacing between circle centers is a diameter plus a one-radius gap; with radius 6 and no
        // padding, the centers fall at 6, 24 and 42.
        final float thrice = radius + diammeter;
        final float shortOffset = getPaddingTop() + radius;
        final float longOffset = longPaddingBefore + radius;

        float dX;
        float dY;
        dX = longOffset + 0;
        dY = shortOffset;
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle(dX, dY, radius, inactivePaint);
            dX += thrice;
        }

        float cx = 0;

        // Before the first onSelected the width is 0, so the division is skipped and the
        // highlighted circle sits on the first circle.
        if (pagerWidth != 0) {
            // Each full pager width of position moves the highlight by one spacing: with radius 6
            // and pagerWidth 480, position 960 gives cx = 960 × 18 / 480 = 36, the third circle.
            cx = currentPosition * (diammeter + radius) / pagerWidth;
        }

        canvas.drawCircle(longOffset + cx, shortOffset, radius, activePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = 0;
        int measureSpecModeW = MeasureSpec.getMode(widthMeasureSpec);
        int measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (measureSpecModeW == MeasureSpec.EXACTLY) {
            // Must be this size
            viewWidth = measureSpecWidth;
        } else {
            int count = 3;

            if (pager != null) {
                count = pager.getChildCount();
            }

            // Width is count diameters plus count-1 one-radius gaps plus one pixel; with radius 6,
            // 3 circles and no padding that is 36 + 12 + 1 = 49, just past the last circle's right
            // edge at 48.
            viewWidth = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * radius + 1);

            if (measureSpecModeW == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                viewWidth = Math.min(viewWidth, measureSpecWidth);
            }
        }

        int viewHeight = 0;
        int measureSpecModeH = MeasureSpec.getMode(heightMeasureSpec);
        int measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (measureSpecModeH == MeasureSpec.EXACTLY) {
            // Must be this size
            viewHeight = measureSpecHeight;
        } else {
            // Height is one diameter plus padding and one pixel, e.g. 13 for radius 6 with no
            // padding.
            viewHeight = (int) (getPaddingTop() + getPaddingBottom()
                    + (2 * radius) + 1);

            if (measureSpecModeH == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                viewHeight = Math.min(viewHeight, measureSpecHeight);
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
