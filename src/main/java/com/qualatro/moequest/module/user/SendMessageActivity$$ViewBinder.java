/*
 * Binds the four views that SendMessageActivity's annotated fields name to those fields from the
 * inflated layout, and clears them again on unbind.
 */
package com.qualatro.moequest.module.user;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup requires the view to exist, so a layout without one of these ids fails here,
        // naming the field in the error text.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
        target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
        target.feedbackEt = finder.castView(finder.findRequiredView(source, R.id.feedback_et, "field 'feedbackEt'"), R.id.feedback_et, "field 'feedbackEt'");
        target.submitBtn = finder.castView(finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views once it is unbound.
        target.titleTv = null;
        target.leftTv = null;
        target.feedbackEt = null;
        target.submitBtn = null;
    }
}
