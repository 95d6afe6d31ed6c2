package com.quarerio.pos.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Wrapper for Honeycomb and above to control the system UI.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {
	/**
	 * True if the system UI is currently visible. This is cached from the
	 * visibility flags passed into the listener.
	 */
	private boolean mVisible = true;

	/**
	 * The flags to pass to the system UI to show/hide it. These are
	 * derived from the user-specified flags.
	 */
	private int mShowFlags = 0;
	private int mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	/**
	 * Flags to test against the first parameter in
	 * {@link android.view.View.OnSystemUiVisibilityChangeListener} to determine
	 * the system UI visibility state.
	 */
	private int mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	public SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
		super(activity, anchorView, flags);

		// Fullscreen requested
		if ((mFlags & 2) != 0) {
			mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		// Navigation hiding requested
		if ((mFlags & 6) != 0) {
			mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			mTestFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
	}

	@Override
	public void setup() {
		// Must run before visibility is tracked; until the first callback isVisible reports true.
		mAnchorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
	}

	@Override
	public void hide() {
		// Hide flags always include low profile, which the listener treats as hidden.
		mAnchorView.setSystemUiVisibility(mHideFlags);
	}

	@Override
	public void show() {
		mAnchorView.setSystemUiVisibility(mShowFlags);
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	private View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
		@Override
		public void onSystemUiVisibilityChange(int vis) {
			// Test against mTestFlags to see if the system UI is visible.
			if ((vis & mTestFlags) != 0) {
				// Any test flag set, including low profile alone, counts as hidden.
				mOnVisibilityChangeListener.onVisibilityChange(false);

				// Cache the last known visibility state.
				mVisible = false;
			} else {
				// Trigger the reverse transformation
				mAnchorView.setSystemUiVisibility(mShowFlags);

				mOnVisibilityChangeListener.onVisibilityChange(true);

				// Cache the last known visibility state.
				mVisible = true;
			}
		}
	};
}
