package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps the header of the group at the top pinned while its children
 * scroll, and pushes it up when the group's last child leaves. The adapter drives it through
 * DragSortCallback: getSlotIndex(group, child) gives the header state (0 hidden, 1 shown, 2
 * pushed up), onItemMoved binds the header views to a group, and onSwap/getItemOffset store
 * whether a group was opened by a click (1) or closed (0). A click on a group row or on the
 * pinned header opens or closes that group and is reported to the ItemSelectionListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
		ExpandableListView.OnGroupClickListener {
	private static final int HEADER_GONE = 0;
	private static final int HEADER_VISIBLE = 1;
	private static final int HEADER_PUSHED_UP = 2;

	private DragSortCallback headerAdapter;
	/** One header per group view type: [0] as a collapsed group looks, [1] as an expanded one. */
	private final View[] headerViews = new View[2];
	private View headerView;
	private boolean headerVisible;
	private int headerGroup = -1;
	private boolean headerTouched;
	private float downX;
	private float downY;
	private final int touchSlop;
	private ItemSelectionListener itemSelectionListener;
	ItemMoveListener itemMoveListener;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnGroupClickListener(this);
	}

	public final void setItemSelectionListener(ItemSelectionListener listener) {
		itemSelectionListener = listener;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		headerAdapter = adapter instanceof DragSortCallback ? (DragSortCallback) adapter : null;
		headerViews[0] = null;
		headerViews[1] = null;
		headerView = null;
		headerVisible = false;
	}

	/**
	 * Opens a group whose stored state is closed, closes one that is open, and reports it.
	 */
	private void toggleGroup(int groupPosition) {
		if (headerAdapter != null && headerAdapter.getItemOffset(groupPosition) == 1) {
			headerAdapter.onSwap(groupPosition, 0);
			collapseGroup(groupPosition);
		} else {
			if (headerAdapter != null) {
				headerAdapter.onSwap(groupPosition, 1);
			}
			expandGroup(groupPosition);
		}
		setSelectedGroup(groupPosition);
		if (itemSelectionListener != null) {
			itemSelectionListener.onSelected(groupPosition);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		toggleGroup(groupPosition);
		return true;
	}

	/**
	 * Makes the two header views from the adapter's group rows the first time a group needs one.
	 */
	private void ensureHeaderViews(int groupPosition) {
		if (headerViews[0] == null) {
			ExpandableListAdapter adapter = getExpandableListAdapter();
			headerViews[0] = adapter.getGroupView(groupPosition, false, null, this);
			headerViews[1] = adapter.getGroupView(groupPosition, true, null, this);
			measureHeaders();
		}
	}

	private void measureHeaders() {
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < headerViews.length; i++) {
			View header = headerViews[i];
			if (header != null) {
				int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				if (header.getLayoutParams() != null && header.getLayoutParams().height > 0) {
					heightSpec = MeasureSpec.makeMeasureSpec(header.getLayoutParams().height,
							MeasureSpec.EXACTLY);
				}
				header.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
						heightSpec);
				header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			}
		}
	}

	/**
	 * Works out from the first visible row whether and where the header shows.
	 */
	private void configureHeader() {
		if (headerAdapter == null || getChildCount() == 0) {
			headerVisible = false;
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
			group = -1;
		}
		int state = headerAdapter.getSlotIndex(group, child);
		if (state == HEADER_GONE || group < 0) {
			headerVisible = false;
			return;
		}
		ensureHeaderViews(group);
		headerGroup = group;
		headerAdapter.onItemMoved(headerViews[0], headerViews[1], group);
		if (itemMoveListener != null) {
			itemMoveListener.onItemMoved(headerViews[0], headerViews[1], group);
		}
		headerView = headerViews[isGroupExpanded(group) ? 1 : 0];
		int height = headerView.getMeasuredHeight();
		int y = 0;
		if (state == HEADER_PUSHED_UP) {
			// The header rides on the bottom of the leaving row once that is above its height.
			int bottom = getChildAt(0).getBottom();
			if (bottom < height) {
				y = bottom - height;
			}
		}
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerView.getMeasuredWidth(), y + height);
		}
		headerVisible = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureHeaders();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			canvas.save();
			canvas.translate(getPaddingLeft(), headerView.getTop());
			headerView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (headerVisible) {
			float x = ev.getX();
			float y = ev.getY();
			boolean inHeader = y >= headerView.getTop() && y < headerView.getBottom();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (inHeader) {
					downX = x;
					downY = y;
					headerTouched = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (headerTouched) {
					// A drag off the header turns the touch into a scroll of the list.
					if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
						headerTouched = false;
						MotionEvent down = MotionEvent.obtain(ev);
						down.setAction(MotionEvent.ACTION_DOWN);
						down.setLocation(downX, downY);
						super.dispatchTouchEvent(down);
						down.recycle();
						return super.dispatchTouchEvent(ev);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (headerTouched) {
					headerTouched = false;
					if (inHeader) {
						toggleGroup(headerGroup);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (headerTouched) {
					headerTouched = false;
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * AbsListView calls this after every scroll of its rows.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		configureHeader();
		invalidate();
	}
}
