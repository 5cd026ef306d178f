/*
 * Shows a plug's privilege page in a web view, or a waiting layout when the plug has no privilege
 * URL. The plug comes from the fragment arguments in onCreateView, before onViewCreated chooses
 * which layout to show. The web view listener then drives the two progress indicators. onDestroy
 * cancels RequestManager requests associated with this fragment.
 */
package com.evteto.evclub.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.obvezo.RequestManager;
import com.obvezo.view.refresh.SmoothProgressBar;

public class PlugPrivilegeFragment extends BaseFragment {

    private Plug plug;

    @InjectView(R.id.loading_progressBar)
    SmoothProgressBar mLoadingProgressBar;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.waiting_layout)
    LinearLayout mWaitingLayout;
    @InjectView(R.id.content)
    LinearLayout mContent;
    @InjectView(R.id.webview)
    BaseWebView mWebview;

    public static PlugPrivilegeFragment newInstance(Plug plug) {
        PlugPrivilegeFragment fragment = new PlugPrivilegeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("plug", plug);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "PlugPrivilegeFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. The plug is read here so it is set before onViewCreated uses
        // it.
        rootView = inflater.inflate(R.layout.fragment_plug_privilege, null);
        ButterKnife.inject(this, rootView);
        plug = (Plug) getArguments().getSerializable("plug");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelAll(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setVisibility(View.GONE);
        // A null plug leaves both the waiting layout and the content at the visibility the layout
        // file gives them.
        if (plug != null) {
            String privilegeUrl = plug.getPriviledgeUrl();
            if (TextUtils.isEmpty(privilegeUrl)) {
                mWaitingLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the content's space in the layout while the
                // waiting layout shows.
                mContent.setVisibility(View.INVISIBLE);
            } else {
                mWaitingLayout.setVisibility(View.INVISIBLE);
                mContent.setVisibility(View.VISIBLE);
                WebSettings webSettings = mWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                mWebview.setListener(new BaseWebView.WebViewListener() {

                    @Override
                    public void login() {
                    }

                    @Override
                    public void contactInfo() {
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Web view callbacks can arrive after the view is gone, so each one checks
                        // isActive first.
                        if (isActive()) {
                            // At 100 the bar resets to 0 instead of showing full; otherwise the
                            // fraction is set, so 45 gives 0.45. Dividing by 100f keeps the result
                            // a float, since 45 / 100 in int math would be 0.
                            if (newProgress == 100) {
                                mLoadingProgressBar.setPercentage(0f);
                            } else {
                                mLoadingProgressBar.setPercentage(newProgress / 100f);
                            }
                        }
                    }

                    @Override
                    public void chooseImage() {
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (isActive()) {
                            // mProgressBar is shown from onPageStarted until onPageFinished,
                            // separately from the percentage bar above.
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        if (isActive()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                // Loading starts only after the listener is attached, so the first start and
                // progress callbacks reach it.
                mWebview.loadUrl(privilegeUrl);
            }
        }
    }
}
