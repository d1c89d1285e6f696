/*
 * Hosts three fragment pages switched by bottom tabs, and keeps one battery snapshot current from
 * ACTION_BATTERY_CHANGED broadcasts. onCreate wires the tab clicks, registers the receiver and
 * reads its first result at once, then shows page 0. showPage adds each fragment on its first
 * visit and afterwards only hides or shows it by tag, so page state survives tab switches. The
 * snapshot is a single object that is updated in place, and getmBatteryInfo hands it out to the
 * pages.
 */
package com.ym.ykq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ym.ykq.bean.BatteryInfo;
import com.ym.ykq.fragment.ControlHomeFragment;
import com.ym.ykq.fragment.FunsFragment;
import com.ym.ykq.fragment.MineFragment;

/**
 * Launcher: the home (remote), tools and mine pages under bottom tabs.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index-aligned with tabIds and newPage; the tag is how showPage finds a fragment that was
     * already added.
     */
    private static final String[] TAGS = {"home", "funs", "mine"};
    private final int[] tabIds = {R.id.tab_home, R.id.tab_funs, R.id.tab_mine};
    private final BatteryInfo mBatteryInfo = new BatteryInfo();
    /**
     * Starts at -1 so that the first showPage(0) is not skipped as a repeat.
     */
    private int current = -1;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readBattery(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) findViewById(id).setOnClickListener(this);
        // For this sticky broadcast, registerReceiver returns the latest battery intent (or null),
        // so the snapshot is filled before any new broadcast arrives; readBattery ignores null.
        readBattery(registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
        showPage(0);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) showPage(i);
        }
    }

    /** Shows page index (0 home, 1 tools, 2 mine), making its fragment the first time. */
    private void showPage(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == index) {
                // A fragment is created only on its first visit; later visits show the existing
                // instance with its state.
                if (f == null) ft.add(R.id.fl_main, newPage(i), TAGS[i]);
                else ft.show(f);
            } else if (f != null) {
                ft.hide(f);
            }
            findViewById(tabIds[i]).setSelected(i == index);
        }
        // commitNow applies the transaction synchronously, so the next findFragmentByTag already
        // sees a fragment added here.
        ft.commitNow();
        current = index;
    }

    private Fragment newPage(int index) {
        if (index == 0) return new ControlHomeFragment();
        if (index == 1) return new FunsFragment();
        return new MineFragment();
    }

    private void readBattery(Intent intent) {
        if (intent == null) return;
        mBatteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // With scale defaulting to 100, a missing scale extra leaves level read as a percentage.
        mBatteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        mBatteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        mBatteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        mBatteryInfo.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        mBatteryInfo.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        mBatteryInfo.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // May be null when the intent has no technology extra.
        mBatteryInfo.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    /**
     * Returns the live instance; readBattery keeps mutating it, so holders see later updates.
     */
    public BatteryInfo getmBatteryInfo() {
        return mBatteryInfo;
    }
}
