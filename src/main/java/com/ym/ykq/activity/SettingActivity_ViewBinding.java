/*
 * Connects SettingActivity's fields and menu rows to the views in its layout and detaches them
 * again in unbind. The constructor looks up six fields. Each of the six clickable ids (tv_contact,
 * tv_loginOut, rl_aboutUs, rl_secret, rl_userService and rl_switch) gets its view kept in a
 * private field and a DebouncingOnClickListener that forwards to clickMenu. unbind nulls the
 * activity fields, removes every listener and then calls super.unbind.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run.
   */
  private SettingActivity target;

  /**
   * Each private View field keeps one clicked view, so unbind can remove its listener without
   * another lookup.
   */
  private View view7f0804b4;

  private View view7f080592;

  private View view7f0804cb;

  private View view7f0804d0;

  private View view7f0804c8;

  private View view7f0805b2;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    View view;
    // tv_contact is both a field and a click target, so the view is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tv_contact' and method 'clickMenu'");
    target.tv_contact = Utils.castView(view, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    view7f080592 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before clickMenu applies its own 1500
    // ms check, so a click has to pass both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    // img_switch is only a field; the switch's click target is the rl_switch row bound further
    // down.
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tv_loginOut' and method 'clickMenu'");
    target.tv_loginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tv_loginOut'", TextView.class);
    view7f0805b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    // Rows bound only to the method are not stored on the activity, only in this class so unbind
    // can release them.
    view = Utils.findRequiredView(source, R.id.rl_aboutUs, "method 'clickMenu'");
    view7f0804b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickMenu'");
    view7f0804c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickMenu'");
    view7f0804d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'clickMenu'");
    view7f0804cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_nickName = null;
    target.tv_id = null;
    target.tv_contact = null;
    target.img_switch = null;
    target.tv_loginOut = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    view7f080592.setOnClickListener(null);
    view7f080592 = null;
    view7f0805b2.setOnClickListener(null);
    view7f0805b2 = null;
    view7f0804b4.setOnClickListener(null);
    view7f0804b4 = null;
    view7f0804c8.setOnClickListener(null);
    view7f0804c8 = null;
    view7f0804d0.setOnClickListener(null);
    view7f0804d0 = null;
    view7f0804cb.setOnClickListener(null);
    view7f0804cb = null;

    // super.unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
