package com.quarerio.pos.newpos;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Base fragment that forwards UI helpers to the host NewBaseActivity; every helper does nothing
 * while no such activity is attached.
 */
public class NewBaseFragment extends Fragment {

    private static final String TAG = NewBaseFragment.class.getSimpleName();

    /**
     * Set only in onAttach when the host is a NewBaseActivity and cleared in onDetach, so every
     * helper checks it for null first.
     */
    private NewBaseActivity mActivity;

    /**
     * Add fragment to container and without tag, not saved in BackStack
     */
    public void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment) {
        addFragment(containerViewId, fragment, null, false);
    }

    /**
     * Add fragment to container and without tag, and saved in BackStack
     */
    public void addFragmentWithBackStack(@IdRes int containerViewId, @NonNull Fragment fragment) {
        addFragment(containerViewId, fragment, null, true);
    }

    /**
     * Helper to hide soft keyboard, call on any UI fragment to hide its soft keyboard
     */
    public void hideKeyboard() {
        if (mActivity == null) {
            return;
        }

        mActivity.hideKeyboard();
    }

    /**
     * Helper to hide progress bar, call on any UI fragment to hide its progress bar
     */
    public void hideLoading() {
        if (mActivity == null) {
            return;
        }

        mActivity.hideLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a NewBaseActivity leaves mActivity null, and all helpers then quietly
        // do nothing.
        if (context instanceof NewBaseActivity) {
            mActivity = ((NewBaseActivity) context);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before onDetach clears mActivity, so the keyboard and loading indicator can still
        // be hidden through the activity here.
        hideKeyboard();

        hideLoading();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared before super so any helper called after detaching is a no-op instead of reaching
        // the departing activity.
        mActivity = null;

        super.onDetach();
    }

    @Override
    public void onPause() {
        // Only when this fragment is being removed, not on an ordinary pause such as the app going
        // to the background, so a leaving screen does not keep the keyboard or loading indicator
        // showing.
        if (isRemoving()) {
            hideKeyboard();

            hideLoading();
        }

        super.onPause();
    }

    /**
     * Remove fragment from child Fragment Manager
     */
    public void removeFragment(@NonNull Fragment fragment) {
        // Works only for fragments held by this fragment's child manager. commit() throws
        // IllegalStateException if called after the state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Replace fragment to container and without tag, not saved in BackStack
     */
    public void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment) {
        replaceFragment(containerViewId, fragment, null, false);
    }

    /**
     * Replace fragment to container and without tag, and saved in BackStack
     */
    public void replaceFragmentWithBackStack(@IdRes int containerViewId, @NonNull Fragment fragment) {
        replaceFragment(containerViewId, fragment, null, true);
    }

    /**
     * Helper to setup subtitle text on action bar, call on any UI fragment to setup its action bar
     * subtitle text
     */
    public void setupActionBarSubTitle(@Nullable String subTitle) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBarSubTitle(subTitle);
    }

    /**
     * Helper to setup title text on action bar, call on any UI fragment to setup its action bar
     * title text
     */
    public void setupActionBarTitle(@Nullable String title) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBarTitle(title);
    }

    /**
     * Helper to setup action bar enable up button, call on any UI fragment to setup its action bar
     * up button
     */
    public void setupActionBarUpEnable(boolean upEnabled) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBarUpEnable(upEnabled);
    }

    /**
     * Helper to show progress bar, call on any UI fragment to show its progress bar
     */
    public void showLoading() {
        if (mActivity == null) {
            return;
        }

        mActivity.showLoading();
    }

    /**
     * Helper to show toast with long duration, call on any UI fragment to show the toast message
     */
    public void showToastLong(@NonNull String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showToastLong(message);
    }

    /**
     * Helper to show toast with short duration, call on any UI fragment to show the toast message
     */
    public void showToastShort(@NonNull String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showToastShort(message);
    }

    /**
     * Add fragment to container and with tag, not saved in BackStack
     */
    public void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String tag) {
        addFragment(containerViewId, fragment, tag, false);
    }

    /**
     * Add fragment to container and with tag, and saved in BackStack
     */
    public void addFragmentWithBackStack(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String tag) {
        addFragment(containerViewId, fragment, tag, true);
    }

    /**
     * Replace fragment to container and with tag, not saved in BackStack
     */
    public void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String tag) {
        replaceFragment(containerViewId, fragment, tag, false);
    }

    /**
     * Replace fragment to container and with tag, and saved in BackStack
     */
    public void replaceFragmentWithBackStack(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String tag) {
        replaceFragment(containerViewId, fragment, tag, true);
    }

    /**
     * Add fragment to container and with tag, and addToBackStack
     */
    private void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag, boolean addToBackStack) {
        /*
         * Any transaction (show, hide, add, remove, replace, etc.) in Fragment class should use
         * getChildFragmentManager()
         */
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A null and an empty tag both add the fragment untagged, so getFragment cannot find it
        // later.
        if (TextUtils.isEmpty(tag)) {
            transaction.add(containerViewId, fragment);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }

        /*
         * Add fragment to BackStack so that when user hit "BACK" button, the fragment will be removed
         * as if it is an Activity
         */
        if (addToBackStack) {
            // The entry has no name, so it can only be popped in order, not by name.
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    /**
     * Replace fragment to container and with tag, and addToBackStack
     */
    private void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag, boolean addToBackStack) {
        /*
         * Any transaction (show, hide, add, remove, replace, etc.) in Fragment class should use
         * getChildFragmentManager()
         */
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes every fragment currently added to this container in the child manager
        // before adding the new one.
        if (TextUtils.isEmpty(tag)) {
            transaction.replace(containerViewId, fragment);
        } else {
            transaction.replace(containerViewId, fragment, tag);
        }

        /*
         * Add fragment to BackStack so that when user hit "BACK" button, the fragment will be removed
         * as if it is an Activity
         */
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    /**
     * Helper to show progress bar with message, call on any UI fragment to show its progress bar
     */
    public void showLoading(@NonNull String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showLoading(message);
    }

    /**
     * May return null before attach, after detach, or when the host is not a NewBaseActivity.
     */
    public NewBaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Get fragment by tag from child Fragment Manager
     */
    @Nullable
    public Fragment getFragment(@NonNull String tag) {
        // Searches only this fragment's child manager, not the activity's manager.
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Get fragments from child Fragment Manager
     */
    @NonNull
    public List<Fragment> getFragments() {
        return getChildFragmentManager().getFragments();
    }
}
