package com.evteto.evclub.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.obvezo.BackgroundTasks;
import com.obvezo.Navigator;
import com.obvezo.PageConfig;
import com.obvezo.RequestManager;
import com.obvezo.dialog.PhotoSourceDialog;
import com.obvezo.mediapicker.MediaSelectFragment;
import com.obvezo.utils.IntentUtils;
import com.obvezo.view.Header;

import java.io.File;

/**
 * Base of the app's pages. A subclass inflates its layout into {@link #rootView} in onCreateView
 * and returns super.onCreateView, which puts the title bar {@link #mHeader} (made on attach) above it and a loading
 * spinner and an error view ("tap to retry") over it. Requests tagged with {@link #requestTag} and
 * background tasks are cancelled when the page is destroyed.
 */
public class BaseFragment extends Fragment implements PageConfig {

    public enum LoadType {New, Refresh}

    /** Request code of a photo taken by {@link #choosePhoto(boolean)}. */
    public static final int REQUEST_CAMERA = 1;
    /** Request code of the pictures picked by {@link #choosePhoto(boolean)} and {@link #choosePictures}. */
    public static final int REQUEST_PICTURES = 2;

    protected FragmentActivity activity;
    protected View rootView;
    protected Header mHeader;
    protected Long requestTag = SystemClock.elapsedRealtime();
    /** Whether the requests of this page show the loading dialog (ApiRequest.setShowLoading). */
    protected boolean showLoading = true;
    protected View loadingView;
    /** Folder of the photos this page takes, and the path of the last one. */
    protected String imageDir;
    protected String photoPath;
    private View errorView;
    private View.OnClickListener reloadListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mHeader = new Header(context);
        ActivityStack.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        imageDir = (dir != null ? dir : context.getFilesDir()).getPath();
    }

    /** Name of the page in the statistics; null leaves the page uncounted. */
    protected String getTitle() {
        return getClass().getSimpleName();
    }

    /** Back was pressed in the host activity; returns true when the page handled it. */
    public boolean onBackPressed() {
        return false;
    }

    /** True while the page is attached and its views exist. */
    public boolean isActive() {
        return activity != null && isAdded() && getView() != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            return null;
        }
        Context context = inflater.getContext();
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        if (mHeader.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHeader.getParent()).removeView(mHeader);
        }
        frame.addView(mHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout content = new FrameLayout(context);
        frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        content.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout spinner = new FrameLayout(context);
        spinner.setClickable(true);
        spinner.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        spinner.setVisibility(View.GONE);
        content.addView(spinner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView = spinner;

        TextView error = new TextView(context);
        error.setText("加载失败，点击重试");
        error.setGravity(Gravity.CENTER);
        error.setBackgroundColor(0xfff5f5f5);
        error.setVisibility(View.GONE);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                if (reloadListener != null) {
                    reloadListener.onClick(v);
                }
            }
        });
        content.addView(error, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorView = error;
        return frame;
    }

    /** The page's layout is gone with its view: callbacks that outlive it find rootView null. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /** The page's own layout (rootView). */
    public View getContentView() {
        return rootView;
    }

    public void showLoading() {
        if (loadingView != null) {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the spinner and the error view, so the content shows. */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    /** Covers the content with the error view; a tap on it runs the reload listener. */
    public void showError() {
        if (errorView != null) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void setReloadListener(View.OnClickListener listener) {
        reloadListener = listener;
    }

    /** Opens the picture picker with these arguments; the pictures come back under requestCode. */
    public void pickImage(Bundle args, int requestCode) {
        Navigator.startForResult(this, MediaSelectFragment.class, args, requestCode);
    }

    /** Picks at most maxCount pictures; they come back under {@link #REQUEST_PICTURES}. */
    public void choosePictures(Bundle args, int maxCount) {
        args.putInt("max_select_count", maxCount);
        pickImage(args, REQUEST_PICTURES);
    }

    /**
     * Picks one picture from the album ({@link #REQUEST_PICTURES}); with withCamera the user may
     * take a photo instead, which is written to {@link #photoPath} ({@link #REQUEST_CAMERA}).
     */
    public void choosePhoto(boolean withCamera) {
        final Bundle args = new Bundle();
        args.putInt("select_count_mode", 3);
        if (!withCamera) {
            pickImage(args, REQUEST_PICTURES);
            return;
        }
        new PhotoSourceDialog(activity, new PhotoSourceDialog.OnSourceSelectListener() {
            @Override
            public void onCamera() {
                File file = new File(imageDir, System.currentTimeMillis() + ".jpg");
                photoPath = file.getPath();
                try {
                    startActivityForResult(IntentUtils.createCameraIntent(file), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(activity, "没有可用的相机");
                }
            }

            @Override
            public void onAlbum() {
                pickImage(args, REQUEST_PICTURES);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /** The clear view shows while the field holds text and empties it when tapped. */
    public void bindClearButton(EditText edit, View clear) {
        com.obvezo.util.KeyboardUtils.bindClearButton(edit, clear);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getTitle());
    }

    @Override
    public void onDestroy() {
        RequestManager.getInstance().cancelAll(requestTag);
        BackgroundTasks.getInstance().cancelAll(requestTag);
        super.onDestroy();
    }
}
