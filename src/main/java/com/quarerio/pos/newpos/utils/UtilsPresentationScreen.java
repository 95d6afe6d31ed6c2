/*
 * Chooses what a customer-facing presentation display shows for the activity currently in front.
 * The caller passes in an activity. The shared RoutePresentation instance is first initialized
 * with it and then told to post either the transaction screen or the idle screen, depending on the
 * activity's concrete type. The checkout, order list, customer list, table list, payment, QR, OVO,
 * installment, split and finish activities, in phone and tablet forms, lead to the transaction
 * screen. DeviceActivityV2 posts nothing, and any other activity posts the idle screen. Exceptions
 * raised while routing are caught and printed rather than thrown back to the caller.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;

import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.facade.PayOrderActivity;
import com.quarerio.pos.facade.tablet.PayOrderActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr.PaymentQRActivity;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr.PaymentQRActivity_;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.activity.DeviceActivityV2;
import com.quarerio.pos.newpos.activity.InstallmentSetupActivity;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.NewOrderListActivityV2;
import com.quarerio.pos.newpos.activity.PayOrderActivityV2;
import com.quarerio.pos.newpos.activity.SplitBillActivityV2;
import com.quarerio.pos.newpos.activity.SplitPaymentActivity;
import com.quarerio.pos.newpos.activity.TableListActivityV2;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;
import com.quarerio.pos.newpos.activity.tablet.InstallmentSetupTabletActivity;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.PayOrderActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.SplitBillActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.SplitPaymentActivityTablet;
import com.quarerio.pos.newpos.activity.tablet.TableListActivityTabletV2;
import com.quarerio.pos.newpos.integrationpayment.ovo.OvoActivity;
import com.quarerio.pos.newpos.integrationpayment.ovo.OvoActivity_;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;

public class UtilsPresentationScreen {

    /**
     * Shared instance, created lazily on the first getInstance call and never reset in this class.
     */
    private static UtilsPresentationScreen INSTANCE;

    /**
     * Returns the shared instance, creating it on first use; the class has no other fields, so
     * every caller gets the same stateless router.
     */
    public static UtilsPresentationScreen getInstance(){
        if (INSTANCE == null){
            INSTANCE = new UtilsPresentationScreen();
        }
        return INSTANCE;
    }

    /**
     * Binds the presentation route to the given activity and posts a screen chosen by its runtime
     * type; a null activity returns at once without touching RoutePresentation.
     */
    public void showPresentationScreen(Activity activity){
        if(activity == null) return;
        try {
            HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] activity:" + activity.getClass());
            // Initialization runs before any type check, so even a DeviceActivityV2, which posts
            // no screen, still rebinds RoutePresentation to this activity.
            RoutePresentation.getInstance().initialize(activity);

            // The first matching instanceof wins; every branch before the final one posts
            // SCREEN_TRANSACTION, so only the last branch decides between idle and posting
            // nothing.
            if (activity instanceof TransactionActivity) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] TransactionActivity");
                // The first argument to postScreen is null in every branch; only the screen
                // constant differs.
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof PaymentQRActivity || activity instanceof PaymentQRActivity_) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] Gopay");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            }else if (activity instanceof MainActivity2){
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] MainActivity2");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof NewOrderListActivityTabletV2 || activity instanceof NewOrderListActivityV2) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] NewOrderListActivityTabletV2");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof CustomerListActivityTablet || activity instanceof CustomerListActivity) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] CustomerListActivityTablet");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof TableListActivityTabletV2 || activity instanceof TableListActivityV2) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] CustomerListActivityTablet");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof PayOrderActivityV2 || activity instanceof PayOrderActivityTabletV2){
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] PayOrderActivityV2");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof com.quarerio.pos.newpos.integrationpayment.paymentQR.PaymentQRActivity
                    || activity instanceof com.quarerio.pos.newpos.integrationpayment.paymentQR.PaymentQRActivity_) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] Gopay");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof OvoActivity || activity instanceof OvoActivity_) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] OvoActivity");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof InstallmentSetupTabletActivity || activity instanceof InstallmentSetupActivity) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] SplitBillActivityTabletV2");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof SplitBillActivityTabletV2 || activity instanceof SplitBillActivityV2) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] SplitBillActivityTabletV2");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof SplitPaymentActivityTablet || activity instanceof SplitPaymentActivity) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] SplitBillActivityTabletV2");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof FinishOrderActivity) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] FinishOrderActivity");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (activity instanceof PayOrderActivity || activity instanceof PayOrderActivityTablet) {
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] PayOrderActivity");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
            } else if (!(activity instanceof DeviceActivityV2)){
                HelperLog.d("[UtilsPresentationScreen][showPresentationScreen] IDLE");
                RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_IDLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
