/*
 * Onboarding screen shell that inflates view_onboard and exposes its pager, page dots, cloud
 * images and previous and next areas to a caller. It holds no paging logic of its own. The caller
 * supplies the adapter, attaches the page-change and button listeners, checks dots through the
 * getters and moves pages with setVpOnBoardPage.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;

public class OnBoardView extends LinearLayout {

    private ViewPager vpOnBoard;
    private LinearLayout layoutDots, llPrev, llNext;
    private ImageView ivCloudTop, ivCloudMid, ivCloudBottom;
    /**
     * Five page dots; the caller marks the current one through the getters, since this view does
     * not sync them with the pager.
     */
    private RadioButton rbDot1, rbDot2, rbDot3, rbDot4, rbDot5;

    public OnBoardView(Context mContext) {
        super(mContext);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_onboard, this);

        llNext = findViewById(R.id.llNext);
        llPrev = findViewById(R.id.llPrev);
        vpOnBoard = findViewById(R.id.vpOnBoard);

        ivCloudTop = findViewById(R.id.ivCloudTop);
        ivCloudMid = findViewById(R.id.ivCloudMid);
        ivCloudBottom = findViewById(R.id.ivCloudBottom);

        rbDot1 = findViewById(R.id.rbDot1);
        rbDot2 = findViewById(R.id.rbDot2);
        rbDot3 = findViewById(R.id.rbDot3);
        rbDot4 = findViewById(R.id.rbDot4);
        rbDot5 = findViewById(R.id.rbDot5);
    }

    public OnBoardView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init();
    }

    public RadioButton getRbDot1() {
        return rbDot1;
    }

    public RadioButton getRbDot2() {
        return rbDot2;
    }

    public RadioButton getRbDot3() {
        return rbDot3;
    }

    public RadioButton getRbDot4() {
        return rbDot4;
    }

    public RadioButton getRbDot5() {
        return rbDot5;
    }

    public void setBoardAdapter(PagerAdapter adapter) {
        vpOnBoard.setAdapter(adapter);
    }

    public void setCloudBottomAnimation(Animation anim) {
        // Only attaches the animation as the view's next one; unlike startAnimation, this does not
        // start it.
        ivCloudBottom.setAnimation(anim);
    }

    public void setCloudBottomVisibility(int visibility) {
        ivCloudBottom.setVisibility(visibility);
    }

    public void setCloudMidAnimation(Animation anim) {
        ivCloudMid.setAnimation(anim);
    }

    public void setCloudTopAnimation(Animation anim) {
        ivCloudTop.setAnimation(anim);
    }

    public void setCloudTopVisibility(int visibility) {
        ivCloudTop.setVisibility(visibility);
    }

    public void setNextActionListener(OnClickListener listener) {
        llNext.setOnClickListener(listener);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds rather than replaces, so each call stacks another listener on the pager.
        vpOnBoard.addOnPageChangeListener(listener);
    }

    public void setPrevActionListener(OnClickListener listener) {
        llPrev.setOnClickListener(listener);
    }

    public void setVpOnBoardPage(int position) {
        // Moves to the given page with smooth scrolling, using the position as passed.
        vpOnBoard.setCurrentItem(position, true);
    }
}
