/*
 * Butter Knife binder for MessageDetailActivity. bind looks up each view by resource id and casts
 * it to the type of its field. unbind sets those same seven fields back to null.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails with an exception naming the field when the id is not in the layout,
     * so the layout must hold all seven views. castView then converts each view to its field's
     * declared type.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689715, "field 'mDetailTitle'");
        target.mDetailTitle = finder.castView(view, 2131689715, "field 'mDetailTitle'");
        view = finder.findRequiredView(source, 2131689716, "field 'mTextReceivePerson'");
        target.mTextReceivePerson = finder.castView(view, 2131689716, "field 'mTextReceivePerson'");
        view = finder.findRequiredView(source, 2131689718, "field 'mTextTeam'");
        target.mTextTeam = finder.castView(view, 2131689718, "field 'mTextTeam'");
        view = finder.findRequiredView(source, 2131689717, "field 'mInformDate'");
        target.mInformDate = finder.castView(view, 2131689717, "field 'mInformDate'");
        view = finder.findRequiredView(source, 2131689720, "field 'mTextBody'");
        target.mTextBody = finder.castView(view, 2131689720, "field 'mTextBody'");
        view = finder.findRequiredView(source, 2131689721, "field 'mAttachmentView'");
        target.mAttachmentView = finder.castView(view, 2131689721, "field 'mAttachmentView'");
        view = finder.findRequiredView(source, 2131689722, "field 'next'");
        target.next = finder.castView(view, 2131689722, "field 'next'");
    }

    /**
     * Dropping every view reference lets the target stop holding its views after unbinding. This
     * method must list the same fields that bind fills.
     */
    @Override public void unbind(T target) {
        target.mDetailTitle = null;
        target.mTextReceivePerson = null;
        target.mTextTeam = null;
        target.mInformDate = null;
        target.mTextBody = null;
        target.mAttachmentView = null;
        target.next = null;
    }
}
