/*
 * Binds the eleven views UserActivity declares to its fields from the inflated layout: the avatar
 * and name, the six navigation rows, and the toolbar title with its right and left icons. unbind
 * sets each of the same fields back to null.
 */
package com.qualatro.moequest.module.user;

import butterknife.ButterKnife;

import com.hdll.zaoan.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup fails if the layout lacks the id, naming the field in the error
        // text, and castView converts the found view to the field's type, so a view of another
        // type also fails here.
        target.mHeaderImg = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'mHeaderImg'"), R.id.iv_head, "field 'mHeaderImg'");
        target.mNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'"), R.id.tv_name, "field 'mNameTv'");
        target.feedRl = finder.castView(finder.findRequiredView(source, R.id.relative_feed, "field 'feedRl'"), R.id.relative_feed, "field 'feedRl'");
        target.collectRl = finder.castView(finder.findRequiredView(source, R.id.relative_collect, "field 'collectRl'"), R.id.relative_collect, "field 'collectRl'");
        target.messageRl = finder.castView(finder.findRequiredView(source, R.id.relative_message, "field 'messageRl'"), R.id.relative_message, "field 'messageRl'");
        target.feedbackRl = finder.castView(finder.findRequiredView(source, R.id.relative_feedback, "field 'feedbackRl'"), R.id.relative_feedback, "field 'feedbackRl'");
        target.contactRl = finder.castView(finder.findRequiredView(source, R.id.relative_contact, "field 'contactRl'"), R.id.relative_contact, "field 'contactRl'");
        target.settingRl = finder.castView(finder.findRequiredView(source, R.id.relative_setting, "field 'settingRl'"), R.id.relative_setting, "field 'settingRl'");
        // The toolbar ids tool_title_tv and ivLeftIv are the same ids the other screens here bind
        // for their title and back icon; ivRightIv is bound only in this binder.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
        target.rightIv = finder.castView(finder.findRequiredView(source, R.id.ivRightIv, "field 'rightIv'"), R.id.ivRightIv, "field 'rightIv'");
        target.leftTv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftTv'"), R.id.ivLeftIv, "field 'leftTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling releases every view reference held by the activity.
        target.mHeaderImg = null;
        target.mNameTv = null;
        target.feedRl = null;
        target.collectRl = null;
        target.messageRl = null;
        target.feedbackRl = null;
        target.contactRl = null;
        target.settingRl = null;
        target.titleTv = null;
        target.rightIv = null;
        target.leftTv = null;
    }
}
