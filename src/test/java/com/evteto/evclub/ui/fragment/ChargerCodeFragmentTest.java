/*
 * Checks the user's charger code page two ways. The first reaches it through the UI as a signed-in
 * user, decodes the displayed bitmap with ZXing and compares the text to the QR code the server
 * reports for the account. The second opens the page directly with a hand-built User under native
 * graphics and saves the card, checking the file on external storage. header finds the Header view
 * in either page so its right-hand button can open the save menu.
 */
package com.evteto.evclub.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import host.AppHost;
import host.Calls;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChargerCodeFragmentTest {

    private static Header header(View view) {
        // Depth-first: the view itself if it is a Header, else the first Header found among its
        // children in order, or null when the tree has none.
        if (view instanceof Header) {
            return (Header) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so the
        // cast is only reached for view groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Header found = header(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "我的充电码", from the profile of the "我的" tab: the user's QR code (the one the scanner opens the user's page by), saved from the header's menu. */
    @Test
    public void showsMyChargerCode() throws Exception {
        String token = Screens.signIn("13912341361");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.user_info_layout) != null && main.findViewById(R.id.user_info_layout).isShown());
        Screens.click(main.findViewById(R.id.user_info_layout));
        // Screens.next gives the CommonActivity the click started; the code page is reached the
        // same way.
        CommonActivity info = Screens.next();
        Wait.until(() -> info.findViewById(R.id.charger_code_layout).isShown());
        Screens.click(info.findViewById(R.id.charger_code_layout));
        CommonActivity code = Screens.next();
        assertTrue(Screens.shows(code, "用户1361"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.charger_code_image_view)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the bitmap's ARGB pixels row by row, with a stride equal to the width, into the
        // array the luminance source reads.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws if no QR code is found, so a blank or unreadable image fails the test
        // here.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(Calls.call(token, "user/getUserInfo?uid=" + AppHost.server().state().account(token).id)
                .path("user").path("QRCode").asText(), text);
        assertTrue(text.contains("userQrcode/id/"));

        // The header's right button opens a menu dialog whose text must offer saving the picture.
        header(code.getWindow().getDecorView()).getmRight().performClick();
        assertTrue(Screens.dialogText().contains("保存图片"));
    }


    /** The code's page, as the profile opens it for a user, saves its card to the gallery (the gallery decodes it: native graphics, a sandbox of its own that needs no server). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesTheCodeToTheGallery() throws Exception {
        User user = new User();
        user.setId("42");
        user.setUsername("深圳车主");
        user.setqRCode("evclub://userQrcode/id/42");
        Bundle args = new Bundle();
        args.putSerializable(ChargerCodeFragment.ARGUMENT_KEY, user);
        Navigator.start(RuntimeEnvironment.getApplication(), ChargerCodeFragment.class, args);
        CommonActivity code = Screens.next();
        assertTrue(Screens.shows(code, "深圳车主"));
        header(code.getWindow().getDecorView()).getmRight().performClick();
        Screens.press("保存图片");
        assertTrue(ShadowToast.showedToast("图片已保存到相册"));
        // Exactly one file must appear in the ChargerCode folder; its decoded width matching the
        // card view's width shows the card itself was drawn to the file at its laid-out size.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ChargerCode").listFiles();
        assertEquals(1, saved.length);
        View card = code.findViewById(R.id.charger_code_ll);
        assertEquals(card.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }
}
