/*
 * Does the view binding behind ButterKnife.bind for FunsFragment: the constructor looks up the two
 * grids and the ad FrameLayout by id and stores them on the fragment, and unbind sets them back to
 * null, refusing a second call.
 */
package com.ym.ykq.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ym.ykq.R;

public class FunsFragment_ViewBinding implements Unbinder {
  private FunsFragment target;

  @UiThread
  public FunsFragment_ViewBinding(FunsFragment target, View source) {
    this.target = target;

    target.gv_funs = Utils.findRequiredViewAsType(source, R.id.gv_funs, "field 'gv_funs'", GridView.class);
    target.gv_funs2 = Utils.findRequiredViewAsType(source, R.id.gv_funs2, "field 'gv_funs2'", GridView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunsFragment target = this.target;
    // Clearing target before the fields makes any later unbind fail at once instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_funs = null;
    target.gv_funs2 = null;
    target.frameLayout = null;
  }
}
