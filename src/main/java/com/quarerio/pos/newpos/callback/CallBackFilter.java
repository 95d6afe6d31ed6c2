package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.model.ModelFilter;
import java.util.ArrayList;
import java.util.HashMap;

/** The filters chosen in the filter dialog, with the colour of each filter by id. */
public interface CallBackFilter {

    void resultFilter(ArrayList<ModelFilter> modelFilters, HashMap<String, Integer> modelColorWithId);

}
