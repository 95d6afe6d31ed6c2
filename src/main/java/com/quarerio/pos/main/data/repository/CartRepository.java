package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.model.ModelItemV2;

import java.util.List;

public class CartRepository {

    private static final String TAG = CartRepository.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance cannot hand another thread a partly built
     * instance.
     */
    private static volatile CartRepository mInstance;
    private final Context applicationContext;

    private ControllerItemV2 controllerItem;

    /** Creates a new instance of {@link CartRepository}.
     * @param applicationContext context.
     */
    private CartRepository(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;

        // A single controller is created here and reused by every call on this singleton.
        controllerItem = new ControllerItemV2(applicationContext);
    }

    /** Gets this {@link CartRepository} instance. This method can be run throughout all threads.
     * @param applicationContext this {@link CartRepository} context
     * @return this {@link CartRepository} instance.
     */
    public static @NonNull CartRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (CartRepository.class) {
                if (mInstance == null) {
                    mInstance = new CartRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Pure delegation. Filtering, ordering and the count returned by setStatusOldByOrderId are
     * decided in the controller.
     */
    public List<ModelItemV2> getItemsByOrderIdAndNotCancelled(int id) {
        return controllerItem.getItemsByOrderIdAndNotCancelled(id);
    }

    public int setStatusOldByOrderId(final int orderId) {
        return controllerItem.setStatusOldByOrderId(orderId);
    }

}
