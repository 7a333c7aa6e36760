/*
 * Binds the six views SettingActivity declares, from the title and back icon through the three
 * setting rows to the logout button, and clears them on unbind.
 */
package com.qualatro.moequest.module.user;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a view of another type fails the bind here, with the field name in the
    // error.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    target.modifyPwdLL = finder.castView(finder.findRequiredView(source, R.id.modify_pwd_ll, "field 'modifyPwdLL'"), R.id.modify_pwd_ll, "field 'modifyPwdLL'");
    target.updateLL = finder.castView(finder.findRequiredView(source, R.id.update_ll, "field 'updateLL'"), R.id.update_ll, "field 'updateLL'");
    target.aboutLL = finder.castView(finder.findRequiredView(source, R.id.about_ll, "field 'aboutLL'"), R.id.about_ll, "field 'aboutLL'");
    target.submitBtn = finder.castView(finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the views held by the activity after unbinding.
    target.titleTv = null;
    target.leftTv = null;
    target.modifyPwdLL = null;
    target.updateLL = null;
    target.aboutLL = null;
    target.submitBtn = null;
  }
}
