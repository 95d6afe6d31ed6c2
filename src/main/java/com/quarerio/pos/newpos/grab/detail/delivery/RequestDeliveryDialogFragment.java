/*
 * Asks the user to confirm calling a courier for an order, naming the order alias and the delivery
 * provider in the message. It calls the listener's onSubmit only when the request-courier button
 * is pressed. The alias, method and listener are kept only in fields set by the three-argument
 * constructor. An instance recreated through the empty constructor has none of them and dismisses
 * itself in onCreate.
 */
package com.quarerio.pos.newpos.grab.detail.delivery;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.utils.Constant;

public class RequestDeliveryDialogFragment extends DialogFragment {
    public interface Listener {
        void onSubmit();
    }

    @SuppressWarnings("unused")
    private static final String TAG = RequestDeliveryDialogFragment.class.getSimpleName();

    private String orderAlias;
    /**
     * Raw delivery method value, which Constant.getDeliveryProvider turns into the provider shown
     * in the message.
     */
    private String deliveryMethod;
    private RequestDeliveryDialogFragment.Listener listener;

    public RequestDeliveryDialogFragment() {
        // Used by the framework to recreate the dialog; the listener is not available then.
    }

    public RequestDeliveryDialogFragment(@NonNull String orderAlias,
                                         @NonNull String deliveryMethod,
                                         @NonNull RequestDeliveryDialogFragment.Listener listener) {
        this.orderAlias = orderAlias;
        this.deliveryMethod = deliveryMethod;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the framework recreated has no listener, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.request_shipping);
        // The message resource serves as a format string with two arguments, alias first and
        // provider second, so its placeholders must follow that order.
        builder.setMessage(String.format(getString(R.string.request_shipping_message),
                orderAlias, Constant.getDeliveryProvider(deliveryMethod)));
        builder.setPositiveButton(R.string.request_courier, (dialog, which) -> {
            this.listener.onSubmit();
            dialog.dismiss();
        });
        // Cancel only closes the dialog, and the listener is not called.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        return builder.create();
    }
}
