/*
 * Collects a courier's name and phone for an order's delivery, lets the user message that courier
 * on WhatsApp, and passes the values to a listener on save. Text watchers copy each input into the
 * courierName and courierPhone fields on every edit. The validators read those fields, not the
 * views, and mark errors only on the layout they are handed. The WhatsApp button is tinted by
 * validity and opens a chat only when both values pass. Save hands the listener both values, with
 * any that fail validation replaced by null.
 */
package com.quarerio.pos.newpos.grab.detail.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.utils.CommonUtils;
import com.quarerio.pos.newpos.utils.Constant;

import java.net.URLEncoder;

public class SubmitDeliveryDialogFragment extends DialogFragment {
    public interface Listener {
        void onSubmit(@Nullable String courierName, @Nullable String courierPhone);
    }

    @SuppressWarnings("unused")
    private static final String TAG = SubmitDeliveryDialogFragment.class.getSimpleName();

    /**
     * Set only by the argument constructor; they feed the dialog message and the WhatsApp text.
     */
    private String orderAlias;
    private String deliveryMethod;
    private SubmitDeliveryDialogFragment.Listener listener;

    /**
     * Mirror the current text of the two inputs and stay null until the user types, which the
     * validators treat as empty.
     */
    private String courierName;
    private String courierPhone;

    public SubmitDeliveryDialogFragment() {
        // Used by the framework to recreate the dialog; the listener is not available then.
    }

    public SubmitDeliveryDialogFragment(@NonNull String orderAlias,
                                        @NonNull String deliveryMethod,
                                        @NonNull SubmitDeliveryDialogFragment.Listener listener) {
        this.orderAlias = orderAlias;
        this.deliveryMethod = deliveryMethod;
        this.listener = listener;
    }

    /**
     * Inflates the form with a null parent because the AlertDialog supplies the container, wires
     * the watchers and the WhatsApp click, then sets the form as the builder's view.
     */
    private void addCustomView(@NonNull AlertDialog.Builder builder) {
        View view = this.requireActivity().getLayoutInflater()
                .inflate(R.layout.x_dialog_fragment_submit_delivery, null);

        if (view != null) {
            TextInputLayout ietName = view.findViewById(R.id.iet_name);
            TextInputEditText etName = view.findViewById(R.id.et_name);
            TextInputLayout ietPhone = view.findViewById(R.id.iet_phone);
            TextInputEditText etPhone = view.findViewById(R.id.et_phone);
            FrameLayout flWhatsApp = view.findViewById(R.id.fl_whatsapp);
            ImageView ivWhatsApp = view.findViewById(R.id.btn_whatsapp);

            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    courierName = editable.toString();
                    // Only the name layout is passed, so editing the name shows name errors while
                    // the phone is checked silently; the tint still needs both to be valid.
                    enableWhatsAppButton(ivWhatsApp, isNameValid(ietName) && isPhoneValid(null));
                }
            });
            etPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    courierPhone = editable.toString();
                    // The mirror of the name watcher: phone errors are shown, the name is checked
                    // silently.
                    enableWhatsAppButton(ivWhatsApp, isNameValid(null) && isPhoneValid(ietPhone));
                }
            });

            // The icon is only recoloured, never disabled, so this check alone keeps an incomplete
            // form from opening WhatsApp.
            flWhatsApp.setOnClickListener(v -> {
                if (isNameValid(null) && isPhoneValid(null)) {
                    openWhatsApp();
                }
            });

            builder.setView(view);
        }
    }

    /**
     * Gray when invalid, green when valid; returns without change once the fragment has no
     * context.
     */
    private void enableWhatsAppButton(@NonNull ImageView button, boolean isEnabled) {
        Context context = this.getContext();

        if (context == null) {
            return;
        }

        if (!isEnabled) {
            button.setColorFilter(ContextCompat.getColor(context, R.color.grayish_black));
        } else {
            button.setColorFilter(ContextCompat.getColor(context, R.color.green_low));
        }
    }

    /**
     * Needs at least four characters: "abc" fails with the minimum-length error and "abcd" passes.
     * Passing null checks without showing any error.
     */
    private boolean isNameValid(@Nullable TextInputLayout ietName) {
        Context context = this.getContext();

        if (TextUtils.isEmpty(this.courierName)) {
            if (context != null && ietName != null) {
                ietName.setError(context.getString(R.string.error_input_required));
            }
            return false;
        } else if (this.courierName.length() <= 3) {
            if (context != null && ietName != null) {
                ietName.setError(context.getString(R.string.error_input_min));
            }
            return false;
        } else {
            if (context != null && ietName != null) {
                ietName.setError(null);
            }
            return true;
        }
    }

    /**
     * The checks run in order: present, starts with 0, accepted by CommonUtils.isPhoneValid, then
     * length from 10 to 15. The first check that fails chooses the error shown, so "81234567890"
     * fails the leading-zero rule before its length is looked at, and "081234567" (9 characters)
     * fails the minimum if its format is accepted.
     */
    private boolean isPhoneValid(@Nullable TextInputLayout ietPhone) {
        Context context = this.getContext();

        if (TextUtils.isEmpty(this.courierPhone)) {
            if (context != null && ietPhone != null) {
                ietPhone.setError(context.getString(R.string.error_input_required));
            }
            return false;
        } else if (!this.courierPhone.startsWith("0")) {
            if (context != null && ietPhone != null) {
                ietPhone.setError(context.getString(R.string.error_input_must_start_with_zero));
            }
            return false;
        } else if (!CommonUtils.isPhoneValid(this.courierPhone)) {
            if (context != null && ietPhone != null) {
                ietPhone.setError(context.getString(R.string.error_input_invalid_format));
            }
            return false;
        } else if (this.courierPhone.length() <= 9) {
            if (context != null && ietPhone != null) {
                ietPhone.setError(context.getString(R.string.error_input_min));
            }
            return false;
        } else if (this.courierPhone.length() > 15) {
            if (context != null && ietPhone != null) {
                ietPhone.setError(context.getString(R.string.error_input_max));
            }
            return false;
        } else {
            if (context != null && ietPhone != null) {
                ietPhone.setError(null);
            }
            return true;
        }
    }

    /**
     * Builds a message naming the courier and order alias and opens a chat limited to the
     * com.whatsapp package. It runs only after validation, which requires a leading zero, so
     * "0812..." always becomes "+62812...".
     */
    private void openWhatsApp() {
        String text = "Hi " + this.courierName + ", Pesanan " + this.orderAlias + " siap di antarkan,segera hubungi Kasir.";
        // Turn a local number with leading zero into the +62 international form
        String phone = this.courierPhone.startsWith("0") ?
                "+62" + this.courierPhone.substring(1) : this.courierPhone;

        try {
            PackageManager packageManager = requireActivity().getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);

            // The message is URL-encoded as UTF-8 so spaces and punctuation survive as query text.
            String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(text, "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));

            // If nothing in that package can handle the link, a toast says WhatsApp is not
            // installed instead of launching.
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            } else {
                Toast.makeText(requireContext(),
                        "WhatsApp tidak terinstall pada perangkat anda.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure, such as an encoding error or a failed launch, is logged and reported
            // with the same not-installed toast.
            e.printStackTrace();
            Toast.makeText(requireContext(),
                    "WhatsApp tidak terinstall pada perangkat anda.",
                    Toast.LENGTH_SHORT).show();
        }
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
        builder.setMessage(String.format(getString(R.string.request_shipping_message),
                this.orderAlias, Constant.getDeliveryProvider(this.deliveryMethod)));

        // Must run before create() so that the form becomes part of the dialog built below.
        this.addCustomView(builder);

        // Invalid values do not block saving: each failing field is reset to null, so saving an
        // untouched form calls onSubmit(null, null).
        builder.setPositiveButton(R.string.save, (dialog, which) -> {
            if (!this.isNameValid(null)) {
                this.courierName = null;
            }
            if (!this.isPhoneValid(null)) {
                this.courierPhone = null;
            }
            this.listener.onSubmit(this.courierName, this.courierPhone);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        return builder.create();
    }
}
