/*
 * Shows a list of customers with a name, an initial, email and phone, and supplies the first
 * letter of a name to a fast-scroll bubble. Each row compares the first character of its name with
 * that of the previous row, so a section letter appears only at the start of each letter group;
 * this relies on the list already being sorted by name. The adapter reads the caller's list
 * directly, so changes made to it from outside need a matching notify call.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.utils.RecyclerViewFastScroller;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder>
        implements RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * Held by reference, not copied; getCustomerList hands back this same list.
     */
    private List<ModelCustomer> customerList;

    public CustomerListAdapter(List<ModelCustomer> customerList) {
        this.customerList = customerList;
    }

    public List<ModelCustomer> getCustomerList() {
        return customerList;
    }

    /**
     * Replaces the entry and redraws only that row; position must lie inside the list or List.set
     * throws.
     */
    public void updateItemonPosition(int position, ModelCustomer customer) {
        customerList.set(position, customer);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_customer_ch, parent, false);
        return new CustomerViewHolder(view);
    }

    /**
     * Treats null, whitespace-only text and the literal text "null" alike as missing and returns
     * null; anything else is returned unchanged.
     */
    private String getString(String input) {
        if (input == null || input.trim().length() == 0 || input.equals("null")) return null;

        return input;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        ModelCustomer modelCustomer = customerList.get(position);
        holder.tvCustomerName.setText(modelCustomer.getName());

        // Both stay empty when the current name is null or blank, and char2 also stays empty for
        // the first row or when the previous name is null or blank.
        String char1 = "";
        String char2 = "";
        if (!(modelCustomer.getName() == null || modelCustomer.getName().length() <= 0 || modelCustomer.getName().trim().length() <= 0)) {
            char1 += modelCustomer.getName().charAt(0);
            // The first row has no predecessor, so its section letter is shown unless its own name
            // is blank.
            if (position > 0) {
                if (!(customerList.get(position - 1).getName() == null || customerList.get(position - 1).getName().trim().length() == 0))
                    char2 += customerList.get(position - 1).getName().charAt(0);
            }
        }

        setInitial(holder, char1);

        holder.tvSectionIndex.setText(char1);
        // The section letter is shown only where it differs from the previous item's
        if (char1.toLowerCase().equalsIgnoreCase(char2.toLowerCase())) {
            holder.tvSectionIndex.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSectionIndex.setVisibility(View.VISIBLE);
        }

        // Read from resources on every bind, so the resource qualifier in effect decides which
        // branch runs.
        boolean is_phone = holder.tvEmail.getContext().getResources().getBoolean(R.bool.is_phone);
        if (is_phone) {
            // On phone layouts a missing value leaves the field empty, while the other branch
            // shows "-" instead.
            holder.tvEmail.setText(getString(modelCustomer.getEmail()));
            holder.tvPhone.setText(getString(modelCustomer.getPhone()));
        } else {
            holder.tvEmail.setText(getString(modelCustomer.getEmail()) == null ? "-" : getString(modelCustomer.getEmail()));
            holder.tvPhone.setText(getString(modelCustomer.getPhone()) == null ? "-" : getString(modelCustomer.getPhone()));
        }

    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    public void setInitial(CustomerViewHolder holder, String input) {
        holder.tvInitial.setText(input);
    }


    /**
     * Called by the fast scroller for the item at pos; returns an empty string for a null or blank
     * name, otherwise the name's first character.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        if (customerList.get(pos).getName() == null || customerList.get(pos).getName().trim().length() == 0)
            return "";
        return Character.toString(customerList.get(pos).getName().charAt(0));
    }

    public static class CustomerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvInitial;
        public TextView tvCustomerName;
        public TextView tvEmail;
        public TextView tvPhone;
        public TextView tvSectionIndex;

        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInitial = itemView.findViewById(R.id.tvInitial);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvSectionIndex = itemView.findViewById(R.id.tvSectionIndex);
        }
    }

}
