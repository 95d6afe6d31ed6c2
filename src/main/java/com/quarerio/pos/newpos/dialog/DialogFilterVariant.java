/*
 * Lets the user pick variant options for one product and reports the picks through the callback.
 * initViews shows the product name only on tablets and fills the recycler when variants has
 * entries. Each tap that AdapterFilterVariant forwards reaches onItemClick, which adds or removes
 * ModelFilter entries and keeps hashMap in step as a count per variant uuid. apply hands both
 * collections to callback.resultFilter and dismisses, while close dismisses without reporting.
 */
package com.quarerio.pos.newpos.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.AdapterFilterVariant;
import com.quarerio.pos.newpos.callback.CallBackFilter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelFilter;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DialogFilterVariant extends BaseDialog<CallBackFilter> implements RecyclerListener {

    public RecyclerView recycler;
    public CustomTextView ctvProductName;
    public String productName, productId;
    public ArrayList<ModelVariants> variants;
    /**
     * One entry per selected option: its key is the variant uuid and its filter name is the option
     * name.
     */
    public ArrayList<ModelFilter> modelFilters = new ArrayList<>();
    /**
     * Counts the modelFilters entries per variant uuid; a key is removed when its count reaches 0,
     * so every key left in the map has a count of at least 1.
     */
    public HashMap<String, Integer> hashMap = new HashMap<>();
    @Override
    public ArrayList<String> getResultBefore() {
        // Supplies no earlier result to the base dialog.
        return null;
    }

    @Override
    public void showDialogError() {

    }

    public void apply(){
        // The same list and map instances built up by onItemClick are passed to the callback
        // before the dialog is dismissed.
        callback.resultFilter(modelFilters,hashMap);
        dismiss();
    }

    public void close(){
        dismiss();
    }

    public void initRecyclerViews(ArrayList<ModelVariants> Variants) {
        // With a null list the recycler gets neither a layout manager nor an adapter.
        if(Variants != null){
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(new AdapterFilterVariant(Variants, this));
        }
    }

    public void initViews(){
        // is_tablet is a boolean resource, so the product name shows only on configurations that
        // set it to true.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if(isTablet) ctvProductName.setText(productName);
        if(variants.size() > 0) initRecyclerViews(variants);
    }

    @Override
    public void notifyData(int id) {

    }

    @Override
    public void onItemClick(Object object) {
        // Objects of any other type from the adapter are ignored.
        if(object instanceof ModelVariantDetails){
            ModelVariantDetails variantDetail = (ModelVariantDetails)object;
            ModelFilter model = new ModelFilter();
            // On deselect, every filter of this variant whose name matches ignoring case is
            // removed, and the variant's count drops once per removal.
            if(!variantDetail.isSelect()){
                if(modelFilters.size() > 0){
                    // Example: selecting Red and then Blue of variant A sets A to 2. Deselecting
                    // Red removes Red's filter and sets A to 1, and deselecting Blue takes A to 0,
                    // so key A is removed.
                    Iterator<ModelFilter> iterator = modelFilters.iterator();
                    while (iterator.hasNext()){
                        ModelFilter modelCheck = iterator.next();
                        if(modelCheck.getFilterName().equalsIgnoreCase(variantDetail.getName())
                                && variantDetail.getVariant_uuid().equals(modelCheck.getKey())){
                            // Removing through the iterator lets entries be dropped while the loop
                            // is still walking the list.
                            iterator.remove();
                            hashMap.put(variantDetail.getVariant_uuid(),hashMap.get(variantDetail.getVariant_uuid())-1);
                            if(hashMap.get(variantDetail.getVariant_uuid())<=0)hashMap.remove(variantDetail.getVariant_uuid());
                        }
                    }
                }
            }else {
                // A selection always appends a new filter, even if the same option was added
                // before.
                model.setKey(variantDetail.getVariant_uuid());
                model.setFilterName(variantDetail.getName());
                modelFilters.add(model);
                // The first selection for a uuid starts its count at 1; later selections add 1.
                if(hashMap.get(variantDetail.getVariant_uuid()) == null){
                    hashMap.put(variantDetail.getVariant_uuid(),1);
                }else {
                    hashMap.put(variantDetail.getVariant_uuid(),hashMap.get(variantDetail.getVariant_uuid())+1);
                }
            }
        }
    }
}
