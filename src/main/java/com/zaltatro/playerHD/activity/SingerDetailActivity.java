/*
 * Hosts three tabs for one singer (info, single songs and albums), each backed by its own activity
 * launched with the same "singer" extra. Checks in the RadioGroup go to SingerDetailTabListener.
 * showTabIndicator makes one of three colour strips visible. applyTabColors paints the strips with
 * the skin's colour background, both in onCreate and again whenever onSkinChanged runs. The
 * options menu offers two items that broadcast actions tagged with the singer's formatted name.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHDyy.R;

public class SingerDetailActivity extends BaseCommonTitleBarTabActivity {
    private RadioGroup radioGroup;
    private Singer singer;
    TabHost tabHost;
    int tabIndex = 0;
    /**
     * These indices follow the order in which onCreate adds the tabs: info 0, single 1, album 2.
     */
    private final int tabInfoIndex = 0;
    private final int tabSingleIndex = 1;
    private final int tabAlbumIndex = 2;

    /**
     * Gives all three strips and the divider the same drawable while keeping their padding. Hidden
     * strips are repainted too, so switching later shows the current skin.
     */
    private void applyTabColors(Drawable drawable) {
        setBackgroundKeepPadding(findViewById(R.id.tab_first_color_view), drawable);
        setBackgroundKeepPadding(findViewById(R.id.tab_second_color_view), drawable);
        setBackgroundKeepPadding(findViewById(R.id.tab_third_color_view), drawable);
        setBackgroundKeepPadding(findViewById(R.id.tab_divider_view), drawable);
    }

    /**
     * Hides all three strips, then shows viewId. If viewId is not one of them, the three stay
     * hidden and some other view is made visible instead.
     */
    static void showTabIndicator(SingerDetailActivity activity, int viewId) {
        activity.findViewById(R.id.tab_first_color_view).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.tab_second_color_view).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.tab_third_color_view).setVisibility(View.INVISIBLE);
        activity.findViewById(viewId).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void clearMenu(Menu menu) {
        menu.clear();
        menu.add(0, R.id.pop_all_favorite, 0, R.string.pop_menu_all_favorite);
        menu.add(0, R.id.pop_batch_select, 0, R.string.pop_batch_select);
    }

    @Override
    protected final void showMenuItemTitle(MenuItem item) {
        // Both items broadcast an intent carrying the singer's formatted name under "mTitle". Any
        // other item id does nothing.
        switch (item.getItemId()) {
        case R.id.pop_all_favorite:
            sendBroadcast(new Intent("com.kugouhd.android.net_music_list_all_Favorite_action")
                    .putExtra(
                            "mTitle",
                            singer.getFormattedName()));
            break;
        case R.id.pop_batch_select:
            sendBroadcast(new Intent("com.kugouhd.android.net_music_list_edit_mode_action")
                    .putExtra(
                            "mTitle",
                            singer.getFormattedName()));
            break;
        default:
            break;
        }
    }

    @Override
    protected final void onSkinChanged() {
        super.onSkinChanged();
        applyTabColors(SkinDrawables.getColorBackground(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_detail_tab_activity);
        Intent intent = getIntent();
        // The singer extra is required, because the next line dereferences it and launching
        // without it throws.
        singer = intent.getParcelableExtra("singer");
        setTitle(getString(R.string.title_artist) + singer.getName());
        tabHost = getTabHost();
        // The order of the addTab calls fixes each tab's index. Only the single-song tab also
        // receives "mTitle", and it gets the plain name rather than the formatted one.
        tabHost.addTab(tabHost
                .newTabSpec("info")
                .setIndicator("info")
                .setContent(
                        new Intent(this, SingerInfosActivity.class)
                                .putExtra("singer", singer)));
        tabHost.addTab(tabHost
                .newTabSpec("single")
                .setIndicator("single")
                .setContent(
                        new Intent(this, SingerSingleAudioActivity.class)
                                .putExtra("singer", singer).putExtra(
                                        "mTitle", singer.getName())));
        tabHost.addTab(tabHost
                .newTabSpec("ablum")
                .setIndicator("ablum")
                .setContent(
                        new Intent(this, SingerAlbumActivity.class)
                                .putExtra("singer", singer)));

        radioGroup = (RadioGroup) findViewById(R.id.tab_radio_group);
        radioGroup
                .setOnCheckedChangeListener(new SingerDetailTabListener(this));

        // Colours are applied before the first radio check. Checking tab_single_music fires the
        // change listener, so the screen opens on the single-song tab, not on info at index 0.
        Drawable skinDrawable = SkinDrawables.getColorBackground(this);
        applyTabColors(skinDrawable);
        radioGroup.check(R.id.tab_single_music);

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // When the activity is embedded in a parent, key events go to the parent; standalone, the
        // default handling applies.
        return (getParent() != null) ? getParent().onKeyDown(keyCode, event)
                : super.onKeyDown(keyCode, event);
    }

}
