/*
 * Shows a plug's details on two swipeable pages and lets the user favorite or share the plug from
 * the top bar. onCreate builds both fragments, attaches them to the pager and reads the cached
 * plug whose id the favorite calls and the share links use. Tab clicks move the pager, and page
 * changes move the tab highlight, so taps and swipes stay in step. The favorite state is kept in
 * the cache as the string "true" or "false" under "plugfav". A top bar click reads that string to
 * choose between adding and removing, and a successful call flips both the string and the icon.
 * Sharing writes the app icon to internal storage once and passes that file's path to the share
 * dialog.
 */
package com.bratemex.zalrevex.main.plug;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.common.bean.CollectBean;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_D_Callback;
import com.bratemex.zalrevex.common.topbar.Style_D_Factory;
import com.bratemex.zalrevex.common.util.AppToast;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PlugDetailActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.plug_detail)
    FrameLayout plugDetail;
    @BindView(R.id.plug_park)
    FrameLayout plugPark;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private DetailPlugsBean detailPlug;
    /**
     * This mirrors the cached flag after each toggle, but the choice between add and remove reads
     * the cache instead.
     */
    private Boolean isCollect = false;
    /**
     * The top bar icon view, captured at click time so a finished request can swap its image; it
     * is null before the first click.
     */
    private ImageView viewImg;
    private String plugId;
    /**
     * The plug id is appended to this base to make the link used for the title, the shared URL and
     * the site URL.
     */
    private String shareUrl = Constants.HOST + "/wechat/plugs/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_detail);
        // initView fills the fragment list, so it must run before the adapter is built from that
        // list.
        initView();
        mAdapter = new PlugFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new TabOnPageChangeListener());
        detailPlug = (DetailPlugsBean) AppApplication.mAcache.getAsObject("detailPlug");
        plugId = detailPlug.getId();

    }

    private void initView() {
        // Indexes 0 and 1 match the order in which the fragments are added below.
        plugDetail.setOnClickListener(new TabOnClickListener(0));
        plugPark.setOnClickListener(new TabOnClickListener(1));
        fragments.add(new PlugDetailFragment());
        fragments.add(new PlugParkFragment());
        // The pager starts on page 0 without a page-selected callback, so the first tab is
        // highlighted by hand.
        plugDetail.setSelected(true);
    }

    private void addCollect() {
        // Success is handled in onComplete, not onNext: it shows a toast, swaps the icon and
        // stores "true" in the cache.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .addFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.<CollectBean>compatResult())
                .compose(this.<CollectBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the flag and icon stay as
                        // they were, so the next click tries to add again.
                        super.onError(e);
                        dismissRefresh();
                    }

                    @Override
                    public void onComplete() {
                        // This hides the overlay that rightClick showed before starting the
                        // request.
                        dismissRefresh();
                        AppToast.showToast(PlugDetailActivity.this, "收藏成功");
                        isCollect = true;
                        viewImg.setImageResource(R.drawable.ic_header_collect_pressed);
                        // The cached string is what getTopBar and rightClick read, so the new
                        // state decides both the icon and the next action.
                        AppApplication.mAcache.put("plugfav", "true");
                    }
                });
    }

    private void removeCollect(String plugId) {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .removeFavoritePlug(plugId)
                .compose(RxHttpResponseCompat.<CollectBean>compatResult())
                .compose(this.<CollectBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<CollectBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull CollectBean collectBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the cache still says "true",
                        // so the next click tries to remove again.
                        super.onError(e);
                        dismissRefresh();
                    }

                    @Override
                    public void onComplete() {
                        dismissRefresh();
                        AppToast.showToast(PlugDetailActivity.this, "取消成功");
                        isCollect = false;
                        viewImg.setImageResource(R.drawable.ic_header_collect_normal);
                        // Storing "false" makes the next click call addCollect.
                        AppApplication.mAcache.put("plugfav", "false");
                    }
                });
    }


    private void saveDrawablePic() {
        // The icon resource is read as a bitmap so it can be written out as a file the share
        // dialog can attach.
        BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.ddcicon);
        Bitmap img = d.getBitmap();
        String fn = "ddcicon.png";
        //保存到应用的内部存储中
        String path = getFilesDir() + File.separator + fn;
        try {
            OutputStream os = new FileOutputStream(path);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            img.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            // A failed write is only logged, and the share continues with the same path.
            Log.e("TAG", "", e);
        }
    }

    private void showShare() {

        File pngicon = new File(getFilesDir() + File.separator + "ddcicon.png");
        // The icon is written only when the file is missing, so later shares reuse the saved copy.
        if (!pngicon.exists()) {
            saveDrawablePic();
        }

        // The share text joins the cached plug title with the plug's charge count; a title "A" and
        // 3 charges give "A, 共有3个充电桩".
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("度度充");
        // 标题的网络链接
        oks.setTitleUrl(shareUrl + plugId);
        // 分享文本
        oks.setText(AppApplication.mAcache.getAsString("plugTitle") + ", 共有" + detailPlug.getCharges_quantity() + "个充电桩");
        // This path matches the file saveDrawablePic writes.
        oks.setImagePath(getFilesDir() + File.separator + "ddcicon.png");

        oks.setUrl(shareUrl + plugId);
        oks.setComment("我是测试评论文本");
        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl(shareUrl + plugId);

        // 启动分享GUI
        oks.show(this);
    }


    @Override
    protected View getTopBar() {
        // The bar's title and starting favorite icon both come from cached strings, with the
        // filled icon shown only when "plugfav" is exactly "true".
        View view = new Style_D_Factory.Builder(this)
                .setCenterString(AppApplication.mAcache.getAsString("plugTitle"))
                .setRightImgRes(AppApplication.mAcache.getAsString("plugfav").equals("true") ? R.drawable.ic_header_collect_pressed : R.drawable.ic_header_collect_normal)
                .setRight2ImgRes(R.drawable.ic_header_share)
                .setCallBack(new Style_D_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(ImageView imageView) {
                        // The overlay is shown before either request starts, and both their
                        // onError and onComplete hide it.
                        showRefresh();
                        viewImg = imageView;
                        // The decision reads the cached string rather than isCollect, so it
                        // matches the icon the bar was built with.
                        if (AppApplication.mAcache.getAsString("plugfav").equals("true")) {
                            removeCollect(plugId);
                        } else {
                            addCollect();
                        }
                    }

                    @Override
                    public void right2Click() {
                        showShare();
                    }
                }).build().getTitleView();
        return view;
    }

    /**
     * Only moves the pager; the tab highlight is updated by the page change listener, the same
     * path a swipe takes.
     */
    public class TabOnClickListener implements View.OnClickListener {
        private int index = 0;

        public TabOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the two pages are known, so any other position leaves both tabs as they are.
            switch (position) {
                case 0:
                    plugDetail.setSelected(true);
                    plugPark.setSelected(false);
                    break;
                case 1:
                    plugDetail.setSelected(false);
                    plugPark.setSelected(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
