/*
 * Shows the app's About screen: the installed version name, an underlined website link and an
 * underlined user-agreement link, each link opening WebViewFragment. onCreateView inflates the
 * layout and binds the views, onViewCreated fills in the version, then onActivityCreated sets the
 * header, back button and link texts; onClick builds the arguments for the page to open.
 */
package com.evteto.evclub.ui.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.Navigator;

public class AboutFragment extends BaseFragment{
    @InjectView(R.id.version)
    TextView mVersion;

    @InjectView(R.id.website)
    TextView mWebsite;

    @InjectView(R.id.protocol)
    TextView mProtocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited rootView field, and the views are bound before the
        // base class's onCreateView runs.
        rootView = inflater.inflate(R.layout.fragment_about, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return "设置";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle("关于我们", null);

        // Back finishes the whole hosting activity rather than popping this fragment.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Wrapping the text in u tags through Html.fromHtml underlines it so it reads as a link.
        mWebsite.setText(Html.fromHtml("<u>" + "www.company.example"+ "</u>"));
        mProtocol.setText(Html.fromHtml("<u>" + "用户协议" + "</u>"));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PackageManager manager = activity.getPackageManager();
        try
        {
            // Reads the installed version name of this app's own package; if the lookup throws
            // NameNotFoundException, a fixed text is shown instead.
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            String version = info.versionName;
            mVersion.setText(version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            mVersion.setText("3.1");
        }
    }

    @OnClick({R.id.website, R.id.protocol})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.website:
                // The website page gets a url, a title and menu=false and is started from the
                // activity, while the protocol branch starts from the fragment and passes no menu
                // flag.
                Bundle args = new Bundle();
                args.putString("url", "http://www.company.example");
                args.putString("title","示例公司");
                args.putBoolean("menu",false);
                Navigator.start(activity, WebViewFragment.class, args);
                break;
            case R.id.protocol:
                args = new Bundle();
                args.putString("title",getString(R.string.protocol));
                args.putString("url", "http://www.company.example/terms.html");
                Navigator.start(this, WebViewFragment.class, args);
                break;
        }
    }
}
