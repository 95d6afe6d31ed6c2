package com.quarerio.pos.main.ui.auth.onboard;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.onboard.adapter.CallbackOnBoard;
import com.quarerio.pos.main.ui.auth.onboard.adapter.OnBoardAdapter;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.notificationmanager.ActivityHolder;

/**
 * Drives a five-page onboarding pager. currentPage holds the shown index, and the Next and
 * Previous buttons move it within 0 to 4 and emit it through currentPageClicked, which the
 * fragment turns into a pager scroll. Swipes flow back through the page listener into currentPage,
 * so buttons and swipes share one index. The adapter's sign-in and sign-up callbacks become the
 * eOpenLogin and eOpenRegister events.
 */
public class OnBoardViewModel extends BaseViewModel {

	//field
	public OnBoardAdapter adapter;

	public ObservableField<Integer> currentPage = new ObservableField<>(0);

	public final SingleLiveEvent<Integer> currentPageClicked = new SingleLiveEvent<>();

	public final SingleLiveEvent<Void> eOpenLogin = new SingleLiveEvent<>();

	public final SingleLiveEvent<Void> eOpenRegister = new SingleLiveEvent<>();

	private int[] layoutsPageOnBoard = new int[]{
			R.layout.x_page_onboard_1,
			R.layout.x_page_onboard_2,
			R.layout.x_page_onboard_3,
			R.layout.x_page_onboard_4,
			R.layout.x_page_onboard_5
	};

	public OnBoardViewModel(@NonNull Application application) {
		super(application);
	}

	//view

	public void onNextClicked(View view) {
		// Stops at the last page: with five layouts, index 4 returns without change. From index 2,
		// Next sets 3 and emits 3.
		if (currentPage.get() == layoutsPageOnBoard.length - 1) return;
		currentPage.set(currentPage.get() + 1);
		// setValue must run on the main thread; clicks arrive there.
		currentPageClicked.setValue(currentPage.get());
	}

	public void onPreviousClicked(View view) {
		// At the first page Previous does nothing, so the index never goes below 0.
		if (currentPage.get() == 0) return;
		currentPage.set(currentPage.get() - 1);
		currentPageClicked.setValue(currentPage.get());
	}


	//utils

	public OnBoardAdapter getAdapter() {
		// Builds a new adapter on every call and keeps the latest one in the adapter field.
		return adapter = new OnBoardAdapter(ActivityHolder.getActivity(), layoutsPageOnBoard, new CallbackOnBoard() {
			@Override
			public void onSignInClicked(View view) {
				eOpenLogin.call();
			}

			@Override
			public void onSignUpClicked(View view) {
				eOpenRegister.call();
			}
		});
	}

	public ViewPager.OnPageChangeListener getListenerPager() {
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Records swipe-driven page changes without emitting currentPageClicked, so a
				// swipe does not trigger a second scroll.
				currentPage.set(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
	}

}
