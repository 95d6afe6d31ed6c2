/*
 * Shows the modifiers of one ModelModifiersGroup as a list, pre-marking those already chosen in
 * the group's result with their saved quantities. It also appends a light-styled "(Opsional)" to
 * the header text. Its RecyclerListener methods are empty or return null.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.text.SpannableString;
import android.text.Spanned;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.newpos.adapter.recycler.AdapterChild;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.custom.typeface.CustomTypefaceSpanRobotoLight;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;

import java.util.ArrayList;

public class FragmentModifier extends Fragment implements RecyclerListener {

    public RecyclerView recyclerView;
    public CustomTextView optional;
    public ModelModifiersGroup modelModifiersGroup;
    private ArrayList<ModelModifierV2> result;

    /**
     * setTitle runs even with a null group, and each init appends the suffix to whatever text the
     * header holds.
     */
    public void init(){
        setTitle();
        if(modelModifiersGroup != null)
            result = modelModifiersGroup.getResult();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(modelModifiersGroup != null) {
            checkSelected(modelModifiersGroup.getListModifier());
            recyclerView.setAdapter(new AdapterChild<>(modelModifiersGroup.getListModifier(), this, null));
        }
    }


    /**
     * Matches by product_modifier_uuid and copies the saved qty: if the result holds a modifier
     * with qty 2, the listed modifier with that uuid gets qty 2 and is flagged selected. Flags are
     * only set, never cleared.
     */
    private void checkSelected(ArrayList<ModelModifierV2> modifiersV2List) {
        if(result != null && result.size() > 0) {
            for (ModelModifierV2 m : modifiersV2List) {
                for (ModelModifierV2 r : result) {
                    if(m.getProduct_modifier_uuid().equals(r.getProduct_modifier_uuid())) {
                        m.setQty(r.getQty());
                        m.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void showDialogError() {

    }

    /**
     * The span starts at the old text length, so only the appended suffix is drawn light.
     */
    private void setTitle(){
        int length = optional.getText().length();
        String allText = optional.getText().toString()+"(Opsional)";
        SpannableString spannableString = new SpannableString(allText);
        spannableString.setSpan(new CustomTypefaceSpanRobotoLight(getContext()), length,
                allText.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        optional.setText(spannableString);
    }
}
