/*
 * Keeps at most one Presentation on the secondary display and swaps it between the idle and
 * transaction screens. initialize must run first with the foreground activity: it finds the
 * display and registers a lifecycle callback, which clears that activity and dismisses the screen
 * when the activity is destroyed. postScreen builds a new presentation only when the requested
 * screen differs or is not showing. updateScreenMain makes sure the transaction screen is up, then
 * passes its code to that screen.
 */
package com.quarerio.pos.newpos.presentationscreen;

import android.app.Activity;
import android.app.Application;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

/**
 * Routes what the customer display (the secondary, presentation display) shows: screen 1 is the
 * idle screen, screen 2 the transaction screen. updateScreenMain codes 1-4 update the transaction
 * screen from the cart (1 cart, 2 payment method, 3 QR, 4 finished); 101-104 do the same from the
 * repository's transaction. Without a secondary display nothing is shown.
 */
public class RoutePresentation {

    public static final int SCREEN_IDLE = 1;
    public static final int SCREEN_TRANSACTION = 2;

    /**
     * Created lazily by getInstance; the synchronized method stops two threads from each creating
     * an instance.
     */
    private static RoutePresentation instance;

    /**
     * The presentations are built from this activity; it is null until initialize and again after
     * that activity is destroyed.
     */
    private Activity activity;
    /**
     * Null when no presentation display was found, which makes postScreen return without showing
     * anything.
     */
    private Display display;
    private Presentation presentation;
    /**
     * The screen code of the last presentation created; postScreen compares the requested code
     * with it to reuse a showing presentation.
     */
    private int currentScreen;

    /**
     * Only onActivityDestroyed acts; the other callbacks are empty.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // Only the destruction of the bound activity matters. Unregistering stops further
            // callbacks until initialize registers the callback again.
            if (a == activity) {
                dismiss();
                activity = null;
                display = null;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    public static synchronized RoutePresentation getInstance() {
        if (instance == null) {
            instance = new RoutePresentation();
        }
        return instance;
    }

    /**
     * Binds the router to the activity on screen and looks up the secondary display.
     */
    public void initialize(Activity activity) {
        // A different activity dismisses the old presentation, which was built from the previous
        // activity.
        if (this.activity != activity) {
            dismiss();
        }
        this.activity = activity;
        // Unregistering first keeps the callback from being registered twice when initialize runs
        // again.
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // With several presentation displays, only the first one is used.
        display = displays.length > 0 ? displays[0] : null;
    }

    /**
     * Shows the given screen on the customer display; data is not used by either screen.
     */
    public void postScreen(Object data, int screen) {
        if (activity == null || display == null || activity.isFinishing()) {
            return;
        }
        // When the same screen is already showing, it is kept; if it is the idle screen, only its
        // company data is refreshed.
        if (presentation != null && presentation.isShowing() && currentScreen == screen) {
            if (presentation instanceof IdlePresentation) {
                ((IdlePresentation) presentation).refreshDataCompany();
            }
            return;
        }
        dismiss();
        HelperLog.d("[RoutePresentation][postScreen] screen: " + screen);
        // Any code other than SCREEN_TRANSACTION, for example 1 or 5, gives the idle screen.
        presentation = screen == SCREEN_TRANSACTION
                ? new MainTransactionPresentation(activity, display)
                : new IdlePresentation(activity, display);
        currentScreen = screen;
        // If show throws, presentation is cleared so the next postScreen builds a fresh one, while
        // currentScreen already holds the new code.
        try {
            presentation.show();
        } catch (Exception e) {
            e.printStackTrace();
            presentation = null;
        }
    }

    public void updateScreenMain(int code, ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder) {
        // Delegates with isMemberPayment false and no QR bitmap or label.
        updateScreenMain(code, modelOrderV2, paymentCustomOrder, false, null, null);
    }

    public void updateScreenMain(int code, ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder,
                                 Bitmap bitmapQr, Drawable drawableLabel) {
        updateScreenMain(code, modelOrderV2, paymentCustomOrder, false, bitmapQr, drawableLabel);
    }

    public void updateScreenMain(int code, ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder,
                                 boolean isMemberPayment, Bitmap bitmapQr, Drawable drawableLabel) {
        // Brings up the transaction screen when another screen, or none, is showing.
        if (!(presentation instanceof MainTransactionPresentation) || !presentation.isShowing()) {
            postScreen(null, SCREEN_TRANSACTION);
        }
        // postScreen may still leave no transaction screen (no activity or display, or show
        // threw); the update is then dropped.
        if (!(presentation instanceof MainTransactionPresentation)) {
            return;
        }
        MainTransactionPresentation screen = (MainTransactionPresentation) presentation;
        HelperLog.d("[RoutePresentation][updateScreenMain] code: " + code);
        switch (code) {
            case 1:
                screen.refreshDetailTransaction();
                break;
            case 2:
                screen.showPaymentMethod(modelOrderV2, paymentCustomOrder);
                break;
            case 3:
                screen.showQr(modelOrderV2, paymentCustomOrder, bitmapQr, drawableLabel);
                break;
            case 4:
                screen.finish(modelOrderV2, paymentCustomOrder, isMemberPayment);
                break;
            case 101:
                screen.refreshDetailTransactionMain();
                break;
            case 102:
                screen.showPaymentMethodMain(modelOrderV2, paymentCustomOrder);
                break;
            case 103:
                screen.showQrMain(modelOrderV2, paymentCustomOrder, bitmapQr, drawableLabel);
                break;
            case 104:
                screen.finishMain(modelOrderV2, paymentCustomOrder, isMemberPayment);
                break;
            // An unknown code, for example 5, does nothing more, though the transaction screen has
            // already been posted.
            default:
                break;
        }
    }

    private void dismiss() {
        if (presentation != null) {
            // Exceptions from dismiss are only printed, and the reference is always cleared
            // afterwards.
            try {
                presentation.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            presentation = null;
        }
    }
}
