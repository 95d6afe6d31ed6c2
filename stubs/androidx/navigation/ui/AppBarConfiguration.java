// Stand-in for androidx.navigation.ui.AppBarConfiguration (androidx.navigation:navigation-ui, not served here).
package androidx.navigation.ui;

import androidx.customview.widget.Openable;

import java.util.HashSet;
import java.util.Set;

/** The top-level destinations of an app bar (no Up arrow there) and the drawer it opens. */
public final class AppBarConfiguration {
    private final Set<Integer> mTopLevelDestinations;
    private final Openable mOpenableLayout;

    private AppBarConfiguration(Set<Integer> topLevelDestinations, Openable openableLayout) {
        mTopLevelDestinations = topLevelDestinations;
        mOpenableLayout = openableLayout;
    }

    public Set<Integer> getTopLevelDestinations() {
        return mTopLevelDestinations;
    }

    public Openable getOpenableLayout() {
        return mOpenableLayout;
    }

    public static final class Builder {
        private final Set<Integer> mTopLevelDestinations = new HashSet<>();
        private Openable mOpenableLayout;

        public Builder(int... topLevelDestinationIds) {
            for (int destinationId : topLevelDestinationIds) {
                mTopLevelDestinations.add(destinationId);
            }
        }

        public Builder setOpenableLayout(Openable openableLayout) {
            mOpenableLayout = openableLayout;
            return this;
        }

        /**
         * Unlike the library's Builder, this one cannot set a fallback on-navigate-up listener, so
         * the built configuration has none.
         */
        public AppBarConfiguration build() {
            return new AppBarConfiguration(mTopLevelDestinations, mOpenableLayout);
        }
    }
}
