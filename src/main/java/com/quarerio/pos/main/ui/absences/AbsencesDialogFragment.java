/*
 * Drives a cashier's attendance dialog. The cashier id and name travel as arguments into
 * AbsencesViewModel. The fragment answers the view model's events by calling the server through
 * HttpConnectionManager or by opening the camera. lastAbsences() starts the chain: the
 * last-attendance answer feeds isEntry, and a photo is saved to a file whose path the view model
 * keeps. The upload and the final record then follow further view model events. Every server
 * answer comes back through one ConnectionListener, which routes it by the class of the response.
 */
package com.quarerio.pos.main.ui.absences;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentAbsencesBinding;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.absences.ResponseAbsences;
import com.quarerio.pos.newpos.model.absences.ResponseAbsencesUploadImage;
import com.quarerio.pos.newpos.model.absences.ResponseLastAbsences;
import com.quarerio.pos.newpos.utils.HelperUtils;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.io.File;
import java.util.Date;

/**
 * Attendance of a cashier after the PIN: asks the server whether the next record is a check-in or
 * a check-out, takes a photo with the camera, uploads it, then records the attendance with the
 * photo. Afterwards the button goes on to the transaction screen.
 */
public class AbsencesDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentAbsencesBinding, AbsencesViewModel> {

    private static final String ARG_CASHIER_ID = "cashier_id";
    private static final String ARG_CASHIER_NAME = "cashier_name";
    /**
     * Request code that onActivityResult checks, so results of other activities started from this
     * fragment are ignored.
     */
    private static final int REQUEST_TAKE_PICTURE = 31;

    /**
     * The id and name are put into the arguments Bundle, so they survive recreation of the
     * fragment. onViewCreated reads them back.
     */
    @NonNull
    public static AbsencesDialogFragment newInstance(String cashierId, String cashierName) {
        AbsencesDialogFragment fragment = new AbsencesDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_CASHIER_ID, cashierId);
        arguments.putString(ARG_CASHIER_NAME, cashierName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_absences;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public AbsencesViewModel getViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(AbsencesViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AbsencesViewModel absences = getViewModel();
        // Without arguments, cashierId and cashierName stay unset, and the user id sent later
        // depends on the view model alone.
        if (getArguments() != null) {
            absences.cashierId.setValue(getArguments().getString(ARG_CASHIER_ID));
            absences.cashierName.setValue(getArguments().getString(ARG_CASHIER_NAME));
        }
        // Initial visibility: no result or preview picture, and the done button shown.
        // onActivityResult flips these flags once a photo exists.
        absences.showResultPicture.setValue(false);
        absences.eventShowImage.setValue(false);
        absences.ShowPreviewImage.setValue(false);
        absences.showButtonDone.setValue(true);

        // Entry true gives type "in" and a green colour; false gives "out" and crimson red. The
        // same label fills both the type text and the button text.
        absences.isEntry().observe(getViewLifecycleOwner(), entry -> {
            String words = entry ? "Absen Masuk" : "Absen Keluar";
            absences.absencesType.setValue(words);
            absences.newAbsencesType.setValue(entry ? "in" : "out");
            absences.buttonText.setValue(words);
            absences.absencesColor.setValue(ContextCompat.getColor(requireContext(), entry ? R.color.green : R.color.crimson_red));
        });
        absences.eCallLastAbsencesAPI.observe(getViewLifecycleOwner(), userId ->
                connection().getLastAbsences(userId));
        // Until a photo has been saved, the path is null and the upload event does nothing.
        absences.eCallAbsencesUploadImageAPI.observe(getViewLifecycleOwner(), unused -> {
            String path = absences.getImagePath().getValue();
            if (path != null) {
                connection().absencesUploadImage(new File(path));
            }
        });
        absences.eCallAbsencesAPI.observe(getViewLifecycleOwner(), request -> connection().absences(request));
        // Taking and retaking both open the camera. A new photo replaces the saved path in
        // onActivityResult, so only the latest photo is uploaded.
        absences.eventTakePicture.observe(getViewLifecycleOwner(), unused -> takePicture());
        absences.eventReTakePicture.observe(getViewLifecycleOwner(), unused -> takePicture());
        // Tutup closes the dialog itself, as the back key does, so the host's dismiss listener on the dialog runs:
        // DialogFragment.dismiss() takes that listener off before it closes the dialog.
        absences.eventClose.observe(getViewLifecycleOwner(), unused -> requireDialog().dismiss());
        // CLEAR_TASK with NEW_TASK makes the transaction screen the only activity of its task, so
        // back cannot return to the PIN flow. The dialog is dismissed after the start.
        absences.eventGoToTransaction.observe(getViewLifecycleOwner(), unused -> {
            Intent intent = new Intent(requireActivity(), TransactionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dismiss();
        });

        // Called only once every observer above is attached, so the request events it sets off are
        // handled.
        absences.lastAbsences();
    }

    /**
     * A fresh manager is built per request. The listener checks the response class to decide which
     * view model action receives the data; only the success callbacks change any state.
     */
    private HttpConnectionManager connection() {
        AbsencesViewModel absences = getViewModel();
        return (HttpConnectionManager) new HttpConnectionManager()
                .setContext(requireActivity())
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessWithData(Object data) {
                        if (data instanceof ResponseLastAbsences) {
                            absences.actionResponseLastAbsences(((ResponseLastAbsences) data).getData());
                        } else if (data instanceof ResponseAbsencesUploadImage) {
                            absences.actionResponseAbsencesUploadImage(((ResponseAbsencesUploadImage) data).getData());
                        } else if (data instanceof ResponseAbsences) {
                            absences.actionResponseAbsences(((ResponseAbsences) data).getData());
                            // postValue is used because it may be called from any thread, unlike
                            // setValue. The final record also stamps the current time and reveals
                            // the result picture.
                            absences.absencesTime.postValue(HelperDate.formatString(new Date()));
                            absences.successAbsences.postValue(getString(R.string.x_absences));
                            absences.showResultPicture.postValue(true);
                        }
                    }

                    @Override
                    public void onSuccessNull() {
                        // No earlier attendance record: the next one is a check-in.
                        absences.actionResponseLastAbsences(null);
                    }

                    @Override
                    public void onMessageSuccess(String message) {
                    }

                    @Override
                    public void onError(Object message, HttpRequest request) {
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String error) {
                    }
                });
    }

    /**
     * If no app can handle the capture intent, resolveActivity returns null and nothing happens.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled capture or an intent without extras leaves the state
        // untouched.
        if (requestCode != REQUEST_TAKE_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output URI, the camera returns only a small bitmap under the "data" extra.
        Bitmap picture = (Bitmap) data.getExtras().get("data");
        if (picture == null) {
            return;
        }
        // The bitmap is written to a file so the upload event can send it by path.
        File file = HelperUtils.saveImageBitmap(requireContext(), picture);
        AbsencesViewModel absences = getViewModel();
        absences.setImagePath(file.getPath());
        getViewDataBinding().ivCameraResult.setImageBitmap(picture);
        // Shows the photo and its preview and hides the done button, moving the dialog on to the
        // upload step.
        absences.eventShowImage.setValue(true);
        absences.ShowPreviewImage.setValue(true);
        absences.showButtonDone.setValue(false);
    }
}
