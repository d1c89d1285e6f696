/*
 * Wires QueryPhoneActivity's two fields to their views, routes clicks on the query button to
 * clickView, and undoes both in unbind. The constructor finds tv_result and et_phone in the source
 * view. It keeps the tv_query view in view7f0805d4 so its listener can be cleared later, and sends
 * its clicks through a DebouncingOnClickListener.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class QueryPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryPhoneActivity target;

  private View view7f0805d4;

  @UiThread
  public QueryPhoneActivity_ViewBinding(QueryPhoneActivity target) {
    // The one-argument form searches the activity window's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryPhoneActivity_ViewBinding(final QueryPhoneActivity target, View source) {
    // super binds whatever BaseActivity declares before this class fills in the subclass fields.
    super(target, source);

    this.target = target;

    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_query, "method 'clickView'");
    view7f0805d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QueryPhoneActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_result = null;
    target.et_phone = null;

    view7f0805d4.setOnClickListener(null);
    view7f0805d4 = null;

    super.unbind();
  }
}
