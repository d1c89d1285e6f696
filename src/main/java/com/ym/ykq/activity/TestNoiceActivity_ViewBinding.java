/*
 * Looks up the noise-test screen's views under a root view and stores them in TestNoiceActivity's
 * fields, and unbind clears those fields again. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws if the id is absent or the view has another type. The
 * activity's own fields are bound only after the base class binds its fields, and they are cleared
 * before it.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;
import com.ym.ykq.widget.ArcProgressBar;

public class TestNoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestNoiceActivity target;

  @UiThread
  public TestNoiceActivity_ViewBinding(TestNoiceActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestNoiceActivity_ViewBinding(TestNoiceActivity target, View source) {
    // The base binding runs first, so the fields it owns are set before this class fills its own.
    super(target, source);

    this.target = target;

    target.img_marker = Utils.findRequiredViewAsType(source, R.id.img_marker, "field 'img_marker'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ArcProgressBar.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    // The six level labels go into one list in the order tv_noiceLevel1 to tv_noiceLevel6, so
    // callers can index levels by position.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_noiceLevel1, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_noiceLevel2, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_noiceLevel3, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_noiceLevel4, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_noiceLevel5, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_noiceLevel6, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    TestNoiceActivity target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind call fails here
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_marker = null;
    target.progressBar = null;
    target.tv_result = null;
    target.textViews = null;

    // The base class clears its fields last, reversing the order used in the constructor.
    super.unbind();
  }
}
