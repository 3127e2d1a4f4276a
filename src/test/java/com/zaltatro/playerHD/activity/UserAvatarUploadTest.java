/*
 * Walks the avatar upload from the user screen: log in, open the title bar menu, pick an image,
 * return a cropped bitmap as the crop result, then wait for the upload's toast. The activity
 * results are delivered by hand through the shadow, in the order the screen requests them: pick
 * first, crop second. Finally the test checks that the uploaded file and the stored user image
 * hold equal bytes. It also checks that the URL saved on the application serves those same bytes.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.account.LoginTest;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The avatar chosen on the user screen is cropped, uploaded, and served back by the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserAvatarUploadTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chosenImageIsUploadedAndServed() throws Exception {
        // Called first, before the login and upload requests below.
        ServerReplacement.get();
        // Logging in as demo sets KugouApplicationHD.userId, which the served avatar path is
        // expected to contain.
        new UserLogin().login("demo", "123456", context);
        UserLogoutActivity screen = Robolectric.buildActivity(UserLogoutActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        // Upload, then "from the photo library" in the menu; the picked image goes to the crop.
        screen.findViewById(R.id.upload_image).performClick();
        assertTrue(screen.titleBar.isShowing());
        ListView menu = (ListView) screen.titleBar.findViewById(R.id.menu_dialog_list);
        // Menu item 1 is the photo library entry; it starts a GET_CONTENT request for a result.
        menu.performItemClick(null, 1, 1);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file is never created; only its URI is handed on, to the crop request that
        // follows.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(context.getCacheDir(), "photo.jpg"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // A solid 64×64 bitmap is returned as the crop's data extra.
        Bitmap cropped = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(200, 40, 40));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent("inline-data").putExtra("data", cropped));
        // The upload result is not reported synchronously, so the test waits until a toast appears
        // before checking its text.
        LoginTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.user_image).getVisibility());

        // AvatarPath holds both file paths; equal bytes show that the user image is a copy of what
        // was uploaded.
        byte[] uploaded = Files.readAllBytes(Paths.get(AvatarPath.uploadImagePath));
        assertArrayEquals(uploaded, Files.readAllBytes(Paths.get(AvatarPath.userImagePath)));
        String served = KugouApplicationHD.userImageUrl;
        // The URL itself is the failure message; its path ends in the user id with .png.
        assertTrue(served, served.contains("/user/avatar/" + KugouApplicationHD.userId + ".png"));
        // Fetching the URL over HTTP must return exactly the uploaded bytes; try-with-resources
        // closes the stream.
        try (InputStream in = new URL(served).openStream()) {
            assertArrayEquals(uploaded, in.readAllBytes());
        }
    }
}
