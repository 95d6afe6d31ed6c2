/*
 * Retrofit call adapter that turns a Call into a LiveData emitting one APIResponse. The call is
 * enqueued the first time the LiveData gets an active observer. Both the success and the failure
 * callbacks post a wrapped APIResponse. Later activations do not repeat the request.
 */
package com.quarerio.pos.main.util.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.util.livedata.vo.APIResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call ADAPTER BERBASIS LiveData
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<APIResponse<R>>> {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @NonNull
    @Override
    public Type responseType() {
        // Retrofit uses this type to choose the converter for the response body.
        return responseType;
    }

    @NonNull
    @Override
    public LiveData<APIResponse<R>> adapt(@NonNull final Call<R> call) {
        return new LiveData<APIResponse<R>>() {
            public AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                super.onActive();
                // Only the first activation enqueues. A Retrofit Call can be executed once, and
                // re-observing must not fire the request again.
                if (started.compareAndSet(false, true)) {

                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                            APIResponse<R> apiResponse = APIResponse.create(response);
                            // postValue may be called from any thread, so it does not matter which
                            // executor runs the callback.
                            postValue(apiResponse);
                        }

                        @Override
                        public void onFailure(@NonNull Call<R> call, @NonNull Throwable throwable) {
                            APIResponse<R> apiResponse = APIResponse.create(throwable);
                            postValue(apiResponse);
                        }
                    });

                }
            }
        };
    }
}
