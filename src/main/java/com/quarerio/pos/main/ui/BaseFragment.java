package com.quarerio.pos.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import java.util.List;

/**
 * Base implementation Fragment.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Tag for the log lines written when a navigation attempt is rejected.
     */
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach only when the host is a BaseActivity and cleared in onDetach. While it is
     * null, every helper that uses it does nothing, so calls made before attach, after detach or
     * under another host are ignored.
     */
    private BaseActivity mActivity;

    /**
     * Method use for add fragment into this fragment.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     */
    public void addFragment(@IdRes final int containerId, @NonNull final Fragment fragment) {
        addFragment(containerId, fragment, null, false);
    }

    /**
     * Method use for add fragment into this fragment with back stack.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     */
    public void addFragmentWithBackStack(@IdRes final int containerId, @NonNull final Fragment fragment) {
        addFragment(containerId, fragment, null, true);
    }

    /**
     * Method use for hide keyboard.
     */
    public void hideKeyboard() {
        if (mActivity == null) {
            return;
        }

        mActivity.hideKeyboard();
    }

    /**
     * Method use for hide keyboard and search view.
     */
    public void hideKeyboardSearchView() {
        if (mActivity == null) {
            return;
        }

        mActivity.hideKeyboardSearchView();
    }

    /**
     * Method use for check application is tab.
     *
     * @return <b>true</b> if tab, <b>false</b> if phone.
     */
    public boolean isTab() {
        if (mActivity == null) {
            return false;
        }

        return mActivity.isTab();
    }

    /**
     * Method use for navigate to destination.
     *
     * @param fragment source fragment.
     * @param id       destination id.
     */
    public void navigateToDestination(@NonNull final Fragment fragment, final int id) {
        navigateToDestination(fragment, id, null);
    }

    /**
     * Method use for navigate up <i>previous destination</i>.
     *
     * @param fragment source fragment.
     */
    public void navigateUp(@NonNull final Fragment fragment) {
        // The controller is looked up now, but navigateUp runs 200 ms later on the Looper of the
        // calling thread, so this must be called from a thread that has a Looper.
        final NavController navController = NavHostFragment.findNavController(fragment);
        final NavDestination startDestination = navController.getCurrentDestination();

        // The delay lets a running transition or a repeated tap settle before the back step. The
        // back step runs only if the destination is still the one seen when this was called.
        new Handler().postDelayed(() -> {
            if (navController.getCurrentDestination() != startDestination) {
                return;
            }

            try {
                navController.navigateUp();
            } catch (IllegalArgumentException ignored) {
                Log.e(TAG, "Multiple navigation attempts handled.");
            }
        }, 200L);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        // Under a host that is not a BaseActivity, mActivity stays null and the activity-backed
        // helpers do nothing.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        // onDestroy runs before onDetach, so mActivity is still set here and the keyboard can
        // still be hidden.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Drops the activity reference so the fragment does not hold it past detach. After this,
        // every activity-backed helper does nothing.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // isRemoving is true only while this fragment is being removed. The keyboard is hidden
        // when leaving the screen, but not on a plain pause such as going to the background.
        if (isRemoving()) {
            hideKeyboard();
        }

        super.onPause();
    }

    /**
     * Method use for remove fragment.
     *
     * @param fragment target fragment.
     */
    public void removeFragment(@NonNull final Fragment fragment) {
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        // commitAllowingStateLoss does not throw after the host has saved its state, but the
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Method use for replace current fragment.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     */
    public void replaceFragment(@IdRes final int containerId, @NonNull final Fragment fragment) {
        replaceFragment(containerId, fragment, null, false);
    }

    /**
     * Method use for replace current fragment with back stack.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     */
    public void replaceFragmentWithBackStack(@IdRes final int containerId, @NonNull final Fragment fragment) {
        replaceFragment(containerId, fragment, null, true);
    }

    /**
     * Method use for set [toolbar] as action bar.
     *
     * @param toolbar target toolbar.
     */
    public void setupActionBar(@NonNull final Toolbar toolbar) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBar(toolbar);
    }

    /**
     * Method use for set subtitle on [toolbar].
     *
     * @param subTitle subtitle.
     */
    public void setupActionBarSubTitle(@Nullable final String subTitle) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBarSubTitle(subTitle);
    }

    /**
     * Method use for set title on [toolbar].
     *
     * @param title title.
     */
    public void setupActionBarTitle(@Nullable final String title) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBarTitle(title);
    }

    /**
     * Method use for enable up navigation on [toolbar].
     *
     * @param enabled indicate up enabled.
     */
    public void setupActionBarUpEnable(final boolean enabled) {
        if (mActivity == null) {
            return;
        }

        mActivity.setupActionBarUpEnable(enabled);
    }

    /**
     * Display toast long.
     *
     * @param message message.
     */
    public void showToastLong(@NonNull final String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showToastLong(message);
    }

    /**
     * Display toast short.
     *
     * @param message message.
     */
    public void showToastShort(@NonNull final String message) {
        if (mActivity == null) {
            return;
        }

        mActivity.showToastShort(message);
    }

    /**
     * Track current screen.
     *
     * @param screenName screen name.
     */
    public void trackScreen(@NonNull final String screenName) {
        if (mActivity == null) {
            return;
        }

        mActivity.trackScreen(screenName);
    }

    /**
     * Method use for add fragment into this fragment.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     * @param tag         destination tag.
     */
    public void addFragment(@IdRes final int containerId, @NonNull final Fragment fragment, @NonNull final String tag) {
        addFragment(containerId, fragment, tag, false);
    }

    /**
     * Method use for add fragment into this fragment with back stack.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     * @param tag         destination tag.
     */
    public void addFragmentWithBackStack(@IdRes final int containerId, @NonNull final Fragment fragment,
                                         @NonNull final String tag) {
        addFragment(containerId, fragment, tag, true);
    }

    /**
     * Method use for navigate to destination.
     *
     * @param fragment source fragment.
     * @param id       destination id.
     * @param args     arguments
     */
    public void navigateToDestination(@NonNull final Fragment fragment, final int id, @Nullable final Bundle args) {
        final NavController navController = NavHostFragment.findNavController(fragment);

        final NavDestination navDestination = navController.getCurrentDestination();

        // If the current destination already has this id, nothing happens. This stops a double tap
        // from pushing the same screen twice.
        if (navDestination != null && navDestination.getId() == id) {
            return;
        }

        if (args == null) {
            try {
                // The controller throws IllegalArgumentException when the id cannot be reached
                // from the current destination, for example on a second tap after the first
                // navigation already moved on. The exception is logged and dropped.
                navController.navigate(id);
            } catch (IllegalArgumentException ignored) {
                Log.e(TAG, "Multiple navigation attempts handled.");
            }
        } else {
            try {
                navController.navigate(id, args);
            } catch (IllegalArgumentException ignored) {
                Log.e(TAG, "Multiple navigation attempts handled.");
            }
        }
    }

    /**
     * Method use for replace current fragment.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     * @param tag         destination tag.
     */
    public void replaceFragment(@IdRes final int containerId, @NonNull final Fragment fragment,
                                @NonNull final String tag) {
        replaceFragment(containerId, fragment, tag, false);
    }

    /**
     * Method use for replace current fragment with back stack.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     * @param tag         destination tag.
     */
    public void replaceFragmentWithBackStack(@IdRes final int containerId, @NonNull final Fragment fragment,
                                             @NonNull final String tag) {
        replaceFragment(containerId, fragment, tag, true);
    }

    /**
     * Method use for add fragment into this fragment.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     * @param tag         destination tag.
     * @param isAddBack   indicate add back stack.
     */
    private void addFragment(@IdRes final int containerId, @NonNull final Fragment fragment, @Nullable final String tag,
                             final boolean isAddBack) {
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // add keeps any fragments already in the container. The untagged overloads pass a null
        // tag, so getFragment cannot find those fragments later.
        fragmentTransaction.add(containerId, fragment, tag);

        if (isAddBack) {
            // The back stack entry is named by the tag, which may be null. Popping it reverses
            // this transaction.
            fragmentTransaction.addToBackStack(tag);
        } else {
            // Without a back stack entry, the back button cannot undo this transaction.
            fragmentTransaction.disallowAddToBackStack();
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Method use for replace current fragment.
     *
     * @param containerId source container view id.
     * @param fragment    target fragment.
     * @param tag         destination tag.
     * @param isAddBack   indicate add back stack.
     */
    private void replaceFragment(@IdRes final int containerId, @NonNull final Fragment fragment,
                                 @Nullable final String tag, final boolean isAddBack) {
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace removes every fragment currently in the container before adding the new one.
        fragmentTransaction.replace(containerId, fragment, tag);

        if (isAddBack) {
            fragmentTransaction.addToBackStack(tag);
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Method use for navigate to destination.
     *
     * @param fragment       source fragment.
     * @param navigateAction destination navigate direction.
     */
    public void navigateToDestination(@NonNull final Fragment fragment, @NonNull final NavDirections navigateAction) {
        final NavController navController = NavHostFragment.findNavController(fragment);

        final NavDestination navDestination = navController.getCurrentDestination();

        // The current destination id is compared with the action's target id.
        final NavAction navAction = navDestination == null ? null
                : navDestination.getAction(navigateAction.getActionId());
        if (navAction != null && navDestination.getId() == navAction.getDestinationId()) {
            return;
        }

        try {
            navController.navigate(navigateAction);
        } catch (IllegalArgumentException ignored) {
            Log.e(TAG, "Multiple navigation attempts handled.");
        }
    }

    /**
     * Methid use for get [mActivity].
     *
     * @return [mActivity].
     */
    public BaseActivity getBaseActivity() {
        // Null before onAttach, after onDetach, or when the host is not a BaseActivity.
        return mActivity;
    }

    /**
     * Method use for find fragment witch add on this fragment.
     *
     * @param tag destination tag.
     * @return <i>Fragment</i> instance.
     */
    @Nullable
    public Fragment getFragment(@NonNull final String tag) {
        // Only fragments in this fragment's child manager are searched, not the activity's.
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Method use for get list fragment add into this fragment.
     *
     * @return list of fragments.
     */
    @NonNull
    public List<Fragment> getFragments() {
        return getChildFragmentManager().getFragments();
    }
}
