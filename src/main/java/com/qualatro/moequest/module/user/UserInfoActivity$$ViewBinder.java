package com.qualatro.moequest.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    target.nameEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.first_et, "field 'nameEt'"), R.id.first_et, "field 'nameEt'");
    target.signEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.second_et, "field 'signEt'"), R.id.second_et, "field 'signEt'");
    target.submitBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.leftTv = null;
    target.nameEt = null;
    target.signEt = null;
    target.submitBtn = null;
  }
}
