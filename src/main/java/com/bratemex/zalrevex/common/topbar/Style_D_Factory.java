/*
 * Builds a header with a left text and icon, a centered title and two right icons. A Builder
 * gathers the settings, and build copies them into a new factory. getTitleView inflates the layout
 * and applies the texts and any icons that were set. It binds left, right and second-right clicks
 * to the matching Style_D_Callback methods. The right icon view is also handed to rightClick,
 * letting the callback change its image.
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
 * 使用建造者模式,构造头部
 */

public class Style_D_Factory extends TopBar_Factory {

    /**
     * -1 means no icon was chosen and the layout's own image stays; it is the Builder's default
     * for all three icons.
     */
    private int leftImgRes;
    private int rightImgRes;
    private int right2ImgRes;
    private String leftString = "";
    private String centerString = "";
    private String rightString = "";
    private Context mContext;
    private StyleCallBack styleCallback;
    Style_D_Callback style_d_Callback;
    /**
     * Same view as img_right2, reassigned on every getTitleView call, so rightClick receives the
     * icon from the latest inflation.
     */
    private ImageView imageCollect;

    @Override
    public View getTitleView() {
        // Inflated with no parent; each call returns a new view that the caller must attach.
        RelativeLayout header_base = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.header_style_d, null);
        TextView tv_left = (TextView) header_base.findViewById(R.id.tv_left2);
        TextView tv_center = (TextView) header_base.findViewById(R.id.tv_center);
        // Shows right2ImgRes and triggers right2Click.
        ImageView img_right1 = (ImageView) header_base.findViewById(R.id.tv_right1);
        ImageView img_left1 = (ImageView) header_base.findViewById(R.id.img_left1);
        ImageView img_right2 = (ImageView) header_base.findViewById(R.id.img_right2);
        imageCollect = (ImageView) header_base.findViewById(R.id.img_right2);
        tv_left.setText(leftString);
        tv_center.setText(centerString);
        if (-1 != leftImgRes) {
            img_left1.setImageResource(leftImgRes);
        }
        if (-1 != rightImgRes) {
            img_right2.setImageResource(rightImgRes);
        }
        if (-1 != right2ImgRes) {
            img_right1.setImageResource(right2ImgRes);
        }

        // A callback of another style type throws ClassCastException here; null is allowed and
        // makes all three listeners do nothing.
        style_d_Callback = (Style_D_Callback) styleCallback;
        img_left1.setOnClickListener(leftClickListener);
        // The left action is bound to both icon and text, while each right action is bound to a
        // single icon.
        tv_left.setOnClickListener(leftClickListener);
        img_right2.setOnClickListener(rightClickListener);
        img_right1.setOnClickListener(right2ClickListener);

        return header_base;
    }



    /**
     * 监听
     */
    View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != style_d_Callback) {
                style_d_Callback.leftClick();
            }
        }
    };

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != style_d_Callback) {
                // Passes the right icon so the callback can swap its image after the click.
                style_d_Callback.rightClick(imageCollect);
            }
        }
    };
    View.OnClickListener right2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != style_d_Callback) {
                style_d_Callback.right2Click();
            }
        }
    };

    /**
     * builder使用者主要设置
     */
    public static class Builder {

        private Context context;
        private String leftString = "";
        private String centerString = "";
        private String rightString = "";
        private int right2ImgRes = -1;
        private int leftImgRes = -1;
        private int rightImgRes = -1;
        private StyleCallBack styleCallBack;

        private Builder() {

        }

        /**
         * Context is required; apply calls getApplicationContext on it, so a null context fails
         * when build runs.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftString(String leftString) {
            this.leftString = leftString;
            return this;
        }

        public Builder setCenterString(String centerString) {
            this.centerString = centerString;
            return this;
        }

        public Builder setRightString(String rightString) {
            this.rightString = rightString;
            return this;
        }

        public Builder setLeftImgRes(int leftImgRes) {
            this.leftImgRes = leftImgRes;
            return this;
        }

        public Builder setRightImgRes(int rightImgRes) {
            this.rightImgRes = rightImgRes;
            return this;
        }
        public Builder setRight2ImgRes(int right2ImgRes) {
            this.right2ImgRes = right2ImgRes;
            return this;
        }

        public Builder setCallBack(StyleCallBack styleCallBack) {
            this.styleCallBack = styleCallBack;
            return this;
        }

        /**
         * Each build creates a new factory; setter calls made afterwards do not reach factories
         * already built.
         */
        public Style_D_Factory build() {
            Style_D_Factory titleFactory = new Style_D_Factory();
            this.apply(titleFactory);
            return titleFactory;
        }

        private void apply(Style_D_Factory titleFactory) {

            titleFactory.leftString = this.leftString;
            titleFactory.rightString = this.rightString;
            titleFactory.centerString = this.centerString;
            titleFactory.leftImgRes = this.leftImgRes;
            titleFactory.rightImgRes = this.rightImgRes;
            titleFactory.right2ImgRes = this.right2ImgRes;
            // Keeps the application context, not the one supplied to the Builder, for inflating
            // the layout.
            titleFactory.mContext = context.getApplicationContext();
            titleFactory.styleCallback = this.styleCallBack;

        }
    }
}
