package com.ym.ykq.remote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.BlankActivity;
import com.ym.ykq.fragment.HomeFragment;
import com.ym.ykq.bean.DeviceInfo;
import com.ym.ykq.utils.SharePreferenceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchTest {
    @Test
    public void scratch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment hf = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main, hf, "x").commitNow();
        hf.getView().findViewById(R.id.rl_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharePreferenceUtils.addHistory(main, new DeviceInfo("空调", R.drawable.ic_air_conditional));
        BlankActivity b = Robolectric.buildActivity(BlankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = b.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getChildCount());
        System.out.println("TITLE=" + b.tv_title.getText());
        hf.getView().findViewById(R.id.rl_dianshi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("NEXT=" + shadowOf(main).getNextStartedActivity());
    }
}
