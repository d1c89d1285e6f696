/*
 * Wires WifiTestActivity's annotated fields to views found by id under a source view, and routes
 * clicks on the open, record and stop buttons to onClickView. The constructor fills these fields
 * after the base class binds its own views. unbind nulls the same fields, detaches the three
 * listeners and then delegates to the base class, and it may run only once.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;
import com.ym.ykq.widget.ArcProgressBar;

public class WifiTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiTestActivity target;

  private View tvOpenView;

  private View tvRecordView;

  private View tvStopView;

  @UiThread
  public WifiTestActivity_ViewBinding(WifiTestActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view, so
    // the layout must already be inflated for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiTestActivity_ViewBinding(final WifiTestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.img_marker = Utils.findRequiredViewAsType(source, R.id.img_marker, "field 'img_marker'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ArcProgressBar.class);
    // Buttons with a click handler keep their View in a field so unbind can remove the listener;
    // the debouncing listener passes the clicked view to onClickView, which switches on its id.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onClickView'");
    target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ll_stop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'll_stop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onClickView'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClickView'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    tvStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_speedLevel = Utils.findRequiredViewAsType(source, R.id.tv_speedLevel, "field 'tv_speedLevel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiTestActivity target = this.target;
    // A second unbind fails here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_result = null;
    target.img_marker = null;
    target.progressBar = null;
    target.tv_open = null;
    target.ll_stop = null;
    target.tv_record = null;
    target.tv_stop = null;
    target.tv_speedLevel = null;
    target.recyclerView = null;

    // Listeners are removed because each captures the activity as target, which would otherwise
    // stay reachable from the views.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvStopView.setOnClickListener(null);
    tvStopView = null;

    // Base bindings are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
