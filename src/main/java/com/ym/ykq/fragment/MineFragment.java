/*
 * Profile page with a push switch, menu rows that open web pages and the about, suggestion and
 * settings screens, and a feed ad. It reloads the push flag from SharePreferenceUtils into the
 * switch and fetches user info from ServerApi into MyApplication. That reload runs when the view
 * is created, each time the page resumes and each time it is shown after being hidden. Views are
 * bound by ButterKnife and the fragment registers with EventBus in onCreateView; onDestroy undoes
 * both and destroys the ad.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.activity.AboutUsActivity;
import com.ym.ykq.activity.SettingActivity;
import com.ym.ykq.activity.SuggestionActivity;
import com.ym.ykq.activity.WebViewActivity;
import com.ym.ykq.adUtils.FeedAdUtils;
import com.ym.ykq.bean.HistoryInfo;
import com.ym.ykq.bean.UserInfo;
import com.ym.ykq.net.ServerApi;
import com.ym.ykq.net.interceptors.OnResponseListener;
import com.ym.ykq.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {

    @BindView(R.id.img_switch)
    public ImageView img_switch;

    public Unbinder unbinder;
    /**
     * Set once the view is bound, so onHiddenChanged touches img_switch only after onCreateView
     * has run.
     */
    public boolean isCreate = false;
    public boolean push = false;


    /**
     * Time of the last accepted menu click, which clickMenu uses to drop taps that come within
     * 1500 ms.
     */
    public long clickTime = 0;

    public FeedAdUtils feedAdUtils;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        unbinder = ButterKnife.bind(this, view);
        isCreate = true;
        // EventBus registration needs at least one @Subscribe method on this class, which
        // onEventMainThread provides; onDestroy unregisters.
        EventBus.getDefault().register(this);
        view.findViewById(R.id.rl_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(null, SettingActivity.class);
            }
        });

        getUserInfo();

        FrameLayout frameLayout = view.findViewById(R.id.frameLayout);
        feedAdUtils = new FeedAdUtils(getActivity());
        feedAdUtils.showAD(frameLayout, "YOUR_FEED_AD_POS_ID");


        return view;

    }


    @OnClick({R.id.rl_userService, R.id.rl_secret, R.id.rl_aboutUs, R.id.rl_suggestion, R.id.rl_switch})
    public void clickMenu(View view) {
        // With clickTime at 1000, a tap at 2000 is ignored (1000 < 1500) and leaves clickTime
        // unchanged, so a tap at 2600 is accepted.
        if (System.currentTimeMillis() - clickTime < 1500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.rl_switch:
                // Flips the in-memory flag, shows it on the switch and saves it, so the next
                // showPushStatus reads the same value back.
                push = !push;
                img_switch.setSelected(push);
                SharePreferenceUtils.savePushStatus(getActivity(), push);
                break;
            case R.id.rl_userService:
                // The integer picks which page WebViewActivity loads: 0 for the service row, 1 for
                // the secret row.
                WebViewActivity.goWebView(getActivity(), 0);
                break;
            case R.id.rl_secret:
                WebViewActivity.goWebView(getActivity(), 1);
                break;
            case R.id.rl_aboutUs:
                goActivity(null, AboutUsActivity.class);
                break;
            case R.id.rl_suggestion:
                goActivity(null, SuggestionActivity.class);
                break;
        }
    }

    private void getUserInfo() {
        //获取用户信息
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // Casts the result to UserInfo and stores it on MyApplication; onError does
                // nothing, so a failed request leaves the stored user info as it was.
                UserInfo info = (UserInfo) object;
                MyApplication.setUserInfo(info);
            }

            @Override
            public void onError(String errCode, String errMsg, String errTb) {

            }
        });
    }

    private void goActivity(Bundle bundle, Class _class) {
        Intent intent = new Intent(getActivity(), _class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starts a copy of the built intent, which carries any bundle extras.
        startActivity(new Intent(intent));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // feedAdUtils is kept as a field so its ad can be destroyed here; it stays null only if
        // onCreateView never ran.
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryInfo info) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("isCreate=====" + isCreate + "hidden===========" + hidden);
        if (isCreate && hidden) {

        } else if (isCreate && !hidden) {
            showPushStatus();
            getUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showPushStatus();
        getUserInfo();
    }

    /** The stored push setting, which 个人主页 changes too. */
    private void showPushStatus() {
        push = SharePreferenceUtils.getPushStatus(getActivity());
        img_switch.setSelected(push);
    }
}
