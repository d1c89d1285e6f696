/*
 * ButterKnife.bind in BaseActivity.onCreate finds this binding by class. It fills the four
 * title-bar fields and attaches one shared click listener to the back button, the right text and
 * both right icons. unbind must run only once: it clears the fields and the listeners, and it
 * throws if called a second time.
 */
package com.ym.ykq.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;

/**
 * Binds the title bar every BaseActivity has and routes its taps to clickTitle.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View[] clickViews;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, so every layout that
    // BaseActivity hosts needs these ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right' and method 'clickTitle'", TextView.class);
    target.img_right1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'img_right1' and method 'clickTitle'", ImageView.class);
    target.img_right2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'img_right2' and method 'clickTitle'", ImageView.class);
    clickViews = new View[]{Utils.findRequiredView(source, R.id.img_back, "method 'clickTitle'"), target.tv_right, target.img_right1, target.img_right2};
    // DebouncingOnClickListener ignores a tap that arrives right after another before the main
    // thread moves on, so a quick double tap runs clickTitle only once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitle(p0);
      }
    };
    for (View view : clickViews) view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.img_right1 = null;
    target.img_right2 = null;
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
