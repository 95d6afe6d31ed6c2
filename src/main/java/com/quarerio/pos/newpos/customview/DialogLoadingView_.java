/*
 * Extends DialogLoadingView using the AndroidAnnotations runtime: it inflates view_loading and
 * binds tvMessage. The constructor registers this view on its own notifier. onFinishInflate then
 * inflates the layout and notifies, and that calls onViewChanged, which looks up tv_message. build
 * calls onFinishInflate itself, because a view created in code is not inflated from XML.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarerio.pos.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogLoadingView_ extends DialogLoadingView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DialogLoadingView_(Context context) {
        super(context);
        init_();
    }

    public static DialogLoadingView build(Context context) {
        DialogLoadingView_ dialog = new DialogLoadingView_(context);
        dialog.onFinishInflate();
        return dialog;
    }

    private void init_() {
        // Makes this view's notifier the current one so that registerOnViewChangedListener
        // attaches to it. The previous notifier is then restored.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to one run, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loading, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tvMessage stays null until this runs, so a message set before inflation is ignored.
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tv_message);
    }

}
