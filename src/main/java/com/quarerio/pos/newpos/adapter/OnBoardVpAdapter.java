/*
 * Supplies ViewPager pages by inflating one layout per entry of the given layout id array, in
 * array order. Each page, when created, has its sign-in area and register text wired to the
 * callback passed in, and is then added to the pager's container. The view itself is the page key,
 * which is how isViewFromObject matches pages and how destroyItem finds the view to remove.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class OnBoardVpAdapter extends PagerAdapter {
    private Context context;
    private int[] layouts;
    private CallbackOnBoard mListener;

    public OnBoardVpAdapter(Context context, int[] layouts, CallbackOnBoard mListener) {
        this.context = context;
        this.layouts = layouts;
        this.mListener = mListener;
    }

    /**
     * Every page layout must contain R.id.ctvRegister, otherwise findViewById returns null and
     * setting the listener throws.
     */
    private void initRegister(View view) {
        final CustomTextView ctvRegister = view.findViewById(R.id.ctvRegister);
        ctvRegister.setOnClickListener(v -> mListener.onSignUpClicked(ctvRegister));
    }

    /**
     * Every page layout must also contain R.id.cl_login, for the same reason.
     */
    private void initSignIn(View view) {
        final ConstraintLayout cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(v -> mListener.onSignInClicked(cl_login));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching so its listeners are set before addView puts it
        // in the container.
        View view = LayoutInflater.from(context).inflate(layouts[position], container, false);
        initSignIn(view);
        initRegister(view);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Both callbacks receive the clicked view, so the listener can tell which control fired.
     */
    public interface CallbackOnBoard {
        public void onSignInClicked(View view);
        public void onSignUpClicked(View view);
    }
}
