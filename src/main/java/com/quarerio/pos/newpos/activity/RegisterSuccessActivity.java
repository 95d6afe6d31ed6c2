/*
 * Shows the post-registration screen. It fixes the orientation, portrait on phones and landscape
 * otherwise, and places a RegisterPreSuccessFragment in llContainer, passing it the "email" extra
 * from the launching intent. The back key is consumed, so this screen can only be left through the
 * fragment.
 */
package com.quarerio.pos.newpos.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.view.RegisterPreSuccessFragment;

public class RegisterSuccessActivity extends FragmentActivity {

    private String email;

    /**
     * Copies the intent's "email" extra into the fragment arguments under the same key; a missing
     * extra is stored as null.
     */
    private void registerPreSuccess() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("email", getIntent().getStringExtra("email"));
        RegisterPreSuccessFragment registerPreSuccessFragment = new RegisterPreSuccessFragment();
        registerPreSuccessFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.llContainer, registerPreSuccessFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        boolean isPhone = this.getResources().getBoolean(R.bool.is_phone);
        if (isPhone) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Called after setContentView, because the transaction needs llContainer to exist in the
        // layout.
        registerPreSuccess();
    }

    /**
     * Empty override: pressing back does nothing instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {

    }
}
