/*
 * Serves the saved-order list: a search request posts an offset and keyword to the main thread,
 * and the keyword change runs the repository query through a switchMap. Page 0 replaces
 * savedOrders, later non-empty pages are appended to it, and observers always receive the full
 * list. It also holds the detail-pane flag that the fragment reads for back presses and the title.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;

public class SavedTransactionViewModel extends BaseTransactionViewModel {
    private final static String TAG = "SavedTransactionViewModel";
    /**
     * Read by the switchMap function, so it must be set before keywordSearch changes; both are set
     * together on the main thread.
     */
    public int offset;
    private final MutableLiveData<String> keywordSearch = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ModelOrderV2>> savedOrders = new MutableLiveData<>();
    /**
     * True while the detail pane covers the list when isTab() is false; null until the fragment
     * sets it.
     */
    public MutableLiveData<Boolean> showDetailFragment = new MutableLiveData<>();

    public SavedTransactionViewModel(@NonNull Application application) {
        super(application, TAG);
    }

    public Integer getTotalOrdersByStatusAndDate(long startDate, long endDate, String status) {
        // Counts orders with the given status between the two times, both in millis.
        return mDataRepository.getOrderRepository().getTotalOrdersByStatusAndDate(startDate, endDate, status);
    }

    public void searchResultForSavedOrderByPagination(int offset, String keyword) {
        // The offset and keyword are set together later on the main thread, so this can be called
        // from the load-more thread. Each call is delivered in order with its own offset.
        new Handler(Looper.getMainLooper()).post(() -> {
            this.offset = offset;
            // setValue reaches observers even when the keyword is unchanged, so a load-more with
            // the same text still triggers a new query.
            keywordSearch.setValue(keyword);
        });
    }

    public final LiveData<ArrayList<ModelOrderV2>> getSavedOrders() {
        // Every call builds a new switchMap, so a caller observes the result once per view; the
        // query runs inside the mapping function on the main thread.
        return Transformations.switchMap(keywordSearch, key -> {
            if (key != null) {
                ArrayList<ModelOrderV2> historyTransactionArrayList = mDataRepository.getOrderRepository().getSearchResultForSavedOrderByPagination(offset, key);
                // Offset 0 replaces the whole list, for example after a new search text.
                if (offset == 0) {
                    savedOrders.setValue(historyTransactionArrayList);
                } else if (historyTransactionArrayList.size() > 0) {
                    ArrayList<ModelOrderV2> list = savedOrders.getValue() == null ? new ArrayList<>() : savedOrders.getValue();
                    list.addAll(historyTransactionArrayList);
                    savedOrders.setValue(list);
                }
            }
            // Always the same LiveData, so the switchMap keeps one source and passes on every
            // setValue made above.
            return savedOrders;
        });
    }

}
