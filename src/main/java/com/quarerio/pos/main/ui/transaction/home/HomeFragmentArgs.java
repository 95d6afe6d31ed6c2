/*
 * Holds the home screen's optional boolean navigation argument refreshAdapterProductList,
 * converting it from and to a Bundle and defaulting it to false when the key is absent. Values sit
 * in an untyped HashMap keyed by the argument name. Builder copies that map, so an existing
 * instance can be turned into a changed new one without touching the original.
 */
package com.quarerio.pos.main.ui.transaction.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class HomeFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private HomeFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private HomeFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static HomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HomeFragmentArgs __result = new HomeFragmentArgs();
        bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
        // A value is stored even when the key is absent, so an instance from fromBundle always has
        // the entry the getter unboxes.
        if (bundle.containsKey("refreshAdapterProductList")) {
            boolean refreshAdapterProductList = bundle.getBoolean("refreshAdapterProductList");
            __result.arguments.put("refreshAdapterProductList", refreshAdapterProductList);
        } else {
            __result.arguments.put("refreshAdapterProductList", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getRefreshAdapterProductList() {
        // The cast unboxes the map entry, so a Builder-made instance needs
        // setRefreshAdapterProductList called before this is read.
        return (boolean) arguments.get("refreshAdapterProductList");
    }

    @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("refreshAdapterProductList")) {
            boolean refreshAdapterProductList = (boolean) arguments.get("refreshAdapterProductList");
            __result.putBoolean("refreshAdapterProductList", refreshAdapterProductList);
        } else {
            // The bundle always carries the key, false when no value was stored.
            __result.putBoolean("refreshAdapterProductList", false);
        }
        return __result;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // For example true gives 31 * 1 + 1 = 32 and false gives 31.
        __result = 31 * __result + (getRefreshAdapterProductList() ? 1 : 0);
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HomeFragmentArgs that = (HomeFragmentArgs) object;
        // Two instances are equal only if both have or both lack the key and their flags match.
        if (arguments.containsKey("refreshAdapterProductList") != that.arguments.containsKey("refreshAdapterProductList")) {
            return false;
        }
        if (getRefreshAdapterProductList() != that.getRefreshAdapterProductList()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HomeFragmentArgs{"
                + "refreshAdapterProductList=" + getRefreshAdapterProductList()
                + "}";
    }

    public static class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings({"unchecked", "cast"})
        public Builder(HomeFragmentArgs original) {
            // Copies the entries, so later setter calls change only the builder's map.
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        @NonNull
        public HomeFragmentArgs build() {
            HomeFragmentArgs result = new HomeFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setRefreshAdapterProductList(boolean refreshAdapterProductList) {
            this.arguments.put("refreshAdapterProductList", refreshAdapterProductList);
            return this;
        }

        @SuppressWarnings({"unchecked", "WeakerAccess"})
        public boolean getRefreshAdapterProductList() {
            return (boolean) arguments.get("refreshAdapterProductList");
        }
    }
}
