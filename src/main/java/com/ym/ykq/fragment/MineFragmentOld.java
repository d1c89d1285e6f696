/*
 * Shows the fragment_my screen, loads a feed ad into frameLayout, and sets img_switch from the
 * stored push preference. ButterKnife wires four rows through MineFragmentOld_ViewBinding to
 * clickView. clickView toggles and saves that preference, or opens SuggestionActivity, or opens
 * WebViewActivity with index 0 or 1.
 */
package com.ym.ykq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ym.ykq.R;
import com.ym.ykq.activity.ContactUsActivity;
import com.ym.ykq.activity.SuggestionActivity;
import com.ym.ykq.activity.WebViewActivity;
import com.ym.ykq.adUtils.FeedAdUtils;
import com.ym.ykq.utils.SharePreferenceUtils;

public class MineFragmentOld extends Fragment {
    public Unbinder unbinder;
    public ImageView img_switch;
    public FrameLayout frameLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my,null);
        // bind must run before any row click can reach clickView; the returned Unbinder is kept so
        // onDestroy can detach the listeners.
        unbinder = ButterKnife.bind(this,root);
        frameLayout = root.findViewById(R.id.frameLayout);
        img_switch = root.findViewById(R.id.img_switch);
        new FeedAdUtils(getActivity()).showAD(frameLayout,"YOUR_FEED_AD_ID");
        // The switch starts from the saved push status, so the toggle in clickView flips the
        // persisted value rather than the layout default.
        img_switch.setSelected(SharePreferenceUtils.getPushStatus(getActivity()));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws if called a second time, and it needs onCreateView to have run so that
        // unbinder is not null.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_secret,R.id.rl_userService,R.id.rl_suggestion,R.id.rl_push})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.rl_push:
                // The view is flipped first and the saved value is read back from it, so a switch
                // that was selected is stored as false.
                img_switch.setSelected(!img_switch.isSelected());
                SharePreferenceUtils.savePushStatus(getActivity(),img_switch.isSelected());
                break;
            case R.id.rl_suggestion:
                startActivity(new Intent(getActivity(),SuggestionActivity.class));
                break;
            case R.id.rl_userService:
                // goWebView is chosen by index: rl_userService passes 0 and rl_secret passes 1.
                WebViewActivity.goWebView(getActivity(),0);
                break;
            case R.id.rl_secret:
                WebViewActivity.goWebView(getActivity(),1);
                break;
            case R.id.rl_contactUs:
                startActivity(new Intent(getActivity(),ContactUsActivity.class));
                break;
        }
    }
}
