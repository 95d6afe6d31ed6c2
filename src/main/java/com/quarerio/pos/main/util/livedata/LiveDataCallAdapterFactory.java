/*
 * Retrofit call-adapter factory. It accepts only return types shaped LiveData<APIResponse<T>> and
 * hands T to LiveDataCallAdapter. Other return types are passed on to the next factory.
 */
package com.quarerio.pos.main.util.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.main.util.livedata.vo.APIResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets a Retrofit service method return LiveData&lt;APIResponse&lt;T&gt;&gt; through
 * LiveDataCallAdapter; any other return type is left to the next factory.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null tells Retrofit to try its next registered factory.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData<APIResponse<User>>, observableType is APIResponse<User> and bodyType below
        // is User.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != APIResponse.class) {
            throw new IllegalArgumentException("type must be an APIResponse");
        }
        // A raw APIResponse carries no body type to read, so it is rejected.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("APIResponse must be parameterized");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        // The body type is what Retrofit's converter turns the response into.
        return new LiveDataCallAdapter<>(bodyType);
    }
}
