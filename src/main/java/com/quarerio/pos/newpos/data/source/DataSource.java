/*
 * Declares the app's data layer contract: device and session values, two product flags, app-data
 * sync and upload, and the network calls used during sign-up. Slow operations return nothing and
 * report through a nested callback interface instead. Each callback has its own success and
 * failure methods, and some failures carry a message. Sync progress goes to listeners that callers
 * register with addSyncAppDataListener and must later remove with removeSyncAppDataListener.
 */
package com.quarerio.pos.newpos.data.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData;
import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

import java.util.List;

public interface DataSource {

	interface CheckEmailCallBack {

		void failure();

		void success(boolean properEmail);

	}

	interface GetBusinessTypesCallBack {
		void failure();

		void success(@NonNull List<ResponseBusinessTypeData> businessTypeData);
	}

	interface RequestOTPCallBack {

		void failure(@NonNull String message);

		/**
		 * On success the caller gets the OTP reference and a timestamp for when that OTP expires.
		 */
		void success(@NonNull String otpReference, long otpExpiredTimeStamp);

	}

	interface SearchCityCallBack {

		void failure();

		void success(@NonNull List<ResponseSearchCityData> cities);

	}

	interface RegisterCallBack {

		void failure(@NonNull String message);

		void success();

	}

	interface SyncAppDataCallBack {

		void onProgressDataSync();

		/**
		 * Both flags come with the completion event, so a sync can finish with changes detected
		 * and errors reported at the same time.
		 */
		void onCompleteDataSync(boolean isUpdatedDetected, boolean isWithErrors);

	}

	/**
	 * Reports the start of an order upload, then either completion or an error.
	 */
	interface UploadOrderCallback {

		void onUploadTransaction();

		void onCompleteUploadTransaction();

		void onErrorUpload();

	}

	long getDevice();

	String getDeviceIdV2();

	@Nullable
	ModelCompanyV2 getCompany();

	String getAppVersion();

	boolean isProductIsSellable();

	boolean isProductIsDeleteImage();

	boolean isSyncAppDataOnProgress();

	String getToken();

	boolean isV2User();

	void resetSyncRequested();

	/**
	 * Listeners registered here stay attached until they are passed to removeSyncAppDataListener.
	 */
	void addSyncAppDataListener(@NonNull SyncAppDataCallBack syncAppDataCallBack);

	void removeSyncAppDataListener(@NonNull SyncAppDataCallBack syncAppDataCallBack);

	void setOperator();

	void setProductIsSellable(boolean productIsSellable);

	void setProductIsDeleteImage(boolean productIsDeleteImage);

	void syncAppData();

	void downloadAppData();

	void refreshAppData();

	void uploadAppData();

	void uploadOrder(@NonNull UploadOrderCallback uploadOrderCallback);

	void searchCity(@NonNull String countryCode, @NonNull SearchCityCallBack searchCityCallBack);

	void requestOTP(@NonNull String otpChannel, @NonNull RequestOTPCallBack requestOTPCallBack);

	/**
	 * Every argument except referralPromoCode must be non-null, and businessType is passed as an
	 * int.
	 */
	void register(@NonNull String firstName, @NonNull String lastName, @NonNull String email, @NonNull String phoneNumber, @NonNull String phoneCode, @NonNull String merchantName, @NonNull String merchantCity, @NonNull String merchantCountryCode, int businessType, @Nullable String referralPromoCode, @NonNull RegisterCallBack registerCallBack);

	void getBusinessTypes(@NonNull GetBusinessTypesCallBack getBusinessTypesCallBack);

	void checkEmail(@NonNull String email, @NonNull CheckEmailCallBack checkEmailCallBack);

}
