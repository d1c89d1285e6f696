/*
 * Activity that sets its title and puts one DeviceListFragment, configured by an int "type"
 * argument, into its container; launch starts it from any Context.
 */
package com.ym.ykq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.fragment.DeviceListFragment;

/**
 * The history entry of HomeFragment: the appliances whose remote was opened (DeviceListFragment
 * of type 1).
 */
public class BlankActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BlankActivity.class));
    }

    @Override
    public void initViews() {
        setTitle("历史记录");
        DeviceListFragment fragment = new DeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        // replace leaves only this fragment in fl_history; commit is asynchronous, so the fragment
        // attaches after initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_history, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blank;
    }
}
