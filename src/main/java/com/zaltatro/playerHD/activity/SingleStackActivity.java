/*
 * Hosts several screens of embedded activities. Each screen has its own ViewAnimator inside the
 * animator frame, its own LocalActivityManager, a stack of activity tags in the static
 * stacksByScreen, and a stack of saved activity indexes. startActivity routes intents by their
 * start_activity_mode extra: mode 1 pushes a new embedded activity onto a screen, mode 3 switches
 * screens through navigateToScreen, and other modes reach the system normally. navigationStack
 * records visit history as IntRange pairs of screen and depth, which the back key and finishStack
 * unwind. onCreate must run before onContentChanged, and subclasses supply updateNavigation.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.IntRange;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public abstract class SingleStackActivity extends BaseActivity {

  private ViewAnimator leftSide;
  private FrameLayout animatorContainer;
  /**
   * Number of screens built up front by onContentChanged; navigateToScreen creates higher indexes
   * on demand.
   */
  private static int screenCount = 12;
  /**
   * Index of the visible screen. navigateToScreen compares a requested screen with it before
   * overwriting it, to detect that the user reselected the visible screen.
   */
  public static int currentScreen = 0;
  /**
   * Kept from onCreate so that screens created later restore their LocalActivityManager from the
   * same state.
   */
  private Bundle savedState;
  private LocalActivityManager activityManager;
  private HashMap pendingViews = new HashMap(0);
  private HashMap animatorsByIndex = new HashMap(screenCount);
  private HashMap activityManagers = new HashMap(screenCount);
  private HashMap activityIndexes = new HashMap(screenCount);
  /**
   * History of visited screens, newest last; each IntRange holds a screen index as start and a
   * page depth as end.
   */
  private Stack navigationStack = new Stack();
  private Stack tabStack;
  private int pendingIndex = 0;
  /**
   * Incremented for every embedded activity started, giving each one a unique decimal tag within
   * its LocalActivityManager.
   */
  private int activityCounter;
  /**
   * Set when the current mode 3 start must not add a history entry; cleared at the end of that
   * start.
   */
  private boolean suppressPush = false;

  /**
   * Monitor object shared by showScreen and navigateToScreen.
   */
  private byte[] lock = new byte[0];

  private Handler handler = new SingleStackHandler(this);

  /**
   * Does nothing until onContentChanged sets animatorContainer. For each index from startScreen to
   * startScreen+length-1, it adds a hidden, parent-filling animator and registers a fresh manager
   * and two empty stacks. Because stacksByScreen is static, put replaces any stack left there by
   * an earlier instance.
   */
  private void createScreens(int startScreen, int length) {
    if (this.animatorContainer != null) {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
      for (int i = 0; i < length; ++i) {
        ViewAnimator animator = new ViewAnimator(this);
        animator.setLayoutParams(params);
        animator.setVisibility(8);
        this.animatorContainer.addView(animator);
        this.animatorsByIndex.put(Integer.valueOf(startScreen + i), animator);

        LocalActivityManager manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(this.savedState);
        this.activityManagers.put(Integer.valueOf(startScreen + i), manager);

        stacksByScreen.put(Integer.valueOf(startScreen + i), new Stack());
        this.activityIndexes.put(Integer.valueOf(startScreen + i), new Stack());
      }
    }
  }
  /**
   * Static, so the tag stacks are shared by all instances and readable through
   * getCurrentStackSize.
   */
  private static HashMap stacksByScreen = new HashMap(screenCount);

  /**
   * Returns 0 when the current screen has no stack yet.
   */
  public static int getCurrentStackSize() {
    return stacksByScreen.containsKey(Integer.valueOf(currentScreen)) ? ((Stack) stacksByScreen.get(Integer.valueOf(currentScreen))).size() : 0;
  }

  /**
   * Searches the history from the top for an entry with the same screen. If there is none, the new
   * range is appended. If it is on top, its depth grows by one. If it is lower down, that entry
   * moves to the top with its depth kept, and the passed range is dropped. For example,
   * [(0,0),(5,0)] plus (0,0) gives [(5,0),(0,0)], and pushing (0,0) again gives [(5,0),(0,1)].
   */
  private void pushScreen(IntRange Range) {
    int num = Range.getStart();
    if (!this.navigationStack.isEmpty()) {
      int i = -1;
      for (int j = this.navigationStack.size() - 1; j >= 0; --j) {
        if ((this.navigationStack.get(j) == null) || (((IntRange) this.navigationStack.get(j)).getStart() != num)) {
          continue;
        }
        i = j;
        break;
      }
      if (i == -1) {
        this.navigationStack.add(Range);
      } else {
        int k = ((IntRange) this.navigationStack.get(i)).getEnd();
        if (i == this.navigationStack.size() - 1) {
          ((IntRange) this.navigationStack.get(i)).setEnd(k + 1);
        } else {
          IntRange localRange = (IntRange) this.navigationStack.get(i);
          this.navigationStack.remove(i);
          this.navigationStack.add(localRange);
        }
      }
    } else {
      this.navigationStack.add(Range);
    }
  }

  private void sendScreenChangedBroadcast() {
    Intent localIntent = new Intent("com.zaltatro.android.action.screen_changed");
    localIntent.putExtra("screenIndex", currentScreen);
    sendBroadcast(localIntent);
  }

  /**
   * Pops the screen's top tag, destroys that activity with finish set, and removes its view from
   * the animator. It then restores the previous global activity index if one was saved. The
   * screen's tag stack must not be empty.
   */
  private void destroyTopScreen(int screen) {
    String tag = (String) ((Stack) stacksByScreen.get(Integer.valueOf(screen))).pop();
    Window window = ((LocalActivityManager) this.activityManagers.get(Integer.valueOf(screen))).destroyActivity(tag, true);
    View decorView = window.getDecorView();
    ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(screen))).removeView(decorView);
    if (((Stack) this.activityIndexes.get(Integer.valueOf(screen))).size() > 0)
      KugouApplicationHD.setCurrentActivityIndex(((Integer) ((Stack) this.activityIndexes.get(Integer.valueOf(screen))).pop()).intValue());
  }

  /**
   * Unlike navigateToScreen, this only changes visibility and never creates a screen or starts an
   * activity, so the target animator must already exist.
   */
  private void showScreen(int screen) {
    synchronized (this.lock) {
      if (screen < 0) {
    	  return;
      }
      int prevScreen = currentScreen;
      if (this.animatorsByIndex.containsKey(Integer.valueOf(prevScreen))) {
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(prevScreen))).setVisibility(8);
      }
      ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(screen))).setVisibility(0);
      currentScreen = screen;
      sendScreenChangedBroadcast();
    }
  }

  protected final boolean isHistoryEmpty() {
    return this.navigationStack.isEmpty();
  }

  /**
   * Hides the old screen, creates the target screen if needed and shows it. Reselecting the
   * visible screen 0, 3, 4, 5 or 6 while it holds more than one page pops back to its root: it
   * sets the top history depth to 0 and sets suppressPush. Screen 4 with the search_from_xf action
   * instead destroys every page, so that a new one starts from the intent. When the target screen
   * is empty and an intent is given, the intent's activity becomes its first page.
   */
  protected final void navigateToScreen(int screen, Intent intent) {
    synchronized (this.lock) {
      if (screen < 0)
        return;
      int prevScreen = currentScreen;
      boolean popToRoot = false;

      if (this.animatorsByIndex.containsKey(Integer.valueOf(prevScreen))) {
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(prevScreen))).setVisibility(8);
      }
      if (!this.animatorsByIndex.containsKey(Integer.valueOf(screen)))
        createScreens(screen, 1);
      ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(screen))).setVisibility(0);
      if (screen == 4) {
        if ((intent!=null) && ("com.kugouhd.android.action.search_from_xf".equals(intent.getAction()))) {
          while (((Stack) stacksByScreen.get(Integer.valueOf(4))).size() > 0)
            destroyTopScreen(4);
        } else {
          if ((screen == currentScreen) && (((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(screen))).getChildCount() > 1))
            popToRoot = true;
        }
      } else if ((screen != 4) && (screen != 7) && (screen != 1)) {
        if (((screen == 6) || (screen == 3) || (screen == 5) || (screen == 0))
                && (screen == currentScreen) && (((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(screen))).getChildCount() > 1))
          popToRoot = true;
      }

      if (popToRoot) {
        this.suppressPush = true;
        ((IntRange) this.navigationStack.peek()).setEnd(0);
        while (((Stack) stacksByScreen.get(Integer.valueOf(screen))).size() > 1) {
          destroyTopScreen(screen);
        }
      }
      // Reselecting screen 4 at its root with an ordinary intent only broadcasts getrequestFocus.
      if ((screen == currentScreen) && (screen == 4) && (((Stack) stacksByScreen.get(Integer.valueOf(screen))).size() == 1) && (intent!=null) && (!"com.kugouhd.android.action.search_from_xf".equals(intent.getAction())))
        sendBroadcast(new Intent("getrequestFocus"));
      // Updated only after the reselection checks above, which rely on the old value.
      currentScreen = screen;
      if ((((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(screen))).getChildCount() == 0) && (intent!=null)) {
        int tab = currentScreen;
        String number = this.activityCounter++ + "";
        ((Stack) stacksByScreen.get(Integer.valueOf(tab))).push(number);
        String title = intent.getStringExtra("title_key");
        int activityIndex = intent.getIntExtra("activity_index_key", -1);
        // An activity index is saved and replaced only when both title_key and activity_index_key
        // are present; destroyTopScreen later restores it.
        if ((!TextUtils.isEmpty(title)) && (activityIndex != -1)) {
          ((Stack) this.activityIndexes.get(Integer.valueOf(tab))).push(Integer.valueOf(KugouApplicationHD.currentActivityIndex));
          KugouApplicationHD.setCurrentActivityIndex(activityIndex);
        }
        Window window = ((LocalActivityManager) this.activityManagers.get(Integer.valueOf(tab))).startActivity(number, intent);
        View decorView = window.getDecorView();
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(tab))).addView(decorView);
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(tab))).setDisplayedChild(((Stack) stacksByScreen.get(Integer.valueOf(tab))).size() - 1);
      }
      sendScreenChangedBroadcast();
    }
  }

  /**
   * Every intent carries start_activity_mode 3 and its own index, so startActivity hands it to
   * navigateToScreen for that screen. Index 2 opens AudioListActivity on the playlist with id 1.
   * An index outside 0 to 7 gets no component.
   */
  public final Intent createScreenIntent(int index) {
    Intent intent = new Intent();
    switch (index) {
    case 0:
      intent.setClass(this, AudioListActivity.class).putExtra("activity_index_key", 4).putExtra("title_key", getString(R.string.local_music));
      break;
    case 1:
      intent.setClass(this, DownloadManagerActivity.class);
      break;
    case 2:
      intent.setClass(this, AudioListActivity.class).putExtra("activity_index_key", 15).putExtra("title_key", getString(R.string.my_interested_playlist_name))
              .setData(ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, 1L));
      break;
    case 3:
      intent.setClass(this, MyPlayListActivity.class);
      break;
    case 6:
      intent.setClass(this, NetMediaTabActivity.class);
      break;
    case 7:
      intent.setClass(this, NetMainActivity.class);
      break;
    case 4:
      intent.setClass(this, SearchResultActivity.class);
      break;
    case 5:
      intent.setClass(this, SingerTypeActivity.class);
    }

    intent.putExtra("start_activity_mode", 3).putExtra("media_view_screen_index", index);
    return intent;
  }

  /**
   * Same unwinding as the back key. With a stack of size 3, popAmount is 2, the history depth is
   * set to 1 and the top page is destroyed, so the depth matches the new top index 1. At a root,
   * the history entry is popped and the previous screen is shown without being recreated.
   */
  @Override
  public final void finishStack() {
    if (!this.navigationStack.isEmpty()) {
      int tab = ((IntRange) this.navigationStack.lastElement()).getStart();
      if ((stacksByScreen.get(Integer.valueOf(tab)) != null) && (((Stack) stacksByScreen.get(Integer.valueOf(tab))).size() > 0)) {
        int popAmount = ((Stack) stacksByScreen.get(Integer.valueOf(tab))).size() - 1;
        if (popAmount > 0) {
          ((IntRange) this.navigationStack.peek()).setEnd(popAmount - 1);
          destroyTopScreen(tab);
        } else {
          this.navigationStack.pop();
          if (!this.navigationStack.isEmpty()) {
            showScreen(((IntRange) this.navigationStack.lastElement()).getStart());
          }
        }
      }
    }
  }

  /**
   * Runs when the subclass sets its layout. left_side gets the navigation activity, the animator
   * frame gets screens 0 to 11, and the last saved tab is opened. activityManager must already
   * exist, so onCreate must have run first.
   */
  public void onContentChanged() {
    super.onContentChanged();

    this.leftSide = ((ViewAnimator) findViewById(R.id.left_side));
    if (this.leftSide == null) {
      throw new RuntimeException("Your content must have a ViewAnimator whose id attribute is 'R.id.left_side'");
    }
    Intent navigationIntent = new Intent(this, NewNavigationActivity.class);
    Window window = this.activityManager.startActivity("NavigationActivity", navigationIntent);
    View decorView = window.getDecorView();
    this.leftSide.addView(decorView);
    this.leftSide.setDisplayedChild(1);

    this.animatorContainer = ((FrameLayout) findViewById(R.id.animator));
    createScreens(0, screenCount);
    int tab = AppUtils.getAppLastSaveTab(this);
    navigateToScreen(tab, createScreenIntent(tab));
  }

  /**
   * savedInstanceState restores the navigation manager here, and every screen manager later
   * through savedState.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.tabStack = new Stack();
    this.tabStack.push(Integer.valueOf(1));
    this.activityManager = new LocalActivityManager(this, true);
    this.activityManager.dispatchCreate(savedInstanceState);
    this.savedState = savedInstanceState;
  }

  /**
   * Destroys the navigation activity and then the activities of every screen.
   */
  protected void onDestroy() {
    super.onDestroy();
    this.activityManager.dispatchDestroy(true);

    for (Iterator localIterator = this.activityManagers.entrySet().iterator(); localIterator.hasNext();) {
      Map.Entry entry = (Map.Entry) localIterator.next();
      ((LocalActivityManager) entry.getValue()).dispatchDestroy(true);
    }
  }

  /**
   * Key code 4 is the back key. It removes the top page of the last visited screen, or at a root
   * drops that screen from history and shows the previous one. The event then goes to the parent
   * activity, or is reported unhandled with false when there is no parent.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == 4) && (!navigationStack.isEmpty())) {
      int tab = ((IntRange) this.navigationStack.lastElement()).getStart();
      if ((stacksByScreen.get(Integer.valueOf(tab)) == null) || (((Stack) stacksByScreen.get(Integer.valueOf(tab))).size() <= 0))
        return (getParent() != null) ? getParent().onKeyDown(keyCode, event) : false;
      int popAmount = ((Stack) stacksByScreen.get(Integer.valueOf(tab))).size() - 1;
      if (popAmount > 0) {
        ((IntRange) this.navigationStack.peek()).setEnd(popAmount - 1);
        destroyTopScreen(tab);
      } else {
        this.navigationStack.pop();
        if (!this.navigationStack.isEmpty()) {
          showScreen(((IntRange) this.navigationStack.lastElement()).getStart());
        }
      }
    }
    return (getParent() != null) ? getParent().onKeyDown(keyCode, event) : false;
  }

  protected void onPause() {
    super.onPause();

    for (@SuppressWarnings("rawtypes")
	Iterator localIterator = this.activityManagers.entrySet().iterator(); localIterator.hasNext();) {
      @SuppressWarnings("rawtypes")
	Map.Entry entry = (Map.Entry) localIterator.next();
      ((LocalActivityManager) entry.getValue()).dispatchPause(true);
    }
  }

  protected void onResume() {
    super.onResume();
    this.activityManager.dispatchResume();
    for (@SuppressWarnings("rawtypes")
	Iterator localIterator = this.activityManagers.entrySet().iterator(); localIterator.hasNext();) {
      @SuppressWarnings("rawtypes")
	Map.Entry entry = (Map.Entry) localIterator.next();
      ((LocalActivityManager) entry.getValue()).dispatchResume();
    }
    // Seeds the history with the current screen so the back key has an entry to unwind.
    if (this.navigationStack.isEmpty()) {
      IntRange localIntRange = new IntRange(currentScreen, 0);
      pushScreen(localIntRange);
    }
  }

  protected void onStart() {
    super.onStart();
  }

  /**
   * Bypasses the mode routing in startActivity below.
   */
  public final void startActivityUnchecked(Intent intent) {
    super.startActivity(intent);
  }

  /**
   * VIEW intents always go to the system; a missing start_activity_mode counts as mode 1.
   */
  public void startActivity(Intent intent) {
    if ((intent.getAction() != null) && intent.getAction().equals("android.intent.action.VIEW")) {
      super.startActivity(intent);
    } else {
      switch (intent.getIntExtra("start_activity_mode", 1)) {
      case 1:
        // Mode 1 first switches to tab_index, which defaults to the current screen; that screen's
        // animator must already exist.
        int pre_tab = currentScreen;
        int new_tab = intent.getIntExtra("tab_index", currentScreen);
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(pre_tab))).setVisibility(8);
        currentScreen = new_tab;
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(currentScreen))).setVisibility(0);
        String className = null;
        String ComponentClassName = null;
        Activity activity = ((LocalActivityManager) this.activityManagers.get(Integer.valueOf(currentScreen))).getCurrentActivity();
        if (activity != null) {
          // Class.toString gives "class pkg.Name", and cutting at the last dot on both sides
          // compares only simple names. For example, ".SingerSearchActivity" is matched against
          // the same tail of the component's short name. A match means that activity is already on
          // top, so only the navigation is refreshed.
          className = activity.getClass().toString();
          int index = className.lastIndexOf(".");
          if (index != -1) {
            className = className.substring(index, className.length());
            ComponentClassName = intent.getComponent().getShortClassName();
            int com_index = ComponentClassName.lastIndexOf(".");
            if ((com_index != -1) && (className.equals(ComponentClassName.substring(com_index, ComponentClassName.length())))) {
              updateNavigation();
              break;
            }
          }
        }
        String tag = this.activityCounter++ + "";
        ((Stack) stacksByScreen.get(Integer.valueOf(currentScreen))).push(tag);
        String title = intent.getStringExtra("title_key");
        int activityIndex = intent.getIntExtra("activity_index_key", -1);
        if ((!TextUtils.isEmpty(title)) && (activityIndex != -1)) {
          ((Stack) this.activityIndexes.get(Integer.valueOf(currentScreen))).push(Integer.valueOf(KugouApplicationHD.currentActivityIndex));
          KugouApplicationHD.setCurrentActivityIndex(activityIndex);
        }

        Window window = ((LocalActivityManager) this.activityManagers.get(Integer.valueOf(currentScreen))).startActivity(tag, intent);
        View decorView = window.getDecorView();
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(currentScreen))).addView(decorView);
        ((ViewAnimator) this.animatorsByIndex.get(Integer.valueOf(currentScreen))).setDisplayedChild(((Stack) stacksByScreen.get(Integer.valueOf(currentScreen))).size() - 1);
        // Records the new page in history with its depth, which is the index of the top of the tag
        // stack.
        IntRange localIntRange = new IntRange(currentScreen, ((Stack) stacksByScreen.get(Integer.valueOf(currentScreen))).size() - 1);
        pushScreen(localIntRange);
        updateNavigation();
        break;
      case 3:
        int newScreen = intent.getIntExtra("media_view_screen_index", 0);
        navigateToScreen(newScreen, intent);
        // If history already ends at this screen's root, pushing again would raise its depth, so
        // the push is suppressed.
        if ((!this.navigationStack.isEmpty()) && (((IntRange) this.navigationStack.peek()).getStart() == newScreen)
                && (((IntRange) this.navigationStack.peek()).getEnd() == 0)) {
          this.suppressPush = true;
        }
        if (!this.suppressPush) {
          IntRange newScreenStack = new IntRange(newScreen, 0);
          pushScreen(newScreenStack);
        }
        updateNavigation();
        this.suppressPush = false;
        break;
      case 2:
      default:
        super.startActivity(intent);
      }
    }
  }

  /**
   * Called after every mode 1 or mode 3 start so the subclass can refresh its navigation view.
   */
  protected abstract void updateNavigation();
}
