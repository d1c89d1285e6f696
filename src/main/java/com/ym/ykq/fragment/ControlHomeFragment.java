/*
 * Builds the home screen's tab strip by linking a ViewPager fed by HomeFragmentAdapter to a
 * TabLayout, then giving every tab a custom view whose TextView uses one text style when selected
 * and another otherwise. The same layout holds a reward image and a FrameLayout for a feed ad. The
 * image opens VideoWithdrawActivity and is shown only when the stored system config's sign flag is
 * 0.
 */
package com.ym.ykq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ym.ykq.R;
import com.ym.ykq.activity.VideoWithdrawActivity;
import com.ym.ykq.adUtils.FeedAdUtils;
import com.ym.ykq.adapter.HomeFragmentAdapter;
import com.ym.ykq.utils.SharePreferenceUtils;

public class ControlHomeFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public HomeFragmentAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout attributes on the layout's root element are not
        // applied against a parent.
        View view = inflater.inflate(R.layout.fragment_control_home, null);

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        adapter = new HomeFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below can walk indices
        // 0 to getCount()-1 and find a tab at each.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.layout_tab_home_item);
            TextView textView = tabAt.getCustomView().findViewById(R.id.textView);
            // Index 0 gets the selected style because the pager opens on its first page; with
            // three pages, tab 0 is styled true and tabs 1 and 2 false.
            if(i==0){
                textView.setTextAppearance(getActivity(), R.style.home_tab_text_true);
            }else{
                textView.setTextAppearance(getActivity(), R.style.home_tab_text_false);
            }
            textView.setText(adapter.getPageTitle(i));
        }

        // Keeps the styles in step with later selections: the newly selected tab's text switches
        // to the true style and the tab being left switches to false.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setTextAppearance(getActivity(), R.style.home_tab_text_true);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                TextView textView = tab.getCustomView().findViewById(R.id.textView);

                textView.setTextAppearance(getActivity(), R.style.home_tab_text_false);


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        ImageView img_hundredReward = view.findViewById(R.id.img_hundredReward);
        int showReward = SharePreferenceUtils.getSystemConfigInfo(getActivity()).getShowSign();
        // Any sign value other than 0 hides the image, so its click listener below cannot fire.
        img_hundredReward.setVisibility(showReward==0?View.VISIBLE:View.GONE);

        img_hundredReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoWithdrawActivity.class));
            }
        });

        FrameLayout frameLayout = view.findViewById(R.id.frameLayout);
        FeedAdUtils feedAdUtils = new FeedAdUtils(getActivity());
        feedAdUtils.showAD(frameLayout,"YOUR_FEED_AD_POS_ID");


        return view;
    }


}
