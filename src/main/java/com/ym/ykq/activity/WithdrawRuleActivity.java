/*
 * Standalone page that inflates its layout, binds views with ButterKnife, shows the rule text from
 * a string resource, and closes when tv_ruleBack is tapped; onDestroy releases the binding.
 */
package com.ym.ykq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ym.ykq.R;

/**
 * The rules of the reward-video cash, on a page of its own (no base title bar).
 */
public class WithdrawRuleActivity extends AppCompatActivity {
    @BindView(R.id.tv_content)
    public TextView tv_content;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_rule);
        // Must follow setContentView so the bound views exist; tv_content is used right after.
        unbinder = ButterKnife.bind(this);
        tv_content.setText(R.string.withdraw_rule);
        findViewById(R.id.tv_ruleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
