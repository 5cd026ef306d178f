/*
 * Checks under Robolectric that an EditText with a ChinesFilter trims the spaces around typed text
 * and rejects appended Chinese characters, leaving the earlier text as it was.
 */
package com.bratemex.zalrevex.common.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChinesFilterTest {

    @Test
    public void inputDropsChineseAndTrimsTheRest() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new ChinesFilter()});
        // The filter also applies to setText, so the padded " ab1 " is stored as "ab1".
        edit.setText(" ab1 ");
        assertEquals("ab1", edit.getText().toString());
        edit.append("中文");
        assertEquals("ab1", edit.getText().toString());
    }
}
