/*
 * Popup menu that lists items as icon-and-title rows, pinned top-right under an anchor.
 * updateItems rebuilds the rows from a list of MenuItemWrapper, and positionPopup measures the
 * content and sets gravity and offset. Each row carries its MenuItem as a tag and a
 * TitleMenuTouchListener that highlights the row and reports the item to listener.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class TitleMenu extends PopupMenuBase {

    private boolean showDividers;
    Integer[] selectorDrawables;
    /**
     * May be null; the touch listener checks for null before calling it.
     */
    TitleMenuItemListener listener;
    private int maxHeight;
    private int itemLayoutRes;
    private int dividerColorRes;
    int itemBackgroundRes;
    private ViewGroup itemContainer;

    private Resources resources;

    public TitleMenu(Context context, TitleMenuItemListener listener) {
        super(context);
        showDividers = true;
        selectorDrawables = (new Integer[] { Integer.valueOf(R.drawable.list_selector_default),
                Integer.valueOf(R.drawable.list_selector_pressed) });
        // -1 means not set: updateItems then uses the action_item layout and the default divider
        // colour, and TitleMenuTouchListener uses the default pressed selector.
        maxHeight = -1;
        itemLayoutRes = -1;
        dividerColorRes = -1;
        itemBackgroundRes = -1;
        setContentLayout(R.layout.title_menu_dialog);
        itemContainer = (ViewGroup) findViewById(R.id.content);
        this.listener = listener;

        this.resources = context.getResources();
    }

    @Override
    protected final void positionPopup(Rect rect, View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(getDisplayWidth() - 50, 0x40000000),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setGravity(Gravity.RIGHT | Gravity.TOP);
        setYOffset(rect.bottom);
    }

    @Override
    public final void showAt(View view) {
        showAnchored(view);
    }

    @Override
    protected final void updateItems(ArrayList list) {
        itemContainer.removeAllViews();

        int size;
        LinearLayout.LayoutParams lps;

        size = list.size();
        // One params object serves every row, giving a fixed menu width and item height from
        // dimension resources.
        lps = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.title_menu_width), 
            resources.getDimensionPixelSize(R.dimen.title_menu_item_height));

        for (int i = 0; i < size; i++) {
            MenuItemWrapper itemWrapper = (MenuItemWrapper) list.get(i);
            LinearLayout linearLayout;
            if (itemLayoutRes != -1) {
                linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
            } else {
                linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.action_item, null);
            }
            linearLayout.setLayoutParams(lps);
            ImageView itemImageView = (ImageView) linearLayout.findViewById(R.id.menu_item_icon);
            TextView itemTextView = (TextView) linearLayout.findViewById(R.id.menu_item_text);
            itemImageView.setImageDrawable(itemWrapper.getIcon());
            itemTextView.setText(itemWrapper.getTitle());
            itemTextView.setPadding(resources.getDimensionPixelSize(R.dimen.title_menu_item_paddingleft), 0, 0, 0);
            // The touch listener reads this tag back on release and passes it to listener.
            linearLayout.setTag(itemWrapper.getMenuItem());
            linearLayout.setOnTouchListener(new TitleMenuTouchListener(this));
            itemContainer.addView(linearLayout);
            // Dividers go only between rows: three items give row, divider, row, divider, row,
            // which is five children.
            if (showDividers && i != (size - 1)) {
                ViewGroup viewgroup = itemContainer;
                View divider = new View(getContext());
                // -1 is MATCH_PARENT, so each divider spans the container and is 2 px tall.
                divider.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, 2));
                if (dividerColorRes != -1) {
                    divider.setBackgroundColor(getContext().getResources().getColor(dividerColorRes));
                } else {
                    divider.setBackgroundColor(getContext().getResources().getColor(
                            R.color.titlemenu_divider_color));
                }
                viewgroup.addView(divider);
            }
        }

    }

    @Override
    protected final void onRefresh() {
        setAnimationStyle(R.style.TitleMenuAnimation);
    }
}
