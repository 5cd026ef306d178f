/*
 * Builds a search-style header with a left text and icon, a text field with a clear icon, and a
 * right text and icon. Callers configure a Builder, and build copies its settings into a new
 * factory. getTitleView then inflates the layout, applies those settings, and wires both left
 * views to leftClick and both right views to rightClick. The right listener hands the callback the
 * field and clear icon from the latest inflation, so it can read or reset the query.
 */
package com.bratemex.zalrevex.common.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratemex.zalrevex.R;

public class Style_C_Factory extends TopBar_Factory {

    /**
     * Resource id for the left icon; -1, the Builder's default, means keep the layout's own image.
     */
    private int leftImgRes;
    private int rightImgRes;
    private String leftString = "";
    private String rightString = "";
    private Context mContext;
    /**
     * Reassigned on every getTitleView call, so the right listener passes whichever field and
     * clear icon were inflated last.
     */
    private EditText edText;
    private ImageView searchDel;
    private StyleCallBack styleCallback;
    Style_C_Callback style_c_Callback;

    @Override
    public View getTitleView() {
        // Inflated with no parent, so each call returns a new view that the caller must attach to
        // a container.
        RelativeLayout header_base = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.header_style_c, null);
        TextView tv_left = (TextView) header_base.findViewById(R.id.tv_left2);
        LinearLayout ly_center = (LinearLayout) header_base.findViewById(R.id.ly_center);
        TextView tv_right1 = (TextView) header_base.findViewById(R.id.tv_right1);
        ImageView img_left1 = (ImageView) header_base.findViewById(R.id.img_left1);
        ImageView img_right2 = (ImageView) header_base.findViewById(R.id.img_right2);
        edText = (EditText) header_base.findViewById(R.id.edit_query);
        searchDel = (ImageView) header_base.findViewById(R.id.delete);
        tv_left.setText(leftString);
        tv_right1.setText(rightString);
        // -1 means no icon was chosen, so the image defined in the layout stays.
        if (-1 != leftImgRes) {
            img_left1.setImageResource(leftImgRes);
        }

        if (-1 != rightImgRes) {
            img_right2.setImageResource(rightImgRes);
        }

        // Cast before any listener can fire; a callback of another style type throws
        // ClassCastException here, while null is allowed and makes both listeners do nothing.
        style_c_Callback = (Style_C_Callback) styleCallback;
        img_left1.setOnClickListener(leftClickListener);
        tv_left.setOnClickListener(leftClickListener);
        img_right2.setOnClickListener(rightClickListener);
        tv_right1.setOnClickListener(rightClickListener);

        return header_base;
    }



    /**
     * 监听
     */
    View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != style_c_Callback) {
                style_c_Callback.leftClick();
            }
        }
    };

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != style_c_Callback) {
                style_c_Callback.rightClick(edText,searchDel);
            }
        }
    };

    /**
     * builder使用者主要设置
     */
    public static class Builder {

        private Context context;
        private String leftString = "";
        private String rightString = "";
        private int leftImgRes = -1;
        private int rightImgRes = -1;
        private StyleCallBack styleCallBack;

        /**
         * Private, so every Builder is created with a Context, which apply needs.
         */
        private Builder() {

        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftString(String leftString) {
            this.leftString = leftString;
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

        public Builder setCallBack(StyleCallBack styleCallBack) {
            this.styleCallBack = styleCallBack;
            return this;
        }

        /**
         * Each build creates a new factory; setter calls made afterwards do not change factories
         * already built.
         */
        public Style_C_Factory build() {
            Style_C_Factory titleFactory = new Style_C_Factory();
            this.apply(titleFactory);
            return titleFactory;
        }

        private void apply(Style_C_Factory titleFactory) {

            titleFactory.leftString = this.leftString;
            titleFactory.rightString = this.rightString;
            titleFactory.leftImgRes = this.leftImgRes;
            titleFactory.rightImgRes = this.rightImgRes;
            // Stores the application context rather than the one passed in; a null context throws
            // NullPointerException here, at build time.
            titleFactory.mContext = context.getApplicationContext();
            titleFactory.styleCallback = this.styleCallBack;

        }
    }
}
