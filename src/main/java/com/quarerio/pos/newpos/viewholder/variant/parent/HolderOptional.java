/*
 * Binds an optional modifier group. setData keeps the group and takes its saved result list. It
 * copies the saved quantities and selection onto the group's full modifier list, then attaches a
 * nested AdapterChild with this holder as the listener. The holder's own click and listener
 * callbacks do nothing, and getResultBefore returns null. The constructor appends an optional
 * label to the title text once per holder.
 */
package com.quarerio.pos.newpos.viewholder.variant.parent;

import com.quarerio.pos.R;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.quarerio.pos.newpos.adapter.recycler.AdapterChild;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.custom.typeface.CustomTypefaceSpanRobotoLight;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;

import java.util.ArrayList;

public class HolderOptional extends BaseParent<ModelModifiersGroup> implements RecyclerListener {
    /**
     * The group's saved result list, matched against the full modifier list by product modifier
     * uuid.
     */
    public ArrayList<ModelModifierV2> modifiersV2s;

    @BindView(R.id.optional)
    public CustomTextView optional;

    public ModelModifiersGroup modelModifiersGroup;

    @Override
    public void onClick(View v) {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    /**
     * Overload with no filter argument. It sets the same state as BaseParent.expand(boolean).
     */
    public void expand() {
        expand = true;
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(ModelModifiersGroup modelModifiersGroup) {
        super.setData(modelModifiersGroup);
        this.modelModifiersGroup = modelModifiersGroup;
        modifiersV2s = modelModifiersGroup.getResult();

        checkSelected(modelModifiersGroup.getListModifier());
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(new AdapterChild(modelModifiersGroup.getListModifier(), this, null));
    }

    /**
     * With no saved results, the list is left exactly as it is and nothing is reset. Otherwise
     * each item is zeroed and unselected, then takes the qty of any saved entry with the same
     * uuid. For example, saved [A qty 2] over list [A, B] gives A with qty 2 and selected, and B
     * with qty 0 and unselected. With duplicate uuids, the last saved entry wins.
     */
    private void checkSelected(ArrayList<ModelModifierV2> list) {
        if (modifiersV2s == null || modifiersV2s.size() <= 0)
            return;

        for (ModelModifierV2 v2 : list) {
            v2.setQty(0);
            v2.setSelected(false);
            for (ModelModifierV2 modifiersV2 : modifiersV2s) {
                // getProduct_modifier_uuid() must return non-null for each list item, or this
                // throws NullPointerException.
                if (v2.getProduct_modifier_uuid().equals(modifiersV2.getProduct_modifier_uuid())) {
                    v2.setQty(modifiersV2.getQty());
                    v2.setSelected(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(Object object) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int indexParent) {

    }

    public HolderOptional(View itemView, RecyclerListener listener) {
        super(itemView, listener);
        // This runs in the constructor, so optional must already be bound when super returns, or
        // getText throws. The suffix is appended once per holder.
        setTitle();
    }

    private void setTitle() {
        int sizePlain = optional.getText().length();
        String title = optional.getText().toString() + "(Opsional)";
        SpannableString spannableString = new SpannableString(title);
        // Only the appended suffix gets the light typeface. For the text Topping, sizePlain is 7
        // and the span covers 7 to 17.
        spannableString.setSpan(new CustomTypefaceSpanRobotoLight(itemView.getContext()), sizePlain, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        optional.setText(spannableString);
    }
}
