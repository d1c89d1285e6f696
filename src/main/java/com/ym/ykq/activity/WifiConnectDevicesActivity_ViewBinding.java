/*
 * Attaches the device screen's three views by id to the activity's fields and detaches them again.
 * The one-argument constructor searches the activity's whole window.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class WifiConnectDevicesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiConnectDevicesActivity target;

  @UiThread
  public WifiConnectDevicesActivity_ViewBinding(WifiConnectDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConnectDevicesActivity_ViewBinding(WifiConnectDevicesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout that drops one of these ids fails at bind time.
    target.tv_deviceNum = Utils.findRequiredViewAsType(source, R.id.tv_deviceNum, "field 'tv_deviceNum'", TextView.class);
    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName, "field 'tv_wifiName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiConnectDevicesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceNum = null;
    target.tv_wifiName = null;
    target.recyclerView = null;

    super.unbind();
  }
}
