/*
 * Builds a welcome screen by inflating a layout into this LinearLayout and routing taps on three
 * of its child views to a CallbackWelcome listener. Both constructors run init, which inflates
 * first so the findViewById lookups can reach the new children, then registers this view as their
 * click listener. A caller sets the listener before any tap, and can start or clear an animation
 * on the register text through the two animation methods.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callbackview.CallbackWelcome;

public class WelcomeView extends LinearLayout implements View.OnClickListener {

    private TextView tvLogin;
    private LinearLayout llBody;
    private LinearLayout llRegister;
    private TextView tvRegister;

    private CallbackWelcome mListener;

    public WelcomeView(Context context) {
        super(context);
        init();
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly under this view, which
        // is why the lookups below search this view.
        inflate(getContext(), R.layout.view_welcome, this);

        tvLogin = findViewById(R.id.tvLogin);
        llBody = findViewById(R.id.llBody);
        llRegister = findViewById(R.id.llRegister);
        tvRegister = findViewById(R.id.tvRegister);

        tvLogin.setOnClickListener(this);
        llBody.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    public void setListener(CallbackWelcome listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Case labels need the R.id values to be compile-time constants. setListener must run
        // before any tap, since every branch calls mListener directly.
        switch (v.getId()) {
            case R.id.tvLogin:
                mListener.onLoginClicked(v);
                break;
            case R.id.llBody:
                mListener.onAnimRegisCalled(v);
                break;
            case R.id.tvRegister:
                mListener.onRegisterClicked(v);
                break;
        }
    }

    public void startAnimationRegister(Animation animation) {
        tvRegister.startAnimation(animation);
    }

    public void removeAnimationRegister() {
        // Passing null detaches the animation that startAnimationRegister attached to the register
        // text.
        tvRegister.setAnimation(null);
    }
}
