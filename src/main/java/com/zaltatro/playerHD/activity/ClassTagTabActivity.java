/*
 * Hosts three tabs for one tag (single, special and choice), each an intent to its own activity
 * carrying the tag id and a cmd of 101, 102 or 103. Check changes on the radio group go to
 * ClassTagCheckedListener, which is given this activity and can reach the private indicator switch
 * through selectIndicator. The title and the tag id both come from the launching intent, and
 * onCreate marks the single indicator first.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHDyy.R;

public class ClassTagTabActivity extends BaseCommonTitleBarTabActivity {
	
	TabHost tabHost;
	
	int selectedTab = 0;
	
	private String title;

	@Override
	protected final void clearMenu(Menu menu) {
		
	}

	@Override
	protected final void showMenuItemTitle(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		
		}
	}
	
	// Shows only the indicator view with the given id
	private void updateBackIcon(int index) {
		// 4 is View.INVISIBLE, so hidden indicators keep their layout space, and 0 is VISIBLE. An
		// id outside these three leaves all three hidden and shows that other view.
		findViewById(R.id.class_tag_tab_single_music_view).setVisibility(4);
		findViewById(R.id.class_tag_tab_special_music_view).setVisibility(4);
		findViewById(R.id.class_tag_tab_choice_music_view).setVisibility(4);
		findViewById(index).setVisibility(0);
	}

	static void selectIndicator(ClassTagTabActivity activity, int viewId) {
		activity.updateBackIcon(viewId);
	}
	
	@Override
	protected final void setTitle(String title) {
		super.setTitle(title);
	}
	
	@Override
	protected final void onSkinChanged() {
		super.onSkinChanged();
		// A single skin colour drawable is shared by the three indicators and the divider, and
		// each view keeps its padding.
		Drawable bgDrawable = SkinDrawables.getColorBackground(this);
		setBackgroundKeepPadding(findViewById(R.id.class_tag_tab_single_music_view), bgDrawable);
		setBackgroundKeepPadding(findViewById(R.id.class_tag_tab_special_music_view), bgDrawable);
		setBackgroundKeepPadding(findViewById(R.id.class_tag_tab_choice_music_view), bgDrawable);
		setBackgroundKeepPadding(findViewById(R.id.class_tag_tab_divider_view), bgDrawable);
	}
	
	private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.class_tag_tab_activity);
        
        title = getIntent().getStringExtra("mTitle");
        // A missing mTitle extra becomes an empty title.
        super.setTitle(title == null ? "" : title);
        

        tabHost = getTabHost();
        // A missing tagid is passed on to every tab as Integer.MIN_VALUE.
        final int tagid = getIntent().getIntExtra("tagid", Integer.MIN_VALUE);
        
        // Only the single tab also receives the parameter and mTitle extras.
        TabSpec tabSpec = tabHost.newTabSpec("single").setIndicator("single")
        		.setContent(new Intent(this, LableSingleAudioActivity.class).putExtra("cmd", 101).putExtra("parameter", "tagid").putExtra("tagid", tagid).putExtra("mTitle", title));
        tabHost.addTab(tabSpec);
        
        tabSpec = tabHost.newTabSpec("special").setIndicator("special")
        		.setContent(new Intent(this, ClassTagSpecialActivity.class).putExtra("tagid", tagid).putExtra("cmd", 102));
        tabHost.addTab(tabSpec);
        
        tabSpec = tabHost.newTabSpec("choice").setIndicator("choice")
        		.setContent(new Intent(this, ClassTagChoiceActivity.class).putExtra("tagid", tagid).putExtra("cmd", 103));
        tabHost.addTab(tabSpec);

        
        radioGroup = (RadioGroup) findViewById(R.id.class_tag_tab_radio_group);
        
        // Matches the single tab, which is added first and so is the tab shown at start.
        updateBackIcon(R.id.class_tag_tab_single_music_view);
        radioGroup.setOnCheckedChangeListener(new ClassTagCheckedListener(this));
    }
}
