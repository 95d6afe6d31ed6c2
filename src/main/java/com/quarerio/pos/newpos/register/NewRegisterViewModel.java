/*
 * Backs a three-step sign-up screen: account details, then business details, then a one-time code
 * sent by SMS or similar to the phone. The view binds two-way to the public input LiveData, and
 * each text watcher or click callback re-runs the matching validators. Each validator can post an
 * error string and returns a flag, and the form-level results drive the enable-state LiveData for
 * each submit button. Submitting account info checks the email with the repository before opening
 * the business step. Submitting the OTP step re-validates all three forms, fetches an analytics
 * client id on a background executor, then calls register. City search is debounced through a
 * Handler message, and a CountDownTimer gates when the code may be re-requested.
 */
package com.quarerio.pos.newpos.register;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.AppExecutors;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.CustomSetterBindingList;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.source.DataSource;
import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData;
import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseSubBusinessTypeData;
import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData;
import com.quarerio.pos.newpos.register.bussines.adapter.BusinessCityAdapter;
import com.quarerio.pos.newpos.register.bussines.adapter.BusinessTypeAdapter;
import com.quarerio.pos.newpos.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewRegisterViewModel extends BaseViewModel {

    private static final String TAG = NewRegisterViewModel.class.getSimpleName();

    /**
     * Debounce window in milliseconds between the last qualifying keystroke in the location field
     * and the city search.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;

    /**
     * Message what-code used both to schedule and to cancel the pending city search on
     * mLooperTyping.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;

    /**
     * 1. input field
     */
    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<String> email = new MutableLiveData<>();
    public final MutableLiveData<String> phone = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData<Boolean> agree = new MutableLiveData<>();
    /**
     * 2. input field
     */
    public final MutableLiveData<String> businessName = new MutableLiveData<>();
    public final MutableLiveData<String> businessTypeName = new MutableLiveData<>();
    public final MutableLiveData<String> businessLocationName = new MutableLiveData<>();
    /**
     * 3. input field
     */
    public final MutableLiveData<String> confirmCodeOTP = new MutableLiveData<>();

    /**
     * Options for the open business-type picker; set to an empty list to clear the picker when it
     * closes, after a pick or on a failed load.
     */
    private final MutableLiveData<List<ResponseBusinessTypeData>> businessTypes = new MutableLiveData<>();
    /**
     * Id and alias of the picked sub-type, set only by onClickItemBusinessType; both must be
     * non-empty for the business form to pass.
     */
    private final MutableLiveData<String> businessTypeId = new MutableLiveData<>();
    private final MutableLiveData<String> businessTypeAlias = new MutableLiveData<>();
    /**
     * Search results for the typed location; a failed search posts an empty list rather than
     * leaving old results.
     */
    private final MutableLiveData<List<ResponseSearchCityData>> cities = new MutableLiveData<>();
    /**
     * Id of the picked city, or null once the typed text stops matching the pick; register refuses
     * to run while it is null.
     */
    private final MutableLiveData<Integer> businessLocationId = new MutableLiveData<>();


    /**
     * Milliseconds left before a new code may be requested, fed by the countdown ticks and reset
     * to 0 on finish or cancel.
     */
    private final MutableLiveData<Long> timeToRequestOTP = new MutableLiveData<>();
    /**
     * error from input field & calling api
     */
    private final MutableLiveData<String> errorName = new MutableLiveData<>();
    private final MutableLiveData<String> errorEmail = new MutableLiveData<>();
    private final MutableLiveData<String> errorPhone = new MutableLiveData<>();
    private final MutableLiveData<String> errorPassword = new MutableLiveData<>();
    private final MutableLiveData<String> errorAgree = new MutableLiveData<>();
    private final MutableLiveData<String> errorBusinessName = new MutableLiveData<>();
    private final MutableLiveData<String> errorBusinessType = new MutableLiveData<>();
    private final MutableLiveData<String> errorBusinessLocation = new MutableLiveData<>();
    private final MutableLiveData<String> errorOTPConfirmCode = new MutableLiveData<>();

    /**
     * form error state
     */
    private final MutableLiveData<Boolean> enableSubmitAccountInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableSubmitBusinessInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableSubmitRequestOTP = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableSubmitVerifyOTP = new MutableLiveData<>();

    /**
     * True while the user is re-entering the phone on the OTP step; set by onClickChangePhone and
     * cleared when a code is requested or business info is submitted.
     */
    private final MutableLiveData<Boolean> isChangePhone = new MutableLiveData<>();

    private final MutableLiveData<Boolean> isOTPRequested = new MutableLiveData<>();
    /**
     * Becomes true only when the resend countdown finishes; every request, cancel or phone change
     * sets it back to false.
     */
    private final MutableLiveData<Boolean> isOTPAllowResend = new MutableLiveData<>();

    /**
     * Copy of the last city picked from the list (int defaults to 0 before any pick); the location
     * check passes only while the bound id and name still equal these values.
     */
    private int businessLocationIdHolder;
    private String businessLocationNameHolder;


    public final SingleLiveEvent<Void> eOpenTermWebView = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenPrivacyWebView = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenLoginForm = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenBusinessForm = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenOTPForm = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eRegisterSuccess = new SingleLiveEvent<>();

    /**
     * At most one live countdown: startResendOTPTimer cancels the previous one before building a
     * new one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Bound to the looper of the thread that builds the view model; it carries the delayed
     * city-search message.
     */
    private Handler mLooperTyping;


    public NewRegisterViewModel(@NonNull Application application) {
        super(application);

        // Creating the handler here means onCleared and the location watcher can use mLooperTyping
        // without a null check.
        setOnTypeBusinessLocationHandler();
    }

    @Override
    protected void onCleared() {
        // Stops the countdown and drops any pending search, so no timer tick or city search runs
        // after the view model is cleared.
        super.onCleared();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mLooperTyping.removeMessages(TRIGGER_AUTO_COMPLETE);
    }

    private void cancelResendOTPTimer() {
        // Nothing is posted when no timer was ever started; otherwise the remaining time is reset
        // to 0 and resend is disabled before the timer is cancelled.
        if (mCountDownTimer != null) {
            timeToRequestOTP.postValue(0L);
            isOTPAllowResend.postValue(false);
            mCountDownTimer.cancel();
        }
    }

    /**
     * Only reached after isFormAccountInfoValid(true) passed, with isLoading already true; both
     * callbacks turn loading off.
     */
    private void checkEmailExists() {
        if (TextUtils.isEmpty(email.getValue())) {
            return;
        }
        mDataRepository.checkEmail(email.getValue(), new DataSource.CheckEmailCallBack() {
            @Override
            public void failure() {
                isLoading.postValue(false);
                errorEmail.postValue(
                        getApplication().getString(R.string.error_input_unknown)
                );
            }

            @Override
            public void success(boolean exist) {
                isLoading.postValue(false);
                // The business step opens only when the server says the email is free; an existing
                // email keeps the user on the account step with an error under the email field.
                if (exist) {
                    errorEmail.postValue(
                            getApplication().getString(R.string.error_input_email_exists)
                    );
                } else {
                    errorEmail.postValue(null);
                    eOpenBusinessForm.call();
                }
            }
        });
    }

    /**
     * Fetching the id runs on the disk executor; a failed lookup still registers, just with a null
     * id, so the analytics id never blocks sign-up.
     */
    private void getAnalyticsClientId() {
        AppExecutors.getInstance().diskIO().execute(() ->
                CommonUtils.analyticsClientId(getApplication()).addOnCompleteListener((task -> {
                    if (task.isSuccessful()) {
                        register(task.getResult());
                    } else {
                        register(null);
                    }
                }))
        );
    }

    /**
     * A null agree value, meaning the box was never touched, counts the same as unchecked.
     */
    private boolean isAgreementValid(boolean showError) {
        if (agree.getValue() == null || !agree.getValue()) {
            if (showError) {
                errorAgree.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else {
            if (showError) {
                errorAgree.postValue(null);
            }
            return true;
        }
    }

    /**
     * Non-empty text is not enough: the id must be set and both id and name must still equal the
     * held city pick. Example: pick id 12 named "Bandung", then type "Bandungs"; the name no
     * longer equals the holder, so this posts must-select and returns false.
     */
    private boolean isBusinessLocationValid(boolean showError) {
        if (TextUtils.isEmpty(businessLocationName.getValue())) {
            if (showError) {
                errorBusinessLocation.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else {
            // Integer getValue is unboxed for the == against the int holder, so this compares
            // numbers, not references; the null check before it prevents an unboxing exception.
            if (businessLocationId.getValue() != null &&
                    businessLocationId.getValue() == businessLocationIdHolder &&
                    businessLocationName.getValue().equals(businessLocationNameHolder)) {
                if (showError) {
                    errorBusinessLocation.postValue(null);
                }
                return true;
            } else {
                if (showError) {
                    errorBusinessLocation.postValue(getApplication().getString(R.string.error_input_must_select));
                }
                return false;
            }
        }
    }

    /**
     * Names of 3 characters or fewer fail with the min error; "Cafe" (4 characters) is the
     * shortest that passes.
     */
    private boolean isBusinessNameValid(boolean showError) {
        if (TextUtils.isEmpty(businessName.getValue())) {
            if (showError) {
                errorBusinessName.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else if (businessName.getValue().length() <= 3) {
            if (showError) {
                errorBusinessName.postValue(getApplication().getString(R.string.error_input_min));
            }
            return false;
        } else {
            if (showError) {
                errorBusinessName.postValue(null);
            }
            return true;
        }
    }

    /**
     * All three values are set together only by onClickItemBusinessType, so typing into the name
     * field alone can never satisfy this check.
     */
    private boolean isBusinessTypeValid(boolean showError) {
        if (TextUtils.isEmpty(businessTypeId.getValue()) ||
                TextUtils.isEmpty(businessTypeAlias.getValue()) ||
                TextUtils.isEmpty(businessTypeName.getValue())) {
            if (showError) {
                errorBusinessType.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else {
            if (showError) {
                errorBusinessType.postValue(null);
            }
            return true;
        }
    }

    /**
     * Format is checked before length, so a short but malformed value reports invalid format
     * rather than min. A valid address must also be longer than 5 characters.
     */
    private boolean isEmailValid(boolean showError) {
        if (TextUtils.isEmpty(email.getValue())) {
            if (showError) {
                errorEmail.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else if (!CommonUtils.isEmailValid(email.getValue())) {
            if (showError) {
                errorEmail.postValue(getApplication().getString(R.string.error_input_invalid_format));
            }
            return false;
        } else if (email.getValue().length() <= 5) {
            if (showError) {
                errorEmail.postValue(getApplication().getString(R.string.error_input_min));
            }
            return false;
        } else {
            if (showError) {
                errorEmail.postValue(null);
            }
            return true;
        }
    }

    // every check runs so that all field errors get posted
    private boolean isFormAccountInfoValid(boolean showError) {
        boolean nameValid = isNameValid(showError);
        // Each validator call sits on the left of &&, so it always runs; with the operands
        // swapped, an earlier failure would skip later checks and leave their error text stale.
        boolean emailValid = isEmailValid(showError) && nameValid;
        boolean phoneValid = isPhoneValid(showError) && emailValid;
        boolean passwordValid = isPasswordValid(showError) && phoneValid;
        return isAgreementValid(showError) && passwordValid;
    }

    /**
     * Same pattern as the account form: every business field validator runs, and the result is
     * their combined AND.
     */
    private boolean isFormBusinessInfoValid(boolean showError) {
        boolean businessNameValid = isBusinessNameValid(showError);
        boolean businessTypeValid = isBusinessTypeValid(showError) && businessNameValid;
        return isBusinessLocationValid(showError) && businessTypeValid;
    }

    private boolean isNameValid(boolean showError) {
        if (TextUtils.isEmpty(name.getValue())) {
            if (showError) {
                errorName.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else if (name.getValue().length() <= 3) {
            if (showError) {
                errorName.postValue(getApplication().getString(R.string.error_input_min));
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
     * Only a lower bound applies: 5 characters fail with the min error, while 6 or more pass.
     */
    private boolean isOTPCodeValid(boolean showError) {
        if (TextUtils.isEmpty(confirmCodeOTP.getValue())) {
            if (showError) {
                errorOTPConfirmCode.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        }else if (confirmCodeOTP.getValue().length() < 6) {
            if (showError) {
                errorOTPConfirmCode.postValue(getApplication().getString(R.string.error_input_min));
            }
            return false;
        } else {
            if (showError) {
                errorOTPConfirmCode.postValue(null);
            }
            return true;
        }
    }

    private boolean isPasswordValid(boolean showError) {
        if (TextUtils.isEmpty(password.getValue())) {
            if (showError) {
                errorPassword.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else if (password.getValue().length() < 6) {
            if (showError) {
                errorPassword.postValue(getApplication().getString(R.string.error_input_min));
            }
            return false;
        } else {
            if (showError) {
                errorPassword.postValue(null);
            }
            return true;
        }
    }

    /**
     * Checks run in order: empty, leading zero, CommonUtils format, then length. The first failure
     * decides the message, and accepted lengths are 10 to 15. Example: "0812345" starts with zero
     * and, if the format passes, fails min at 7 characters; "08123456789" (11 characters) passes.
     */
    private boolean isPhoneValid(boolean showError) {
        if (TextUtils.isEmpty(phone.getValue())) {
            if (showError) {
                errorPhone.postValue(getApplication().getString(R.string.error_input_required));
            }
            return false;
        } else if (!phone.getValue().startsWith("0")) {
            if (showError) {
                errorPhone.postValue(getApplication().getString(R.string.error_input_must_start_with_zero));
            }
            return false;
        } else if (!CommonUtils.isPhoneValid(phone.getValue())) {
            if (showError) {
                errorPhone.postValue(getApplication().getString(R.string.error_input_invalid_format));
            }
            return false;
        } else if (phone.getValue().length() <= 9) {
            if (showError) {
                errorPhone.postValue(getApplication().getString(R.string.error_input_min));
            }
            return false;
        } else if (phone.getValue().length() > 15) {
            if (showError) {
                errorPhone.postValue(getApplication().getString(R.string.error_input_max));
            }
            return false;
        } else {
            if (showError) {
                errorPhone.postValue(null);
            }
            return true;
        }
    }

    /**
     *
     * @param clientIdUA analytics client id, may be null
     */
    private void register(@Nullable String clientIdUA) {
        // confirmCodeOTP is not in this guard because onClickSubmitVerifyOTP already checked it
        // through isFormOTPValid. When the guard returns early, no repository call or callback
        // runs.
        if (TextUtils.isEmpty(name.getValue()) ||
                TextUtils.isEmpty(email.getValue()) ||
                TextUtils.isEmpty(phone.getValue()) ||
                TextUtils.isEmpty(password.getValue()) ||
                TextUtils.isEmpty(businessName.getValue()) ||
                TextUtils.isEmpty(businessTypeId.getValue()) ||
                TextUtils.isEmpty(businessTypeAlias.getValue()) ||
                businessLocationId.getValue() == null) {
            return;
        }
        // Argument order must match the repository signature; the OTP code goes between phone and
        // password.
        mDataRepository.register(
                name.getValue(),
                email.getValue(),
                phone.getValue(),
                confirmCodeOTP.getValue(),
                password.getValue(),
                businessName.getValue(),
                businessTypeId.getValue(),
                businessTypeAlias.getValue(),
                businessLocationId.getValue(),
                clientIdUA,
                new DataSource.RegisterCallBack() {
                    @Override
                    public void failure(@NonNull String message) {
                        isLoading.postValue(false);
                        // Server failures are shown under the OTP field because this call runs
                        // from the OTP step.
                        errorOTPConfirmCode.postValue(message);
                    }

                    @Override
                    public void success() {
                        isLoading.postValue(false);
                        eRegisterSuccess.call();
                    }
                }
        );
    }

    /**
     * Used for both the first request and resends. The empty-phone guard returns before any
     * repository call, so no callback runs in that case.
     */
    private void requestOTP() {
        if (TextUtils.isEmpty(phone.getValue())) {
            return;
        }
        mDataRepository.requestOTP(
                phone.getValue(),
                new DataSource.RequestOTPCallBack() {
            @Override
            public void failure(@NonNull String message) {
                isLoading.postValue(false);
                // Request failures are shown under the phone field, which onClickSubmitRequestOTP
                // cleared beforehand.
                errorPhone.postValue(message);
            }

            @Override
            public void success(@NonNull String referenceNumber, long timeToRequestAgain) {
                isLoading.postValue(false);
                // On success the phone-edit mode ends, resend stays locked, and the countdown
                // starts from the server-given wait.
                isChangePhone.postValue(false);
                isOTPAllowResend.postValue(false);
                isOTPRequested.postValue(true);
                startResendOTPTimer(timeToRequestAgain);
            }
        });
    }

    /**
     * Runs when the debounce message fires and reads the bound location text at that moment, not
     * the text that scheduled it, so only the latest value is searched.
     */
    private void searchCity() {
        String keyword = businessLocationName.getValue();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mDataRepository.searchCity(keyword, new DataSource.SearchCityCallBack() {
            @Override
            public void failure() {
                cities.postValue(new ArrayList<>());
                // Both callbacks re-run the location check and the business button state, because
                // a pick made earlier may no longer match the text by the time results arrive.
                isBusinessLocationValid(true);
                enableSubmitBusinessInfo
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }

            @Override
            public void success(@NonNull List<ResponseSearchCityData> tempCities) {
                cities.postValue(tempCities);
                isBusinessLocationValid(true);
                enableSubmitBusinessInfo
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        });
    }

    /**
     * timeout in millis
     * @param timeout
     */
    private void startResendOTPTimer(long timeout) {
        // Cancelling first keeps a single timer ticking; a resend would otherwise leave two timers
        // posting alternating remaining times.
        cancelResendOTPTimer();
        // Ticks about once per 1000 ms with the remaining millis. Example: timeout 60000 gives
        // about 60 ticks, then onFinish posts 0 and allows resend.
        mCountDownTimer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeToRequestOTP.postValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timeToRequestOTP.postValue(0L);
                isOTPAllowResend.postValue(true);
            }
        }.start();
    }

    public void onClickAgree() {
        eCloseKeyboard.call();
        // Shows or clears the agreement error right away, then recomputes the account button
        // without posting errors for other fields.
        isAgreementValid(true);
        enableSubmitAccountInfo.postValue(isFormAccountInfoValid(false));
    }

    public void onClickSubmitAccountInfo() {
        eCloseKeyboard.call();
        // Loading is switched on before validation; the invalid branch turns it off here, and the
        // valid branch leaves it to the checkEmailExists callbacks.
        isLoading.postValue(true);
        if (isFormAccountInfoValid(true)) {
            checkEmailExists();
        } else {
            isLoading.postValue(false);
        }
    }

    public void onClickSubmitBusinessInfo() {
        eCloseKeyboard.call();
        isLoading.postValue(true);
        // Account info is validated again here because both steps feed register and the account
        // fields stay editable. This step makes no network call, so loading ends at once.
        if (isFormAccountInfoValid(true) && isFormBusinessInfoValid(true)) {
            isLoading.postValue(false);
            isChangePhone.postValue(false);
            eOpenOTPForm.call();
            // Primes the request-code button for the OTP step that was just opened.
            enableSubmitRequestOTP
                    .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
        } else {
            isLoading.postValue(false);
        }
    }

    /**
     * for first submit & resend otp
     */
    public void onClickSubmitRequestOTP() {
        // clear error message
        errorPhone.postValue(null);
        // Clears any code typed for an earlier request, so a resend starts with an empty code
        // field.
        confirmCodeOTP.postValue(null);
        // hide keyboard
        eCloseKeyboard.call();
        // set loading to true
        isLoading.postValue(true);
        // validation
        if (isFormAccountInfoValid(true) && isFormBusinessInfoValid(true)) {
            // OTP validity is not checked here, since no code exists until this request succeeds.
            requestOTP();
        } else {
            isLoading.postValue(false);
        }
    }

    public void onClickSubmitVerifyOTP() {
        // clear error message
        errorPhone.postValue(null);
        errorOTPConfirmCode.postValue(null);
        // hide keyboard
        eCloseKeyboard.call();
        // set loading to true
        isLoading.postValue(true);
        // validation
        if (isFormAccountInfoValid(true) && isFormBusinessInfoValid(true) && isFormOTPValid(true)) {
            getAnalyticsClientId();
        } else {
            isLoading.postValue(false);
        }
    }

    private void getBusinessTypeList() {
        // The list is loaded from the repository each time the picker opens; nothing is cached.
        mDataRepository.getBusinessTypes(new DataSource.GetBusinessTypesCallBack() {
            @Override
            public void failure() {
                businessTypes.postValue(new ArrayList<>());
            }

            @Override
            public void success(@NonNull List<ResponseBusinessTypeData> tempBusinessTypes) {
                businessTypes.postValue(tempBusinessTypes);
            }
        });
    }

    /**
     * The OTP step has one field, so its form validity is just the code check.
     */
    private boolean isFormOTPValid(boolean showError) {
        return
                isOTPCodeValid(showError);
    }

    private void setOnTypeBusinessLocationHandler() {
        mLooperTyping = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only TRIGGER_AUTO_COMPLETE is handled. Returning false lets Handler fall through
                // to its own handleMessage, which does nothing by default.
                switch (msg.what) {
                    case TRIGGER_AUTO_COMPLETE:
                        searchCity();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The getters return the fields as LiveData, so the view can observe state but cannot set it.
     */
    public LiveData<List<ResponseBusinessTypeData>> getBusinessTypes() {
        return businessTypes;
    }

    public LiveData<List<ResponseSearchCityData>> getCities() {
        return cities;
    }

    public LiveData<Boolean> getEnableSubmitAccountInfo() {
        return enableSubmitAccountInfo;
    }

    public LiveData<Boolean> getEnableSubmitBusinessInfo() {
        return enableSubmitBusinessInfo;
    }

    public LiveData<Boolean> getEnableSubmitRequestOTP() {
        return enableSubmitRequestOTP;
    }

    public LiveData<Boolean> getEnableSubmitVerifyOTP() {
        return enableSubmitVerifyOTP;
    }

    public LiveData<String> getErrorAgree() {
        return errorAgree;
    }

    public LiveData<String> getErrorBusinessLocation() {
        return errorBusinessLocation;
    }

    public LiveData<String> getErrorBusinessName() {
        return errorBusinessName;
    }

    public LiveData<String> getErrorBusinessType() {
        return errorBusinessType;
    }

    public LiveData<String> getErrorEmail() {
        return errorEmail;
    }

    public LiveData<String> getErrorName() {
        return errorName;
    }

    public LiveData<String> getErrorOTPConfirmCode() {
        return errorOTPConfirmCode;
    }

    public LiveData<String> getErrorPassword() {
        return errorPassword;
    }

    public LiveData<String> getErrorPhone() {
        return errorPhone;
    }

    public LiveData<Boolean> getIsChangePhone() {
        return isChangePhone;
    }

    public LiveData<Boolean> getIsOTPAllowResend() {
        return isOTPAllowResend;
    }

    public LiveData<Boolean> getIsOTPRequested() {
        return isOTPRequested;
    }

    public LiveData<Long> getTimeToRequestOTP() {
        return timeToRequestOTP;
    }

    public CustomSetterBindingList.OnToggleChange onClickBusinessType() {
        return new CustomSetterBindingList.OnToggleChange() {
            @Override
            public void onChange(boolean opened) {
                // hide keyboard
                eCloseKeyboard.call();
                // Opening the picker loads fresh types; closing it empties the list so stale
                // options are not shown the next time it opens.
                if (opened) {
                    getBusinessTypeList();
                } else {
                    businessTypes.postValue(new ArrayList<>());
                }
            }
        };
    }

    public View.OnClickListener onClickChangePhone() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the OTP step to phone entry: the countdown stops, errors clear, and both
                // the requested and resend flags drop. The user must then request a new code for
                // the changed number.
                cancelResendOTPTimer();
                errorPhone.postValue(null);
                errorOTPConfirmCode.postValue(null);
                isChangePhone.postValue(true);
                isOTPRequested.postValue(false);
                isOTPAllowResend.postValue(false);
                // Recomputed because the phone now has to be edited and re-validated before the
                // next request.
                enableSubmitRequestOTP
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        };
    }

    public BusinessTypeAdapter.OnItemClickListener onClickItemBusinessType() {
        return new BusinessTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull String businessType, @NonNull ResponseSubBusinessTypeData data) {
                // hide keyboard
                eCloseKeyboard.call();
                // update field
                businessTypeId.setValue(data.getId());
                businessTypeAlias.setValue(data.getAlias());
                // The shown name joins parent and sub-type, e.g. "Food" and "Cafe" become "Food //
                // Cafe"; that is the text the type check later requires to be non-empty.
                businessTypeName.setValue(businessType + " // " + data.getName());
                // clear data
                businessTypes.postValue(new ArrayList<>());
                // set error to null
                errorBusinessType.postValue(null);
                isBusinessTypeValid(true);
                enableSubmitBusinessInfo
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        };
    }

    public BusinessCityAdapter.OnItemClickListener onClickItemCity() {
        return new BusinessCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ResponseSearchCityData responseSearchCityData) {
                // hide keyboard
                eCloseKeyboard.call();
                // update businessLocationId
                businessLocationId.setValue(responseSearchCityData.getId());
                // The holders record the pick so later edits can be compared with it; the location
                // check and the watcher both use them.
                businessLocationIdHolder = responseSearchCityData.getId();
                // update businessLocationName
                businessLocationName.setValue(responseSearchCityData.getName());
                businessLocationNameHolder = responseSearchCityData.getName();
                // set error to null
                errorBusinessLocation.postValue(null);
                isBusinessLocationValid(true);
                enableSubmitBusinessInfo
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        };
    }

    public View.OnClickListener onClickLogin() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eOpenLoginForm.call();
            }
        };
    }

    public View.OnClickListener onClickPrivacy() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eOpenPrivacyWebView.call();
            }
        };
    }

    public View.OnClickListener onClickTerm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eOpenTermWebView.call();
            }
        };
    }

    public TextWatcher onTypeBusinessLocation() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // drop the selected city once the typed text no longer matches it
                if ((businessLocationId.getValue() != null &&
                        businessLocationId.getValue() != businessLocationIdHolder) ||
                        (!TextUtils.isEmpty(businessLocationName.getValue()) &&
                                !businessLocationName.getValue().equals(businessLocationNameHolder))) {
                    businessLocationId.setValue(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text longer than 2 characters that differs from the picked name schedules a
                // search. Removing the old message first means a search runs only after 300 ms
                // with no such keystroke. Shorter text schedules nothing and leaves any pending
                // search in place.
                if (s.toString().length() > 2 && !s.toString().equals(businessLocationNameHolder)) {
                    mLooperTyping.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mLooperTyping.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every edit, so the must-select error shows as soon as the text
                // drifts from the picked city.
                isBusinessLocationValid(true);
                enableSubmitBusinessInfo
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        };
    }

    public TextWatcher onTypeBusinessName() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Errors show live while typing; the button state folds in the account form too,
                // since both forms must pass to continue.
                isBusinessNameValid(true);
                enableSubmitBusinessInfo
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        };
    }

    public TextWatcher onTypeConfirmOTP() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // No error is posted while typing the code, only the button state changes.
                // Example: with the other forms valid, 5 characters keep the button off and the
                // sixth turns it on.
                enableSubmitVerifyOTP
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false) && isFormOTPValid(false));
            }
        };
    }

    public TextWatcher onTypeEmail() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only format and length are checked live; whether the email is already taken is
                // checked on submit by checkEmailExists.
                isEmailValid(true);
                enableSubmitAccountInfo.postValue(isFormAccountInfoValid(false));
            }
        };
    }

    public TextWatcher onTypeName() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the name error on each edit and refreshes the account button from all
                // account fields.
                isNameValid(true);
                enableSubmitAccountInfo.postValue(isFormAccountInfoValid(false));
            }
        };
    }

    public TextWatcher onTypePassword() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the password error on each edit and refreshes the account button from all
                // account fields.
                isPasswordValid(true);
                enableSubmitAccountInfo.postValue(isFormAccountInfoValid(false));
            }
        };
    }

    public TextWatcher onTypePhone() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isPhoneValid(true);
                // The phone feeds both the account step and the OTP request, so both buttons are
                // refreshed on each edit.
                enableSubmitAccountInfo.postValue(isFormAccountInfoValid(false));
                enableSubmitRequestOTP
                        .postValue(isFormAccountInfoValid(false) && isFormBusinessInfoValid(false));
            }
        };
    }


}
