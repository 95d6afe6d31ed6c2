/*
 * Lists commission staff entries and reports when one is tapped. The list comes from the fragment
 * arguments, from staffsList or from displayReceivedData, and each of these records in result the
 * entry carrying a non-empty MResult. init flags that entry before building the adapter. A tap
 * arrives as a String uuid, is stored in mSelected and enables the callback's commission button.
 * displayReceivedData refills the adapter's list and reapplies mSelected, and the title gets a
 * suffix in a light typeface.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.text.SpannableString;
import android.text.Spanned;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.recycler.AdapterChild;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.fragment.CallBackCommissionStaff;
import com.quarerio.pos.newpos.custom.typeface.CustomTypefaceSpanRobotoLight;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;

import java.util.ArrayList;

public class CommissionFragment extends BaseFragment<CallBackCommissionStaff> implements RecyclerListener {

    public RecyclerView recyclerView;
    public CustomTextView ctv_title_1;
    public String titleCommission;
    public String productId;
    public ArrayList<ModelCommissionStaffs> staffsList;
    private ModelProduct product;
    private ModelCommissionStaffs selectedCommissionStaff;
    /**
     * Uuid from the last tap. reSelect applies it when displayReceivedData refills the list.
     */
    private String mSelected;
    /**
     * Staff entry with a non-empty MResult. When several have one the last wins, and a scan that
     * finds none keeps the previous value.
     */
    private ModelCommissionStaffs result;

    @Override
    public void onItemClick(Object object) {
        if(object instanceof String) {
            updateSelector((String) object);
        }
    }

    /**
     * callback is used unchecked, so setCallback must have run. The adapter must also exist, and
     * init only sets it up for a non-null list.
     */
    private void updateSelector(String select) {
        HelperLog.d("[CommissionFragment][updateSelector] select : " + select);
        mSelected = select;
        ((AdapterChild) recyclerView.getAdapter()).getListItem();
        recyclerView.getAdapter().notifyDataSetChanged();
        callback.enableButtonCommissionStaff();
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void showDialogError() {

    }

    /**
     * Phones get a single column and tablets a five-column grid. With a null staffsList no adapter
     * is set and the button is not enabled.
     */
    public void init(){
        setTitle(titleCommission);
        if (staffsList != null) {
            for (ModelCommissionStaffs item : staffsList) {
                if (item.getMResult() != null && item.getMResult().length() >0) {
                    result = item;
                }
            }
        }
        if(getResources().getBoolean(R.bool.is_tablet)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if(staffsList != null) {
            checkSelected(staffsList);
            recyclerView.setAdapter(new AdapterChild<>(staffsList, this, null));
            callback.enableButtonCommissionStaff();
        }
    }

    private void setSelectedVariant(ModelCommissionStaffs selected){
        for (ModelCommissionStaffs variantsDetail : staffsList) {
            if(selected.getUuid().equals(variantsDetail.getMResult())){
                selectedCommissionStaff = selected;
            }
        }
    }

    /**
     * A null title keeps the stored one, and a stored null becomes an empty string. The light span
     * starts at the title's length, so for "Cut" it covers characters 3 to 19, which is the suffix
     * only.
     */
    private void setTitle(String title){

        if(title != null){
            this.titleCommission = title;
        }

        if(this.titleCommission == null){
            this.titleCommission ="";
        }

        int length = this.titleCommission.length();
        String allText = this.titleCommission.toString()+"(PILIH KARYAWAN)";
        SpannableString spannableString = new SpannableString(allText);
        spannableString.setSpan(new CustomTypefaceSpanRobotoLight(getContext()), length,
                allText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ctv_title_1.setText(spannableString);
    }

    /**
     * When the view is not bound yet, only the fields change and init uses them later. An existing
     * adapter keeps its own list object, which is cleared and refilled so the adapter sees the new
     * entries.
     */
    public void displayReceivedData(ModelCommissionProduct message) {
        ArrayList<ModelCommissionStaffs> list = message.getStaffsList();
        staffsList = list;
        if (staffsList != null) {
            for (ModelCommissionStaffs item : staffsList) {
                if (item.getMResult() != null && item.getMResult().length() > 0) {
                    result = item;
                }
            }
        }

        if(staffsList != null && recyclerView != null) {
            setTitle(message.getText());
            if (recyclerView.getAdapter() != null) {
                ArrayList<Object> listItem = ((AdapterChild) recyclerView.getAdapter()).getListItem();
                listItem.clear();
                listItem.addAll(staffsList);
                reSelect(listItem, mSelected);
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.setAdapter(new AdapterChild<>(staffsList, this, null));
            }
        }
    }

    /**
     * Flags only the entry whose uuid equals select and clears all others. A null select clears
     * every entry.
     */
    private void reSelect(ArrayList<Object> list, String select){
        for (Object o : list) {
            if (o instanceof ModelCommissionStaffs) {
                ModelCommissionStaffs m = ((ModelCommissionStaffs) o);
                m.setMSelected(m.getUuid().equals(select));
            }
        }
    }

    /**
     * Stores the list and recomputes result without touching any bound adapter.
     */
    public void staffsList(ArrayList<ModelCommissionStaffs> staffsList) {
        this.staffsList = staffsList;

        if (this.staffsList != null) {
            for (ModelCommissionStaffs item : this.staffsList) {
                if (item.getMResult() != null && item.getMResult().length() > 0) {
                    result = item;
                }
            }
        }
    }

    /**
     * Only sets flags and never clears them, matching result by uuid. With no result, nothing
     * changes.
     */
    private void checkSelected(ArrayList<ModelCommissionStaffs> staffsList) {
        if (result != null) {
            for (ModelCommissionStaffs item : staffsList) {
                HelperLog.d("[CommissionFragment][checkSelected] v2 : " + item);
                HelperLog.d("[CommissionFragment][checkSelected] v21 : " + result);
                if (item.getUuid().equals(result.getUuid())) {
                    item.setMSelected(true);
                }
            }
        }
    }
}
