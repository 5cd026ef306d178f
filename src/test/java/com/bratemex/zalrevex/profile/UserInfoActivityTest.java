/*
 * Covers editing the profile from the My page: nickname and signature through their own screens,
 * and an avatar picked, cropped and uploaded. Results of the picker and crop screens are handed
 * back by hand through Robolectric's ShadowActivity, the crop screen being built from the intent
 * the profile screen started. The tests then check the screens showing the profile and the avatar
 * path kept in the cache.
 */
package com.bratemex.zalrevex.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import host.AppHost;
import host.Screens;
import host.Wait;
import me.iwf.photopicker.PhotoPicker;

import static host.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile from the My page: nickname, signature, and an avatar picked and cropped. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void changesTheNicknameAndTheSignature() throws Exception {
        AppHost.server();
        ResetPasswordActivityTest.signIn("13911110061");
        // Only a nickname is cached, so the profile screen shows it and also the text for an
        // incomplete profile.
        AppApplication.mAcache.put("nickname", "用户0061");
        MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        click(me, R.id.user_info_layout);
        UserInfoActivity info = Screens.next();
        assertTrue(Screens.shows(info, "用户0061\n"));
        assertTrue(Screens.shows(info, "资料未完善"));

        click(info, R.id.user_name_layout);
        UpdateNickNameActivity nick = Screens.next();
        ((EditText) nick.findViewById(R.id.nick_edit)).setText("绿色出行");
        // Saving goes through the server; the edit screen closes only when the change is accepted,
        // so its finishing is awaited.
        click(nick, R.id.tv_right1);
        Wait.until(nick::isFinishing);
        click(info, R.id.user_description_layout);
        UpdateSignActivity sign = Screens.next();
        ((EditText) sign.findViewById(R.id.nick_edit)).setText("多充一点");
        click(sign, R.id.tv_right1);
        Wait.until(sign::isFinishing);

        assertEquals("绿色出行", ((TextView) info.findViewById(R.id.user_name_text)).getText().toString());
        assertEquals("多充一点", ((TextView) info.findViewById(R.id.user_description_text)).getText().toString());
        // The My page, built before the edits, must show the new values as well as the profile
        // screen.
        assertEquals("绿色出行", ((TextView) me.findViewById(R.id.name)).getText().toString());
        assertEquals("多充一点", ((TextView) me.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void uploadsTheAvatarPickedAndCropped() throws Exception {
        AppHost.server();
        ResetPasswordActivityTest.signIn("13911110062");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.user_header_layout);
        ShadowActivity shadow = shadowOf(info);
        // Tapping the avatar starts the photo picker for a result with the picker's request code.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, asked.requestCode);
        Intent picker = asked.intent;

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // A 400 by 300 red picture, saved as JPEG at quality 90, is the photo returned as picked.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked photo is returned as a one-item path list under the picker's key, as an OK
        // result.
        shadow.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // The picked photo makes the profile screen start the crop screen for a result.
        Intent cropping = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        Wait.until(() -> { // "done" crops once the picture is loaded and its crop frame shown
            crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
            return crop.isFinishing();
        });
        // The crop screen's result is handed back to the profile screen, which then uploads the
        // cropped picture.
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // String.valueOf turns a missing avatar into the text null, so the wait keeps polling
        // until the upload's path is cached.
        Wait.until(() -> String.valueOf(AppApplication.mAcache.getAsString("avatar")).startsWith("/upload/avatar/"));
        // The uploaded picture is fetched from the local test server at the cached path.
        try (InputStream in = new URL("http://127.0.0.1:18080" + AppApplication.mAcache.getAsString("avatar")).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The source was 400 by 300, so equal sides show the upload is the cropped picture and
            // not the original.
            assertEquals(uploaded.getWidth(), uploaded.getHeight()); // cropped square
        }
    }
}
