package com.qualatro.moequest.module.user;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    target.nameEt = finder.castView(finder.findRequiredView(source, R.id.first_et, "field 'nameEt'"), R.id.first_et, "field 'nameEt'");
    target.pwdEt = finder.castView(finder.findRequiredView(source, R.id.second_et, "field 'pwdEt'"), R.id.second_et, "field 'pwdEt'");
    target.submitBtn = finder.castView(finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.leftTv = null;
    target.nameEt = null;
    target.pwdEt = null;
    target.submitBtn = null;
  }
}
