/*
 * Binds FormActivity's five view fields (title, back icon, two edit texts, submit button) by id
 * when the layout is inflated, and nulls them on unbind. A missing id makes findRequiredView fail,
 * so every form layout must have all five.
 */
package com.qualatro.moequest.module.user;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class FormActivity$$ViewBinder<T extends FormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    target.firstEt = finder.castView(finder.findRequiredView(source, R.id.first_et, "field 'firstEt'"), R.id.first_et, "field 'firstEt'");
    target.secondEt = finder.castView(finder.findRequiredView(source, R.id.second_et, "field 'secondEt'"), R.id.second_et, "field 'secondEt'");
    target.submitBtn = finder.castView(finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the views; bind must run again before the activity touches
    // them.
    target.titleTv = null;
    target.leftTv = null;
    target.firstEt = null;
    target.secondEt = null;
    target.submitBtn = null;
  }
}
