/*
 * Connects PictorialActivity's view fields to the inflated layout. bind looks each one up by
 * resource id in source and assigns it, and unbind clears the same fields so the activity stops
 * holding the views. bind can only succeed once the layout containing every listed id is in place,
 * because each lookup is required; unbind mirrors it and should list exactly the fields that bind
 * assigns.
 */
package com.qualatro.moequest.module.pictorial;

import android.view.View;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class PictorialActivity$$ViewBinder<T extends PictorialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair first finds the view and then
    // casts it to the declared type of the target field. The quoted field description is what
    // ButterKnife puts into the error it raises when the id is absent or the view has another
    // type.
    View view;
    // A failed lookup throws and ends bind, so the order here only decides which missing view gets
    // reported first. Fields after that point stay unassigned.
    view = finder.findRequiredView(source, R.id.pictorial_bottome_rl, "field 'pictorial_bottome_rl'");
    target.pictorial_bottome_rl = finder.castView(view, R.id.pictorial_bottome_rl, "field 'pictorial_bottome_rl'");
    view = finder.findRequiredView(source, R.id.pictorial_bg_0, "field 'pictorial_bg_0'");
    target.pictorial_bg_0 = finder.castView(view, R.id.pictorial_bg_0, "field 'pictorial_bg_0'");
    view = finder.findRequiredView(source, R.id.pictorial_bg_1, "field 'pictorial_bg_1'");
    target.pictorial_bg_1 = finder.castView(view, R.id.pictorial_bg_1, "field 'pictorial_bg_1'");
    view = finder.findRequiredView(source, R.id.pictorial_bg_2, "field 'pictorial_bg_2'");
    target.pictorial_bg_2 = finder.castView(view, R.id.pictorial_bg_2, "field 'pictorial_bg_2'");
    view = finder.findRequiredView(source, R.id.pictorial_content_tv, "field 'pictorial_content_tv'");
    target.pictorial_content_tv = finder.castView(view, R.id.pictorial_content_tv, "field 'pictorial_content_tv'");
    view = finder.findRequiredView(source, R.id.pictorial_content_tv2, "field 'pictorial_content_tv2'");
    target.pictorial_content_tv2 = finder.castView(view, R.id.pictorial_content_tv2, "field 'pictorial_content_tv2'");
    view = finder.findRequiredView(source, R.id.app_profile, "field 'app_profile'");
    target.app_profile = finder.castView(view, R.id.app_profile, "field 'app_profile'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.time_limit_tv0, "field 'time_limit_tv0'");
    target.time_limit_tv0 = finder.castView(view, R.id.time_limit_tv0, "field 'time_limit_tv0'");
    view = finder.findRequiredView(source, R.id.time_limit_tv1, "field 'time_limit_tv1'");
    target.time_limit_tv1 = finder.castView(view, R.id.time_limit_tv1, "field 'time_limit_tv1'");
    view = finder.findRequiredView(source, R.id.time_limit_tv2, "field 'time_limit_tv2'");
    target.time_limit_tv2 = finder.castView(view, R.id.time_limit_tv2, "field 'time_limit_tv2'");
    view = finder.findRequiredView(source, R.id.home_iv, "field 'home_iv'");
    target.home_iv = finder.castView(view, R.id.home_iv, "field 'home_iv'");
    view = finder.findRequiredView(source, R.id.make_iv, "field 'make_iv'");
    target.make_iv = finder.castView(view, R.id.make_iv, "field 'make_iv'");
    view = finder.findRequiredView(source, R.id.load_iv, "field 'load_iv'");
    target.load_iv = finder.castView(view, R.id.load_iv, "field 'load_iv'");
    view = finder.findRequiredView(source, R.id.share_iv, "field 'share_iv'");
    target.share_iv = finder.castView(view, R.id.share_iv, "field 'share_iv'");
    // These two views only appear in the image captured for sharing, where the activity shows them
    // briefly. They are still required here like all the others.
    view = finder.findRequiredView(source, R.id.app_qrd2, "field 'app_qrd2'");
    target.app_qrd2 = finder.castView(view, R.id.app_qrd2, "field 'app_qrd2'");
    view = finder.findRequiredView(source, R.id.app_profile2, "field 'app_profile2'");
    target.app_profile2 = finder.castView(view, R.id.app_profile2, "field 'app_profile2'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seventeen fields bound above, in the same order. A field added to bind but
    // left out here would keep its view reachable after unbind.
    target.pictorial_bottome_rl = null;
    target.pictorial_bg_0 = null;
    target.pictorial_bg_1 = null;
    target.pictorial_bg_2 = null;
    target.pictorial_content_tv = null;
    target.pictorial_content_tv2 = null;
    target.app_profile = null;
    target.time_tv = null;
    target.time_limit_tv0 = null;
    target.time_limit_tv1 = null;
    target.time_limit_tv2 = null;
    target.home_iv = null;
    target.make_iv = null;
    target.load_iv = null;
    target.share_iv = null;
    target.app_qrd2 = null;
    target.app_profile2 = null;
  }
}
