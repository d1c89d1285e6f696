/*
 * Binds TestAppSpeedActivity's gridView field to the gv_app view and clears it in unbind; item
 * clicks are set up by the activity itself.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class TestAppSpeedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestAppSpeedActivity target;

  @UiThread
  public TestAppSpeedActivity_ViewBinding(TestAppSpeedActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAppSpeedActivity_ViewBinding(TestAppSpeedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_app, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    TestAppSpeedActivity target = this.target;
    // The null check makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    super.unbind();
  }
}
