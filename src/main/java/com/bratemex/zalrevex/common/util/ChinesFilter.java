/*
 * Input filter that drops any inserted text containing a multibyte character and trims whitespace
 * from the ends of everything else.
 */
package com.bratemex.zalrevex.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

public class ChinesFilter implements InputFilter {


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //如果是中文就清空
        if (isCN(source.toString())) {
            return "";
        }
        return source.toString().trim();
    }

    //判断是否是中文
    public boolean isCN(String str) {
        boolean flag = false;
        try {
            byte bytes[] = str.getBytes("UTF-8");
            // Any character outside ASCII takes two or more UTF-8 bytes. So "ab" gives 2 bytes for
            // 2 chars and false, while one CJK char gives 3 bytes and true.
            if (bytes.length != str.length()) {
                flag = true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
