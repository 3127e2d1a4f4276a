/*
 * Lets the user drag the floating lyric window by touch and saves its vertical position to
 * PlayerSettings on release. State is shared through MiniLyricWindow fields: dragOffset marks that
 * a drag happened, fraction holds the raw touch-down Y, and savedY and defaultY hold the clamped
 * position. While the control panel is shown, any touch only calls toggleControlPanel.
 */
package com.zaltatro.playerHD.appwidget;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHD.config.PlayerSettings;

final class FloatingWidgetTouchListener implements View.OnTouchListener {
	final MiniLyricWindow widget;
	
	FloatingWidgetTouchListener(MiniLyricWindow fw) {
		this.widget = fw;
	}
	
    float touchStartX;
    float touchStartY;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean flag = false;
		
		if(widget.controlView != null && widget.controlView.isShown()){
			widget.toggleControlPanel();
			return flag;
		} 
		
		int action = event.getAction();
		float x =event.getX();
		// Subtracting statusBarHeight puts y on the same basis as the layout bounds checked below.
		float y = event.getY()-MiniLyricWindow.statusBarHeight;
		switch (action) {
		default:
			return flag;

		case MotionEvent.ACTION_DOWN:
			widget.dragOffset = 0;
			touchStartX = x;
			touchStartY = y;
			// Keeps the raw Y, without the status-bar shift, for the drag threshold test.
			widget.fraction = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// MOVE falls through to the drag code below. DOWN also reaches it, but its distance
			// from fraction is zero, so nothing moves.
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			try {
				widget.windowManager.updateViewLayout(widget.lyricView,
						widget.layoutParams);
			} catch (Exception e) {
				// If updating the layout throws, the window is rebuilt and the lyric view added
				// again.
				widget.resetWindow();
				widget.addLyricView();
			}
			PlayerSettings.setDesktopLyricLocation(widget.context,
					widget.savedY);
			// Returning true only after a drag consumes the release, so only a plain tap returns
			// false.
			if (widget.dragOffset == 1) {
				widget.dragOffset = 0;
				flag = true;
			}
			return flag;
		}

		// dragging starts once the finger has moved more than a third of touchSlop
		if ((int) Math.abs(event.getY() - widget.fraction) > widget.touchSlop / 3) {
			widget.dragOffset = 1;
			widget.layoutParams.x += (int) (x - touchStartX);
			widget.layoutParams.y += (int) (y - touchStartY);

			// Keeps the window between the top and the screen bottom. With screenHeight 800, a
			// view height of 100 and a status bar of 25, y is capped at 675.
			if (widget.layoutParams.y <= 0) {
				widget.layoutParams.y = 0;
			} else if (widget.layoutParams.y + widget.lyricView.getHeight()
					+ MiniLyricWindow.statusBarHeight >= widget.screenHeight) {
				widget.layoutParams.y = widget.screenHeight
						- widget.lyricView.getHeight()
						- MiniLyricWindow.statusBarHeight;
			}

			try {
				widget.windowManager.updateViewLayout(widget.lyricView,
						widget.layoutParams);
			} catch (Exception e) {

			}

			int i[] = new int[2];

			widget.lyricView.getLocationOnScreen(i);
			widget.savedY = widget.layoutParams.y;
			widget.defaultY = widget.layoutParams.y;

			 // Applies the same bounds to savedY, the value written to PlayerSettings on release.
			 if (widget.savedY <= 0) {
			 widget.savedY = 0;
			 } else if (widget.savedY + widget.lyricView.getHeight() +
			 MiniLyricWindow.statusBarHeight >= widget.screenHeight) {
			 widget.savedY = widget.screenHeight -
			 widget.lyricView.getHeight() -
			 MiniLyricWindow.statusBarHeight;
			 }

			widget.defaultY = widget.savedY;
			flag = true;
		}

		return flag;
	}

}
