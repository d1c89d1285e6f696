/*
 * Reads the type name from the intent, looks up its icon in DataUtils, and shows both. The open
 * button records that type in the preferences history and then opens TelevisionActivity, titled
 * with the type name plus "遥控器".
 */
package com.ym.ykq.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.DeviceInfo;
import com.ym.ykq.utils.DataUtils;
import com.ym.ykq.utils.SharePreferenceUtils;

/**
 * The screen of one appliance type (空调, 电视, 机顶盒, 投影仪). Opening its remote records the type
 * in the history and starts TelevisionActivity.
 */
public class SelectActivity extends BaseActivity {

    public String typeName;
    public int icon;

    public static void launch(Context context, String typeName) {
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        typeName = getIntent().getStringExtra("typeName");
        // The loop does not stop at a match, so the last matching entry's icon wins; with no match
        // icon stays 0 and the image is cleared.
        for (DeviceInfo info : DataUtils.getAllDeviceInfo()) {
            if (info.getTypeName().equals(typeName)) {
                icon = info.getIcon();
            }
        }
        setTitle(typeName);
        ((ImageView) findViewById(R.id.img_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_type)).setText(typeName);
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap writes a history entry before navigating.
                SharePreferenceUtils.addHistory(SelectActivity.this, new DeviceInfo(typeName, icon));
                Intent intent = new Intent(SelectActivity.this, TelevisionActivity.class);
                intent.putExtra("title", typeName + "遥控器");
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select;
    }
}
