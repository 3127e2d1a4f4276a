package com.zaltatro.playerHD.widget;

import android.view.MotionEvent;

/**
 * This class is able to hide multipointer work in a compatible manner.
 * 
 */
public final class PointerCompat {

	/**
	 * Whether multipointer mode is supported.
	 */
	public static boolean multiPointerSupported ;

	static {
		// Probed once at class load by reflection. If MotionEvent lacks getPointerId(int), every
		// helper falls back to single-pointer behavior.
		boolean supported = false;
		try {
			MotionEvent.class.getMethod("getPointerId", Integer.TYPE);
			supported = true;
		} catch (NoSuchMethodException e) {
			supported = false;
		}
		multiPointerSupported = supported;
	}

	/**
	 * <p>
	 * Given a motion event and a pointer index, return the X coordinate of that
	 * pointer.
	 * </p>
	 * <p>
	 * On a device that does not support multipointer, or for a pointer index
	 * of 0 or less, this method returns the X coordinate of the first pointer.
	 * </p>
	 * 
	 * @param event
	 *            The motion event containing historical data about the event.
	 * @param pointerIndex
	 *            The index of the pointer for which to return the X coordinate.
	 * @return The X coordinate of the pointer.
	 */
	public static float getPointerX(MotionEvent event, int pointerIndex) {
		if (multiPointerSupported) {
			// Index 0 or below reads the first pointer through the single-pointer call.
			return pointerIndex > 0 ? event.getX(pointerIndex) : event.getX();
		}
		return event.getX();
	}

	/**
	 * <p>
	 * Given a motion event and a pointer index, return the Y coordinate of that
	 * pointer.
	 * </p>
	 * <p>
	 * On a device that does not support multipointer, or for a pointer index
	 * of 0 or less, this method returns the Y coordinate of the first pointer.
	 * </p>
	 * 
	 * @param event
	 *            The motion event containing historical data about the event.
	 * @param pointerIndex
	 *            The index of the pointer for which to return the Y coordinate.
	 * @return The Y coordinate of the pointer.
	 */
	public static float getPointerY(MotionEvent event, int pointerIndex) {
		if (multiPointerSupported) {
			// Index 0 or below reads the first pointer through the single-pointer call.
			return pointerIndex > 0 ? event.getY(pointerIndex) : event.getY();
		}
		return event.getY();
	}

	/**
	 * <p>
	 * Given a motion event and an index, get the unique identifier for the
	 * data at the given index.
	 * </p>
	 * <p>
	 * On a device that does not support multipointer, this method returns
	 * 0 (the first pointer).
	 * </p>
	 * 
	 * @param event
	 *            The motion event
	 * @param pointerIndex
	 *            The index
	 * @return The pointer identifier.
	 */
	public static int getPointerIdAt(MotionEvent event, int pointerIndex) {
		if (multiPointerSupported) {
			return event.getPointerId(pointerIndex);
		}
		// Without multi-pointer support, only one pointer exists, and its id is taken as 0.
		return 0;
	}

	/**
	 * <p>
	 * Given an motion event and a pointer identifier, return the index of the
	 * data for that pointer identifier.
	 * </p>
	 * <p>
	 * On a device that does not support multipointer, this method returns
	 * 0 for pointerId 0 and -1 for any other pointerId.
	 * </p>
	 * 
	 * @param event
	 *            The motion event.
	 * @param pointerId
	 *            The pointer identifier.
	 * @return The index of the pointer data. -1 if there is no data for the
	 *         pointer with this id.
	 */
	public static int getPointerIndex(MotionEvent event, int pointerId) {
		if (multiPointerSupported) {
			// findPointerIndex returns -1 for an id not present in the event.
			return event.findPointerIndex(pointerId);
		}
		// Mirrors findPointerIndex: id 0 maps to index 0, and every other id is absent.
		return pointerId == 0 ? 0 : -1;
	}
	
}
