/*
 * Shows a launch advertisement image from a Banner passed in the intent, counts down its display
 * seconds, then opens MainActivity and finishes. A skip button, shown only when the banner's onOff
 * is "1", and a tap on the image, possible when the banner has a link, both cancel the countdown
 * before leaving, so MainActivity is not started twice.
 */
package com.evteto.evclub.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Banner;
import com.evteto.evclub.ui.EventTracker;
import com.obvezo.ImageLoader;
import com.obvezo.PageConfig;
import com.obvezo.util.KeyboardUtils;

import java.io.File;

/**
 * 启动页广告
 * 
 */
public class AdvertisementActivity extends BaseActivity {

    View skipButton; //跳过按钮
    TextView tipsView;//倒计时
    ImageView imageView;//广告或者启动页
    int sleepSeconds = 3;  //默认间隔3秒

    /**
     * Left empty so the back key cannot leave the ad; only the countdown, skip or an image tap
     * does.
     */
    @Override
    public void onBackPressed() {
        //拦截返回键
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected PageConfig getPageConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        skipButton = findViewById(R.id.skip);
        tipsView = (TextView) findViewById(R.id.tips);
        imageView = (ImageView) findViewById(R.id.image);

        //onOff 为 "1" 时显示跳过按钮
        final Banner banner=(Banner)getIntent().getSerializableExtra("banner");
        // Without a banner there is nothing to show, so go straight to MainActivity.
        if(banner==null){
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        sleepSeconds=banner.getSleep();
        if(banner.getOnOff()!=null&&banner.getOnOff().equals("1")){
            skipButton.setVisibility(View.VISIBLE);
        }
        tipsView.setText(sleepSeconds+"");
        // The image path is treated as a local file here, unlike the remote URL that
        // BannerResponseListener builds.
        ImageLoader.getInstance().load(new File(banner.getImgPhoneOther())).fit().centerCrop().into(imageView);
        imageView.requestLayout();
        // Runs for sleepSeconds seconds and ticks every 100 ms; with 3 seconds that is 3000 ms.
        final CountDownTimer countDownTimer=new CountDownTimer(sleepSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds one so the label shows the second under way: 2950 ms gives 3 and 950 ms
                // gives 1.
                int relSeconds = (int)((millisUntilFinished/1000))+1;
                if(relSeconds>=0){
                    tipsView.setText(relSeconds+"");
                }
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                finish();
            }
        };
        countDownTimer.start();
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(AdvertisementActivity.this, "skipAdvertisement");
                // Cancelling stops onFinish from starting MainActivity a second time.
                countDownTimer.cancel();
                startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                finish();
            }
        });

        // The image is clickable only when the banner carries a non-blank URL.
        if (null != banner.getUrl() && !banner.getUrl().trim().equals("")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(AdvertisementActivity.this, "advertisement");
                    countDownTimer.cancel();
                    startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                    // MainActivity is started before the link is opened, and this screen finishes
                    // after both.
                    KeyboardUtils.openUrl(AdvertisementActivity.this, banner.getUrl(), banner.getTitle());
                    finish();
                }
            });
        }
    }

}
