package com.bratemex.zalrevex.common.topbar;

import android.widget.ImageView;

public interface Style_D_Callback extends StyleCallBack {
    void leftClick();

    void rightClick(ImageView imageCollect);
    void right2Click();
}
