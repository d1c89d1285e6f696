/*
 * Binds WifiConnectDeviceTestActivity's image, device-count text and RecyclerView from the layout,
 * and nulls them on unbind before calling the base unbind. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class WifiConnectDeviceTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiConnectDeviceTestActivity target;

  @UiThread
  public WifiConnectDeviceTestActivity_ViewBinding(WifiConnectDeviceTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    WifiConnectDeviceTestActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_anim = null;
    target.tv_deviceNum = null;
    target.recyclerView = null;

    super.unbind();
  }

  @UiThread
  public WifiConnectDeviceTestActivity_ViewBinding(WifiConnectDeviceTestActivity target,
      View source) {
    // The base class binds its views first; the recyclerView field is then filled from the view
    // with id rv_records.
    super(target, source);

    this.target = target;

    target.img_anim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'img_anim'", ImageView.class);
    target.tv_deviceNum = Utils.findRequiredViewAsType(source, R.id.tv_deviceNum, "field 'tv_deviceNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'recyclerView'", RecyclerView.class);
  }
}
