/*
 * Holds the add-product form state and runs submission as a chain of repository calls. Text
 * watchers check name and price as the user types, and recompute whether submit is enabled.
 * onClickSubmit checks a product-count limit, validates with errors shown, then calls uploadImage.
 * uploadImage either uploads the chosen file and stores what it returns, or goes straight to
 * addProduct. A successful add triggers downloadProductLastUpdate, and only that call's success
 * posts the final success message. Each step reports into the shared result MediatorLiveData: it
 * attaches a repository LiveData as a source and detaches it on SUCCESS or ERROR, and an error at
 * any step ends the chain with an error result and clears loading.
 */
package com.quarerio.pos.newpos.manageproduct.add;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;

import java.io.File;

import org.json.JSONObject;

import org.json.JSONException;

public class ManageProductAddViewModel extends BaseViewModel {
    private static final String TAG = ManageProductAddViewModel.class.getSimpleName();

    /**
     * Two-way form fields; name and price drive validation, while category is only passed through
     * to the repository.
     */
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<String> category = new MutableLiveData<>();
    public final MutableLiveData<String> price = new MutableLiveData<>();

    /**
     * Local file path of the picked image; when it is empty or unset, the product is added without
     * an upload.
     */
    private final MutableLiveData<String> imagePath = new MutableLiveData<>();

    /**
     * Per-field error text observed by the UI, where null clears the error; these are filled by
     * local validation and by per-field messages in a server error.
     */
    private final MutableLiveData<String> errorName = new MutableLiveData<>();
    private final MutableLiveData<String> errorCategory = new MutableLiveData<>();
    private final MutableLiveData<String> errorPrice = new MutableLiveData<>();

    /**
     * Recomputed after every keystroke in name or price from a silent validation pass.
     */
    private final MutableLiveData<Boolean> enableSubmit = new MutableLiveData<>();
    /**
     * Single output of the submit chain: loading on submit, then one success or error from
     * whichever step ends it.
     */
    private final MediatorLiveData<Resource<String>> result = new MediatorLiveData<>();
    private final SingleLiveEvent<Void> eOpenDashboard = new SingleLiveEvent<>();

    public final SingleLiveEvent<String> showAddProductLimitWarning = new SingleLiveEvent<>();

    /**
     * Value returned by a successful image upload and passed to addProduct; it stays null when no
     * image path is set.
     */
    private String uploadedImage;

    /**
     * Price is parsed with Long.valueOf; isPriceValid has already capped it at nine characters, so
     * a digit-only value fits in a long.
     */
    private void addProduct() {

        if (TextUtils.isEmpty(name.getValue()) && TextUtils.isEmpty(price.getValue())) {
            return;
        }

        LiveData<? extends Resource<?>> resourceLiveData =
                ProductRepository.getInstance(getApplication()).addProduct(name.getValue(),
                        category.getValue(), Long.valueOf(price.getValue()), uploadedImage);

        // Statuses other than SUCCESS and ERROR fall through the switch, so loading updates leave
        // the source attached and change nothing.
        result.addSource(resourceLiveData, listResource -> {

            if (listResource == null) {
                return;
            }

            switch (listResource.status) {

                case SUCCESS:
                    // Detaching keeps later emissions of this repository LiveData from re-running
                    // the handler. Loading stays true because the chain continues into the product
                    // refresh.
                    result.removeSource(resourceLiveData);
                    downloadProductLastUpdate();

                    break;
                case ERROR:

                    result.removeSource(resourceLiveData);

                    // The error message may hold JSON with per-field errors; if parsing throws,
                    // objMessage stays null and the raw message is used below.
                    JSONObject objMessage = null;

                    try {
                        objMessage = new JSONObject(listResource.message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (objMessage != null) {

                        // getString throws JSONException for a missing key, so each absent field
                        // leaves its variable null.
                        String eMessageName = null;
                        try {
                            eMessageName = objMessage.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String eMessageCategory = null;
                        try {
                            eMessageCategory = objMessage.getString("category");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String eMessagePrice = null;
                        try {
                            eMessagePrice = objMessage.getString("price");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String eMessage = null;
                        try {
                            eMessage = objMessage.getString("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Posting null for a field that has no error clears any earlier error
                        // shown on it.
                        errorName.postValue(eMessageName);
                        errorCategory.postValue(eMessageCategory);
                        errorPrice.postValue(eMessagePrice);

                        // Example: {"price":"too high"} sets the price error and yields an error
                        // result with a null message, so the text appears only on the field.
                        // {"error":"x"} yields an error result with message x, and {} falls back
                        // to the ppob_transaksi_gagal string.
                        if (TextUtils.isEmpty(eMessageName) && TextUtils.isEmpty(eMessageCategory) && TextUtils.isEmpty(eMessagePrice)) {
                            if (TextUtils.isEmpty(eMessage)) {
                                result.setValue(Resource.error(getApplication().getString(R.string.ppob_transaksi_gagal), null));
                            } else {
                                result.setValue(Resource.error(eMessage, null));
                            }
                        } else {
                            result.setValue(Resource.error(null, null));
                        }

                    } else {
                        result.setValue(Resource.error(listResource.message, null));
                    }

                    isLoading.postValue(false);

                    break;
            }
        });

    }

    /**
     * Refreshes the repository's product list after an add, passing true. Its success is what
     * posts the success_add_product message and ends loading.
     */
    private void downloadProductLastUpdate() {

        if (TextUtils.isEmpty(name.getValue()) && TextUtils.isEmpty(price.getValue())) {
            return;
        }

        LiveData<? extends Resource<?>> resourceLiveData =
                ProductRepository.getInstance(getApplication())
                        .getAllNoVariantAndModifier(true);

        result.addSource(resourceLiveData, listResource -> {

            if (listResource == null) {
                return;
            }

            switch (listResource.status) {
                case SUCCESS:

                    result.removeSource(resourceLiveData);

                    String sMessage = getApplication().getString(R.string.success_add_product);


                    result.setValue(Resource.success(sMessage));

                    isLoading.postValue(false);

                    break;
                case ERROR:

                    result.removeSource(resourceLiveData);

                    result.setValue(Resource.error(listResource.message, null));

                    isLoading.postValue(false);

                    break;
            }
        });

    }

    /**
     * Each check call sits left of &&, so it runs even after an earlier one failed, and every
     * field can post its own error. Only name and price affect the result.
     */
    private boolean isFormValid(boolean showError) {

        boolean valid = isNameValid(showError);

        valid = isNameValid(showError) && valid;

        valid = isPriceValid(showError) && valid;

        return valid;
    }

    /**
     * Requires a non-empty name; with showError false it only reports the result, which lets the
     * form-wide check run silently.
     */
    private boolean isNameValid(boolean showError) {
        if (TextUtils.isEmpty(name.getValue())) {
            if (showError) {
                errorName.postValue(getApplication().getString(R.string.error_input_required));
            }

            return false;
        } else {
            if (showError) {
                errorName.postValue(null);
            }

            return true;
        }
    }

    /**
     * Example: "1234567890" has ten characters and posts error_input_max, while "123456789"
     * passes.
     */
    private boolean isPriceValid(boolean showError) {
        if (TextUtils.isEmpty(price.getValue())) {
            if (showError) {
                errorPrice.postValue(getApplication().getString(R.string.error_input_required));
            }

            return false;
        } else if (price.getValue().length() > 9) {
            if (showError) {
                errorPrice.postValue(getApplication().getString(R.string.error_input_max));
            }

            return false;
        } else {
            if (showError) {
                errorPrice.postValue(null);
            }

            return true;
        }
    }

    /**
     * First step of the submit chain. With no image path it goes straight to addProduct; otherwise
     * it uploads the file and continues to addProduct only after the upload succeeds.
     */
    private void uploadImage() {

        if (TextUtils.isEmpty(imagePath.getValue())) {
            addProduct();
            return;
        }

        LiveData<Resource<String>> resourceLiveData =
                ProductRepository.getInstance(getApplication())
                        .uploadProductImage(new File(imagePath.getValue()));

        result.addSource(resourceLiveData, stringResource -> {

            if (stringResource == null) {
                return;
            }

            switch (stringResource.status) {
                case SUCCESS:

                    result.removeSource(resourceLiveData);

                    // Stored before addProduct reads it for the request.
                    uploadedImage = stringResource.data;

                    addProduct();

                    break;
                case ERROR:

                    result.removeSource(resourceLiveData);

                    // An upload failure ends the chain without adding the product.
                    result.setValue(Resource.error(stringResource.message, null));

                    isLoading.postValue(false);

                    break;
            }
        });

    }

    @NonNull
    public LiveData<Void> getEOpenDashboard() {
        return eOpenDashboard;
    }

    @NonNull
    public LiveData<Boolean> getEnableSubmit() {
        return enableSubmit;
    }

    @NonNull
    public LiveData<String> getErrorCategory() {
        return errorCategory;
    }

    @NonNull
    public LiveData<String> getErrorName() {
        return errorName;
    }

    @NonNull
    public LiveData<String> getErrorPrice() {
        return errorPrice;
    }

    @NonNull
    public LiveData<String> getImagePath() {
        return imagePath;
    }

    @NonNull
    public LiveData<Resource<String>> getResult() {
        return result;
    }

    public ManageProductAddViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Click handler that fires the one-shot dashboard event observed by the screen.
     */
    @NonNull
    public View.OnClickListener onClickNoticeURL() {
        return view -> eOpenDashboard.call();
    }

    @NonNull
    public TextWatcher onTypeName() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                return;
            }

            // Shows the name error at once, then validates the whole form without errors, so a
            // field the user has not touched yet shows no message.
            @Override
            public void afterTextChanged(Editable s) {
                isNameValid(true);
                enableSubmit.postValue(isFormValid(false));
            }
        };
    }

    @NonNull
    public TextWatcher onTypePrice() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                return;
            }

            // Same pattern as the name watcher, for the price field.
            @Override
            public void afterTextChanged(Editable s) {
                isPriceValid(true);
                enableSubmit.postValue(isFormValid(false));
            }
        };
    }

    public void onClickSubmit() {
        int counter = ProductRepository.getInstance(getApplication()).getTotalProduct();

        // Example: when isRAM1GB or isQuarerioMild is true and 700 products are stored, the
        // warning is posted and nothing is submitted; with 699 products the submit goes on.
        boolean isRamLow = (DeviceInfoUtils.getInstance(getApplication()).isRAM1GB() || SubscriptionUtils.getInstance(getApplication()).isQuarerioMild());
        boolean exceedLimit = (isRamLow && counter >= 700);

        if (exceedLimit) {
            showAddProductLimitWarning.postValue(getApplication().getString(R.string.error_limit_add_product));
            return;
        }

        eCloseKeyboard.call();

        // Validating with errors shown marks every empty or too-long field at once.
        boolean isFormValid = isFormValid(true);


        if (isFormValid) {
            // Loading is published before the chain starts, so observers see it ahead of any
            // success or error.
            result.postValue(Resource.loading(null));

            isLoading.postValue(true);

            uploadImage();
        } else {
            isLoading.postValue(false);
        }
    }

    /**
     * Uses postValue, so the new path is applied later on the main thread rather than immediately.
     */
    public void setImagePath(@NonNull String imagePath) {
        this.imagePath.postValue(imagePath);
    }
}
