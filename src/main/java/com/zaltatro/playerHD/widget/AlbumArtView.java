/*
 * ImageView that first draws its normal image and then paints the bitmap field centered over it.
 * As its own touch listener, it records the Y position of a press. On release it consumes the
 * event only when a swipe listener is set. Presses are always consumed, and all other actions are
 * not.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class AlbumArtView extends ImageView implements View.OnTouchListener {
    private Bitmap bitmap;
    private Paint paint;
    private int bitmapWidth;
    private int bitmapHeight;

    private AlbumArtListener swipeListener;
    private float downY;

    private int swipeThreshold;
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers by offsetting half the size difference, e.g. view width 200 and bitmapWidth 80
        // give left 60; a bitmap larger than the view gives a negative offset.
        int left = getWidth() / 2 - bitmapWidth / 2;
        int top = getHeight() / 2 - bitmapHeight / 2;

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN, and ACTION_UP with a listener set, return true; every other action
        // reaches default and returns false.
        boolean reviced = true;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            break;

        case MotionEvent.ACTION_UP:
            if (swipeListener != null) {
                // A downward drag longer than swipeThreshold (release Y minus press Y) skips the
                // inner block; either way the release is consumed because a listener exists.
                if (!((event.getY() - downY) > swipeThreshold)) {
                    event.getX();
                    event.getY();
                }
                break;
            }
            // without a listener the release is not consumed

        default:
            reviced = false;
            break;
        }

        return reviced;
    }

    public AlbumArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
