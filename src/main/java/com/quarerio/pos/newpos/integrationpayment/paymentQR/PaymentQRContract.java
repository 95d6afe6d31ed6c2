/*
 * Defines the two halves of the QR payment screen's view–presenter split. The view exposes its raw
 * widgets and screen-state changes; the presenter receives the order data once through init and
 * then handles user actions such as reload, status check and cancel.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;

public interface PaymentQRContract {
    interface PaymentQRView{
        void showQrCode();

        void setLogoPayment(Drawable logo);

        ImageView getQrView();

        ImageView getQrViewQris();

        void setWaitingMessagePayment(String message);

        LinearLayout getLayoutSuccess();

        LinearLayout getLayoutError();

        TextView getTotalAmountViewEdcBni();

        TextView getTvNMID();

        TextView getQRUrlView();

        TextView getTotalAmountView();

        void successPaidGopay();

        void hideLayoutTransactionIntegration();

        /**
         * The argument is a View visibility constant, despite its name.
         */
        void checkStatusView(int gone);

        /**
         * Each getStatus variant starts repeating status polling; in the activity they differ only
         * in the polling period.
         */
        void getStatus();

        void getStatusBCA();

        void showTextNoCancel();

        void getStatusMandiri();

        void getStatusBRI();

        void getStatusYukkQRIS();

        void getStatusDKI();

        void sendTransactionRequestECRBRI(Long totalAmount, String nmid, String tid);

        void sendTransactionRequestAPOSBCA(long totalAmount, String nmid, String tid);

        void getStatusEcrAposBca();

        void triggerExpired();

        void setTrueIsIntent();

        void doneTransaction();

        void doneCancelTransaction();

        /**
         * The two ints are string resource ids for the back-press confirmation title and message.
         */
        void setToolbarTitle(String string, int title_cancel, int message_cancel);
    }

    interface PaymentQRPresenter{
        void init(ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment, ArrayList<ModelInstallments> modelInstallments, ModelOrderV2 modelOrderV2, String typePayment, boolean isIntegratedAndFromSaved);

        void getStatus();

        void cekStatusTransaction();

        void reloadImage();

        void getQRReload();

        void cancelTransaction();

        /**
         * Receives the current transaction's receipt code and the order id taken from the payment
         * response.
         */
        void checkOrderId(String merchantOrderId,String orderIdBerpay);

        void sendNewTransaction();
    }
}
