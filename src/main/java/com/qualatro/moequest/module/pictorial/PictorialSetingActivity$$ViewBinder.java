/*
 * Binds seven views of a PictorialSetingActivity layout to its fields, and clears them again. bind
 * looks up each id, failing with the quoted description if the id is absent, and casts the view to
 * the field's type. unbind sets the same seven fields back to null.
 */
package com.qualatro.moequest.module.pictorial;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class PictorialSetingActivity$$ViewBinder<T extends PictorialSetingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // back_iv is resolved within this activity's own layout, so it is independent of the back_iv
    // bound for the detail screen.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.save_iv, "field 'saveIv'");
    target.saveIv = finder.castView(view, R.id.save_iv, "field 'saveIv'");
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.time_et, "field 'timeEt'");
    target.timeEt = finder.castView(view, R.id.time_et, "field 'timeEt'");
    // The id timetype_tv is stored in the field timeType; the activity makes this text view
    // clickable and toggles its text.
    view = finder.findRequiredView(source, R.id.timetype_tv, "field 'timeType'");
    target.timeType = finder.castView(view, R.id.timetype_tv, "field 'timeType'");
    view = finder.findRequiredView(source, R.id.past_pictorial, "field 'past_pictorial'");
    target.past_pictorial = finder.castView(view, R.id.past_pictorial, "field 'past_pictorial'");
    view = finder.findRequiredView(source, R.id.make_pictorial, "field 'make_pictorial'");
    target.make_pictorial = finder.castView(view, R.id.make_pictorial, "field 'make_pictorial'");
  }

  @Override
  public void unbind(T target) {
    target.backIv = null;
    target.saveIv = null;
    target.titleEt = null;
    target.timeEt = null;
    target.timeType = null;
    target.past_pictorial = null;
    target.make_pictorial = null;
  }
}
