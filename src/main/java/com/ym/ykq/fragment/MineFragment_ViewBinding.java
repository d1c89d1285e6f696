/*
 * Binds MineFragment to its view. It assigns the img_switch field directly and attaches debouncing
 * listeners to five rows, each of which calls target.clickMenu with the clicked view. unbind
 * undoes both steps: it nulls img_switch on the fragment and removes every listener, and it
 * refuses to run a second time. A missing id, or an img_switch that is not an ImageView, fails at
 * bind time rather than on a later click.
 */
package com.ym.ykq.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View viewAboutUs;
    private View viewSecret;
    private View viewUserService;
    private View viewSwitch;
    private View viewSuggestion;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class, so any view other than an ImageView
        // at img_switch fails here instead of at a later cast.
        target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_aboutUs, "method 'clickMenu'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickMenu'");
        viewSecret = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickMenu'");
        viewUserService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        // The click listener sits on the rl_switch row, not on img_switch, so taps anywhere on the
        // row reach clickMenu.
        view = Utils.findRequiredView(source, R.id.rl_switch, "method 'clickMenu'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_suggestion, "method 'clickMenu'");
        viewSuggestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so the binding's own reference can be cleared first while
        // the fragment's field is still reachable below.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, img_switch on the fragment is null, so MineFragment code that runs later
        // must not touch it.
        target.img_switch = null;

        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewSecret.setOnClickListener(null);
        viewSecret = null;
        viewUserService.setOnClickListener(null);
        viewUserService = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewSuggestion.setOnClickListener(null);
        viewSuggestion = null;
    }
}
