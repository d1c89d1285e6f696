/*
 * Pings an address the user types, again and again, and adds every round's counts and latencies
 * into one running PingResultBean, which drives the loss, count, gauge and status views. Tapping
 * tv_open starts or stops the run. A start checks the address, sets isStart and calls startPing,
 * which runs a NetworkPingTask. Each answered round reaches flushView, which merges the numbers,
 * redraws the views and posts the next startPing one second later. A stop saves the running result
 * to history, resets the views, bumps run and removes the pending post. onDestroy ends the loop in
 * the same way.
 */
package com.ym.ykq.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.PingResultBean;
import com.ym.ykq.interceptors.PingListener;
import com.ym.ykq.service.NetworkPingTask;
import com.ym.ykq.utils.SharePreferenceUtils;
import com.ym.ykq.utils.ToastUtil;
import com.ym.ykq.widget.ArcProgressBar;

public class TestPingActivity extends BaseActivity {
    @BindView(R.id.tv_open)
    public TextView tv_open;
    @BindView(R.id.ll_edit)
    public LinearLayout ll_edit;
    @BindView(R.id.ll_result)
    public LinearLayout ll_result;
    @BindView(R.id.ll_networkStatus)
    public LinearLayout ll_networkStatus;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.tv_sendCount)
    public TextView tv_sendCount;
    @BindView(R.id.tv_receiveCount)
    public TextView tv_receiveCount;
    @BindView(R.id.img_marker)
    public ImageView img_marker;
    @BindView(R.id.progressBar)
    public ArcProgressBar progressBar;
    @BindView(R.id.tv_result)
    public TextView tv_result;
    @BindView(R.id.tv_status)
    public TextView tv_status;
    @BindView(R.id.tv_address)
    public TextView tv_address;
/**
 * Gates both startPing and the result callback; once false, no new round starts and late answers
 * are ignored.
 */
public boolean isStart=false;
    @BindView(R.id.et_address)
    public EditText et_address;
    /**
     * Holds the totals for the current run only; a stop saves it and replaces it with an empty
     * bean.
     */
    public PingResultBean result=new PingResultBean();
    /**
     * Created with the activity, so posted rounds run on the main thread, where views may be
     * touched.
     */
    private final Handler handler=new Handler();
    // Counts stops, so a round that answers after its run was stopped is dropped.
    private int run;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ping_test;
    }

    @Override
    public void initViews() {
        setImageRight1(R.drawable.ic_title_edit);
        setImageRight2(R.drawable.ic_title_histroy);
        setTitle("Ping测试");
        isLoadRewardAd = true;
    }



    @OnClick({R.id.tv_open})
    public void clickView(View view){
        // A hidden edit panel means results are showing, that is, a run is active, so this branch
        // stops it. The view argument is never read, which lets clickRight1 pass null.
        if (ll_edit.getVisibility()==View.GONE) {
            //停止Ping
            ll_edit.setVisibility(View.VISIBLE);
            ll_networkStatus.setVisibility(View.INVISIBLE);
            ll_result.setVisibility(View.GONE);
            tv_open.setText("Ping测试");
            progressBar.setProgress(0);
            img_marker.setRotation(60);
            tv_result.setText("0ms");
            if (result!=null) {
                SharePreferenceUtils.savePingRecordHistory(this,result);
                result=new PingResultBean();
            }
            isStart=false;
            // Removing the handler's callbacks cancels only the round not yet started; a round
            // already in flight still answers, and the changed run number drops it.
            run++;
            handler.removeCallbacksAndMessages(null);
        }else {
            // An empty address only shows a toast, and the edit panel stays visible.
            if (TextUtils.isEmpty(et_address.getText().toString())){
                ToastUtil.showToast(this,"请输入测试Ping地址");
                return;
            }
            isStart=true;
            startPing();
        }
    }
    private void startPing(){
        if (!isStart)
            return;
        final int thisRun=run;
        new NetworkPingTask(this, new PingListener() {
            @Override
            public void getResult(PingResultBean responseGetBean) {
                if (isStart && thisRun==run) flushView(responseGetBean);
            }

            @Override
            public void error() {
                // No next round is posted on error, because only flushView schedules one, so the
                // loop stops while isStart stays true.
                ToastUtil.showToast(TestPingActivity.this,"抱歉，输入的地址未响应！");
            }
        }).execute(et_address.getText().toString());
    }

    private void flushView(PingResultBean pingResultBean){
        ll_edit.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        ll_networkStatus.setVisibility(View.VISIBLE);
        result.sendCount+=pingResultBean.sendCount;
        result.receiveCount+=pingResultBean.receiveCount;
        // Zero means no maximum yet. For example, old 0 and new 45 gives 45; old 50 and new 45
        // keeps 50.
        result.maxSpeed=result.maxSpeed>pingResultBean.maxSpeed && result.maxSpeed!=0?result.maxSpeed:pingResultBean.maxSpeed;
        // Zero likewise means no minimum yet. For example, old 20 and new 30 keeps 20; old 0 and
        // new 30 gives 30.
        result.minSpeed=result.minSpeed<pingResultBean.minSpeed && result.minSpeed!=0?result.minSpeed:pingResultBean.minSpeed;
        // Mean over all answered packets: the old mean weighted by the packets before this round.
        result.avgSpeed=(result.avgSpeed*(result.receiveCount-pingResultBean.receiveCount)+pingResultBean.avgSpeed*pingResultBean.receiveCount)/result.receiveCount;
        result.address=pingResultBean.address;
        result.timestamp=pingResultBean.timestamp;
        // Loss uses integer division on the running totals. For example, 8 sent and 6 received
        // gives 2*100/8 = 25%.
        tv_percent.setText(((result.sendCount-result.receiveCount)*100/result.sendCount)+"%");
        tv_sendCount.setText(""+result.sendCount);
        tv_receiveCount.setText(""+result.receiveCount);
        // The gauge reflects this round's average, capped at 100 ms.
        int progressNum=pingResultBean.avgSpeed>100?100:pingResultBean.avgSpeed;
        progressBar.setProgress(progressNum);
        // Maps 0..100 onto 60..300 degrees, matching the 60 used on reset. For example, 45 ms
        // gives 60 + 45*240/100 = 168.
        int rotation=60+((progressNum*240)/100);
        img_marker.setRotation(rotation);
        tv_result.setText(pingResultBean.avgSpeed+"ms");
        // The status follows this round's average, not the run's: up to 30, up to 50, up to 60, up
        // to 80, or above 80 each pick a label. A negative value leaves the old text.
        int avgSpeed=pingResultBean.avgSpeed;
        if (avgSpeed>=0 && avgSpeed<=30){
            tv_status.setText("网络极好");
        }else if (avgSpeed>30 && avgSpeed<=50){
            tv_status.setText("网络很好");
        }else if(avgSpeed>50 && avgSpeed<=60){
            tv_status.setText("网络一般");
        }else if(avgSpeed>60 && avgSpeed<=80){
            tv_status.setText("网络差");
        }else if(avgSpeed>80){
            tv_status.setText("网络极差");
        }
        tv_address.setText(pingResultBean.address);
        tv_open.setText("停止");
        // Schedules the next round after one second; stopping removes it, which ends the loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPing();
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag and the handler keeps a posted round from starting after the activity
        // is gone.
        isStart=false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void clickRight1() {
        super.clickRight1();
        // The first title button stops only a running test; when idle it does nothing beyond the
        // base behaviour.
        if (ll_edit.getVisibility()==View.GONE){
            clickView(null);
        }
    }

    @Override
    public void clickRight2() {
        super.clickRight2();
        startActivity(new Intent(TestPingActivity.this, PingHistoryActivity.class));
    }
}
