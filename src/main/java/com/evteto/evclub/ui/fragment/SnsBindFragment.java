/*
 * Sends one bind-state request per platform, all at once. Each reply writes the state into its own
 * row and sets a tap toast, so the replies may arrive in any order. The three arrays are
 * index-aligned: entry i of each describes one row.
 */
package com.evteto.evclub.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;

/**
 * "第三方账号绑定": whether the account is bound to WeChat, QQ and Weibo, as the server reports. A
 * new binding needs the platform's own sign-in, which this build does not link (see BaseFragment2).
 */
public class SnsBindFragment extends BaseFragment {
    /**
     * The loop runs over CHANNELS.length, so NAMES and ROWS need at least as many entries, in the
     * same order.
     */
    private static final String[] CHANNELS = {"wx", "qq", "weibo"};
    private static final String[] NAMES = {"微信", "QQ", "微博"};
    private static final int[] ROWS = {R.id.sns_wechat, R.id.sns_qq, R.id.sns_weibo};

    @Override
    protected String getTitle() {
        return "第三方账号绑定";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sns_bind, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(getTitle(), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        for (int i = 0; i < CHANNELS.length; i++) {
            // Each call captures its own row and name, so the three replies cannot overwrite each
            // other's rows.
            loadState((TextView) rootView.findViewById(ROWS[i]), CHANNELS[i], NAMES[i]);
        }
    }

    private void loadState(final TextView row, String channel, final String name) {
        ApiRequest request = UserApi.getSnsBind(channel, new ApiRequest.ResponseListener<User.Bind>() {
            @Override
            public void onError(VolleyError error) {
                if (isActive()) {
                    // Each failed channel toasts on its own, so up to three error toasts can
                    // appear.
                    ToastUtils.showError(activity);
                }
            }

            @Override
            public void onResponse(Response<User.Bind> response) {
                // A failed reply, or one that arrives after the page is gone, leaves the row with
                // its layout text and no tap handler.
                if (!isActive() || !response.result.isSuccess()) {
                    return;
                }
                // Only the value 1 counts as bound; any other value shows "未绑定".
                final boolean bound = response.result.getBind() == 1;
                row.setText(name + "    " + (bound ? "已绑定" : "未绑定"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only shows a toast; no binding is started from here.
                        ToastUtils.show(activity, bound ? "已绑定" + name + "账号" : "暂不支持绑定" + name + "账号");
                    }
                });
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }
}
