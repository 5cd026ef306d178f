/*
 * Builds a header with a back image, a centered title and a right-hand text action. A Builder
 * collects the context, both strings and one callback, and build copies them into a new factory.
 * Each getTitleView call inflates a fresh header_style_b layout, fills both texts and routes the
 * left and right clicks to the callback's leftClick and rightClick.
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
 * 使用建造者模式,构造头部: a back button, a title and a text action on the right
 */
public class Style_B_Factory extends TopBar_Factory {
    private String centerString = "";
    private String rightString = "";
    private Context mContext;
    private StyleCallBack styleCallback;

    @Override
    public View getTitleView() {
        // Inflated without a parent, so the returned view is unattached and the caller must add it
        // to a layout.
        RelativeLayout header_base = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.header_style_b, null);
        ImageView img_left1 = (ImageView) header_base.findViewById(R.id.img_left1);
        TextView tv_center = (TextView) header_base.findViewById(R.id.tv_center);
        TextView tv_right1 = (TextView) header_base.findViewById(R.id.tv_right1);
        tv_center.setText(centerString);
        tv_right1.setText(rightString);
        // The callback must be a Style_B_Callback or null. A Style_A_Callback or any other
        // StyleCallBack throws ClassCastException on this line each time a header is built.
        final Style_B_Callback callback = (Style_B_Callback) styleCallback;
        img_left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes the back image inert.
                if (null != callback) {
                    callback.leftClick();
                }
            }
        });
        // The right text uses the same callback object, calling rightClick instead of leftClick.
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.rightClick();
                }
            }
        });
        return header_base;
    }

    public static class Builder {
        private Context context;
        private String centerString = "";
        /**
         * Both texts default to empty strings, so an unset right action shows no text.
         */
        private String rightString = "";
        private StyleCallBack styleCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCenterString(String centerString) {
            this.centerString = centerString;
            return this;
        }

        public Builder setRightString(String rightString) {
            this.rightString = rightString;
            return this;
        }

        public Builder setCallBack(StyleCallBack styleCallBack) {
            this.styleCallBack = styleCallBack;
            return this;
        }

        /**
         * build copies the current Builder values, so one Builder can produce several factories
         * with different settings between calls.
         */
        public Style_B_Factory build() {
            Style_B_Factory titleFactory = new Style_B_Factory();
            titleFactory.centerString = this.centerString;
            titleFactory.rightString = this.rightString;
            titleFactory.mContext = context;
            titleFactory.styleCallback = this.styleCallBack;
            return titleFactory;
        }
    }
}
