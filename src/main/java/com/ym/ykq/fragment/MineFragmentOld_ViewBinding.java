/*
 * Connects MineFragmentOld to its inflated view. The constructor looks up four rows by id and
 * gives each a debouncing listener that passes the clicked view to target.clickView, where the
 * fragment switches on its id. The row views are kept in fields only so unbind can remove their
 * listeners later. Binding happens on the UI thread, and unbinding is allowed once; a second
 * unbind throws because target is already null.
 */
package com.ym.ykq.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ym.ykq.R;

public class MineFragmentOld_ViewBinding implements Unbinder {
    private MineFragmentOld target;

    private View viewSecret;
    private View viewUserService;
    private View viewSuggestion;
    private View viewPush;

    @UiThread
    public MineFragmentOld_ViewBinding(MineFragmentOld target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the inflated layout, and it puts the text
        // argument into that error message.
        view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickView'");
        viewSecret = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, then calls
        // doClick with the view that was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickView'");
        viewUserService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_suggestion, "method 'clickView'");
        viewSuggestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_push, "method 'clickView'");
        viewPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also serves as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener captured the constructor's target parameter, so removing the listeners is
        // what drops the views' references to the fragment.
        viewSecret.setOnClickListener(null);
        viewSecret = null;
        viewUserService.setOnClickListener(null);
        viewUserService = null;
        viewSuggestion.setOnClickListener(null);
        viewSuggestion = null;
        viewPush.setOnClickListener(null);
        viewPush = null;
    }
}
