/*
 * Runs a screen where watching ads grows a cash balance toward a 100 withdrawal threshold.
 * initViews sets up the adapters, makes sure a UserInfo exists, draws the balance with flushView,
 * fetches the sign days, money records and bullet screens, and then starts an ad. A completed ad
 * leads to seeAd, which reports it to the server, shows the reward dialog and fetches the records,
 * user info and sign list again; the user info reply calls flushView. Every dialog's agree
 * callback calls back into showAD, and showAdCount is the remaining-ads figure passed to each
 * dialog.
 */
package com.ym.ykq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.adUtils.ADPlayerUtils;
import com.ym.ykq.adapter.VideoWithdrawRecordsAdapter;
import com.ym.ykq.adapter.VideoWithdrawSignDayAdapter;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.RewardRecordInfo;
import com.ym.ykq.bean.SeeVideoResult;
import com.ym.ykq.bean.SignInfo;
import com.ym.ykq.bean.UserInfo;
import com.ym.ykq.bean.VideoRewardBarrageInfo;
import com.ym.ykq.dialog.VideoWithdrawGetAwayDialog;
import com.ym.ykq.dialog.VideoWithdrawGetMoneyDialog;
import com.ym.ykq.dialog.VideoWithdrawRewardDialog;
import com.ym.ykq.interceptors.ADSDKListener;
import com.ym.ykq.interceptors.AgreeListener;
import com.ym.ykq.net.ServerApi;
import com.ym.ykq.net.interceptors.OnResponseListener;
import com.ym.ykq.utils.DataUtils;
import com.ym.ykq.utils.ImageLoadUtils;
import com.ym.ykq.utils.JsonParser;
import com.ym.ykq.utils.SharePreferenceUtils;
import com.ym.ykq.utils.ToastUtil;
import com.ym.ykq.widget.MyCountNumberView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoWithdrawActivity extends BaseActivity {
    @BindView(R.id.gv_days)
    public GridView gv_days;
    @BindView(R.id.gv_records)
    public GridView gv_records;
    @BindView(R.id.tv_money)
    public MyCountNumberView tv_money;
    @BindView(R.id.tv_subMoney)
    public TextView tv_subMoney;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_subDay)
    public TextView tv_subDay;
    @BindView(R.id.tv_seeSubTime)
    public TextView tv_seeSubTime;
    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;
    @BindView(R.id.tv_noRecordTip)
    public TextView tv_noRecordTip;
    @BindView(R.id.img_play)
    public ImageView img_play;

    public VideoWithdrawSignDayAdapter signDayAdapter;
    public VideoWithdrawRecordsAdapter recordsAdapter;
    /**
     * Refilled by getSignList and cleared at the start of each successful reply, so repeated
     * refreshes do not stack duplicate days.
     */
    public ArrayList<SignInfo> signInfos = new ArrayList<>();
    public ArrayList<RewardRecordInfo> rewardRecordInfos = new ArrayList<>();
    public ArrayList<VideoRewardBarrageInfo> barrageInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_withdraw;
    }

    /**
     * Copied from todayCorrectAdCount in initViews and flushView, decremented locally in seeAd,
     * and passed to every dialog.
     */
    public int showAdCount = 0;
    /**
     * Stays true until the first ad callback, error or success, so the inner full-screen ad
     * follows only the first ad attempt.
     */
    public boolean isLoadFirst = true;

    @Override
    public void initViews() {
        signDayAdapter = new VideoWithdrawSignDayAdapter(this);
        gv_days.setAdapter(signDayAdapter);
        recordsAdapter = new VideoWithdrawRecordsAdapter(this);
        gv_records.setAdapter(recordsAdapter);
        // An empty UserInfo is installed first so that flushView and the count read below have an
        // object to use; the real data arrives later through getUserInfo, whose callback runs
        // flushView again.
        if (MyApplication.getUserInfo() == null) {
            MyApplication.setUserInfo(new UserInfo());
            getUserInfo();
        }
        flushView();//初始化视图
        getSignList();
        getMoneyRecord();
        getBulletScreens();

        isLoadInnerAd = false;
        // If the placeholder UserInfo was just installed, this reads that object's default until
        // the server reply replaces it.
        showAdCount = MyApplication.getUserInfo().getTodayCorrectAdCount();
        // An ad starts as soon as the screen opens; the rl_submit click path checks for a zero
        // count first, and this call does not.
        showAD();

        if (SharePreferenceUtils.getSystemConfigInfo(this).getValue() == 1)
            img_play.setVisibility(View.GONE);
    }



    private void flushView() {
        // The animation starts from the number already on screen, parsed back from the text; empty
        // text on the first call counts as 0. Because the format keeps two decimals, shown "12.30"
        // and a new balance of 12.8 animate from 12.30 to 12.80.
        double money = TextUtils.isEmpty(tv_money.getText().toString()) ? 0 : Double.parseDouble(tv_money.getText().toString());
        tv_money.showNumberWithAnimation((float) money, (float) MyApplication.getUserInfo().getCurrentMoney(), "%1$01.2f");
        // The hint text is built from DataUtils.sub(100, money), the amount still needed to reach
        // 100.
        tv_subMoney.setText("仅差" + (DataUtils.sub(100, MyApplication.getUserInfo().getCurrentMoney()) + "元即可提现"));
        // At 0, or at 100 and above, there is no "still missing" hint.
        if (MyApplication.getUserInfo().getCurrentMoney() == 0 || MyApplication.getUserInfo().getCurrentMoney() >= 100)
            tv_subMoney.setVisibility(View.GONE);
        else tv_subMoney.setVisibility(View.VISIBLE);
        // Scales the balance to hundredths and truncates it: 37.5 becomes 3750, and 0.015 becomes
        // 1.
        progressBar.setProgress((int) (MyApplication.getUserInfo().getCurrentMoney() * 100));
        tv_seeSubTime.setText(MyApplication.getUserInfo().getTodayCorrectAdCount() + "");
        // Overwrites the local decrement made in seeAd with the server's count on every refresh.
        showAdCount = MyApplication.getUserInfo().getTodayCorrectAdCount();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through this dialog instead of closing the screen; agree starts another
        // ad, and disAgree finishes the activity.
        new VideoWithdrawGetAwayDialog(this, showAdCount, new AgreeListener() {
            @Override
            public void agree() {
                showAD();
            }

            @Override
            public void disAgree() {
                finish();
            }
        });
    }

    private void getSignList() {
        ServerApi.getSignList(new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                signInfos.clear();
                // Counts days whose signStatus is 0. For example, 7 entries with 2 at status 0
                // give "5天后现金失效".
                int num = 0;
                JSONArray array = (JSONArray) response;
                // On a null or empty reply the list is cleared, but the adapter and tv_subDay are
                // not updated, so they keep their earlier content.
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject;
                        // A malformed entry is logged and skipped, and the remaining entries are
                        // still parsed.
                        try {
                            jsonObject = array.getJSONObject(i);
                            if (null != jsonObject) {
                                SignInfo signInfo = JsonParser.fromJson(jsonObject.toString(), SignInfo.class);
                                if (null != signInfo) {
                                    signInfos.add(signInfo);
                                    if (signInfo.getSignStatus() == 0) num++;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    tv_subDay.setText((array.length() - num) + "天后现金失效");
                    signDayAdapter.setSignInfos(signInfos);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, String detail) {
            }
        });
    }

    private void getMoneyRecord() {
        ServerApi.getMoneyRecord(new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                rewardRecordInfos.clear();
                JSONArray array = (JSONArray) response;
                // A non-empty reply hides the "no records" tip and hands the list to the adapter;
                // an empty or null reply only shows the tip.
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = array.getJSONObject(i);
                            if (null != jsonObject) {
                                RewardRecordInfo recordInfo = JsonParser.fromJson(jsonObject.toString(), RewardRecordInfo.class);
                                if (null != recordInfo) rewardRecordInfos.add(recordInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    tv_noRecordTip.setVisibility(View.GONE);
                    recordsAdapter.setRewardRecordInfos(rewardRecordInfos);
                } else tv_noRecordTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorCode, String errorMessage, String detail) {
            }
        });
    }

    private void getBulletScreens() {
        ServerApi.getVideoBulletScreens(new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                barrageInfos.clear();
                JSONArray array = (JSONArray) response;
                // initBulletView runs only when at least one entry was parsed; this fetch is
                // started only from initViews.
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = array.getJSONObject(i);
                            if (null != jsonObject) {
                                VideoRewardBarrageInfo recordInfo = JsonParser.fromJson(jsonObject.toString(), VideoRewardBarrageInfo.class);
                                if (null != recordInfo) barrageInfos.add(recordInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    initBulletView();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, String detail) {
            }
        });
    }

    private void initBulletView() {
        for (int i = 0; i < barrageInfos.size(); i++) {
            // Inflates one flipper child per barrage entry, using a null parent.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_video_title_buttle, null);
            ImageView img_head = view.findViewById(R.id.img_head);
            TextView tv_nickName = view.findViewById(R.id.tv_nickName);
            TextView tv_withdrawMoney = view.findViewById(R.id.tv_withdrawMoney);
            TextView tv_time = view.findViewById(R.id.tv_time);
            ImageLoadUtils.loadRoundImage(this, barrageInfos.get(i).getIconPath(), img_head);
            tv_nickName.setText(barrageInfos.get(i).getNikeName() + "轻松提现了");
            tv_withdrawMoney.setText(barrageInfos.get(i).getPayMoney() + "元");
            tv_time.setText(barrageInfos.get(i).getPayTime() + "分钟前");
            viewFlipper.addView(view);
        }
        // Starts cycling through all the children added above.
        viewFlipper.startFlipping();
    }

    //获取用户信息
    private void getUserInfo() {
        ServerApi.getUserInfo(SharePreferenceUtils.getUserId(this), new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The reply replaces the shared user info, and flushView then animates from the
                // balance on screen to the new one.
                UserInfo pictureInfo = (UserInfo) response;
                MyApplication.setUserInfo(pictureInfo);
                flushView();
            }

            @Override
            public void onError(String errorCode, String errorMessage, String detail) {

            }
        });
    }

    @OnClick({R.id.back, R.id.rl_submit, R.id.rl_withdraw, R.id.img_rule})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.img_rule:
                startActivity(new Intent(this, WithdrawRuleActivity.class));
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_withdraw:
                showWithdrawDialog();
                break;
            case R.id.rl_submit:
                // This check reads the server count stored in the user info, not the local
                // showAdCount.
                if (MyApplication.getUserInfo().getTodayCorrectAdCount() == 0) {
                    ToastUtil.showToast(this, "今天的奖励次数已用完，请明天再来哦~");
                    return;
                }
                showAD();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key to the exit dialog instead of the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    private void showWithdrawDialog() {
        // Agree starts an ad; disAgree does nothing, so the screen stays as it is.
        new VideoWithdrawGetMoneyDialog(this, showAdCount, new AgreeListener() {
            @Override
            public void agree() {
                showAD();
            }

            @Override
            public void disAgree() {

            }
        });
    }

    /**
     * Time of the last showAD call, including calls that were rejected.
     */
    public long showTime = 0l;

    private void showAD() {
        // isClickSeeAD blocks overlapping launches, but it is forced back to false once more than
        // 3000 ms have passed, so a lost callback cannot block ads forever. showTime is updated
        // even when a call is rejected, so rapid calls at 0, 2500 and 5000 ms stay blocked,
        // because each gap is under 3000.
        if ((System.currentTimeMillis() - showTime) > 3000)
            isClickSeeAD = false;
        showTime = System.currentTimeMillis();
        if (isClickSeeAD) return;
        isClickSeeAD = true;
        ADPlayerUtils adPlayerUtils = new ADPlayerUtils(this);
        adPlayerUtils.showAD(new ADSDKListener() {
            @Override
            public void skip() {

            }

            @Override
            public void error() {
                isClickSeeAD = false;
                if (isLoadFirst) {
                    new ADPlayerUtils(VideoWithdrawActivity.this).showInnerFullAd("YOUR_AD_SLOT_ID");
                }
                isLoadFirst = false;
            }

            @Override
            public void success() {
                // The view is reported to the server before the flag is cleared. The inner
                // full-screen ad below appears once, on the first completion.
                seeAd();
                isClickSeeAD = false;
                if (isLoadFirst) {
                    new ADPlayerUtils(VideoWithdrawActivity.this).showInnerFullAd("YOUR_AD_SLOT_ID");
                }
                isLoadFirst = false;
            }
        });
    }

    public boolean isClickSeeAD = false;

    private void showRewardDialog(double money) {
        // money is the reward amount returned by seeAd; agree goes straight into another ad.
        new VideoWithdrawRewardDialog(this, money, showAdCount, new AgreeListener() {
            @Override
            public void agree() {
                showAD();
            }

            @Override
            public void disAgree() {

            }
        });
    }

    //看了视频
    private void seeAd() {
        ServerApi.seeAdPost(new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The local decrement lets the reward dialog show the lower count at once;
                // getUserInfo below then resets it through flushView.
                showAdCount--;
                // The reply is cast directly to SeeVideoResult, and its money value is passed to
                // the reward dialog.
                SeeVideoResult pictureInfo = (SeeVideoResult) response;
                showRewardDialog(pictureInfo.getMoney());
                getMoneyRecord();
                getUserInfo();
                getSignList();
            }

            @Override
            public void onError(String errorCode, String errorMessage, String detail) {

            }
        });
    }
}
