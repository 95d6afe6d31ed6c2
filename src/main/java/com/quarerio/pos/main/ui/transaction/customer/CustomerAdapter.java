/*
 * Binds a list of customers to RecyclerView rows that show name, email, phone and initial, and
 * reports row taps through CustomerCallback. The list is replaced wholesale by setData, which
 * redraws every row.
 */
package com.quarerio.pos.main.ui.transaction.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelCustomer;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {

    private List<ModelCustomer> customerList;
    private CustomerCallback callback;

    /**
     * The list is held by reference, not copied, and must be non-null because getItemCount calls
     * size on it.
     */
    public CustomerAdapter(List<ModelCustomer> data, CustomerCallback callback) {
        this.customerList = data;
        this.callback = callback;
    }

    public void setData(List<ModelCustomer> dataCustomer) {
        customerList = dataCustomer;
        // notifyDataSetChanged rebinds all rows without item animations; changes made to the list
        // outside setData are not shown until the next notify.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        holder.bindItem(customerList.get(position), callback);
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_item_customer, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    public interface CustomerCallback {
        void onCustomerClick(ModelCustomer modelCustomer);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCustomerName, tvEmail, tvPhone, tvInitial, tvSectionIndex;

        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvInitial = itemView.findViewById(R.id.tv_initial);
            tvSectionIndex = itemView.findViewById(R.id.tv_section_index);
        }

        public void bindItem(final ModelCustomer customer, final CustomerCallback callback) {
            tvCustomerName.setText(customer.getName());
            tvEmail.setText(customer.getEmail());
            tvPhone.setText(customer.getPhone());
            // The first character of the name serves as both the avatar letter and the section
            // index. A null or empty name leaves both empty.
            String initial = "";
            if (customer.getName() != null && !customer.getName().isEmpty()) {
                initial = String.valueOf(customer.getName().charAt(0));
            }
            tvInitial.setText(initial);
            tvSectionIndex.setText(initial);
            // The click listener is replaced on every bind, so a recycled row always reports the
            // customer it currently shows.
            itemView.setOnClickListener(v -> callback.onCustomerClick(customer));
        }
    }

}
