/*
 * Feeds a ViewPager with one page per layout resource id in the array. instantiateItem inflates a
 * page, wires its sign-in and register controls to the CallbackOnBoard listener, attaches it and
 * returns the view itself as the page key. destroyItem later removes that same view.
 */
package com.quarerio.pos.main.ui.auth.onboard.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class OnBoardAdapter extends PagerAdapter {

    private Context context;
    private int[] layouts;
    private CallbackOnBoard mListener;

    public OnBoardAdapter(Context context, int[] layouts, CallbackOnBoard mListener) {
        this.context = context;
        this.layouts = layouts;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key from instantiateItem is the page view itself, so an identity check is enough.
        return view == object;
    }

    private void initRegister(View view) {
        CustomTextView ctvRegister = view.findViewById(R.id.ctvRegister);
        ctvRegister.setOnClickListener(v -> mListener.onSignUpClicked(ctvRegister));
    }

    private void initSignIn(View view) {
        // One id is cast to CustomButton on phones and to ConstraintLayout on tablets, so each
        // layout must use the widget type that matches the is_tablet resource, or the cast fails.
        if (!context.getResources().getBoolean(R.bool.is_tablet)) {
            CustomButton cbLogin = view.findViewById(R.id.cl_login);
            cbLogin.setText(Html.fromHtml(convertToTitleFormat()));
            cbLogin.setOnClickListener(v -> mListener.onSignInClicked(cbLogin));
        } else {
            ConstraintLayout clLogin = view.findViewById(R.id.cl_login);
            clLogin.setOnClickListener(v -> mListener.onSignInClicked(clLogin));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added by hand, so the returned object is the
        // page view rather than the container.
        View view = inflater.inflate(layouts[position], container, false);
        initSignIn(view);
        initRegister(view);
        container.addView(view);
        return view;
    }

    @NonNull
    private String convertToTitleFormat() {
        // Two HTML font spans joined by a line break, so Html.fromHtml renders the label as two
        // lines in two colors.
        String titleA = "Sudah punya akun Kedaiku?";
        String titleB = "Masuk di sini";
        titleA = String.format("<font color=#9b9b9b>%s</font>", titleA);
        titleB = String.format("<font color=#16AFCA>%s</font>", titleB);
        return String.format("%s<br/>%s", titleA, titleB);
    }

}
