/*
 * Builds a drop-down title menu. populateItems inflates one fixed-size row per MenuItemWrapper
 * into the content container and shows the item's icon and title. Each row is tagged with its
 * MenuItem and gets a TitleMenuTouchListener. Rows are separated by 2-pixel dividers unless
 * showDivider is off. callback and pressedBackground are package-visible so the touch listener can
 * read them.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.widget.MenuItemWrapper;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class TitleMenuDialog extends QuickActionDialog{
    TitleMenuCallback callback;

    private int defaultBackground = -1;
    /**
     * dividerColor, itemLayoutId and pressedBackground use -1 for not set. In that case
     * R.color.titlemenu_divider_color, R.layout.action_item and R.drawable.list_selector_pressed
     * are used in their place.
     */
    private int dividerColor = -1;
    private ViewGroup container;
    private boolean showDivider = true;

    private int itemLayoutId = -1;

    Integer[] itemBackgrounds = new Integer[]{
            R.drawable.list_selector_default,
            R.drawable.list_selector_pressed
    };

    int pressedBackground = -1;

    private Resources resources;

    public TitleMenuDialog(Context context, TitleMenuCallback callback) {
        super(context);
        this.setContentView(R.layout.title_menu_dialog);
        this.container = (ViewGroup)findViewById(R.id.content);

        this.useBelowAnimation();

        this.callback = callback;
        resources = context.getResources();
    }

    @Override
    protected final void populateItems(ArrayList mWrappers) {
        // Clearing first lets the menu be filled again without stacking old rows.
        container.removeAllViews();
        int size = mWrappers.size();
        // One LayoutParams object serves every row and gives each the title_menu_width by
        // title_menu_item_exheight size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.title_menu_width),resources.getDimensionPixelSize(R.dimen.title_menu_item_exheight));

        for(int i=0;i< size;i++){

            MenuItemWrapper wrapper = (MenuItemWrapper)mWrappers.get(i);
            LinearLayout itemLayout = null;
                if(itemLayoutId !=-1){
                     itemLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(itemLayoutId,null);
                }else{
                     itemLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.action_item,null);
                }


                itemLayout.setLayoutParams(params);

                ImageView icon = (ImageView)itemLayout.findViewById(R.id.menu_item_icon);
                TextView text = (TextView)itemLayout.findViewById(R.id.menu_item_text);
                icon.setImageDrawable( wrapper.getIcon() );
            text.setText( wrapper.getTitle() );

            text.setPadding(resources.getDimensionPixelSize(R.dimen.title_menu_item_paddingleft),0,0,0);
                // This tag is the MenuItem handed to the callback when the touch is released.
                itemLayout.setTag(wrapper.getMenuItem());

                itemLayout.setOnTouchListener(new TitleMenuTouchListener(this));
                container.addView(itemLayout);

                // No divider follows the last row, so 3 items give row, divider, row, divider,
                // row.
                if(!showDivider || i==(size-1)){
                    continue;
                }

                View view = new View( getContext() );
                view.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,2) );
                if(dividerColor!=-1){
                    view.setBackgroundColor( getContext().getResources().getColor(dividerColor) );
                }else{
                    view.setBackgroundColor( getContext().getResources().getColor( R.color.titlemenu_divider_color ) );

                }
                container.addView( view );
        }

    }

}
