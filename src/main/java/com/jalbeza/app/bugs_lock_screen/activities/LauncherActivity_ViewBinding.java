/*
 * Binds a LauncherActivity to its layout: the constructor looks up three RelativeLayout fields and
 * the start button inside a source view, and sends button clicks to the activity's start method.
 * unbind reverses this and may run only once, after which the activity's bound fields are null.
 */
package com.jalbeza.app.bugs_lock_screen.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.bugs_lock_screen.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  /**
   * Kept so unbind can detach the click listener from the start button.
   */
  private View view7f090037;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    target.list_view_box = Utils.findRequiredViewAsType(source, R.id.list_view_box, "field 'list_view_box'", RelativeLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.textViewRecommendedAppsHelper = Utils.findRequiredViewAsType(source, R.id.textViewRecommendedAppsHelper, "field 'textViewRecommendedAppsHelper'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonStart, "method 'start'");
    view7f090037 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks calls start only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view_box = null;
    target.bannerContainer = null;
    target.textViewRecommendedAppsHelper = null;

    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
