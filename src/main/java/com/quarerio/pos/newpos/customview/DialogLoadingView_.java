package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarerio.pos.R;

import te.a_2;
import te.b_2;
import te.c_2;

public final class DialogLoadingView_ extends DialogLoadingView
    implements a_2, b_2 {

    private boolean alreadyInflated_ = false;
    private final c_2 onViewChangedNotifier_ = new c_2();

    public DialogLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly so a view built in code gets its layout and tvMessage bound.
     */
    public static DialogLoadingView build(Context context) {
        DialogLoadingView_ dialog = new DialogLoadingView_(context);
        dialog.onFinishInflate();
        return dialog;
    }

    private void init_() {
        c_2 oldNotifier = c_2.c(onViewChangedNotifier_);
        c_2.b(this);
        c_2.c(oldNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated calls from inflating the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loading, this);
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        // Binds tvMessage after inflation; setLoadingMessage does nothing before this.
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tv_message);
    }

}
