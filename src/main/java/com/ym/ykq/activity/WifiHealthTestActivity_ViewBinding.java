/*
 * Connects the health-check screen's views and the device-row click to the activity's fields and
 * to clickView, and undoes both in unbind.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class WifiHealthTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiHealthTestActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View deviceView;

  @UiThread
  public WifiHealthTestActivity_ViewBinding(WifiHealthTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiHealthTestActivity_ViewBinding(final WifiHealthTestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_deviceNum = Utils.findRequiredViewAsType(source, R.id.tv_deviceNum, "field 'tv_deviceNum'", TextView.class);
    target.img_anim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'img_anim'", ImageView.class);
    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName, "field 'tv_wifiName'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_device, "method 'clickView'");
    deviceView = view;
    // The debouncing listener drops further clicks until the main thread has processed the first
    // one, so a quick double tap opens the device list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // All five lookups are required and throw when an id is missing. The null filter therefore
    // leaves all five in the listed order, which is the order flushView indexes.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_ipAddress, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_childAddress, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    WifiHealthTestActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceNum = null;
    target.img_anim = null;
    target.tv_wifiName = null;
    target.tv_status = null;
    target.textViews = null;

    // Removing the listener stops the row from calling into the activity after unbinding.
    deviceView.setOnClickListener(null);
    deviceView = null;

    super.unbind();
  }
}
