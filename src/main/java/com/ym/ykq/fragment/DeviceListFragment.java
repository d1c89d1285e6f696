/*
 * Shows a two-column grid of devices, chosen by the "type" argument: the full list from DataUtils
 * or the saved history from SharePreferenceUtils. Tapping an item opens a SeeVideoDialog, and only
 * its confirm callback launches SelectActivity with that item's type name. For the history page,
 * onResume reloads the list into the adapter each time the page shows.
 */
package com.ym.ykq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.ykq.R;
import com.ym.ykq.activity.SelectActivity;
import com.ym.ykq.adapter.DeviceListAdapter;
import com.ym.ykq.base.recyclerviewbase.BaseQuickAdapter;
import com.ym.ykq.bean.DeviceInfo;
import com.ym.ykq.dialog.SeeVideoDialog;
import com.ym.ykq.utils.DataUtils;
import com.ym.ykq.utils.SharePreferenceUtils;

import java.util.ArrayList;

public class DeviceListFragment extends Fragment {

    public RecyclerView recyclerView;
    public View emptyView;
    public DeviceListAdapter adapter;


    /**
     * Set from the "type" argument and left at 0 when the fragment has no arguments.
     */
    public int type = 0;   // 0:全部 1：历史
    public ArrayList<DeviceInfo> deviceInfos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child, null);
        // Inflated once here and attached only when the first list is null or empty.
        emptyView = inflater.inflate(R.layout.layout_empty_view, null);
        //家电列表
        recyclerView = view.findViewById(R.id.recyclerView);
        //网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // Without arguments deviceInfos stays null and the adapter starts with no data, which the
        // empty-view check below covers.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            if (type == 0) {
                deviceInfos = DataUtils.getAllDeviceInfo();
            } else {
                deviceInfos = SharePreferenceUtils.getHistories(getActivity());
            }
        }

        adapter = new DeviceListAdapter(deviceInfos);
        recyclerView.setAdapter(adapter);


        if (deviceInfos == null || deviceInfos.isEmpty()) {
            adapter.setEmptyView(emptyView);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        // Reads the field rather than a captured list, so after onResume replaces
                        // the history, the tapped position indexes the list the adapter now shows.
                        SelectActivity.launch(getActivity(), deviceInfos.get(position).getTypeName());
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history grows while this page stays alive, so it is read again each time it shows.
        if (type == 1) {
            deviceInfos = SharePreferenceUtils.getHistories(getActivity());
            adapter.setNewData(deviceInfos);
        }
    }
}
