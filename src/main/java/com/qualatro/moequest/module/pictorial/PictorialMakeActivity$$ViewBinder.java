/*
 * Binds PictorialMakeActivity's title, back icon and content fields by id, failing with the
 * field's name when a view is missing. unbind clears all three.
 */
package com.qualatro.moequest.module.pictorial;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class PictorialMakeActivity$$ViewBinder<T extends PictorialMakeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each required view is found by id, then cast to the field's type.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'"), R.id.tv_content, "field 'contentTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.leftTv = null;
    target.contentTv = null;
  }
}
