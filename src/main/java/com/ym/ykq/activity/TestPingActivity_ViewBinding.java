/*
 * Binds TestPingActivity's fields to the views of its layout and sends clicks on tv_open to
 * clickView through a debouncing listener. The tv_open view is kept in a field of this class, so
 * unbind can detach the listener after the activity's fields are nulled. Lookups use ButterKnife
 * helpers that throw when a view is missing or of the wrong type. Base-class bindings are set up
 * first and torn down last.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;
import com.ym.ykq.widget.ArcProgressBar;

public class TestPingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestPingActivity target;

  /**
   * Still holds tv_open after unbind nulls the activity's field, so its listener can be removed.
   */
  private View tv_openView;

  @UiThread
  public TestPingActivity_ViewBinding(TestPingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPingActivity_ViewBinding(TestPingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found once and then cast, because the same view is both a field and a click source; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'clickView'");
    target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    tv_openView = view;
    // The debouncing listener drops a click that follows another too quickly, so one quick double
    // tap does not start and stop a test together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.ll_networkStatus = Utils.findRequiredViewAsType(source, R.id.ll_networkStatus, "field 'll_networkStatus'", LinearLayout.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_sendCount = Utils.findRequiredViewAsType(source, R.id.tv_sendCount, "field 'tv_sendCount'", TextView.class);
    target.tv_receiveCount = Utils.findRequiredViewAsType(source, R.id.tv_receiveCount, "field 'tv_receiveCount'", TextView.class);
    target.img_marker = Utils.findRequiredViewAsType(source, R.id.img_marker, "field 'img_marker'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ArcProgressBar.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
  }

  @Override
  public void unbind() {
    TestPingActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open = null;
    target.ll_edit = null;
    target.ll_result = null;
    target.ll_networkStatus = null;
    target.tv_percent = null;
    target.tv_sendCount = null;
    target.tv_receiveCount = null;
    target.img_marker = null;
    target.progressBar = null;
    target.tv_result = null;
    target.tv_status = null;
    target.tv_address = null;
    target.et_address = null;

    // The listener captures the activity, so detaching it stops the view from keeping the activity
    // reachable.
    tv_openView.setOnClickListener(null);
    tv_openView = null;

    // The base class unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
