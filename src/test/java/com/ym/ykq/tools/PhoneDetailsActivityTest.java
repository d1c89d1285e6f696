/*
 * Sets the device state Robolectric reports, a sticky battery broadcast, memory info and
 * data-directory file-system stats, then opens PhoneDetailsActivity the way the app does, from
 * position 6 of the second tools grid, and checks the strings in its groups. The stubs come before
 * MainActivity is built so the "battery" extra it passes and the values the details screen reads
 * both come from them. value() reads one row of one group from the activity's beans.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.widget.GridView;

import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.PhoneDetailsActivity;
import com.ym.ykq.bean.PhoneAttributeColumnBean;
import com.ym.ykq.fragment.FunsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;

/** The phone details groups filled with this device's values and MainActivity's battery info. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDetailsActivityTest {

    /**
     * Group and row are list indexes; an index out of range throws.
     */
    private static String value(PhoneDetailsActivity activity, int group, int row) {
        ArrayList<PhoneAttributeColumnBean> rows = activity.beans.get(group).getColumnBeans();
        return rows.get(row).getValue();
    }

    @Test
    public void groupsShowDeviceValuesAndTheBattery() {
        Context app = RuntimeEnvironment.getApplication();
        // Level 40 of scale 50 gives 80%, temperature 315 tenths of a degree gives 31.5℃ and 4200
        // mV gives 4.2V, as checked in group 3.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB available: 3 of 4 GiB used is the "75%" and the total is the
        // "4GB" of group 2.
        mem.totalMem = 4L << 30;
        mem.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        // 1000 blocks in all, 250 free and 200 available; group 4 row 1 must show 1000 blocks
        // times the shadow's block size, formatted by the same StringUtils call.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 200);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_funs).performClick();
        GridView grid = ((FunsFragment) main.getSupportFragmentManager().findFragmentByTag("funs")).gv_funs2;
        grid.performItemClick(null, 6, 6);
        PhoneDetailsActivity activity = Robolectric.buildActivity(PhoneDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Five groups, each a child of ll_content.
        assertEquals(5, activity.ll_content.getChildCount());
        assertEquals(Build.MODEL, value(activity, 0, 2));
        assertEquals("75%", value(activity, 2, 0));
        assertEquals("4GB", value(activity, 2, 1));
        assertEquals("80%", value(activity, 3, 0));
        assertEquals("31.5℃", value(activity, 3, 1));
        assertEquals("良好", value(activity, 3, 2));
        assertEquals("4.2V", value(activity, 3, 3));
        assertEquals("充电中", value(activity, 3, 4));
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(com.ym.ykq.utils.StringUtils.getFormatSize(1000 * block), value(activity, 4, 1));
    }
}
