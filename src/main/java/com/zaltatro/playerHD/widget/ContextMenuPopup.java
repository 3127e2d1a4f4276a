/*
 * Base dialog for a context menu built from a Menu and shown beside an anchor view. Setting the
 * content view triggers onContentChanged, which finds the required ListView and attaches the row
 * click listener. bindAdapter must come after that, because the list field is null until then.
 * showAt refreshes the adapter, measures the anchor in screen coordinates, and then hands
 * positioning and layout to subclass hooks before showing. A row tap dismisses the dialog and then
 * passes the chosen MenuItem to the listener.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltatro.playerHDyy.R;

public abstract class ContextMenuPopup extends PopupMenuDialog2  {

    protected Menu menu;
    private BaseAdapter adapter;
    private ListView menuList;

    private ContextMenuItemSelectedListener listener;
    private int screenHeight;
    private int screenWidth;
    /**
     * Reused by every showAt call to hold the anchor's screen position.
     */
    private final int[] location = new int[2];

    private final Rect anchorRect = new Rect();
    private final AdapterView.OnItemClickListener itemClickListener = new ContextMenuItemClickListener(this);
    private ContextMenuPopup(Activity context) {
        super(context);
        setCanceledOnTouchOutside(true);
        // Screen size is captured once here and returned unchanged by getScreenWidth and
        // getScreenHeight.
        screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
    }
    public ContextMenuPopup(Activity context, Menu menu, ContextMenuItemSelectedListener listener) {
        this(context);
        this.menu = menu;
        this.listener = listener;
        // The default adapter reads rows straight from this menu; setAdapter can replace it before
        // bindAdapter runs.
        adapter = new ContextMenuAdapter(this);
    }
    
	public final MenuItem getMenuItem(int position) {
		return menu.getItem(position);
	}

	/**
	 * Sets the current adapter on the menu ListView.
	 */
	protected final void bindAdapter() {
	    menuList.setAdapter(adapter);
	}

	/**
	 * Appends a copy of the given <code>item</code> with its group, id,
	 * order, title and intent.
	 * 
	 * @param item
	 *            The MenuItem to display.
	 */
	protected final void addMenuItem(MenuItem item) {
	    menu.add(item.getGroupId(), item.getItemId(), item.getOrder(),
		    item.getTitle()).setIntent(item.getIntent());
	}

	public final void showAt(View anchorView) {
		refreshAdapter();
		View contentView = getWindow().getDecorView();
		if (contentView == null)
			throw new IllegalStateException(
					"You need to set the content view using the setContentView "
							+ "method");
		anchorView.getLocationOnScreen(location);
		// An anchor at (100, 400) that is 80 wide and 40 tall gives the rect 100,400 to 180,440.
		anchorRect.set(location[0], location[1], location[0]
				+ anchorView.getWidth(), location[1] + anchorView.getHeight());
		positionPopup(anchorRect, contentView);
		layoutPopup();
		show();
	}

    public final void setAdapter(BaseAdapter adapter) {
	this.adapter = adapter;
    }

	protected void onMenuItemClicked(ListView parent, View view, int position, long id) {
	    // Dismissal happens first, so the popup is already closed when the listener runs.
	    dismiss();

	    // Without a listener, a tap only closes the popup.
	    if (listener != null) {
		MenuItem item = menu.getItem(position);
		listener.onMenuItemSelected(ContextMenuPopup.this, item);
	    }
	}

    protected abstract void layoutPopup();

    protected final int getScreenWidth() {
	return screenWidth;
    }

    protected final int getScreenHeight() {
	return screenHeight;
    }
    public final void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}    
    public final void clearMenu(){
    	menu.clear();
    }
   
    public final int getMenuSize(){
    	return menu.size();
    }

	@Override
	public void onContentChanged() {
	    super.onContentChanged();

	    menuList = (ListView) findViewById(R.id.menu_dialog_list);

	    if (menuList == null) {
		throw new RuntimeException(
			"Your content must have a ListView whose id attribute is " +
			"'R.id.menu_dialog_list'");
	    }
	    menuList.setOnItemClickListener(itemClickListener);
	}
}
