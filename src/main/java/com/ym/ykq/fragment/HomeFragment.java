/*
 * Home screen with four device tiles and a history tile. Each tap first builds a SeeVideoDialog,
 * and only its confirm callback moves on: to SelectActivity with the tile's fixed category string,
 * or to BlankActivity for history. A reward image opens VideoWithdrawActivity. When the stored
 * config's sign flag is 0, the image is shown and kept pulsing by two scale animations that
 * restart each other.
 */
package com.ym.ykq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ym.ykq.R;
import com.ym.ykq.activity.BlankActivity;
import com.ym.ykq.activity.SelectActivity;
import com.ym.ykq.activity.VideoWithdrawActivity;
import com.ym.ykq.dialog.SeeVideoDialog;
import com.ym.ykq.utils.SharePreferenceUtils;

public class HomeFragment extends Fragment implements View.OnClickListener {

    public ImageView img_hundredReward;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against container without attaching, so the root gets its layout params from
        // the parent while the fragment manager adds the view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        initListener(view);

        img_hundredReward = view.findViewById(R.id.img_hundredReward);

        int showReward = SharePreferenceUtils.getSystemConfigInfo(getActivity()).getShowSign();
        img_hundredReward.setVisibility(showReward==0?View.VISIBLE:View.GONE);
        img_hundredReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoWithdrawActivity.class));
            }
        });

        // The pulse starts only when the image is visible, so a hidden image never runs the
        // looping animations.
        if(showReward==0){
            startAnimation();
        }


        return view;
    }

    /**
     * Loops a pulse with no end: anim1 shrinks the image from 1.0 to 0.9 about its centre in 500
     * ms, its end listener starts anim2 growing it back to 1.0 in 500 ms, and anim2's end starts
     * anim1 again, giving a one-second cycle. fillAfter keeps each end size so the image does not
     * snap back between the two halves.
     */
    private void startAnimation(){
        final ScaleAnimation anim1 = new ScaleAnimation(1.0f, 0.9f,
                1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(500);
        anim1.setFillAfter(true);

        final ScaleAnimation anim2 = new ScaleAnimation(0.9f, 1.0f,
                0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(500);
        anim2.setFillAfter(true);

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_hundredReward.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_hundredReward.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        img_hundredReward.startAnimation(anim1);
    }

    /**
     * Routes all five tiles to this fragment's onClick, which tells them apart by view id.
     */
    private void initListener(View view) {
        RelativeLayout rl_kongtiao = view.findViewById(R.id.rl_kongtiao);
        RelativeLayout rl_dianshi = view.findViewById(R.id.rl_dianshi);
        RelativeLayout rl_jidinghe = view.findViewById(R.id.rl_jidinghe);
        RelativeLayout rl_touyingyi = view.findViewById(R.id.rl_touyingyi);
        RelativeLayout rl_history = view.findViewById(R.id.rl_history);
        rl_kongtiao.setOnClickListener(this);
        rl_dianshi.setOnClickListener(this);
        rl_jidinghe.setOnClickListener(this);
        rl_touyingyi.setOnClickListener(this);
        rl_history.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each category tile maps to one fixed string, which goSelectActivity passes to
        // SelectActivity unchanged.
        switch (v.getId()) {
            case R.id.rl_dianshi:
                goSelectActivity("电视");
                break;
            case R.id.rl_jidinghe:
                goSelectActivity("机顶盒");
                break;
            case R.id.rl_kongtiao:
                goSelectActivity("空调");
                break;
            case R.id.rl_touyingyi:
                goSelectActivity("投影仪");
                break;
            case R.id.rl_history:
                // The history tile goes through the same dialog but opens BlankActivity with no
                // category.
                new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        BlankActivity.launch(getActivity());
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
                break;
        }
    }

    /**
     * type is final so the anonymous listener can capture it; SelectActivity is launched only if
     * clickSure is called, and cancel does nothing.
     */
    private void goSelectActivity(final String type) {
        new SeeVideoDialog(getActivity(), new SeeVideoDialog.TipListener() {
            @Override
            public void clickSure() {
                SelectActivity.launch(getActivity(), type);
            }

            @Override
            public void clickCancel() {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
