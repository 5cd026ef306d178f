/*
 * Shows the panel as a grid of share targets, a copy-link item, and a favourite item appended
 * last. A tap first dismisses the panel, then copies the link, opens the one-key share, or toggles
 * the favourite. For a plug, the toggle needs a login and a server call through RequestManager,
 * and the listener hears of it only on success; for other types it is reported at once. The
 * changed flag, reset on each show, decides whether the dismissal ends in onCancel, and every
 * listener call goes through hostAlive.
 */
package com.obvezo.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;

/**
 * The share panel at the bottom of the screen: share targets (through ShareSDK's one-key share),
 * copy link, and a favourite toggle. For a plug (type "3") the panel tells the server; for other
 * content the listener does.
 */
public class ShareDialog extends Dialog {

    public interface ShareListener {
        /** The favourite item was used: 1 is now a favourite, 0 is not. */
        void onCollectChanged(int collected);

        /** Closed without a change of favourite. */
        void onCancel();
    }

    private static final String TYPE_PLUG = "3";
    private static final String[] TARGETS = {"微信好友", "朋友圈", "QQ", "微博", "复制链接"};

    private final Activity activity;
    private final Object host;
    private final ShareListener listener;
    private final int columns;
    /**
     * favorite picks the label of the last item and is the state toggleFavorite flips; changed is
     * true when the favourite item was tapped in the current showing.
     */
    private boolean favorite, changed;

    /** host: the Fragment or Activity that shows the panel; columns: share items per row. */
    public ShareDialog(Activity activity, Object host, ShareListener listener, int columns) {
        super(activity);
        this.activity = activity;
        this.host = host;
        this.listener = listener;
        this.columns = columns;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** type: "3" plug, "5" article; id: the plug's or article's id. The panel sends no picture. */
    public void show(final String url, final String type, String iconUrl, final String title, final String content,
                     final String id, String withPicture) {
        // Items are the targets followed by the favourite label: with five targets, index 4 is
        // copy link and index 5 is the favourite.
        final String[] items = new String[TARGETS.length + 1];
        System.arraycopy(TARGETS, 0, items, 0, TARGETS.length);
        items[TARGETS.length] = favorite ? "取消收藏" : "收藏";
        GridView grid = new GridView(activity);
        grid.setNumColumns(Math.max(1, columns));
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Set before dismiss(), since the dismiss listener reads it to decide on onCancel.
                // A favourite tap suppresses onCancel even when the toggle then stops at the login
                // screen or fails.
                changed = position == TARGETS.length;
                dismiss();
                // Index TARGETS.length toggles the favourite; index TARGETS.length - 1 puts the
                // url on the clipboard with the title as the clip label; any other index shares
                // with the url as title link, link and site link.
                if (changed) {
                    toggleFavorite(type, id);
                } else if (position == TARGETS.length - 1) {
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(title, url));
                    Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
                } else {
                    OnekeyShare share = new OnekeyShare();
                    share.disableSSOWhenAuthorize();
                    share.setTitle(title);
                    share.setTitleUrl(url);
                    share.setText(content);
                    share.setUrl(url);
                    // The site name shown with the share is the app's own label from the package
                    // manager.
                    share.setSite(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                    share.setSiteUrl(url);
                    share.show(activity);
                }
            }
        });
        setContentView(grid);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!changed && hostAlive()) {
                    listener.onCancel();
                }
            }
        });
        // Reset just before showing, so a panel shown again does not carry the previous showing's
        // tap.
        changed = false;
        show();
    }

    private void toggleFavorite(String type, String id) {
        // The wanted new state: 1 when the content is not yet a favourite, 0 when it is.
        final int collected = favorite ? 0 : 1;
        if (!TYPE_PLUG.equals(type)) {
            report(collected);
            return;
        }
        // Without a login it opens the login screen and stops; favorite is unchanged and the
        // listener hears nothing.
        if (!App.getInstance().isLogin()) {
            LoginActivity.start(activity);
            return;
        }
        ApiRequest.ResponseListener<BaseBean> answer = new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onResponse(Response<BaseBean> response) {
                // Only a server success flips favorite through report; a failed result or a
                // network error just shows a toast.
                if (response.result.isSuccess()) {
                    report(collected);
                } else {
                    Toast.makeText(activity, response.result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(activity, collected == 1 ? "收藏失败" : "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        };
        // The same answer listener serves both calls; addFavorite when collected is 1,
        // cancelFavorite when it is 0.
        RequestManager.getInstance().add(collected == 1 ? PlugApi.addFavorite(id, answer) : PlugApi.cancelFavorite(id, answer));
    }

    private void report(int collected) {
        // Updated even when the host is gone, so a later show of this panel labels the favourite
        // item correctly.
        favorite = collected == 1;
        if (hostAlive()) {
            listener.onCollectChanged(collected);
        }
    }

    /** Answers go to a Fragment host only while it is still added, and to an Activity until it finishes. */
    private boolean hostAlive() {
        // A null listener is allowed: every callback is then skipped.
        return listener != null && !activity.isFinishing() && (!(host instanceof Fragment) || ((Fragment) host).isAdded());
    }
}
