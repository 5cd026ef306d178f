/*
 * Handles the banner request for AdvertisementActivity by writing straight into the activity's
 * package-visible views and countdown field. On an error or an empty result it opens MainActivity
 * and finishes the activity. Otherwise it shows the first banner with its image loaded from a URL
 * built by ImageUrls, and runs the same timer and skip flow as the activity itself.
 */
package com.evteto.evclub.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.bean.Banner;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;

class BannerResponseListener implements ApiRequest.ResponseListener<Banner.Datas> {
    /**
     * Kept for the life of the request; its fields and views are written directly.
     */
    final AdvertisementActivity activity;

    BannerResponseListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onResponse(Response<Banner.Datas> datasResponse) {
        Banner.Datas datas = datasResponse.result;
        if (datas != null && datas.getData() != null && datas.getData().size() > 0) {
            // Only the first banner is shown; any others are ignored.
            final Banner banner = datas.getData().get(0);
            activity.sleepSeconds = banner.getSleep();
            if (banner.getOnOff() != null && banner.getOnOff().equals("1")) {
                activity.skipButton.setVisibility(View.VISIBLE);
            }
            activity.tipsView.setText("" + activity.sleepSeconds);
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(banner.getImgPhoneOther())).fit().centerCrop().into(activity.imageView);
            activity.imageView.requestLayout();
            // The length comes from the banner's sleep value: 5 gives 5000 ms, with a tick every
            // 100 ms.
            final CountDownTimer countDownTimer = new CountDownTimer(activity.sleepSeconds * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // No +1 here, unlike the activity: 2950 ms shows 2 and the last second shows
                    // 0.
                    int relSeconds = (int) (millisUntilFinished / 1000);
                    if (relSeconds >= 0) {
                        activity.tipsView.setText("" + relSeconds);
                    }
                }

                @Override
                public void onFinish() {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            };
            countDownTimer.start();
            activity.skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel first so onFinish does not open MainActivity again.
                    countDownTimer.cancel();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            });

            if (banner.getUrl() != null && !banner.getUrl().trim().equals("")) {
                activity.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link without cancelling the timer or finishing, so the
                        // countdown still opens MainActivity when it ends.
                        KeyboardUtils.openUrl(activity, banner.getUrl(), banner.getTitle());
                    }
                });
            }
        } else {
            // No banner data, so the ad is skipped.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
