/*
 * Controls the splash timing: start posts a delayed callback that fires the on-board event after
 * four seconds, and the fragment turns that event into navigation.
 */
package com.quarerio.pos.main.ui.auth.splash;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;

import java.util.concurrent.TimeUnit;

public class SplashViewModel extends BaseViewModel {

    private static final String TAG = "SplashViewModel";
    /**
     * Four seconds expressed as 4000 milliseconds, the unit Handler.postDelayed expects.
     */
    private static final long DELAY = TimeUnit.SECONDS.toMillis(4);

    public final SingleLiveEvent<Void> eOpenOnBoard = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenOutlet = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenOperator = new SingleLiveEvent<>();

    /**
     * Bound to the looper of the thread that constructs the view model, so the delayed callback
     * runs on that thread.
     */
    private final Handler handler = new Handler();

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    private void goToNextPage(@NonNull SingleLiveEvent<Void> liveEvent) {
        // Each call posts its own callback and repeated calls are not merged, so calling start
        // twice fires the event twice.
        handler.postDelayed(liveEvent::call, DELAY);
    }

    @NonNull
    public String getAppVersion() {
        return mDataRepository.getAppSettingRepository().getAppVersion();
    }

    public void start() {
        goToNextPage(eOpenOnBoard);
    }
}
