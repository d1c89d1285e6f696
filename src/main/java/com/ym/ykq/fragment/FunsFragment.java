/*
 * Shows two grids of tool entries, routes each tap to the activity for that tool, and loads a feed
 * ad into the bound FrameLayout. ButterKnife fills the three view fields in onCreateView, and the
 * returned Unbinder clears them in onDestroy. A tap on the first grid is switched on its position
 * directly. A tap on the second grid is shifted by six and run through the same position table.
 */
package com.ym.ykq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.PhoneDetailsActivity;
import com.ym.ykq.activity.QueryPhoneActivity;
import com.ym.ykq.activity.TestAppSpeedActivity;
import com.ym.ykq.activity.TestNoiceActivity;
import com.ym.ykq.activity.TestPingActivity;
import com.ym.ykq.activity.TrafficListenerActivity;
import com.ym.ykq.activity.WifiConnectDeviceTestActivity;
import com.ym.ykq.activity.WifiHealthTestActivity;
import com.ym.ykq.activity.WifiRepairActivity;
import com.ym.ykq.activity.WifiTestActivity;
import com.ym.ykq.adUtils.FeedAdUtils;
import com.ym.ykq.adapter.Functions1Adapter;
import com.ym.ykq.adapter.Functions2Adapter;

public class FunsFragment extends Fragment {
    @BindView(R.id.gv_funs)
    public GridView gv_funs;
    @BindView(R.id.gv_funs2)
    public GridView gv_funs2;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    /**
     * Returned by ButterKnife.bind and kept so onDestroy can clear the bound views.
     */
    public Unbinder unbinder;
    public Functions1Adapter adapter;
    public Functions2Adapter adapter2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky, null);
        // Must run before the grids are touched: it assigns gv_funs, gv_funs2 and frameLayout,
        // which are null until then.
        unbinder = ButterKnife.bind(this, view);

        adapter = new Functions1Adapter(getActivity());
        gv_funs.setAdapter(adapter);
        gv_funs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        goActivity(WifiTestActivity.class);
                        break;
                    case 1:
                        goActivity(WifiConnectDeviceTestActivity.class);
                        break;
                    case 2:
                        goActivity(WifiRepairActivity.class);
                        break;
                    case 3:
                        goActivity(TestNoiceActivity.class);
                        break;
                    case 4:
                        goActivity(QueryPhoneActivity.class);
                        break;
                    // Positions 5 to 9 share one screen, and the raw position is passed on so
                    // TestAppSpeedActivity can tell which entry was tapped; a tap on the sixth
                    // cell passes 5.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        TestAppSpeedActivity.launcher(getActivity(), position);
                        break;
                    case 10:
                        goActivity(TestPingActivity.class);
                        break;
                    case 11:
                        goActivity(WifiHealthTestActivity.class);
                        break;
                    case 12:
                        // Casts the host to MainActivity to read its battery info, so this entry
                        // needs the fragment to be attached to a MainActivity.
                        PhoneDetailsActivity.launcher(getActivity(), ((MainActivity) getActivity()).getmBatteryInfo());
                        break;
                    case 13:
                        goActivity(TrafficListenerActivity.class);
                        break;
                }
            }
        });

        adapter2 = new Functions2Adapter(getActivity());
        gv_funs2.setAdapter(adapter2);
        gv_funs2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The second grid continues the function list after the first six entries
                switch (position + 6) {
                    case 0:
                        goActivity(WifiTestActivity.class);
                        break;
                    case 1:
                        goActivity(WifiConnectDeviceTestActivity.class);
                        break;
                    case 2:
                        goActivity(WifiRepairActivity.class);
                        break;
                    case 3:
                        goActivity(TestNoiceActivity.class);
                        break;
                    case 4:
                        goActivity(QueryPhoneActivity.class);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // Passes the shifted value, so the first cell of this grid (position 0)
                        // reaches case 6 and calls the launcher with 6, as position 6 of the first
                        // grid would.
                        TestAppSpeedActivity.launcher(getActivity(), position + 6);
                        break;
                    // A tap at position 4 here becomes 10 and opens TestPingActivity; positions
                    // above 7 shift past 13, match no case and do nothing.
                    case 10:
                        goActivity(TestPingActivity.class);
                        break;
                    case 11:
                        goActivity(WifiHealthTestActivity.class);
                        break;
                    case 12:
                        PhoneDetailsActivity.launcher(getActivity(), ((MainActivity) getActivity()).getmBatteryInfo());
                        break;
                    case 13:
                        goActivity(TrafficListenerActivity.class);
                        break;
                }
            }
        });


        FeedAdUtils feedAdUtils = new FeedAdUtils(getActivity());
        feedAdUtils.showAD(frameLayout, "YOUR_FEED_AD_POS_ID");


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the three bound view fields through FunsFragment_ViewBinding; a second unbind
        // would throw, so this must run once per bind.
        unbinder.unbind();
    }


    /**
     * Starts the given activity class with no extras, using the host activity as context.
     */
    private void goActivity(Class _class) {
        startActivity(new Intent(getActivity(), _class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
