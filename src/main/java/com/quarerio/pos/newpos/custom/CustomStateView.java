package com.quarerio.pos.newpos.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarerio.pos.R;

/**
 * Wraps a content view and swaps it for a loading spinner or an error message (tap to retry).
 * inject() puts the wrapper where the content view was in its parent.
 */
public class CustomStateView extends FrameLayout {

    public static final int ERROR_CONNECTION = 1;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private View contentView;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private OnRetryClickListener onRetryClickListener;

    public CustomStateView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView.setVisibility(GONE);

        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(v -> {
            if (onRetryClickListener != null) {
                showLoading();
                onRetryClickListener.onRetryClick();
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView.setVisibility(GONE);
    }

    /**
     * Puts a state view in the place of content (same position and layout params in its parent)
     * and moves content inside it.
     */
    public static CustomStateView inject(View content, Context context) {
        CustomStateView stateView = new CustomStateView(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(stateView, index, params);
        }
        stateView.contentView = content;
        stateView.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        errorView.setVisibility(GONE);
        contentView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    /**
     * Shows the error message of the given kind; tapping it retries when a listener is set.
     */
    public void showError(int type) {
        loadingView.setVisibility(GONE);
        contentView.setVisibility(GONE);
        errorView.setText(type == ERROR_CONNECTION ? R.string.title_error_connection : R.string.error_internal);
        errorView.setVisibility(VISIBLE);
    }

    public void showContentNoAnimation(View view) {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        view.setVisibility(VISIBLE);
    }

    public void hideContentNoAnimation(View view) {
        view.setVisibility(GONE);
    }
}
