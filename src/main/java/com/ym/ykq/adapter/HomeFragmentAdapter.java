package com.ym.ykq.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ym.ykq.fragment.DeviceListFragment;

/**
 * The home page's two DeviceListFragment pages: type 0 全部 (every appliance), type 1 历史.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"全部", "历史"};

    public HomeFragmentAdapter(FragmentManager fm) {
        // Only the shown page is resumed, so a page is resumed again each time it is selected.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet. The
     * position becomes DeviceListFragment's "type" argument, so the page order decides each page's
     * type.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        DeviceListFragment fragment = new DeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
