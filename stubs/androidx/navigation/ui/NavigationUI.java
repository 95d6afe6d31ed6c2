// Stand-in for androidx.navigation.ui.NavigationUI (androidx.navigation:navigation-ui, not served here).
package androidx.navigation.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationView;

import java.util.Set;

/** Ties the action bar, a NavigationView and menu items to a NavController. */
public final class NavigationUI {
    private NavigationUI() {
    }

    /** Navigates to the destination whose id is the item's id; true if it is now shown. */
    public static boolean onNavDestinationSelected(MenuItem item, NavController navController) {
        // Unlike the library, these options get no default enter, exit or pop animations.
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true);
        NavDestination current = navController.getCurrentDestination();
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(NavGraph.findStartDestination(navController.getGraph()).getId(), false, true);
        }
        try {
            navController.navigate(item.getItemId(), null, builder.build());
            current = navController.getCurrentDestination();
            return current != null && matchDestination(current, item.getItemId());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Up: opens the drawer on a top-level destination, else pops the back stack. */
    public static boolean navigateUp(NavController navController, AppBarConfiguration configuration) {
        Openable openableLayout = configuration.getOpenableLayout();
        NavDestination current = navController.getCurrentDestination();
        if (openableLayout != null && current != null
                && matchDestinations(current, configuration.getTopLevelDestinations())) {
            openableLayout.open();
            return true;
        }
        // When navigateUp returns false, the library calls the configuration's fallback listener,
        // while this stub simply returns false.
        return navController.navigateUp();
    }

    /**
     * Shows the destination's label as the action bar title, with a drawer indicator on
     * top-level destinations (when there is a drawer) and an Up arrow elsewhere.
     */
    public static void setupActionBarWithNavController(final AppCompatActivity activity,
            NavController navController, final AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            private DrawerArrowDrawable mArrow;

            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                // Unlike the library, this listener does not skip floating-window destinations
                // such as dialogs, and it sets the arrow's progress at once rather than animating
                // it.
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar == null) {
                    return;
                }
                String label = destination.fillInLabel(activity, arguments);
                if (label != null) {
                    actionBar.setTitle(label);
                }
                boolean topLevel = matchDestinations(destination, configuration.getTopLevelDestinations());
                if (topLevel && configuration.getOpenableLayout() == null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    return;
                }
                if (mArrow == null) {
                    mArrow = new DrawerArrowDrawable(actionBar.getThemedContext());
                }
                mArrow.setProgress(topLevel ? 0f : 1f);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(mArrow);
            }
        });
    }

    /**
     * Navigates when an item of the NavigationView is picked (closing the drawer around it) and
     * checks the item of the shown destination.
     */
    public static void setupWithNavController(final NavigationView navigationView, final NavController navController) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                boolean handled = onNavDestinationSelected(item, navController);
                if (handled) {
                    // Where the parent is not an Openable, the library hides an enclosing bottom
                    // sheet, while this stub does nothing.
                    ViewParent parent = navigationView.getParent();
                    if (parent instanceof Openable) {
                        ((Openable) parent).close();
                    }
                }
                return handled;
            }
        });
        // This listener holds the view strongly, whereas the library holds it weakly and removes
        // the listener once the view is gone.
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                Menu menu = navigationView.getMenu();
                for (int h = 0, size = menu.size(); h < size; h++) {
                    MenuItem item = menu.getItem(h);
                    item.setChecked(matchDestination(destination, item.getItemId()));
                }
            }
        });
    }

    private static boolean matchDestination(NavDestination destination, int destId) {
        for (NavDestination d = destination; d != null; d = d.getParent()) {
            if (d.getId() == destId) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchDestinations(NavDestination destination, Set<Integer> destinationIds) {
        for (NavDestination d = destination; d != null; d = d.getParent()) {
            if (destinationIds.contains(d.getId())) {
                return true;
            }
        }
        return false;
    }
}
