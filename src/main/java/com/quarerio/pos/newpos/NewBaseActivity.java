/*
 * Base activity that sets the orientation by device class, wraps its context for ViewPump, shows
 * toasts and a reusable loading dialog, configures the support action bar and adds, replaces or
 * removes fragments. The keyboard and loading dialog are hidden in onPause when the activity is
 * finishing, and again in onDestroy. The public fragment helpers funnel into two private methods,
 * each of which builds one transaction and commits it.
 */
package com.quarerio.pos.newpos;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.dialog.DialogLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public abstract class NewBaseActivity extends AppCompatActivity {

    private static final String TAG = "NewBaseActivity";
    public boolean isTab;
    private DialogLoading loading;

    private void setupOrientation() {
        // is_tablet is a boolean resource, so its value follows the device's resource qualifiers.
        // isTab stays false until onCreate has run.
        isTab = getResources().getBoolean(R.bool.is_tablet);
        int orientation = isTab ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // A failing orientation request is swallowed so that onCreate still completes.
        try {
            setRequestedOrientation(orientation);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupOrientation();
    }

    private void showToast(@NonNull String message, int duration) {
        // Empty or null messages produce no toast.
        if (TextUtils.isEmpty(message))
            return;
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void onDestroy() {
        // Clears the keyboard and the dialog before the superclass tears the activity down.
        hideKeyboard();
        hideLoading();
        super.onDestroy();
    }


    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        // Only a finishing activity hides them here. A pause for any other reason keeps the
        // keyboard and the loading dialog as they are.
        if (isFinishing()) {
            hideKeyboard();
            hideLoading();
        }
        super.onPause();
    }

    // Setup ActionBar area
    public void setupActionBar(@NonNull Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setupActionBarTitle(@Nullable String title) {
        if (getSupportActionBar() == null) return;
        getSupportActionBar().setTitle(title);
    }

    public void setupActionBarSubTitle(@Nullable String subTitle) {
        if (getSupportActionBar() == null) return;
        getSupportActionBar().setSubtitle(subTitle);
    }

    public void setupActionBarUpEnable(boolean upEnable) {
        if (getSupportActionBar() == null) return;
        getSupportActionBar().setDisplayHomeAsUpEnabled(upEnable);
    }


    // Loading Area
    public void showLoading() {
        showLoading(getString(R.string.label_loading));
    }

    /**
     * An empty message returns before any dialog work, so it neither shows nor updates the dialog.
     */
    public void showLoading(@NonNull String message) {
        if (TextUtils.isEmpty(message))
            return;
        // The dialog is created once and reused, so later calls only change its message.
        if (loading == null)
            loading = new DialogLoading(this);
        loading.setMessage(message);
        // A dialog that is already showing just gets the new text, and a finishing activity never
        // shows it. The show call is posted through runOnUiThread.
        if (!isFinishing() && !loading.isShowing())
            runOnUiThread(() -> loading.show());
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (loading != null && loading.isShowing())
            runOnUiThread(() -> loading.dismiss());
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation in this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void showToastLong(@NonNull String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public void showToastShort(@NonNull String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    // fragment area
    @Nullable
    public Fragment getFragment(@NonNull String tag) {
        // Returns null when no fragment with that tag is currently added.
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    // Methode Crate Fragment
    public void addFragment(@IdRes int containerId, @NonNull Fragment fragment) {
        addFragment(containerId, fragment, null, false);
    }

    public void addFragment(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        addFragment(containerId, fragment, tag, false);
    }

    public void addFragmentWithBackStack(@IdRes int containerId, @NonNull Fragment fragment) {
        addFragment(containerId, fragment, null, true);
    }

    public void addFragmentWithBackStack(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        addFragment(containerId, fragment, tag, true);
    }

    // Replace Fragment
    public void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment) {
        replaceFragment(containerId, fragment, null, false);
    }

    public void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        replaceFragment(containerId, fragment, tag, false);
    }

    public void replaceFragmentWithBackStack(@IdRes int containerId, @NonNull Fragment fragment) {
        replaceFragment(containerId, fragment, null, true);
    }

    public void replaceFragmentWithBackStack(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        replaceFragment(containerId, fragment, tag, true);
    }

    // Remove Fragment
    public void removeFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    // Method Main
    private void addFragment(@IdRes int containerId, @NonNull Fragment fragment, @Nullable String tag, boolean backStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null or empty tag adds the fragment untagged, so getFragment cannot find it later.
        if (TextUtils.isEmpty(tag)) {
            transaction.add(containerId, fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        if (backStack) {
            // The back stack entry is unnamed, and with it, Back reverses this transaction.
            // Without it, Back does not undo the add.
            transaction.addToBackStack(null);
        }
        // commit is asynchronous, and the fragment library throws if it is called after the
        // activity's state has been saved.
        transaction.commit();
    }

    private void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, @Nullable String tag, boolean backStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (TextUtils.isEmpty(tag)) {
            // replace removes the fragments already added to this container before adding the new
            // one.
            transaction.replace(containerId, fragment);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @NonNull
    public List<Fragment> getFragments() {
        // Lists the fragments currently added to the support fragment manager.
        return getSupportFragmentManager().getFragments();
    }
}
