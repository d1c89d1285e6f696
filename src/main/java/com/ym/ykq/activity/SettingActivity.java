/*
 * Shows the personal page: avatar, nickname and uuid from MyApplication.getUserInfo, a push switch
 * and several menu rows. initViews fills those views and loads the stored push flag into push and
 * img_switch. clickMenu then handles every bound row: it opens web pages or AboutUsActivity,
 * toggles and saves the push flag, or copies a contact number to the clipboard. clickTime is
 * shared by all rows, so any two accepted clicks are at least 1500 ms apart.
 */
package com.ym.ykq.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.utils.ImageLoadUtils;
import com.ym.ykq.utils.SharePreferenceUtils;
import com.ym.ykq.utils.ToastUtil;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_nickName)
    public TextView tv_nickName;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.img_switch)
    public ImageView img_switch;
    @BindView(R.id.tv_loginOut)
    public TextView tv_loginOut;
    @BindView(R.id.tv_contact)
    public TextView tv_contact;
    /**
     * Mirrors the saved push preference; it is loaded in initViews and flipped and saved in
     * clickMenu, keeping it in step with img_switch's selected state.
     */
    public boolean push = false;
    /**
     * Time in ms of the last accepted menu click; starting at 0 lets the first click through.
     */
    public long clickTime = 0;

    /**
     * Starts classTo, attaching data as extras only when it is non-null.
     */
    private void goActivity(Bundle data,Class classTo){
        Intent intent = new Intent(this, classTo);
        if(data != null){
            intent.putExtras(data);
        }
        startActivity(new Intent(intent));
    }

    @OnClick({R.id.rl_aboutUs, R.id.rl_secret, R.id.rl_userService, R.id.rl_switch,R.id.tv_loginOut,R.id.tv_contact})
    public void clickMenu(View view){
        // Throttle example: with clickTime at 10000, a click at 11200 is dropped (1200 < 1500),
        // while one at 11600 is handled and moves clickTime to 11600.
        if (System.currentTimeMillis() - clickTime < 1500) {
            return;
        }
        clickTime = System.currentTimeMillis();

        switch (view.getId()){
            case R.id.rl_secret:
                // The int picks the page: 1 for the rl_secret row, 0 for rl_userService.
                WebViewActivity.goWebView(this, 1);
                break;
            case R.id.rl_userService:
                WebViewActivity.goWebView(this, 0);
                break;
            case R.id.rl_switch:
                // The flag is toggled in memory, shown through img_switch's selected state, then
                // persisted so initViews restores it next time.
                push = !push;
                img_switch.setSelected(push);
                SharePreferenceUtils.savePushStatus(this, push);
                break;
            case R.id.rl_aboutUs:
                goActivity(null, AboutUsActivity.class);
                break;
            case R.id.tv_loginOut:

                break;
            case R.id.tv_contact:
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text comes from the contact_number string resource; the toast tells
                // the user a group number was copied.
                ClipData mClipData = ClipData.newPlainText("Label", getResources().getString(R.string.contact_number));
                cmb.setPrimaryClip(mClipData);
                ToastUtil.showToast(this, "已将QQ群号复制到粘贴板");

                break;
        }
    }

    @Override
    public void initViews() {
        setTitle("个人主页");
        // Without user info, the avatar, nickname and id views keep their layout defaults.
        if (MyApplication.getUserInfo() != null) {
            ImageLoadUtils.loadRoundImage(this, MyApplication.getUserInfo().getIconPath(), img_head);
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getNikeName())){
                tv_nickName.setText(MyApplication.getUserInfo().getNikeName());
            }else {
                // An empty nickname falls back to the guest label.
                tv_nickName.setText("游客");
            }
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getUuid())){
                tv_id.setText(MyApplication.getUserInfo().getUuid());
            }

        }

        push = SharePreferenceUtils.getPushStatus(this);
        img_switch.setSelected(push);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
