/*
 * Floating lyric bar made of up to three overlay windows stacked vertically: the lyric strip, a
 * control row, and a size and colour panel. All three share one LayoutParams, so each add or
 * update first sets layoutParams.y, and later steps build on the last value. savedY holds the
 * strip's top and is persisted via PlayerSettings. start() registers the receiver, adds the strip
 * and posts the lock notification; tapping the strip toggles the control row, which opens the
 * panel above or below depending on the strip's screen half.
 */
package com.zaltatro.playerHD.appwidget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zaltatro.android.lyric.LyricManager;
import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.widget.KGDeskLyricView;
import com.zaltatro.playerHDyy.R;

public final class MiniLyricWindow implements View.OnClickListener
{
  /** 窗口锁定与否 */
  boolean locked = false;
  int dragOffset = 0;
  float fraction = 0.0F;
  /**
   * Top of the lyric strip in layout coordinates; written to and read from PlayerSettings as the
   * desktop lyric location.
   */
  int savedY = 0;
  /**
   * Value savedY returns to in resetWindow.
   */
  int defaultY = 0;
  /**
   * Screen height in pixels, read once at construction; used with statusBarHeight to decide which
   * half of the screen the strip is in.
   */
  int screenHeight = 0;
  /** 当前迷你歌词窗口是否显示 */
  private boolean visible = false;
  /** 接收播放状态与歌词锁定广播 */
  private BroadcastReceiver receiver = new LyricActionReceiver(this);
  Context context;
  WindowManager windowManager;
  WindowManager.LayoutParams layoutParams;
  /** 迷你歌词条的View */
  View lyricView;
  /** 迷你歌词条的上部分 */
  private LinearLayout lyricLayout;
  /** 迷你歌词条KGDeskLyricView */
  KGDeskLyricView deskLyricView;
  /** 控制界面的View */
  View controlView;
  private ImageView toggleButton;
  private LinearLayout toggleButtonBg;
  private LinearLayout controlLayout;
  /** 迷你歌词字体大小和颜色View */
  private View sizeAndColorView;
  /** 字体大小和颜色View */
  private LinearLayout sizeAndColorLayout;
  /** 触摸拖动判定的最小距离 */
  int touchSlop;
  /**
   * Subtracted from on-screen coordinates when turning them back into layoutParams.y.
   */
  public static int statusBarHeight;
  /**
   * Text size change per tap; start() sets 2 at 240 dpi or more, else 1.
   */
  public static int textSizeStep = 2;
  /**
   * Layout picked by addSizeAndColorView: 1 = panel below control row below strip, 2 = control row
   * below strip and panel above strip, 3 = panel above control row above strip. adjustPosition
   * restacks by this value.
   */
  private int windowState;
  /**
   * 1 when the control row sits below the strip, 2 when above; set by addControlView and used to
   * pick the fade order.
   */
  private int controlPosition;
  private NotificationManager notificationManager;
  private Animation animation;

  /**
   * Inflates all three views once and wires their click listeners; none is added to the screen
   * until start() or a toggle.
   */
  public MiniLyricWindow(Context paramContext)
  {
    this.context = paramContext;
    this.windowManager = ((WindowManager)this.context.getSystemService("window"));
    this.layoutParams = new WindowManager.LayoutParams();
    this.layoutParams.type = 2002;
    this.layoutParams.format = -2;
    this.layoutParams.flags = 40;
    this.layoutParams.gravity = 51;
    this.layoutParams.width = -1;
    this.layoutParams.height = -2;
    this.layoutParams.x = 0;
    this.layoutParams.y = this.savedY;
    this.screenHeight = AppUtils.getScreenSize(this.context)[1];
    this.lyricView = LayoutInflater.from(this.context).inflate(R.layout.minilyric_kgdesklyricview, null);
    this.lyricLayout = ((LinearLayout)this.lyricView.findViewById(R.id.lyricView_layout));
    this.lyricLayout.setOnClickListener(this);
    this.lyricLayout.setOnTouchListener(new FloatingWidgetTouchListener(this));
    this.deskLyricView = ((KGDeskLyricView)this.lyricView.findViewById(R.id.lyricView));
    LyricManager.getInstance().addLine(this.deskLyricView);
    this.deskLyricView.setTextSize(PlayerSettings.getLyricDeskTextSize(this.context));
    this.deskLyricView.setEmptyText(this.context.getResources().getString(R.string.appwidget_lrc));
    this.controlView = LayoutInflater.from(this.context).inflate(R.layout.minilyric_control, null);
    this.controlView.findViewById(R.id.minilyric_text_size_color_setting_toggle).setOnClickListener(this);
    this.controlView.findViewById(R.id.minilyric_control_prev_btn).setOnClickListener(this);
    this.controlView.findViewById(R.id.minilyric_text_color_setting_toggle).setOnClickListener(this);
    this.controlView.findViewById(R.id.minilyric_control_next_btn).setOnClickListener(this);
    this.toggleButton = ((ImageView)this.controlView.findViewById(R.id.minilyric_control_toggle_btn));
    this.toggleButtonBg = ((LinearLayout)this.controlView.findViewById(R.id.minilyric_control_toggle_btn_bg));
    this.toggleButtonBg.setOnClickListener(this);
    controlLayout = (LinearLayout)controlView.findViewById(R.id.minilyric_control);
    this.sizeAndColorView = LayoutInflater.from(this.context).inflate(R.layout.minilyric_size_and_color, null);
    this.sizeAndColorLayout = ((LinearLayout)this.sizeAndColorView.findViewById(R.id.minilyric_size_and_color));
    this.sizeAndColorView.findViewById(R.id.minilycic_text_size_largen).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilycic_text_size_lessening).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilycic_lock).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilycic_close).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilyric_text_color_setting_color1).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilyric_text_color_setting_color2).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilyric_text_color_setting_color3).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilyric_text_color_setting_color4).setOnClickListener(this);
    this.sizeAndColorView.findViewById(R.id.minilyric_text_color_setting_color5).setOnClickListener(this);
    this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
  }

  /** 显示notification */
  final void showNotification(int resId, int messageResId, int iconId, boolean islock)
  {
    locked = islock;
    PlayerSettings.setDesktopLyricLock(context, islock);
    if (islock)
      layoutParams.flags = 56;
    else
      layoutParams.flags = 40;
    removeControlView();
    removeSizeAndColorView();
    layoutParams.y = PlayerSettings.getDesktopLyricLocation(context);
    // The strip is only attached while visible; updating a view that is not attached would throw.
    if (visible)
      windowManager.updateViewLayout(lyricView, layoutParams);
    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    long when = System.currentTimeMillis();
    Notification notification = new Notification(iconId, "", when);
    notification.flags = Notification.FLAG_NO_CLEAR;
    notification.flags = Notification.FLAG_ONGOING_EVENT;
    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.mini_lyric_notifacation);
    contentView.setImageViewResource(R.id.image, iconId);
    contentView.setTextViewText(R.id.mini_lyric_notifacation_title, context.getString(resId));
    contentView.setTextViewText(R.id.mini_lyric_notifacation_message, context.getString(messageResId));
    notification.contentView = contentView;
    Intent intent = new Intent();
    intent.putExtra("locked", islock);
    intent.setAction("com.zaltatro.android.minilyric.islock");
    notification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
    notificationManager.notify(0, notification);
  }

  /** 字体大小变化后重新排列各窗口位置 */
  private void adjustPosition(boolean expand) {
    switch (windowState) {
    default:
      return;
    case 1:
      int[] lyricLayoutScreenLocation = new int[2];
      lyricView.getLocationOnScreen(lyricLayoutScreenLocation);
      layoutParams.y = (lyricLayoutScreenLocation[1] - statusBarHeight);
      if (visible) {
        windowManager.updateViewLayout(lyricView, layoutParams);
        savedY = layoutParams.y;
        PlayerSettings.setDesktopLyricLocation(context, layoutParams.y);
        if(expand){
          layoutParams.y += lyricView.getHeight() + 2;
        }else{
          layoutParams.y += lyricView.getHeight() - 2;
        }
        windowManager.updateViewLayout(controlView, layoutParams);
        layoutParams.y += controlView.getHeight();
        windowManager.updateViewLayout(sizeAndColorView, layoutParams);
      }
      break;
    // In this layout only the control row below the strip is moved; the panel above the strip
    // keeps its place.
    case 2:
      int[] length = new int[2];
      lyricView.getLocationOnScreen(length);
      layoutParams.y = (length[1] - statusBarHeight);
      if (visible) {
        windowManager.updateViewLayout(this.lyricView, this.layoutParams);
        this.savedY = this.layoutParams.y;
        PlayerSettings.setDesktopLyricLocation(context, layoutParams.y);
        if(expand){
          this.layoutParams.y += this.lyricView.getHeight() + 2;
        }else{
          this.layoutParams.y += this.lyricView.getHeight() - 2;
        }
        windowManager.updateViewLayout(controlView, layoutParams);
      }
      break;
    // Here the windows sit above the strip, so the offsets are subtracted: the control row first,
    // then the panel above it.
    case 3:
      int[] screenLocation = new int[2];
      lyricView.getLocationOnScreen(screenLocation);
      layoutParams.y = (screenLocation[1] - statusBarHeight);
      if (visible) {
        windowManager.updateViewLayout(lyricView, layoutParams);
        savedY = layoutParams.y;
        PlayerSettings.setDesktopLyricLocation(context, layoutParams.y);
        if(expand){
          layoutParams.y -= controlView.getHeight() + 2;
        }else {
          layoutParams.y -= controlView.getHeight() - 2;
        }
        windowManager.updateViewLayout(controlView, layoutParams);
        layoutParams.y -= sizeAndColorView.getHeight();
        windowManager.updateViewLayout(sizeAndColorView, layoutParams);
      }
      break;
    }
  }

  /** 添加迷你歌词条 */
  final void addLyricView() {
    // The isShown guard keeps the strip from being added twice, which WindowManager rejects.
    if (!lyricView.isShown()) {
      layoutParams.y = this.savedY;
      if (layoutParams.y <= 0)
        layoutParams.y = 0;
      // savedY is written to settings and read back as the window y, so the stored location tracks
      // where the strip is placed.
      PlayerSettings.setDesktopLyricLocation(context, savedY);
      layoutParams.y = PlayerSettings.getDesktopLyricLocation(context);
      windowManager.addView(lyricView, layoutParams);
    }
  }

  /** 添加控制View */
  private void addControlView() {
    // layoutParams.y must already hold the strip's y. The control row goes below the strip when
    // savedY is in the upper half of the space under the status bar, otherwise above it by the
    // configured control height converted from dip. Example: screenHeight 1280 and status bar 50
    // give a midpoint of 615, so savedY 200 puts the row at 200 plus the strip height.
    if (savedY < (screenHeight-statusBarHeight) / 2) {
      layoutParams.y += lyricView.getHeight();
      controlPosition = 1;
    } else {
      layoutParams.y -= ChannelUtils.dip2px(context, this.context.getResources().getIntArray(R.array.minilyric_control_height_default_value)[0]);
      controlPosition = 2;
    }
    windowManager.addView(controlView, layoutParams);
  }

  /** 添加字体大小颜色View */
  private void addSizeAndColorView() {
    int[] lyricViewLocation = new int[2];
    lyricView.getLocationOnScreen(lyricViewLocation);
    int lyricViewY = lyricViewLocation[1];
    int[] controlViewLocation = new int[2];
    controlView.getLocationOnScreen(controlViewLocation);
    int controlViewY = controlViewLocation[1];
    // Layout 1 is used when the control row is below the strip and the panel still fits under it
    // before the screen bottom.
    if (controlViewY > lyricViewY
        && controlView.getHeight() + controlViewY + ChannelUtils.dip2px(context, context.getResources().getIntArray(R.array.minilyric_size_and_color_height_default_value)[0]) < screenHeight - statusBarHeight) {
      windowState = 1;
      layoutParams.y += controlView.getHeight();
    }else if (savedY < (screenHeight-statusBarHeight)/2) {
      windowState = 2;
      // Upper half but no room below: layoutParams.y is the strip y plus its height, so
      // subtracting both heights puts the panel just above the strip.
      layoutParams.y = layoutParams.y - lyricView.getHeight() - ChannelUtils.dip2px(context, context.getResources().getIntArray(R.array.minilyric_size_and_color_height_default_value)[0]);
      if (layoutParams.y < 0) {
        // When the panel would start above the top, savedY is pushed down by the overflow and
        // everything is rebuilt. Example: savedY 30 with a 100 px panel gives y -70, so savedY
        // becomes 100 and the nested call places the panel at 0.
        savedY = 0 - layoutParams.y + savedY;
        removeLyricView();
        removeControlView();
        addLyricView();
        addControlView();
        addSizeAndColorView();
      }
    } else {
        windowState = 3;
        // Lower half: layoutParams.y is the control row's top, so the panel goes directly above
        // it.
        layoutParams.y -= ChannelUtils.dip2px(context, context.getResources().getIntArray(R.array.minilyric_size_and_color_height_default_value)[0]);
        if (layoutParams.y < 0) {
          savedY = (0 - layoutParams.y + savedY);
          removeLyricView();
          removeControlView();
          addLyricView();
          addControlView();
          addSizeAndColorView();
        }
    }
    // After a nested rebuild this removes the panel the nested call added and re-adds it at the y
    // that call left, so one panel window remains.
    removeSizeAndColorView();
    windowManager.addView(this.sizeAndColorView, this.layoutParams);
  }

  /** 移除所有窗口并重置位置 */
  final void resetWindow() {
    // With visible false, showNotification and adjustPosition stop updating the detached windows.
    removeLyricView();
    removeControlView();
    removeSizeAndColorView();
    savedY = defaultY;
    visible = false;
  }

  /** remove迷你歌词条 */
  private void removeLyricView() {
    // Views that are not attached are skipped; removing one would throw.
    if (lyricView != null && lyricView.isShown()) {
      windowManager.removeView(lyricView);
    }
  }

  /** remove控制View */
  private void removeControlView() {
    if (controlView != null && controlView.isShown()) {
      windowManager.removeView(controlView);
    }
  }

  /** remove字体大小颜色 */
  private void removeSizeAndColorView() {
    if (sizeAndColorView != null && sizeAndColorView.isShown()) {
      windowManager.removeView(sizeAndColorView);
    }
  }

  /** 切换 控制提示的显示或隐藏 */
  final void toggleControlPanel() {
    layoutParams.y = this.savedY;
    if (controlView != null && controlView.isShown()) {
      removeLyricView();
      removeControlView();
      removeSizeAndColorView();
      addLyricView();
        animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
        lyricLayout.startAnimation(animation);
    } else {
      removeLyricView();
      removeControlView();
      if (savedY < (screenHeight-statusBarHeight) / 2) {
        addLyricView();
        layoutParams.y += lyricView.getHeight();
        windowManager.addView(controlView, layoutParams);
          animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
          lyricLayout.startAnimation(animation);
          animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
          controlLayout.startAnimation(animation);
      } else {
        // Lower half: the control row is added at savedY minus its height, then y is reset to
        // savedY for the strip, because both share one LayoutParams.
        layoutParams.y = savedY;
        layoutParams.y -= ChannelUtils.dip2px(context, this.context.getResources().getIntArray(R.array.minilyric_control_height_default_value)[0]);
        windowManager.addView(controlView, layoutParams);
        layoutParams.y = savedY;
        windowManager.addView(lyricView, layoutParams);
        animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
        controlLayout.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
        lyricLayout.startAnimation(animation);        
      }
    }
  }

  /** 启动迷你歌词窗口 */
  public final void start()
  {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.kugouhd.android.music.metachanged");
    intentFilter.addAction("com.kugouhd.android.music.playstatechanged");
    intentFilter.addAction("com.kugouhd.android.music.lyrloadfail");
    intentFilter.addAction("com.zaltatro.android.minilyric.islock");
    this.context.registerReceiver(this.receiver, intentFilter);
    this.savedY = PlayerSettings.getDesktopLyricLocation(context);
    addLyricView();
    this.visible = true;
    updatePlayButton();
    locked = PlayerSettings.isDesktopLyricLock(context);
    if(locked){
      showNotification(R.string.mini_lyric_islock_title, R.string.mini_lyric_islock_message, R.drawable.minilyric_desktop_lock, locked);
    }else {
      PlayerSettings.setDesktopLyricLock(context, true);
      showNotification(R.string.mini_lyric_unlocked_title, R.string.mini_lyric_unlocked_message, R.drawable.minilyric_desktop_unlocked, locked);
    }
    if (this.context.getResources().getDisplayMetrics().densityDpi >= 240)
      textSizeStep = 2;
    else
      textSizeStep = 1;
}

  /** 停止迷你歌词窗口 */
  public final void stop() {
    // Unregisters only while desktop lyric mode is set in settings; any exception from
    // unregistering is ignored so the windows are still removed and the notification cancelled.
    try{
      if (PlayerSettings.isDesktopLyricMode(context)) {
        context.unregisterReceiver(receiver);
      }
    }catch (Exception e) {}
    resetWindow();
    if (notificationManager != null) {
      notificationManager.cancel(0);
    }
  } 

  /** 更新播放暂停按钮 */
  public final void updatePlayButton() {
    // Shows the pause image while playback is active, play otherwise; called from start() and by
    // the receiver on track or play-state changes.
    if (toggleButton != null)
      if (ServiceUtil.isPlaybackActive()){
        toggleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.minilyric_pause_button_default));
      }
      else{
        toggleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.minilyric_play_button_default));
      }
  }

@Override
public final void onClick(View paramView) {
	// Single click handler for the three windows, dispatched by view id. Colour cases index the
	// front and background colour arrays in parallel, so both need at least five entries. Size
	// bounds come from minilyr_text_size_default_value: index 1 is the minimum, index 2 the
	// maximum.
	int paramViewId = paramView.getId();
    int[] minilyrSizes = context.getResources().getIntArray(R.array.minilyr_text_size_default_value);
    int[] colorValue =  context.getResources().getIntArray(R.array.mini_lyric_front_color_value);
    int[] colorBackground = context.getResources().getIntArray(R.array.mini_lyric_background_color_value);
    float text_size;
    switch (paramViewId) {
    case R.id.minilyric_text_size_color_setting_toggle:
        // layoutParams is reset because it still holds the y of whichever window was positioned
        // last.
        layoutParams.x = 0;
        layoutParams.y = savedY;
        // An open panel means this tap closes it: the strip and control row are rebuilt without
        // it. Otherwise all three are rebuilt with the panel.
        if (sizeAndColorLayout!= null && sizeAndColorLayout.isShown()) {
          removeLyricView();
          removeControlView();
          removeSizeAndColorView();
          addLyricView();
          addControlView();
          // The fade order follows controlPosition, since the control row sits below the strip for
          // 1 and above it for 2.
          if (controlPosition == 1){
        	  animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
        	  lyricLayout.startAnimation(animation);
        	  animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
        	  controlLayout.startAnimation(animation);
          }else{
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
          	controlLayout.startAnimation(animation);
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
          	lyricLayout.startAnimation(animation);
          }
        } else {
          removeLyricView();
          removeControlView();
          removeSizeAndColorView();
          addLyricView();
          addControlView();
          addSizeAndColorView();
          // Each layout gives the three windows a different order of min, mid and max fade times.
          if (windowState == 1) {
        	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_max_time);
        	sizeAndColorLayout.startAnimation(animation);
        	  
            animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
            controlLayout.startAnimation(animation);
            
            animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
            lyricLayout.startAnimation(animation);
          } else if (windowState == 2){
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
          	sizeAndColorLayout.startAnimation(animation);
          	
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
          	lyricLayout.startAnimation(animation);
          	
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_max_time);
          	controlLayout.startAnimation(animation);
          }else if(windowState == 3){
        	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
          	sizeAndColorLayout.startAnimation(animation);
          	
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_mid_time);
          	controlLayout.startAnimation(animation);
          	
          	animation = AnimationUtils.loadAnimation(context, R.anim.alpha_max_time);
          	lyricLayout.startAnimation(animation);
          }
        }
        break;
      case R.id.minilyric_control_prev_btn:
        // Previous and next go out as plain broadcasts, not as explicit service intents like the
        // widget's buttons.
        context.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.previous"));
        break;
      case R.id.minilyric_control_toggle_btn_bg:
        if (ServiceUtil.isPlaybackActive()) {
          ServiceUtil.pausePlayback();
          // Pausing also broadcasts hideminilyric; resuming sends nothing else.
          context.sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
        } else {
          ServiceUtil.resumePlayback();
        }
        break;
      case R.id.minilyric_control_next_btn:
        context.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.next"));
        break;
      case R.id.minilyric_text_color_setting_toggle:
    	  // Only when the control row is open: everything is removed and the strip is re-added
    	  // alone.
    	  if (controlView != null  && controlView.isShown()) {
            layoutParams.y = savedY;
            removeLyricView();
            removeControlView();
            removeSizeAndColorView();
            addLyricView();
            
            animation = AnimationUtils.loadAnimation(context, R.anim.alpha_min_time);
          	lyricLayout.startAnimation(animation);
          }
    	  break;
      case R.id.lyricView_layout:
          toggleControlPanel();
          break;
      case R.id.minilyric_text_color_setting_color1:
        deskLyricView.setHighlightColor(colorValue[0]);
        deskLyricView.setBackgroundColor(colorBackground[0]);
        
        PlayerSettings.setLyricDeskFrontColor(context, colorValue[0]);
        PlayerSettings.setLyricDeskBackgroundColor(context, colorBackground[0]);
        break;
      case R.id.minilyric_text_color_setting_color2:
          deskLyricView.setHighlightColor(colorValue[1]);
          deskLyricView.setBackgroundColor(colorBackground[1]);
          
          PlayerSettings.setLyricDeskFrontColor(context, colorValue[1]);
          PlayerSettings.setLyricDeskBackgroundColor(context, colorBackground[1]);
          break;
      case R.id.minilyric_text_color_setting_color3:
          deskLyricView.setHighlightColor(colorValue[2]);
          deskLyricView.setBackgroundColor(colorBackground[2]);
          PlayerSettings.setLyricDeskFrontColor(context, colorValue[2]);
          PlayerSettings.setLyricDeskBackgroundColor(context, colorBackground[2]);
          break;
      case R.id.minilyric_text_color_setting_color4:
          deskLyricView.setHighlightColor(colorValue[3]);
          deskLyricView.setBackgroundColor(colorBackground[3]);
          PlayerSettings.setLyricDeskFrontColor(context, colorValue[3]);
          PlayerSettings.setLyricDeskBackgroundColor(context, colorBackground[3]);
          break;
      case R.id.minilyric_text_color_setting_color5:
          deskLyricView.setHighlightColor(colorValue[4]);
          deskLyricView.setBackgroundColor(colorBackground[4]);
          PlayerSettings.setLyricDeskFrontColor(context, colorValue[4]);
          PlayerSettings.setLyricDeskBackgroundColor(context, colorBackground[4]);
          break;
      case R.id.minilycic_text_size_largen:
          // Example: stored size 20 and step 2 give 22, which is applied, saved and restacked only
          // if it does not exceed minilyrSizes[2]; otherwise nothing changes.
          text_size = PlayerSettings.getLyricDeskTextSize(context) + textSizeStep;
    	  if(text_size <= minilyrSizes[2]){
                deskLyricView.setTextSize(text_size);
                PlayerSettings.setLyricDeskTextSize(context, text_size);
                adjustPosition(true);
    	  }
          break;
      case R.id.minilycic_text_size_lessening:
          // Shrinks by the same step, applied only while it stays at or above minilyrSizes[1].
          text_size = PlayerSettings.getLyricDeskTextSize(context) - textSizeStep;
    	  if(text_size >= minilyrSizes[1]){
              deskLyricView.setTextSize(text_size);
              PlayerSettings.setLyricDeskTextSize(context, text_size);
              adjustPosition(false);
    	  }
          break; 
      case R.id.minilycic_lock:
          // Shows the close message, asks for the lyric bar to be hidden, and turns desktop lyric
          // mode off in settings.
          Toast.makeText(context, R.string.close_desktop_lyric, 0).show();
          context.sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
          PlayerSettings.setDesktopLyricMode(context, false);
    	  break;
      case R.id.minilycic_close:
          Intent intent = new Intent(context, MediaActivity.class);
          // NEW_TASK lets the activity start from a context that is not an Activity.
          intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
    	  break; 
    }
  }
}
