/*
 * Shows a list of users (operators, or cashiers when opened for absences) and moves to the PIN
 * login once one is chosen. onCreate copies the absences flag into the activity's UsersViewModel,
 * builds the list view, subscribes to the view model's live data, then either loads users locally
 * or starts a fetch behind a loading dialog. The view model reports back through observers: the
 * list, load errors, and the event that opens the PIN screen. A list with one user is picked
 * automatically.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.OnSafeClickListener;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.adapter.BasicRvListAdapterV2;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.callbackview.CallbackBasicListV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.newpos.view.BasicRvViewV2;
import com.quarerio.pos.newpos.viewmodel.UsersViewModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Lists the users to choose from, also used for absences.
 */
public class GetUsersActivity extends PosTwoBaseActivity implements CallbackBasicListV2 {
	private static final String TAG = GetOutletsActivity.class.getSimpleName();
	/**
	 * When true, the user list is loaded from local data instead of being fetched.
	 */
	public static final String INTENT_EXTRA_FORCE_USE_LOCAL = "FORCE_USE_LOCAL";

	/**
	 * Assigned once in initViewModel. It is the same instance getViewModel returns, so state set
	 * through either path is shared.
	 */
	private UsersViewModel usersViewModel;
	private BasicRvViewV2 basicRvView;

	@NonNull
	private UsersViewModel getViewModel() {
		// ViewModelProvider keeps one UsersViewModel per activity, so repeated calls return the
		// existing instance rather than a new one.
		return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(UsersViewModel.class);
	}

	private void initObserver() {
		usersViewModel.beanUsers.observe(this, list -> {
			// A null list is ignored. An empty list still reaches setList, which shows the no-data
			// view.
			if (list != null) setList(list);
		});
		// A load error opens a retry dialog, and its button reruns getData, which restarts loading
		// and shows the loader again.
		usersViewModel.onErrorEvent.observe(this, v -> showLoaderErrorDialog(null, new OnSafeClickListener() {
			@Override
			public void performClick(View v) {
				getData();
			}
		}));
		usersViewModel.goToPinEvent.observe(this, v -> {
			// This is where the loader is hidden when setList auto-selects the only user, because
			// setList leaves it up in that case.
			goToPin();
			hideLoaderDialog();
		});
		usersViewModel.isAbsences.observe(this, aBoolean -> {
			if (aBoolean != null && aBoolean) {
				basicRvView.setTitle(getResources().getString(R.string.x_choice_cashier));
				// In absence mode with no connection, a warning is shown whose button leaves the
				// screen through onBackPressed.
				if (!HelperConnection.isInternetAvailable(getApplication())) openWarningInternetAccessible(getResources().getString(R.string.x_error_no_internet));
			} else {
				basicRvView.setTitle(getResources().getString(R.string.title_activity_operator));
			}
		});
	}

	private void getData() {
		usersViewModel.start();
		showLoaderDialog(null);
	}

	private void setList(@NonNull ArrayList<BeanSettingV2> list) {
		basicRvView.setAdapter(list, BasicRvListAdapterV2.TYPE.OPERATOR);
		// Loader handling depends on size. With 3 users the loader is hidden and the list shown.
		// With 1 the loader stays up and index 0 is selected at once. With 0 the list is replaced
		// by the no-data view.
		if (list.isEmpty()) {
			hideLoaderDialog();
			basicRvView.setShowBasicList(View.GONE);
			basicRvView.setShowNoDataOperator(View.VISIBLE);
		} else {
			if (list.size() > 1) hideLoaderDialog();
			basicRvView.setShowBasicList(View.VISIBLE);
			basicRvView.setShowNoDataOperator(View.GONE);
			if (list.size() == 1) usersViewModel.selectedData(0);
		}
	}

	private void setupUI() {
		basicRvView = new BasicRvViewV2(this);
		basicRvView.setListener(this);
		basicRvView.setTitle(getResources().getString(R.string.title_activity_operator));
		String color = getCompanyColor();
		// A null company color keeps the view's default title background.
		if (color != null) basicRvView.setTitleBackgroundColor(color);
		setContentView(basicRvView);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			// There is no up navigation; leaving goes through onBackPressed.
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
		}
		basicRvView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void onChooseData(@NonNull View myView, int position, String key) {
		// The tapped row is disabled for one second, so quick repeated taps do not select twice.
		myView.setEnabled(false);
		new Handler().postDelayed(() -> myView.setEnabled(true), TimeUnit.SECONDS.toMillis(1));
		usersViewModel.selectedData(position);
	}

	private void goToPin() {
		try {
			// In absence mode the PIN screen opens on top with the absences extra. Otherwise it is
			// started with the clear-task flag.
			if (getViewModel().isAbsences.getValue()) {
				PinLoginV2_.intent(this).extra("absences", true).start();
			} else {
				PinLoginV2_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
			}
		} catch (Exception ignored) {}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// This is set before initViewModel, which works because getViewModel returns the same
		// instance. A missing extra means false.
		getViewModel().isAbsences.setValue(intent.getBooleanExtra("absences", false));
		// Devices that are not phones are forced to landscape.
		if (!getResources().getBoolean(R.bool.is_phone)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		Tracker mTracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Operator");
		mTracker.send(new ScreenViewBuilder().build());
		// When launched with EXIT=true, the activity finishes.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
		}
		boolean isForceUseLocal = getIntent().getBooleanExtra(INTENT_EXTRA_FORCE_USE_LOCAL, false);
		// The loader is shown only for a fetch; a forced local load skips it.
		if (!isForceUseLocal) showLoaderDialog(null);
		initViewModel();
		setupUI();
		initObserver();
		// prepare runs after the observers are attached and before any load. setListUser treats an
		// unset absences value as false.
		usersViewModel.prepare();
		if (isForceUseLocal) {
			boolean isAbsences = getViewModel().isAbsences.getValue() != null? getViewModel().isAbsences.getValue() : false;
			getViewModel().setListUser(isAbsences);
		} else {
			getData();
		}
		// Bluetooth and Sano printer connections are started each time the activity is created.
		new UtilsPrinter().connectPrinterBluetooth(this, true);
		new UtilsPrinter().connectPrinterSano(this, true);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Outside absence mode, backing out relaunches LoginActivity in a fresh task with
		// EXIT=true.
		if (!getViewModel().isAbsences.getValue()) {
			HelperPrinter.getInstance().setContext(this.getApplicationContext());
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("EXIT", true);
			startActivity(intent);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// The given layout is inflated into base_layout's content_wrapper, and base_layout becomes
		// the window content.
		ViewGroup base = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
		ViewGroup contentWrapper = base.findViewById(R.id.content_wrapper);
		LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
		getWindow().setContentView(base);
		ControllerCompany controller = new ControllerCompany(this);
		ModelCompany company = controller.getCompany();
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
			try {
				// The theme color is stored without '#', so "1A2B3C" becomes "#1A2B3C". A
				// malformed value throws, which is caught, and the toolbar keeps its default
				// color.
				toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		setSupportActionBar(toolbar);
	}

	private void initViewModel() {
		// An existing reference is kept, so repeated calls do not fetch the view model again.
		usersViewModel = usersViewModel != null ? usersViewModel : getViewModel();
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics tracker = GoogleAnalytics.getInstance(this);
		// Paired with reportActivityStop in onStop, so analytics sees this screen's visible time.
		tracker.reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics tracker = GoogleAnalytics.getInstance(this);
		tracker.reportActivityStop(this);
	}

	private void openWarningInternetAccessible(@NonNull String message) {
		// The dialog is posted to the UI thread, so this may be called from any thread. Confirming
		// it leaves the screen via onBackPressed.
		runOnUiThread(() -> {
			new Dialogmanager().showDialog(this, false, getString(R.string.x_absences), message, getString(R.string.i_understand),
					(dialog, which) -> {
						onBackPressed();
					});
		});
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// The context is wrapped by ViewPump so its inflation interceptors apply to every view
		// this activity inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}
}
