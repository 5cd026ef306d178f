/*
 * Builds a header view with a back image and a centered title. A Builder gathers the context,
 * title and callback, and build copies them into a new factory. Each getTitleView call then
 * inflates a fresh header_style_a layout, sets the title and forwards back clicks to the callback.
 */
package com.bratemex.zalrevex.common.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratemex.zalrevex.R;

/**
 * 使用建造者模式,构造头部: a back button and a title
 */
public class Style_A_Factory extends TopBar_Factory {
    private String centerString = "";
    private Context mContext;
    private StyleCallBack styleCallback;

    @Override
    public View getTitleView() {
        // With a null parent the inflated root is unattached and its own layout attributes are not
        // applied, so the caller must add it to a parent.
        RelativeLayout header_base = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.header_style_a, null);
        ImageView img_left1 = (ImageView) header_base.findViewById(R.id.img_left1);
        TextView tv_center = (TextView) header_base.findViewById(R.id.tv_center);
        tv_center.setText(centerString);
        // The callback given to the Builder must be a Style_A_Callback or null. Any other
        // StyleCallBack throws ClassCastException here, when the view is built, not in build().
        final Style_A_Callback callback = (Style_A_Callback) styleCallback;
        img_left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, back clicks do nothing.
                if (null != callback) {
                    callback.leftClick();
                }
            }
        });
        return header_base;
    }

    public static class Builder {
        private Context context;
        /**
         * Stays an empty title when setCenterString is never called.
         */
        private String centerString = "";
        private StyleCallBack styleCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCenterString(String centerString) {
            this.centerString = centerString;
            return this;
        }

        public Builder setCallBack(StyleCallBack styleCallBack) {
            this.styleCallBack = styleCallBack;
            return this;
        }

        /**
         * The values are copied at build time, so later setter calls on this Builder do not change
         * a factory already built.
         */
        public Style_A_Factory build() {
            Style_A_Factory titleFactory = new Style_A_Factory();
            titleFactory.centerString = this.centerString;
            titleFactory.mContext = context;
            titleFactory.styleCallback = this.styleCallBack;
            return titleFactory;
        }
    }
}
