/*
 * Binds the six views TaInfoActivity declares, from the toolbar title and back icon to the avatar,
 * name, signature text and message button, and clears them on unbind.
 */
package com.qualatro.moequest.module.user;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class TaInfoActivity$$ViewBinder<T extends TaInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    // The avatar field is a CircleImageView, so the view with this id must be one or the cast
    // fails.
    target.mHeaderImg = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'mHeaderImg'"), R.id.iv_head, "field 'mHeaderImg'");
    target.mNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'"), R.id.tv_name, "field 'mNameTv'");
    target.mPersionlityTv = finder.castView(finder.findRequiredView(source, R.id.tv_personality, "field 'mPersionlityTv'"), R.id.tv_personality, "field 'mPersionlityTv'");
    target.mSendBtn = finder.castView(finder.findRequiredView(source, R.id.send_btn, "field 'mSendBtn'"), R.id.send_btn, "field 'mSendBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the activity's references to its views.
    target.titleTv = null;
    target.leftTv = null;
    target.mHeaderImg = null;
    target.mNameTv = null;
    target.mPersionlityTv = null;
    target.mSendBtn = null;
  }
}
