/*
 * Passes an item-selected event from the data-binding AdapterView adapter on to a shared Listener.
 * Every argument goes through unchanged, with the source id fixed at construction added in front,
 * so that one listener can serve several bound views and tell them apart.
 */
package com.quarerio.pos.generated.callback;

public final class OnItemSelected implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
    public final Listener mListener;
    public final int mSourceId;
    public OnItemSelected(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onItemSelected(android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3) {
        mListener._internalCallbackOnItemSelected(mSourceId , arg0, arg1, arg2, arg3);
    }
    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3);
    }
}
