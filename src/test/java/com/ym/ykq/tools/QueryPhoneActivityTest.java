/*
 * Types numbers into QueryPhoneActivity and taps query, checking the region shown for a valid
 * 11-digit number and the toast for each refused input. Each test gets a fresh activity from
 * open(), and query() sets the text and clicks through Tools.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;

import com.ym.ykq.R;
import com.ym.ykq.activity.QueryPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone number region through the offline geocoder, and the input checks. */
@RunWith(RobolectricTestRunner.class)
public class QueryPhoneActivityTest {
    private QueryPhoneActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(QueryPhoneActivity.class).setup().get();
    }

    private void query(String number) {
        activity.et_phone.setText(number);
        Tools.click(activity.findViewById(R.id.tv_query));
    }

    @Test
    public void validNumberShowsItsRegion() {
        query("13800138000");
        assertEquals("北京市", activity.tv_result.getText().toString());
    }

    @Test
    public void badInputIsRefusedWithAToast() {
        query("");
        assertEquals("请填写手机号！", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused as a badly written number before any lookup.
        query("1380013800");
        assertEquals("手机号填写有误！", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the format check but find no region, so the not-found toast appears
        // instead.
        query("12345678901");
        assertEquals("未查询到结果", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs writes a region into the result.
        assertEquals("", activity.tv_result.getText().toString());
    }
}
