/*
 * Binds PastPictorialActivity's five @Bind fields from the layout's ids: swipe layout, list,
 * title, right and left icons. A missing view fails in findRequiredView with the field's name.
 * unbind nulls each field again.
 */
package com.qualatro.moequest.module.pictorial;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class PastPictorialActivity$$ViewBinder<T extends PastPictorialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each required view is found by id, then cast to the field's type.
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerView'"), R.id.recycle, "field 'mRecyclerView'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.ivRightIv, "field 'rightIv'"), R.id.ivRightIv, "field 'rightIv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.titleTv = null;
    target.rightIv = null;
    target.leftTv = null;
  }
}
