/*
 * Builds a dialog that fills the window and slides in from the bottom, and uses it to offer saving
 * a view of the host activity as a gallery image. create picks the layout and runs the
 * constructor, which inflates and binds the content before the dialog exists. show then appends
 * the save button and displays the dialog. A tap on the content background or on the cancel view
 * dismisses it. The save button renders the activity's code view to a bitmap, writes it as a JPEG
 * and registers it with the media store before dismissing.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.app.AccountPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChargerCodeAcitonSheet {

    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;

    private Activity activity;
    private Dialog dialog;

    /**
     * Content is inflated and bound first, so buttonLayout is set before any button is added; the
     * wrapper gives the inflated view match-parent size inside a window that is also set to
     * match-parent.
     */
    private ChargerCodeAcitonSheet(Activity activity, int layoutId) {
        this.activity = activity;
        FrameLayout contentLayout = new FrameLayout(this.activity);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(createContentView(layoutId), contentParams);

        dialog = new Dialog(this.activity, R.style.NothingThemeAreaSelect);
        dialog.setContentView(contentLayout);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Clearing these two flags lets views inside the dialog take focus and bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.Animations_Dialog_Share);
    }

    private View createContentView(int layoutId) {
        View contentView = this.activity.getLayoutInflater()
                .inflate(layoutId, null);
        // Binds buttonLayout and the cancel click through the generated injector; this must run
        // before addButton uses buttonLayout.
        ButterKnife.inject(this, contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap dismisses the dialog and also records in AccountPrefs that no
                // dialog is showing.
                dialog.dismiss();
                AccountPrefs.getInstance().setDialogShowing(false);
            }
        });
        return contentView;
    }

    public static ChargerCodeAcitonSheet create(Activity activity) {
        return new ChargerCodeAcitonSheet(activity, R.layout.charger_code_more);
    }

    /**
     * bitmap保存到相册
     */
    public static void saveToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "ChargerCode");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds plus .jpg, inside a ChargerCode
        // folder at the root of external storage.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be written, nothing is added to the gallery and no scan broadcast
            // is sent.
            return;
        }
        // 其次把文件插入到系统图库
        try {
            // The success toast only follows a successful insert; if insertImage throws, the scan
            // broadcast below is still sent for the file already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            ToastUtils.show(context, context.getString(R.string.picture_saved_to_storage, "相册"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    @OnClick({R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    private void addButton(final String value) {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.area_button, null);
        TextView button = (TextView) viewGroup.getChildAt(0);
        button.setText(value);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture comes from the activity's own view tree, not from the dialog's
                // content.
                View view = activity.findViewById(R.id.charger_code_ll);
                // 创建对应大小的bitmap
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                // 把视图绘制到bitmap上
                view.draw(new Canvas(bitmap));
                saveToGallery(activity, bitmap);
                dialog.dismiss();
            }
        });
        buttonLayout.addView(viewGroup);
    }

    public void show() {
        addButton("保存图片");
        dialog.show();
    }
}
