/*
 * Base fragment that holds a typed callback, set through a chainable setter that returns this.
 */
package com.quarerio.pos.newpos.fragment.variant;

import androidx.fragment.app.Fragment;

public class BaseFragment<T> extends Fragment {

    public T callback;

    public BaseFragment<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }
}
