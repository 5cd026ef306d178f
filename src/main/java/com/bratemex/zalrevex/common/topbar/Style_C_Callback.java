/*
 * Click callback for the search header; the right action receives its text field and clear icon.
 */
package com.bratemex.zalrevex.common.topbar;

import android.widget.EditText;
import android.widget.ImageView;

public interface Style_C_Callback extends StyleCallBack {
      void leftClick();

      void rightClick(EditText edText , ImageView searchDel);
}
