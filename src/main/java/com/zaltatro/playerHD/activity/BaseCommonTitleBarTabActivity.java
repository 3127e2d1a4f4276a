/*
 * Manages the common title bar for tab-hosted screens. When content is set, it looks up whichever
 * title-bar views the layout has, attaches listeners, and picks between the navigation button and
 * the back icon from the tab index. A completed press on the navigation button either finishes the
 * activity (tab index 0) or broadcasts a scroll-toggle action. A skin change repaints the bar
 * background without losing its padding and re-runs the icon choice. Key events go to the parent
 * activity when there is one.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class BaseCommonTitleBarTabActivity extends BaseTabActivity
{
  /**
   * Prebuilt back-key event (action 0 is ACTION_DOWN, key code 4 is KEYCODE_BACK), dispatched by
   * returnToMain so leaving goes through the same back handling as a hardware press.
   */
  private final KeyEvent backKeyEvent = new KeyEvent(0, 4);
  private ImageView backIcon;
  private ImageView navigationButton;
  private ImageButton menuButton;
  private TextView titleText;
  private Button menuTextButton;
  private ImageButton searchButton;
  Menu menu;
  TitleMenuDialog menuDialog;
  /**
   * Set on ACTION_DOWN so that a later ACTION_UP counts as a click only when the press began on
   * the navigation button.
   */
  private boolean navigationPressed = false;
  private View.OnTouchListener navigationTouchListener = new TitleBarTabTouchListener(this);
  private View.OnClickListener backClickListener = new TitleBarTabClickListener(this);
  private View.OnClickListener menuClickListener = new TitleBarTabAddAllClickListener(this);
  private View.OnClickListener homeClickListener = new TitleBarTabHomeClickListener(this);
  
  // Tabs 0 and 1 show the navigation button, deeper levels show the back icon
  private void updateTitleIcons(int paramInt)
  {
    // Layouts may omit either view; if one is missing, neither view's visibility changes.
    // Visibility 8 is GONE and 0 is VISIBLE.
    if ((this.backIcon != null) && (this.navigationButton != null)) {
      switch (paramInt)
      {
      case 0: 
      case 1: 
        this.backIcon.setVisibility(8);
        showNavigationButton();
        break;
      case 2: 
      case 3: 
      // Covers -1 and every index above 1, so index 5, for example, shows the back icon and hides
      // the navigation button.
      default: 
        this.backIcon.setVisibility(0);
        this.navigationButton.setVisibility(8);
      }
    }
  }
  
  private void showNavigationButton()
  {
    this.navigationButton.setVisibility(0);
  }
  
  protected static void hookEmpty() {}
  
  /**
   * Setting a background drawable can replace a view's padding with the drawable's own, so the
   * four padding values are saved first and restored after. A null view is ignored.
   */
  protected static void setBackgroundKeepPadding(View paramView, Drawable paramDrawable)
  {
    if (paramView != null)
    {
      int i1 = paramView.getPaddingLeft();
      int i2 = paramView.getPaddingTop();
      int i3 = paramView.getPaddingRight();
      int i4 = paramView.getPaddingBottom();
      paramView.setBackgroundDrawable(paramDrawable);
      paramView.setPadding(i1, i2, i3, i4);
    }
  }
  
  protected void clearMenu(Menu paramMenu)
  {
    paramMenu.clear();
  }
  
  protected final void hideMenuButton()
  {
    if (this.menuButton != null) {
      this.menuButton.setVisibility(8);
    }
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Embedded in a parent activity, keys are handed to the parent so the host decides on back and
    // menu handling.
    if (getParent() != null) {
      return getParent().onKeyDown(paramInt, paramKeyEvent);
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.titleText = ((TextView)findViewById(R.id.common_title_text));
    this.backIcon = ((ImageView)findViewById(R.id.common_title_back_icon));
    this.navigationButton = ((ImageView)findViewById(R.id.common_title_navigation_button));
    if (this.navigationButton != null) {
      this.navigationButton.setOnTouchListener(this.navigationTouchListener);
    }
    if (this.backIcon != null) {
      this.backIcon.setOnClickListener(this.backClickListener);
    }
    // Runs only after both icon views have been looked up, since the icon choice needs both.
    updateTitleIcons(getTabIndex());
    this.menuButton = ((ImageButton)findViewById(R.id.common_title_menu_button));
    // The menu and its dialog are built only when the layout has a menu button, so `menu` and
    // `menuDialog` stay null otherwise. The button starts hidden either way.
    if (this.menuButton != null)
    {
      this.menuButton.setOnClickListener(this.menuClickListener);
      this.menu = AppUtils.createMenuBuilder(this);
      this.menuDialog = new TitleMenuDialog(this, new TitleBarTabMenuItemListener(this));
      this.menuButton.setVisibility(8);
    }
    this.searchButton = ((ImageButton)findViewById(R.id.common_title_search_button));
    if (this.searchButton != null) {
      this.searchButton.setVisibility(8);
    }
    this.menuTextButton = ((Button)findViewById(R.id.common_title_menu_text_button));
    if (this.menuTextButton != null)
    {
      Button localButton = this.menuTextButton;
    }
  }
  
  @Override
  protected void onSkinChanged()
  {
    super.onSkinChanged();
    // Re-applies the title bar background from the current skin, keeping the bar's padding, then
    // refreshes the icons in case the tab index changed.
    setBackgroundKeepPadding(findViewById(R.id.common_title_bar), SkinDrawables.getColorBackground(this));
    updateTitleIcons(getTabIndex());
  }
  
  /**
   * Returns true only for ACTION_DOWN (0) and for an ACTION_UP (1) inside the view, so moves and
   * cancels are not consumed. Coordinates are relative to the view. With a 80x60 view, an up at
   * (40,70) fails the bounds check because 70 > 60.
   */
  protected final boolean onNavigationTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean result = true;
    int i1 = (int)paramMotionEvent.getX();
    int i2 = (int)paramMotionEvent.getY();
    switch (paramMotionEvent.getAction())
    {
    case 0: 
      this.navigationPressed = true;
      this.navigationButton.setPressed(true);
      return result;
    case 1: 
      if ((this.navigationPressed) && (i1 >= 0) && (i2 >= 0) && (i2 <= paramView.getHeight()) && (i1 <= paramView.getWidth()))
      {
        // At tab index 0 the activity closes. At any other index the broadcast toggles scrolling
        // elsewhere. Both paths clear the pressed flag and the pressed look.
        if (getTabIndex() == 0)
        {
          finish();
          this.navigationPressed = false;
          this.navigationButton.setPressed(false);
        }
        else
        {
          sendBroadcast(new Intent("com.kugouhd.android.scroll_toggle"));
          this.navigationPressed = false;
          this.navigationButton.setPressed(false);
        }
        return result;
      }
      break;
    case 2: 
      // ACTION_MOVE (2) inside the bounds changes nothing. Leaving the bounds drops the pressed
      // look but leaves navigationPressed as it was.
      if ((i1 >= 0) && (i2 >= 0) && (i2 <= paramView.getHeight()) && (i1 <= paramView.getWidth())) {
        break;
      }
      this.navigationButton.setPressed(false);
      break;
    default: 
      // Any other action, such as ACTION_CANCEL, drops the pressed look.
      this.navigationButton.setPressed(false);
    }
    return false;
  }
  
  /**
   * Clears the shared page-scroller flag and hides the scroller before sending the back key, so
   * the scroller is closed when back handling runs.
   */
  protected final void returnToMain()
  {
    KugouApplicationHD.pageScrollerOpen = false;
    MediaActivity.hidePageScroller();
    dispatchKeyEvent(this.backKeyEvent);
  }
  
  protected void setTitle(String paramString)
  {
    if (this.titleText != null) {
      this.titleText.setText(paramString);
    }
  }
  
  /**
   * The title must be a String for this cast. The text is shown through the single reused toast of
   * BaseTabActivity.
   */
  protected void showMenuItemTitle(MenuItem paramMenuItem)
  {
    showToast((String)paramMenuItem.getTitle());
  }
}
