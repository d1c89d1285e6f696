package com.ym.ykq;

import static org.junit.Assert.assertEquals;

import com.ym.ykq.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The utilities nothing in the app calls yet still work from their public calls. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void pinyinConvertsHanziAndKeepsTheRest() {
        // Surrounding spaces are dropped, hanzi become lowercase pinyin with no tones or
        // separators, and letters and digits pass through.
        assertEquals("yaokongqia1", Utils.getPingYin(" 遥控器a1 "));
    }
}
