/*
 * Binds the VideoWithdrawActivity views and clicks in ButterKnife style. The two-argument
 * constructor finds each required view under source by id, stores it in the activity's public
 * fields, and attaches butterknife debouncing click listeners that forward the back, submit,
 * withdraw and rule clicks to clickView. unbind reverses this: it clears the fields, detaches and
 * drops the four clickable views, and finally calls the base unbind. The one-argument constructor
 * uses the window's decor view as the root.
 */
package com.ym.ykq.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity_ViewBinding;
import com.ym.ykq.widget.MyCountNumberView;

public class VideoWithdrawActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VideoWithdrawActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewRlSubmit;

  private View viewRlWithdraw;

  private View viewImgRule;

  @UiThread
  public VideoWithdrawActivity_ViewBinding(VideoWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    VideoWithdrawActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_days = null;
    target.gv_records = null;
    target.tv_money = null;
    target.tv_subMoney = null;
    target.progressBar = null;
    target.tv_subDay = null;
    target.tv_seeSubTime = null;
    target.viewFlipper = null;
    target.tv_noRecordTip = null;
    target.img_play = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewRlWithdraw.setOnClickListener(null);
    viewRlWithdraw = null;
    viewImgRule.setOnClickListener(null);
    viewImgRule = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }

  @UiThread
  public VideoWithdrawActivity_ViewBinding(VideoWithdrawActivity target, View source) {
    // The base class binds its views before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // uses the quoted description in the message.
    target.gv_days = Utils.findRequiredViewAsType(source, R.id.gv_days, "field 'gv_days'", GridView.class);
    target.gv_records = Utils.findRequiredViewAsType(source, R.id.gv_records, "field 'gv_records'", GridView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", MyCountNumberView.class);
    target.tv_subMoney = Utils.findRequiredViewAsType(source, R.id.tv_subMoney, "field 'tv_subMoney'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_subDay = Utils.findRequiredViewAsType(source, R.id.tv_subDay, "field 'tv_subDay'", TextView.class);
    target.tv_seeSubTime = Utils.findRequiredViewAsType(source, R.id.tv_seeSubTime, "field 'tv_seeSubTime'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tv_noRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_noRecordTip, "field 'tv_noRecordTip'", TextView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    View view;
    // The same view variable is reused for each click target, and each one is stored in its own
    // field before its listener is set.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'clickView'");
    viewRlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'clickView'");
    viewRlWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rule, "method 'clickView'");
    viewImgRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }
}
