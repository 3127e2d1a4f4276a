/*
 * Shows the signed-in user's name and avatar and lets the user replace the avatar. A context menu
 * offers the camera or the photo library, and picked images go through a crop activity (request
 * 13). The cropped bitmap reaches bitmapHandler as message 3. A receiver for the user-image update
 * action is registered in onCreate and removed in onDestroy, and onResume starts cropping when a
 * flagged photo file exists.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHD.utils.BitmapUtils;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.widget.ContextMenuDialog;
import com.zaltatro.playerHD.widget.ContextMenuItemSelectedListener;
import com.zaltatro.playerHD.widget.ContextMenuPopup;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UserLogoutActivity extends BaseCommonTitleBarActivity implements ContextMenuItemSelectedListener {
	
	/**
	 * A menu dialog built in onCreate with the camera and library items; this activity receives
	 * its selections.
	 */
	ContextMenuDialog titleBar;
	UserLogoutWorkHandler imageHandler;
	Handler bitmapHandler = new UserLogoutHandler(this);

    /**
     * The what value of messages that carry a cropped avatar bitmap in obj.
     */
    private final int imageMessageId = 3;
    
	/**
	 * Menu item ids added in onCreate and matched in onMenuItemSelected.
	 */
	private final int photoLibraryItemId = 1;
	private final int cameraItemId = 2;
	private final int photoLibraryResultId = 1;
	private ImageView  userImage,closeEditButton;
	private TextView userName;
	private Button uploadButton;
	private Menu optionsMenu;
	private BroadcastReceiver imageUpdateReceiver = new UserImageUpdateReceiver(this);

	/**
	 * The avatar is loaded only when the stored path is non-empty and the file exists; otherwise
	 * the image view keeps its current visibility.
	 */
	final void showNavigation() {
		String path = AvatarPath.userImagePath;
		if(!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
			Bitmap image = BitmapUtils.loadBitmap(path);
			userImage.setVisibility(View.VISIBLE);
			userImage.setImageBitmap(image);
		}
	}
	
	/** {@inheritDoc} */
    @Override
	protected final void onNavigationClick(View v) {
		finish();
	}

    /** {@inheritDoc} */
    @Override
	public final void onMenuItemSelected(ContextMenuPopup popup, MenuItem item) {
		int id = item.getItemId();
		// The item id selects which AvatarPath helper starts; any other id does nothing.
		switch (id) {
			case cameraItemId :
	        	AvatarPath.takePhoto(this);
			break;
			case photoLibraryItemId :
	        	AvatarPath.pickFromLibrary(this);
	        break;
		}
	}
    
    
    /** {@inheritDoc} */
	@Override
    protected final boolean showsMenuButton()  {
    	return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Canceled results and unknown request codes are ignored.
    	if (resultCode == RESULT_OK) {
    		Bitmap bitmap = null;
    		switch (requestCode) {
    			// For request 11, the returned data URI is passed to the crop intent, and the crop
    			// result comes back as request 13.
    			case 11 : {
    				if (data != null) {
    				    Intent intent = AvatarPath.createCropIntent(this);
    	        		intent.setData(data.getData());
    	        		startActivityForResult(intent, 13);
    				}
    				break;
    			}
    			case 13 : {
    				if (data != null) {
    				    // For a crop result, action "inline-data" (or no action with a "data" extra)
    				    // carries the bitmap in the "data" extra. Any other action is parsed as a URI
    				    // (with no action, the data URI is used) and loaded through MediaStore. Load
    				    // errors are only logged and leave bitmap null.
    				    String action = data.getAction();
    					if ((!TextUtils.isEmpty(action) && "inline-data".equals(action)) || (action == null && data.hasExtra("data"))) { // 调用的系统裁切功能
                            bitmap = (Bitmap) data.getExtras().get("data");
    					} else if (action != null || data.getData() != null) {
    						Uri pathUri = action != null ? Uri.parse(action) : data.getData();
    						try {
    							bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), pathUri);
    						} catch (FileNotFoundException e) {
    							AppLog.debug(e.getMessage());
    						} catch (IOException e) {
    							AppLog.debug(e.getMessage());
    						}
    					}
    					if(bitmap != null){
                            // A queued bitmap message that has not been handled yet is dropped, so
                            // only the newest crop is delivered.
                            bitmapHandler.removeMessages(imageMessageId);
                            Message message = Message.obtain();
                            message.what = imageMessageId;
                            message.obj = bitmap;
                            // bitmapHandler was created while this activity was being constructed,
                            // so message 3 is handled on that thread's looper.
                            bitmapHandler.sendMessage(message);
                        }
    				}
    				break;
    			}
    		}
    	}
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_logout_activity_layout);
		setTitleText("用户信息");
		
		optionsMenu = AppUtils.createMenuBuilder(UserLogoutActivity.this);
		titleBar = new ContextMenuDialog(UserLogoutActivity.this, optionsMenu,  this);
        titleBar.setTitle(R.string.title_take_photo);
        titleBar.disableVibration();
        optionsMenu.add(0, cameraItemId, 0, R.string.pop_menu_from_camera).setIcon(R.drawable.ic_context_menu_camera);
        optionsMenu.add(0, photoLibraryItemId, 0, R.string.pop_menu_from_photo_library).setIcon(R.drawable.ic_context_menu_photo_library);
        
		imageHandler = new UserLogoutWorkHandler(this, getWorkerLooper());
		userImage = (ImageView) findViewById(R.id.user_image);
		userName = (TextView) findViewById(R.id.user_name);
		// A null user name is shown as empty text.
		userName.setText(KugouApplicationHD.userName == null ? "" : KugouApplicationHD.userName);
		// The avatar is loaded only when the navigation top bar is hidden; otherwise the view is
		// INVISIBLE, which keeps its layout space.
		if(NewNavigationActivity.topBarHidden) {
			showNavigation();
		} else {
		    userImage.setVisibility(View.INVISIBLE);
		}
		uploadButton = (Button) findViewById(R.id.upload_image);
		uploadButton.setOnClickListener(new UploadImageClickListener(this));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.update_user_image_action");
		registerReceiver(imageUpdateReceiver, filter);
		
		ImageView navigationButton = (ImageView) findViewById(R.id.common_title_navigation_button);
		if (navigationButton != null) {
			// Clearing the touch listener leaves only the click listener on this button.
			navigationButton.setOnTouchListener(null);
			navigationButton.setOnClickListener(new UserLogoutNavigationListener(this));
		}
		resetTabIndex();
		
		closeEditButton = (ImageView) findViewById(R.id.common_title_colse_editmode_button);
		closeEditButton.setVisibility(View.VISIBLE);
		closeEditButton.setOnClickListener(new CloseEditClickListener(this));
		
		findViewById(R.id.common_title_navigation_button).setVisibility(View.GONE);
		findViewById(R.id.common_title_divider).setVisibility(View.VISIBLE);
	}
    
    
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in onCreate; a receiver left registered would leak the
		// activity.
		unregisterReceiver(imageUpdateReceiver);
	}
	
    @Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // Dialog 8 is a cancelable progress dialog with the waiting text; other ids go to the
            // base class.
            case 8: {
                dialog = ProgressDialog.show(this, null, getString(R.string.waiting), false, true);
                break;
            }
            default : {
                dialog = super.onCreateDialog(id);
            }
        }
           
        return (dialog);
    }
    
    
	/** {@inheritDoc} */
    @Override
    protected void onResume() {
        // A flagged photo file is sent to the crop activity once, and clearing needsCrop keeps the
        // next resume from sending it again. Example: if the flag is set and the file exists,
        // cropping starts and the flag becomes false.
        if(AvatarPath.needsCrop && FileUtils.exists(AvatarPath.photoPath)){
            Intent intent = AvatarPath.createCropIntent(this);
            intent.setData(Uri.fromFile(new File(AvatarPath.photoPath)));
            startActivityForResult(intent, 13);
            AvatarPath.needsCrop = false;
        }
    	super.onResume();
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /** {@inheritDoc} */
    @Override 
    protected void onStop() {
        super.onStop();
    }
}
