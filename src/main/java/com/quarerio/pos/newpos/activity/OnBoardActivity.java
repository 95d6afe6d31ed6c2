/*
 * Runs a five-page onboarding pager whose page dots, Next and Prev buttons and swipes share one
 * page index, `current_page`. Swipes update that index through the page-change listener. The
 * buttons step the index and then move the pager. Three cloud animations start at staggered times
 * on the main thread. Sign-in and sign-up taps come back from the adapter through
 * `CallbackOnBoard` and open the login or registration screen.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.OnBoardVpAdapter;
import com.quarerio.pos.newpos.register.NewRegisterActivity;
import com.quarerio.pos.newpos.view.OnBoardView;

import app.util.OnSafeClickListener;

public class OnBoardActivity extends AppCompatActivity implements OnBoardVpAdapter.CallbackOnBoard {
    private OnBoardView onBoardView;

    /**
     * The order here is the page order, and `layouts.length - 1` is the last page Next can reach;
     * `setBottomDots` only handles indices 0 to 4, so adding a layout also needs a new dot case.
     */
    private int[] layouts = {
            R.layout.page_onboard_1,
            R.layout.page_onboard_2,
            R.layout.page_onboard_3,
            R.layout.page_onboard_4,
            R.layout.page_onboard_5
    };

    /**
     * Maps a zero-based page index to its radio dot, for example page 2 checks the third dot; an
     * index outside 0 to 4 hits the default and leaves the checked dot unchanged.
     */
    private void setBottomDots(int currentPage) {
        switch (currentPage) {
            case 4:
                onBoardView.getRbDot5().setChecked(true);
                break;
            case 3:
                onBoardView.getRbDot4().setChecked(true);
                break;
            case 2:
                onBoardView.getRbDot3().setChecked(true);
                break;
            case 1:
                onBoardView.getRbDot2().setChecked(true);
                break;
            case 0:
                onBoardView.getRbDot1().setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Starts at 0, matching the first page and the `setBottomDots(0)` call at the end of
     * `onCreate`.
     */
    private int current_page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The `is_phone` resource flag chooses the orientation: landscape when it is false,
        // portrait when it is true.
        if (!getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_onboard);
        onBoardView = findViewById(R.id.onBoardView);

        // set adapter
        onBoardView.setBoardAdapter(new OnBoardVpAdapter(this, layouts, this));

        // setup page change listener
        onBoardView.setPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots and `current_page` in step with swipes, so the Next and Prev
                // buttons move from the page actually shown.
                setBottomDots(position);
                current_page = position;
                HelperLog.d("[OnBoardActivity] onPageScrolled position " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // set action listener
        onBoardView.setNextActionListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // Stops at the last index (4 with five layouts), so the pager is never sent past
                // the end; for example, on page 3 a tap moves to 4, and on page 4 the tap does
                // nothing.
                if (current_page == layouts.length - 1) {
                    return;
                } else {
                    current_page += 1;
                }
                onBoardView.setVpOnBoardPage(current_page);
            }
        });

        onBoardView.setPrevActionListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // `1 - 1` is 0, so Prev does nothing on the first page and `current_page` never
                // goes negative.
                if (current_page == 1 - 1) {
                    return;
                } else {
                    current_page -= 1;
                }
                onBoardView.setVpOnBoardPage(current_page);
            }
        });

        //cloud animation top
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HelperLog.d("[OnBoardActivity] setCloudTopAnimation ");

                // The Handler is already bound to the main looper, so `runOnUiThread` runs this
                // block at once on that same thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The top cloud is made visible just before its animation is attached,
                        // after the 6000 ms delay.
                        onBoardView.setCloudTopVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(OnBoardActivity.this, R.anim.cloud_anim);
                        onBoardView.setCloudTopAnimation(animation);
                    }
                });
            }
        }, 6000);

        //cloud animation mid
        Animation animation = AnimationUtils.loadAnimation(OnBoardActivity.this, R.anim.cloud_anim);
        // The middle cloud animates at once, the bottom cloud after 3500 ms and the top cloud
        // after 6000 ms, which staggers the three clouds.
        onBoardView.setCloudMidAnimation(animation);

        //cloud animation bottom
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HelperLog.d("[OnBoardActivity] setCloudTopAnimation ");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBoardView.setCloudBottomVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(OnBoardActivity.this, R.anim.cloud_anim);
                        onBoardView.setCloudBottomAnimation(animation);
                    }
                });
            }
        }, 3500);


        // Marks the first dot at start, since the listener above only reacts to later page
        // selections.
        setBottomDots(0);
    }

    @Override
    public void onSignInClicked(View v) {
        // on sign in clicked, starts login activity
        Intent intent = new Intent(this, com.quarerio.pos.facade.LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSignUpClicked(View v) {
        // on sign up clicked, starts sign up screen
        startActivity(NewRegisterActivity.newInstance(this));;
    }
}
