/*
 * Builds its layout in code instead of XML: a centred vertical column holding the message and a
 * login button. The e-mail comes from the fragment arguments, and the button replaces the whole
 * task with the login screen.
 */
package com.quarerio.pos.newpos.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;

/**
 * First page after signing up: tells the user that the account was made for the e-mail address
 * (argument "email") and that the address still has to be verified, with a button to the login
 * screen.
 */
public class RegisterPreSuccessFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 24 dp converted to pixels; for example, density 2.0 gives 48 px. The cast truncates any
        // fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        // Missing arguments and a missing "email" key both leave email null, and then only the
        // verification message is shown.
        String email = getArguments() != null ? getArguments().getString("email") : null;
        TextView message = new TextView(requireContext());
        message.setGravity(Gravity.CENTER);
        // When an e-mail is present it goes on its own line under the message.
        message.setText(email != null
                ? getString(R.string.email_belum_di_verifikasi) + "\n" + email
                : getString(R.string.email_belum_di_verifikasi));
        root.addView(message);

        Button login = new Button(requireContext());
        login.setText(R.string.title_activity_login);
        login.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing activities of the task, so
            // Back does not return to registration.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Also finishes the host activity.
            requireActivity().finish();
        });
        root.addView(login);
        return root;
    }
}
