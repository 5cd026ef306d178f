/*
 * Builds a grid of share targets plus copy link at the bottom of the screen, and adds a delete
 * entry only when a comment is set and the mode allows it. showShare builds and shows the grid
 * each time it is called. A tap dismisses the sheet, reports the position to the listener while
 * the page is alive, then shares, copies the link or deletes. Deleting runs through DialogHelper
 * with a loading dialog; on success it posts a list refresh event and asks the listener to close
 * the page. setComment must come before showShare for delete to appear.
 */
package com.obvezo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.PlugCommentedFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.LoadingDialog;
import com.zalrevex.R;

import de.greenrobot.event.EventBus;

/**
 * The "more" panel of a comment page at the bottom of the screen: share targets (through ShareSDK's
 * one-key share), copy link, and, for the comment's author or an admin, delete. Modes: 1 admin,
 * 2 author, 3 any other user, 4 an admin who wrote the comment.
 */
public class MoreMenuDialog extends Dialog {

    public interface MoreMenuListener {
        /** The comment was deleted; the page showing it should close. */
        void onBack();

        /** The item at this position of the panel was tapped. */
        void onItemSelected(int position);
    }

    /**
     * Order matters: the last entry is copy link and delete is appended right after it, so the
     * click handler tells them apart by comparing positions with this array's length.
     */
    private static final String[] TARGETS = {"微信好友", "朋友圈", "QQ", "微博", "复制链接"};

    private final Activity activity;
    private final Fragment host;
    private final MoreMenuListener listener;
    private int mode;
    private Comment comment;

    /** host: the page that shows the panel; mode: see above. */
    public MoreMenuDialog(Activity activity, Fragment host, MoreMenuListener listener, int mode) {
        super(activity);
        this.activity = activity;
        this.host = host;
        this.listener = listener;
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /** type "7" is a plug comment; withPicture "2" when it has pictures. The panel sends no picture. */
    public void showShare(final String url, String type, String iconUrl, final String title, final String content,
                          String id, String withPicture) {
        // Mode 3 never gets delete, and neither does any mode while no comment is set, since
        // delete needs the comment's id.
        final boolean canDelete = comment != null && (mode == 1 || mode == 2 || mode == 4);
        String[] items = TARGETS;
        if (canDelete) {
            items = new String[TARGETS.length + 1];
            System.arraycopy(TARGETS, 0, items, 0, TARGETS.length);
            items[TARGETS.length] = "删除";
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                dismiss();
                if (hostAlive()) {
                    // The listener hears every position, including delete and copy link, before
                    // the action below runs.
                    listener.onItemSelected(position);
                }
                // Position 5 exists only in the grid with delete; 4 is copy link; 0 to 3 each
                // build the same one-key share of title, text and link.
                if (position == TARGETS.length) {
                    delete();
                } else if (position == TARGETS.length - 1) {
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(title, url));
                    ToastUtils.show(activity, "链接已复制");
                } else {
                    OnekeyShare share = new OnekeyShare();
                    share.disableSSOWhenAuthorize();
                    share.setTitle(title);
                    share.setTitleUrl(url);
                    share.setText(content);
                    share.setUrl(url);
                    // The app's own label names the site of the share.
                    share.setSite(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                    share.setSiteUrl(url);
                    share.show(activity);
                }
            }
        });
        setContentView(grid);
        // Pinning the window to the bottom at full width and content height turns the dialog into
        // a bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /** Asks, deletes the comment on the server, refreshes the comment list and closes the page. */
    private void delete() {
        final LoadingDialog loading = LoadingDialog.create(activity).setMessage(R.string.deleteing_message);
        DialogHelper.deleteComment(activity, comment.getId(), loading, new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onResponse(Response<BaseBean> response) {
                // A success refreshes the comment list at once, and closes the page only after the
                // success message has run its callback, and only if the page is still alive.
                if (response.result.isSuccess()) {
                    EventBus.getDefault().post(new PlugCommentedFragment.RefreshEvent());
                    loading.showMessage(activity.getString(R.string.comment_delete_success), new Runnable() {
                        @Override
                        public void run() {
                            if (hostAlive()) {
                                listener.onBack();
                            }
                        }
                    });
                } else if (!response.result.isExpire()) {
                    loading.showMessage(activity.getString(R.string.comment_delete_fail));
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loading.dismiss();
                ToastUtils.showError(activity);
            }
        });
    }

    private boolean hostAlive() {
        // The page counts as alive while a listener is set, the activity is not finishing and the
        // fragment, if one was given, is still added; callbacks after that are dropped.
        return listener != null && !activity.isFinishing() && (host == null || host.isAdded());
    }
}
