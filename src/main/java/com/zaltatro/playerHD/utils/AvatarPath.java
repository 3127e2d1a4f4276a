package com.zaltatro.playerHD.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHDyy.R;

import java.io.File;

/**
 * Files of the signed-in user's avatar, and the intents that take a new one: camera (the photo
 * is cropped in the activity's onResume), photo library (request 11) and crop (request 13, result
 * as inline data).
 */
public final class AvatarPath {
    private static final String avatarFolder = StoragePaths.appDir + ".user/";

    /** The avatar shown for the signed-in user, as downloaded after login or uploaded. */
    public static final String userImagePath = avatarFolder + "user_image.png";

    /** The cropped image that AvatarUploader sends; copied to userImagePath once accepted. */
    public static final String uploadImagePath = avatarFolder + "upload_image.jpg";

    /** The camera writes its photo here. */
    public static final String photoPath = avatarFolder + "camera_photo.jpg";

    /**
     * Set when a camera photo was requested; the activity starts the crop once the photo exists and
     * clears the flag.
     */
    public static boolean needsCrop;

    /** Request code of the camera; its result needs no handling, the photo is in photoPath. */
    private static final int REQUEST_CAMERA = 12;

    private static final int REQUEST_LIBRARY = 11;

    static {
        // The avatar files are written with plain streams, which need the folder to exist.
        new File(avatarFolder).mkdirs();
    }

    public static void takePhoto(Activity activity) {
        File photo = new File(photoPath);
        photo.getParentFile().mkdirs();
        // An old photo must not be cropped again if the camera is cancelled.
        photo.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        needsCrop = true;
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void pickFromLibrary(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_LIBRARY);
    }

    /**
     * A square crop at the size the avatar is shown, returned as a bitmap in the "data" extra. The
     * caller sets the image's data URI.
     */
    public static Intent createCropIntent(Activity activity) {
        int size = activity.getResources().getDimensionPixelSize(R.dimen.local_main_user_image_size);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        return intent;
    }
}
