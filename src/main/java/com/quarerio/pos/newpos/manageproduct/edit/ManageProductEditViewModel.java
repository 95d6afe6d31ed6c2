/*
 * Holds the edit form state for one product and runs the edit and delete requests through
 * ProductRepository. setProduct fills the public name, category and price fields, which are then
 * read when validating and sending. A submit or a confirmed delete first validates the form, then
 * chains two requests: the edit or delete call and then a product-list refresh. Each request's
 * LiveData is attached as a source of the single result MediatorLiveData and detached once it
 * reaches SUCCESS or ERROR. JSON error bodies are split into per-field errors, and one-shot events
 * ask the screen to close the keyboard, show the delete prompt or open the notice link.
 */
package com.quarerio.pos.newpos.manageproduct.edit;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.utils.Resource;

import org.json.JSONObject;

import org.json.JSONException;

public class ManageProductEditViewModel extends BaseViewModel {

    private static final String TAG = "ManageProductEditViewModel";
    
    /**
     * These are public and mutable so outside code can write them directly; name and price are
     * read back through getValue() for validation and for the request.
     */
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<String> category = new MutableLiveData<>();
    public final MutableLiveData<String> price = new MutableLiveData<>();
    public final MutableLiveData<String> image = new MutableLiveData<>();
    private final MutableLiveData<String> errorName = new MutableLiveData<>();
    private final MutableLiveData<String> errorCategory = new MutableLiveData<>();
    private final MutableLiveData<String> errorPrice = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableSubmit = new MutableLiveData<>();
    /**
     * Only the result of the step currently running is published here, because each repository
     * source is removed as soon as it reaches SUCCESS or ERROR.
     */
    private final MediatorLiveData<Resource<String>> result = new MediatorLiveData<>();

    private final SingleLiveEvent<Void> eOpenDeletePrompt = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> eOpenDashboard = new SingleLiveEvent<>();

    private ModelProduct product;
    /**
     * The file name sent as the image parameter of the edit request; it keeps its previous value
     * when setProduct receives a product with no image.
     */
    private String uploadedImage;


    public ManageProductEditViewModel(@NonNull Application application) {
        super(application);
    }

    public void setProduct(@NonNull ModelProduct product) {
        this.product = product;

        this.name.postValue(product.getName());
        this.category.postValue(product.getCategory());
        // Turns the stored price into text, for example 15000 into "15000"; editProduct later
        // parses it back with Long.valueOf.
        this.price.postValue(String.valueOf(product.getPrice()));
        this.image.postValue(product.getImg());

        if (TextUtils.isEmpty(product.getImg())) return;
        // Derives a file name from the image URL through URLUtil.guessFileName, so only the name
        // is sent, not the full URL.
        uploadedImage = URLUtil.guessFileName(product.getImg(), null, null);
    }

    /**
     * Called only after the user confirms the dialog; it runs the same name and price validation
     * as submit, even though deleting needs only the uuid.
     */
    public void doDeleteProduct() {
        eCloseKeyboard.call();
        if (!isFormValid(true)) {
            isLoading.postValue(false);
            return;
        }

        // A loading Resource is published before the request so the result observer sees the
        // change of state first.
        result.postValue(Resource.loading(null));
        isLoading.postValue(true);
        deleteProduct();
    }

    public void onClickSubmit() {
        eCloseKeyboard.call();

        if (!isFormValid(true)) {
            isLoading.postValue(false);
            return;
        }

        result.postValue(Resource.loading(null));
        isLoading.postValue(true);
        editProduct();
    }

    /**
     * Only asks the screen to show the confirmation dialog; no delete happens until the user
     * confirms.
     */
    public void onClickDelete() {
        eOpenDeletePrompt.call();
    }

    public @NonNull View.OnClickListener onClickNoticeURL() {
         return v -> eOpenDashboard.call();
    }

    public @NonNull TextWatcher onTypeName() {
         return new TextWatcher() {
             @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
             @Override public void afterTextChanged(Editable s) {
                 // The name error is refreshed on every edit, while isFormValid(false) only
                 // computes whether submit should be enabled and leaves the error messages alone.
                 isNameValid(true);
                 enableSubmit.postValue(isFormValid(false));
             }
        };
    }

    public @NonNull TextWatcher onTypePrice() {
         return new TextWatcher() {
             @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
             @Override public void afterTextChanged(Editable s) {
                 isPriceValid(true);
                 enableSubmit.postValue(isFormValid(false));
             }
        };
    }

    private void editProduct() {
        // The request is skipped only when both name and price are empty; in that case isLoading
        // stays at the true that onClickSubmit posted.
        if (TextUtils.isEmpty(name.getValue())
                && TextUtils.isEmpty(price.getValue())) return;

        final LiveData<Resource<String>> data = ProductRepository.getInstance(getApplication())
                .editProduct(
                        product.getUuid(),
                        name.getValue(),
                        category.getValue(),
                        Long.valueOf(price.getValue()),
                        uploadedImage
                );

        // On success, isLoading is not cleared here; the refresh step publishes the final result
        // and the activity finishes on SUCCESS.
        result.addSource(data, it -> {
            if (it == null) return;

            switch (it.status) {
                case SUCCESS:
                    result.removeSource(data);
                    downloadProductLastUpdate(false);
                    break;
                case ERROR:
                {
                    result.removeSource(data);
                    JSONObject dataError;
                    String errorName, errorCategory, errorPrice, errorAPI;

                    // A message that is not JSON leaves dataError null, and that raw message then
                    // becomes the error shown to the user.
                    try {
                        dataError = new JSONObject(it.message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataError = null;
                    }
                    // Each key is read in its own try, so a missing key makes only that one error
                    // null.
                    if (dataError != null) {
                        try {
                            errorName = dataError.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorName = null;
                        }
                        try {
                            errorCategory = dataError.getString("category");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorCategory = null;
                        }
                        try {
                            errorPrice = dataError.getString("price");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorPrice = null;
                        }
                        try {
                            errorAPI = dataError.getString("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorAPI = null;
                        }

                        this.errorName.postValue(errorName);
                        this.errorCategory.postValue(errorCategory);
                        this.errorPrice.postValue(errorPrice);

                        // Field errors take precedence over the API error: a body such as
                        // {"price":"too high","error":"x"} posts the price error and a result with
                        // a null message, so "x" is never shown.
                        if (!TextUtils.isEmpty(errorName)
                                || !TextUtils.isEmpty(errorCategory)
                                || !TextUtils.isEmpty(errorPrice))
                            result.setValue(Resource.error(null, null));
                        else if (!TextUtils.isEmpty(errorAPI))
                            result.setValue(Resource.error(errorAPI, null));
                        else
                            result.setValue(Resource.error(getApplication().getString(R.string.ppob_transaksi_gagal), null));
                    } else
                        result.setValue(Resource.error(it.message, null));

                    isLoading.postValue(false);
                }
            }
        });
    }

    private void deleteProduct() {
        if (TextUtils.isEmpty(name.getValue())
                && TextUtils.isEmpty(price.getValue())) return;

        final LiveData<Resource<String>> data = ProductRepository.getInstance(getApplication())
                .deleteProduct(
                        product.getUuid()
                );

        // Handles the result the same way as editProduct, except that only the "error" key is read
        // from a JSON body.
        result.addSource(data, it -> {
            if (it == null) return;

            switch (it.status) {
                case SUCCESS:
                    result.removeSource(data);
                    downloadProductLastUpdate(true);
                    break;
                case ERROR:
                {
                    result.removeSource(data);
                    JSONObject dataError;
                    String errorAPI;

                    try {
                        dataError = new JSONObject(it.message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataError = null;
                    }
                    if (dataError != null) {
                        try {
                            errorAPI = dataError.getString("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorAPI = null;
                        }

                        if (!TextUtils.isEmpty(errorAPI))
                            result.setValue(Resource.error(errorAPI, null));
                        else
                            result.setValue(Resource.error(getApplication().getString(R.string.ppob_transaksi_gagal), null));
                     } else
                        result.setValue(Resource.error(it.message, null));

                    isLoading.postValue(false);
                }
            }
        });
    }

    /**
     * Re-downloads the product list after an edit or delete; isDelete only chooses which success
     * message is published.
     */
    private void downloadProductLastUpdate(final boolean isDelete) {
        if (TextUtils.isEmpty(name.getValue())
                && TextUtils.isEmpty(price.getValue())) return;

        final LiveData<? extends Resource<?>> data = ProductRepository.getInstance(getApplication())
                .getAllNoVariantAndModifier(true);

        // Success is reported only once this refresh succeeds, so a failed refresh shows an error
        // even though the edit or delete itself went through.
        result.addSource(data, it -> {
            if (it == null) return;

            switch (it.status) {
                case SUCCESS:
                    result.removeSource(data);
                    String message = getApplication().getString(R.string.success_edit_product);
                    if (isDelete)
                        message = getApplication().getString(R.string.success_delete_product);
                    result.setValue(Resource.success(message));
                    break;
                case ERROR:
                {
                    result.removeSource(data);
                    result.setValue(Resource.error(it.message, null));
                    isLoading.postValue(false);
                }
            }
        });
    }

    /**
     * With force true, each check also posts or clears its field's error; with false, it only
     * returns the verdict.
     */
    private boolean isFormValid(final boolean force) {
        // Every check runs so that each field's error gets updated
        boolean isValid = isNameValid(force);
        isValid = isNameValid(force) && isValid;
        return isPriceValid(force) && isValid;
    }

    private boolean isNameValid(final boolean force) {
        if (TextUtils.isEmpty(name.getValue())) {
            if (force) errorName.postValue(getApplication().getString(R.string.error_input_required));
            return false;
        }
        if (force) errorName.postValue(null);
        return true;
    }

    private boolean isPriceValid(final boolean force) {
        if (TextUtils.isEmpty(price.getValue())) {
            if (force) errorPrice.postValue(getApplication().getString(R.string.error_input_required));
            return false;
        }
        // The length check counts characters: "999999999" passes, while "1000000000" (10
        // characters) fails with error_input_max.
        if (price.getValue().length() > 9) {
            if (force) errorPrice.postValue(getApplication().getString(R.string.error_input_max));
            return false;
        }
        if (force) errorPrice.postValue(null);
        return true;
    }

    @NonNull
    public LiveData<String> getErrorName() {
        return errorName;
    }


    @NonNull
    public LiveData<Boolean> getEnableSubmit() {
        return enableSubmit;
    }

    @NonNull
    public LiveData<Resource<String>> getResult() {
        return result;
    }

    @NonNull
    public LiveData<String> getErrorPrice() {
        return errorPrice;
    }

    @NonNull
    public LiveData<String> getErrorCategory() {
        return errorCategory;
    }

    @NonNull
    public LiveData<Void> getEOpenDeletePrompt() {
        return eOpenDeletePrompt;
    }

    @NonNull
    public LiveData<Void> getEOpenDashboard() {
        return eOpenDashboard;
    }
}
