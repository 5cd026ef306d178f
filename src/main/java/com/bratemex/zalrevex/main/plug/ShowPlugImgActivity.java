/*
 * Fills a vertical layout with one full-width image per picture URL of the cached station object
 * and loads each image with Glide. When the cache has no object, or the object has no image list,
 * the screen stays empty apart from its top bar. The top bar's left button closes the screen.
 */
package com.bratemex.zalrevex.main.plug;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bumptech.glide.Glide;

/**
 * 充电点图片: the pictures of the station last shown (cache "detailPlug").
 */
public class ShowPlugImgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showplugimg);
        LinearLayout images = (LinearLayout) findViewById(R.id.plug_images);
        // Reads whatever was last stored under the "detailPlug" key in the app cache; the cast
        // fails if the stored object is of another type.
        DetailPlugsBean plug = (DetailPlugsBean) AppApplication.mAcache.getAsObject("detailPlug");
        if (plug == null || plug.getImages() == null) {
            return;
        }
        for (String image : plug.getImages()) {
            ImageView view = new ImageView(this);
            // With adjustViewBounds and a WRAP_CONTENT height, each image keeps its aspect ratio
            // at full width.
            view.setAdjustViewBounds(true);
            images.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Values starting with "http" (which includes "https") are loaded as they are. Other
            // values get Constants.HOST in front, e.g. "/a.jpg" becomes HOST + "/a.jpg".
            Glide.with(this).load(image.startsWith("http") ? image : Constants.HOST + image).into(view);
        }
    }

    @Override
    protected View getTopBar() {
        // Builds the title bar with a fixed center caption; only the left click is handled.
        return new Style_A_Factory.Builder(this).setCenterString("充电点图片").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                finish();
            }
        }).build().getTitleView();
    }
}
