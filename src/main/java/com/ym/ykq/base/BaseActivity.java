/*
 * Every screen extends this class. onCreate puts the subclass layout into fl_content, binds the
 * views and then calls initViews, so subclasses set their title, title-bar items and the two ad
 * flags in initViews or earlier. Taps on the title bar go through clickTitle to clickRight,
 * clickRight1 and clickRight2, which do nothing unless a subclass overrides them.
 */
package com.ym.ykq.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ym.ykq.R;
import com.ym.ykq.adUtils.ADPlayerUtils;

/**
 * Screen base: a title bar (back, title, right text, two right icons) above the screen's own
 * layout. After initViews it shows the rewarded ad if isLoadRewardAd, else the interstitial if
 * isLoadInnerAd.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.img_right1)
    public ImageView img_right1;
    @BindView(R.id.img_right2)
    public ImageView img_right2;

    /**
     * These flags are read once in onCreate, right after initViews, so a screen sets them in a
     * field initializer or in initViews. When both are true, only the rewarded ad is shown.
     */
    public boolean isLoadRewardAd = false;
    public boolean isLoadInnerAd = true;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The screen's layout is attached under fl_content before binding, so ButterKnife finds
        // views from both the title bar and the content.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.fl_content), true);
        unbinder = ButterKnife.bind(this);
        initViews();
        // a screen that sets no title brings a header of its own
        if (tv_title.length() == 0) ((View) tv_title.getParent()).setVisibility(View.GONE);
        if (isLoadRewardAd) {
            new ADPlayerUtils(this).showGMRewardAD();
        } else if (isLoadInnerAd) {
            new ADPlayerUtils(this).justShowInner();
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if onCreate stopped before binding. Unbinding clears the bound views
        // and the click listeners.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Each of these setters sets its content and then makes its view visible.
     */
    public void setRightTitle(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
    }

    public void setImageRight1(int res) {
        img_right1.setImageResource(res);
        img_right1.setVisibility(View.VISIBLE);
    }

    public void setImageRight2(int res) {
        img_right2.setImageResource(res);
        img_right2.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.img_right1, R.id.img_right2})
    public void clickTitle(View view) {
        int id = view.getId();
        if (id == R.id.img_back) onBackPressed();
        else if (id == R.id.tv_right) clickRight();
        else if (id == R.id.img_right1) clickRight1();
        else if (id == R.id.img_right2) clickRight2();
    }

    public void clickRight() {
    }

    public void clickRight1() {
    }

    public void clickRight2() {
    }
}
