/*
 * Shows a user's charger code screen: avatar, name, signature and a QR code image built from the
 * user's code string. onCreate picks the user from the "data" argument or falls back to the
 * logged-in user. onCreateView inflates the layout and binds the views, onViewCreated fills in the
 * profile fields, and onActivityCreated renders the QR code and sets up the header buttons. The QR
 * image comes from encoding the string with ZXing into a 500x500 bit matrix and painting it pixel
 * by pixel into a bitmap. Views must be bound before bindUser or the QR step runs, so this
 * lifecycle order matters.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.me.ChargerCodeAcitonSheet;
import com.google.zxing.WriterException;
import com.obvezo.ImageLoader;
import com.obvezo.app.App;
import com.obvezo.image.ImageTransform;

public class ChargerCodeFragment extends BaseFragment {
    /**
     * Bundle key under which callers pass a serialized User; when it is absent or null, the
     * current user is shown instead.
     */
    public static final String ARGUMENT_KEY = "data";
    private User user;

    @InjectView(R.id.icon)
    ImageView mIcon;
    @InjectView(R.id.user_name_text)
    TextView mUserNameText;
    @InjectView(R.id.user_description_text)
    TextView mUserDescriptionText;
    @InjectView(R.id.charger_code_image_view)
    ImageView mChargerCodeImageView;

    /**
     * True only when the shown user is the logged-in user and someone is logged in; onCreate sets
     * it.
     */
    private boolean isSelf = false;

    /**
     * 创建二维码位图
     */
    private Bitmap createQrBitmap(String str) {
        // Stays null when encoding throws WriterException, so setImageBitmap receives null and the image view
        // shows nothing.
        Bitmap bitmap = null;
        try {
            // toBitmap reads the width and height back from the matrix rather than assuming 500.
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(str, com.google.zxing.BarcodeFormat.QR_CODE,
                    500, 500);
            bitmap = toBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 二维码转为图片
     */
    private Bitmap toBitmap(com.google.zxing.common.BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One int per pixel in row-major order, which matches the stride of width that setPixels
        // is given.
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int color = Color.WHITE;
                if (matrix.get(x, y))
                    color = Color.BLACK;
                // Index y * width + x puts column x of row y in place; with width 500, pixel (3,
                // 2) lands at 2 * 500 + 3 = 1003.
                pixels[y * width + x] = color;
            }
        }
        // RGB_565 has no alpha and uses two bytes per pixel, which is enough for pure black and
        // white.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void bindUser(User user) {
        Profile profile = null;
        if (user != null) {
            mUserNameText.setText(user.getUsername());
            // A null or empty signature shows a fixed placeholder text instead of a blank line.
            mUserDescriptionText.setText(user.getSignature() == null || user.getSignature().equals("") ? "暂无个人介绍"
                    : user.getSignature());
            profile = user.getProfile();
        }
        // The avatar loads only when a profile with a non-empty image URL exists; it is fitted,
        // center-cropped and passed through ImageTransform(8), with the default icon shown while
        // loading.
        if (profile != null && !TextUtils.isEmpty(profile.getImage())) {
            ImageLoader.getInstance().load(profile.getImage()).placeholder(R.drawable.user_icon_default).fit().centerCrop()
                    .transform(new ImageTransform(8)).into(mIcon);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // User stays null when logged out and no user argument was supplied.
        if (user != null && !TextUtils.isEmpty(user.getqRCode()))
            mChargerCodeImageView.setImageBitmap(createQrBitmap(user.getqRCode()));
        // The back button finishes the host activity, whose result onCreate already set to
        // RESULT_CANCELED.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setRightButton(R.drawable.ic_header_share_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right header button opens the charger code action sheet on the host
                // activity.
                ChargerCodeAcitonSheet.create(activity).show();
            }
        });
        mHeader.setTitle("我的充电码", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default result is canceled, so leaving by the back button reports no result to the
        // caller.
        activity.setResult(Activity.RESULT_CANCELED);
        Bundle bundle = getArguments();
        if (bundle != null) {
            user = (User) bundle.getSerializable(ARGUMENT_KEY);
            // Falls back to the current user when no user was passed, or when the passed user
            // equals the current one; in both cases the screen shows the viewer's own code.
            if (user == null || (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().equals(user))) {
                user = App.getInstance().getCurrentUser();
                isSelf = true;
            }
            // Being logged out always clears isSelf, even after the fallback above.
            if (!App.getInstance().isLogin())
                isSelf = false;
        } else {
            // With no arguments at all, the current user is shown; it may be null when logged out.
            user = App.getInstance().getCurrentUser();
            isSelf = App.getInstance().isLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound into rootView here, before super.onCreateView, so the fields exist by
        // onViewCreated and onActivityCreated.
        rootView = inflater.inflate(R.layout.charger_code_fragment, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view hierarchy is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after injection, so the text views exist; a null user leaves them untouched.
        bindUser(user);
    }
}
