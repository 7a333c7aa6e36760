package com.qualatro.moequest.module.feed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class FeedPublishActivity$$ViewBinder<T extends FeedPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
    target.leftTv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    target.contentEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.feedback_et, "field 'contentEt'"), R.id.feedback_et, "field 'contentEt'");
    target.submitBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.leftTv = null;
    target.contentEt = null;
    target.submitBtn = null;
  }
}
