/*
 * Connects the repair screen's views to the activity's fields, routes taps on tv_restart to
 * clickView, and clears both in unbind.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class WifiRepairActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiRepairActivity target;

  /**
   * Held so unbind can detach the listener.
   */
  private View restartView;

  @UiThread
  public WifiRepairActivity_ViewBinding(WifiRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiRepairActivity_ViewBinding(final WifiRepairActivity target, View source) {
    super(target, source);

    this.target = target;

    target.img_anim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'img_anim'", ImageView.class);
    // One lookup serves both the field and the click handler; castView then checks that the same
    // view is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'clickView'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    restartView = view;
    // Repeat taps that arrive before the first is handled are dropped, so one press starts one new
    // diagnosis chain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.rl_anim = Utils.findRequiredViewAsType(source, R.id.rl_anim, "field 'rl_anim'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiRepairActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_anim = null;
    target.tv_restart = null;
    target.rl_anim = null;
    target.recyclerView = null;

    // Removing the listener stops a late tap from reaching the activity after unbind.
    restartView.setOnClickListener(null);
    restartView = null;

    super.unbind();
  }
}
