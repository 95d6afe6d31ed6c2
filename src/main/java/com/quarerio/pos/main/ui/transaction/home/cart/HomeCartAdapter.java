/*
 * Shows the cart as a RecyclerView list in which each cart item with a positive quantity gets a
 * data-bound row, and items with quantity zero or less get a plain deleted-item row. The row type
 * comes from the view model's live cart list. Each row's price, discount and modifier text is
 * computed in the item holder from the cart item's price, modifiers, tax and discount settings. A
 * full bind sets every row field, while a bind with payloads only toggles selection.
 * highLightCartItem scrolls to a row and then flashes its background through a shared Handler and
 * animator, and it needs the adapter to be attached to a RecyclerView.
 */
package com.quarerio.pos.main.ui.transaction.home.cart;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.databinding.XItemHomeCartBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.main.ui.BaseRecyclerViewAdapter;
import com.quarerio.pos.main.ui.BaseViewHolderViewModel;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;
import java.util.List;

public class HomeCartAdapter extends BaseRecyclerViewAdapter<BeanCartItem> {
    private static final String TAG = "HomeCartAdapter";

    private final HomeCartViewModel viewModel;
    /**
     * When true, amounts are shown as plain accounting numbers instead of through the currency
     * formatter.
     */
    private boolean isNoCurrency;
    /**
     * Taken from the parent in onCreateViewHolder; row formatting and the highlight colors read
     * resources through it.
     */
    private Context context;
    private ValueAnimator colorAnimation;
    /**
     * Shared by the highlight and its cleanup, so clearing it in either place cancels any pending
     * step of the other.
     */
    private Handler highLightAnimationHandler = new Handler();
    /**
     * Set on attach and cleared on detach; highLightCartItem returns early while it is null.
     */
    public RecyclerView mRecyclerView;

    private HomeCartAdapter(
            @NonNull final HomeCartViewModel viewModel,
            boolean isNoCurrency
    ) {
        this.viewModel = viewModel;
        this.isNoCurrency = isNoCurrency;
    }

    // Briefly flashes the item's background to draw attention to it.
    private void runAnimation(int position) {
        // Dropping pending callbacks means that only the latest highlight request runs when
        // several arrive close together.
        highLightAnimationHandler.removeCallbacksAndMessages(null);
        // The 200 ms delay gives the smooth scroll time to bring the row on screen. If the row is
        // not laid out yet, or it is a deleted row, the lookup fails and nothing flashes.
        highLightAnimationHandler.postDelayed(() -> {
            if (!(mRecyclerView.findViewHolderForAdapterPosition(position) instanceof HomeCartAdapter.ItemViewHolder)) {
                return;
            }
            ItemViewHolder holder = (HomeCartAdapter.ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return;
            }

            ConstraintLayout itemHomeCartContainer = holder._getViewDataBinding().itemHomeCartContainer;
            int colorWhite = context.getResources().getColor(R.color.white);
            // Goes white, then orange-pinkish, then back to white, so the row ends on a white
            // background.
            colorAnimation = ObjectAnimator.ofInt(itemHomeCartContainer, "backgroundColor", colorWhite, context.getResources().getColor(R.color.orange_pinkish), colorWhite);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setDuration(500);
            colorAnimation.setRepeatCount(0);
            colorAnimation.setRepeatMode(ObjectAnimator.REVERSE);
            colorAnimation.start();
            // Queued right after start, so it fires once the 500 ms animation has run.
            clearAnimation(itemHomeCartContainer);
        }, 200);
    }

    public void highLightCartItem(int position){
        if (mRecyclerView == null){
            return;
        }

        // Runs the scroll and the highlight on a later pass of the main thread rather than inside
        // the caller.
        new Handler().post(() -> {
            mRecyclerView.smoothScrollToPosition(position);
            runAnimation(position);
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) ((ItemViewHolder) holder).onFullBind(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Kept for the formatting helpers and runAnimation, which have no parent view of their
        // own.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder viewHolder;
        // The view type is a layout resource id and is inflated directly. The item layout gets a
        // data binding and an ItemViewHolder; any other type gets a plain view.
        if (viewType == R.layout.x_item_home_cart) {
            final XItemHomeCartBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
            viewHolder = new ItemViewHolder(binding, viewModel);
        } else {
            View deletedItemView = inflater.inflate(viewType, parent, false);
            viewHolder = new DeletedItemViewHolder(deletedItemView);
        }

        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels pending highlight work so that no callback runs against a list that is no longer
        // attached.
        highLightAnimationHandler.removeCallbacksAndMessages(null);
        mRecyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // With no payloads, the base adapter does the full bind. With payloads, only item rows get
        // the partial selection update, and deleted rows are left untouched.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
        else if (holder instanceof ItemViewHolder)
            ((ItemViewHolder) holder).onPartialBind(position, payloads);
    }

    private void clearAnimation(View view){
        // After 500 ms this clears the view's animation and removes every pending callback on the
        // shared handler, including any highlight queued in the meantime.
        highLightAnimationHandler.postDelayed(() -> {
            if (colorAnimation == null) {
                return;
            }
            view.clearAnimation();
            highLightAnimationHandler.removeCallbacksAndMessages(null);
        }, 500);
    }

    @NonNull
    public static HomeCartAdapter newAdapter(@NonNull HomeCartViewModel viewModel, boolean isNoCurrency) {
        return new HomeCartAdapter(viewModel, isNoCurrency);
    }

    @Override
    public void clearAndAddItems(@Nullable ArrayList<BeanCartItem> items) {
        super.clearAndAddItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the view model's live cart list rather than the adapter's own items, so the two
        // lists must stay in step. For example, an item with qty 0 maps to the deleted-row layout.
        BeanCartItem item = viewModel.getCartItems().getValue().get(position);
        if (item.getQty() > 0) {
            return R.layout.x_item_home_cart;
        }
        return R.layout.x_item_home_cart_deleted;
    }

    public class ItemViewHolder extends BaseViewHolderViewModel<XItemHomeCartBinding, HomeCartViewModel> {


        public ItemViewHolder(
                @NonNull XItemHomeCartBinding binding,
                @NonNull HomeCartViewModel viewModel
        ) {
            super(binding, viewModel);
        }

        @Override
        public void onFullBind(final int position) {

            // Skips stale or out-of-range positions, which can occur while the list is changing.
            if (position == RecyclerView.NO_POSITION || getItemCount() == 0 || position >= getItemCount())
                return;

            final BeanCartItem beanCartItem = getItem(position);

            if (beanCartItem == null) return;

            boolean isCustomAmount = beanCartItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT);
            boolean isBundling = beanCartItem.getType().equals(BeanCartItem.Type.BUNDLING);

            final ModelCommissionStaffs commissionStaffs = beanCartItem.getCommissionStaffResult();
            String staffName = "";
            if (commissionStaffs != null) {
                if (commissionStaffs.getStaffName() != null) {
                    staffName = commissionStaffs.getStaffName();
                }
            }

            // Selection is reset here because holders are recycled and may still show a previous
            // row's state.
            getViewDataBinding().setSelected(false);
            // Custom-amount rows hide the quantity and allow editing their note.
            getViewDataBinding().setShowQuantity(!isCustomAmount);
            getViewDataBinding().setQuantity(HelperNumber.formatQuantity(beanCartItem.getQty()));
            getViewDataBinding().setName(beanCartItem.getTitle());
            getViewDataBinding().setPrice(formatPrice(calculatePrice(beanCartItem)));
            getViewDataBinding().setModifier(modifiers(beanCartItem));
            getViewDataBinding().setDiscountLabel(discountLabel(beanCartItem));
            getViewDataBinding().setDiscount(formatDiscount(calculateDiscount(beanCartItem)));
            // For bundling rows the discount text's paint flags are replaced with strike-through
            // alone; other rows clear only that bit, so a recycled holder does not keep it.
            if (isBundling)
                getViewDataBinding().tvDiscount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            else
                getViewDataBinding().tvDiscount.setPaintFlags(getViewDataBinding().tvDiscount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            getViewDataBinding().setEditableNote(isCustomAmount);
            ImageButton ivEditNote = getViewDataBinding().ivEditNote;
            // Only custom-amount rows get a click that opens the custom amount dialog. Other rows
            // get null, so a listener from a recycled row does not linger.
            ivEditNote.setOnClickListener(isCustomAmount
                    ? view -> getViewModel().openCustomAmountDialogEvent.postValue(true)
                    : null
            );
            getViewDataBinding().setNote(beanCartItem.getNotes());
            getViewDataBinding().setCommissionStaffName(staffName);

            // Runs once all binding variables have been set.
            performDataBinding();
        }

        @Override
        public void onPartialBind(final int position, @NonNull List<Object> payloads) {

            if (position == RecyclerView.NO_POSITION || getItemCount() == 0 || position >= getItemCount())
                return;

            final BeanCartItem beanCartItem = getItem(position);

            if (beanCartItem == null) return;

            // Payloads are applied in order, so if both selection payloads are present, the later
            // one wins.
            for (final Object payload : payloads) {

                if ("PAYLOAD_SELECTED".equals(payload)) getViewDataBinding().setSelected(true);

                if ("PAYLOAD_UNSELECTED".equals(payload)) getViewDataBinding().setSelected(false);
            }

            performDataBinding();
        }

        @Override
        public void onSelectedItem(final int position) {

            if (position == RecyclerView.NO_POSITION || getItemCount() == 0 || position >= getItemCount())
                return;

            final BeanCartItem beanCartItem = getItem(position);

            if (beanCartItem == null) return;

            // Clears the previous selection first. The mark uses the holder's current adapter
            // position, while the view model receives the position that was passed in.
            HomeCartAdapter.this.resetSelectedItem();
            HomeCartAdapter.this.setSelectedItem(getAdapterPosition());

            getViewModel().onCartItemSelected(position);
        }

        private double calculateDiscount(
                final @NonNull BeanCartItem beanCartItem
        ) {
            // For a bundling row the whole pre-discount price counts as discount; for example,
            // 5000 × qty 2 gives 10000.
            if (beanCartItem.getType().equals(BeanCartItem.Type.BUNDLING))
                return beanCartItem.getItemPriceBeforeDiscount() * beanCartItem.getQty();

            // A fixed discount applies per unit: 2000 × qty 3 gives 6000. A percent discount
            // applies to the price: 10000 × 10 / 100 × 3 gives 3000.
            double discount = beanCartItem.getDiscount() * beanCartItem.getQty();
            if (beanCartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT)
                discount = beanCartItem.getPrice() * beanCartItem.getDiscount() / 100 * beanCartItem.getQty();
            discount = Math.round(discount);

            if (beanCartItem.getModifierV2() == null)
                return discount;

            // Modifiers add to the discount only for percent discounts, because modDiscount stays
            // 0 otherwise.
            for (ModelModifierV2 item : beanCartItem.getModifierV2()) {
                // For example, with tax 10 and price 10000 the tax is 1000. A modifier priced 2000
                // then gives modPrice 3000, and 10% of that is 300. With qty 2 and modifier qty 1,
                // 600 is added.
                double tax = beanCartItem.getTax() / 100 * beanCartItem.getPrice();
                double modPrice = item.getPrice() + tax;
                double modDiscount = 0;

                if (beanCartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT)
                    modDiscount = beanCartItem.getDiscount() / 100 * modPrice;

                discount += Math.round(modDiscount * beanCartItem.getQty() * item.getQty());
            }

            return discount;

        }

        private double calculatePrice(
                final @NonNull BeanCartItem beanCartItem
        ) {
            // Each modifier adds its rounded price × its quantity, and the sum is then multiplied
            // by the item quantity. For example, (10000 + 2000 × 2) × 3 gives 42000.
            double price = beanCartItem.getPrice();
            if (beanCartItem.getModifierV2() != null) {
                for (ModelModifierV2 item : beanCartItem.getModifierV2()) {
                    price += Math.round(item.getPrice() * item.getQty());
                }
            }
            // A DISCOUNT item with a negative amount shows that amount as is, without the quantity
            // or modifiers.
            if (beanCartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && beanCartItem.getPriceAmount() < 0)
                return beanCartItem.getPriceAmount();
            return price * beanCartItem.getQty();
        }

        private @Nullable
        String discountLabel(
                final @NonNull BeanCartItem beanCartItem
        ) {
            // A zero or negative discount gives no label. A percent discount of 15 fills the
            // percent string with the formatted "15" and then appends "%".
            if (beanCartItem.getDiscount() > 0) {
                String discount = context.getString(R.string.x_discount);
                if (beanCartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT)
                    return String.format(context.getString(R.string.x_discount_percent), HelperNumber.format(beanCartItem.getDiscount())) + "%";
                return discount;
            } else {
                return null;
            }
        }

        private @Nullable
        String formatDiscount(double discountTotal) {
            // A zero total gives null. Any other total is shown with a leading minus, in
            // accounting or currency format.
            return discountTotal == 0 ? null : isNoCurrency ? "-" + HelperNumber.formatAccounting(discountTotal) : "-" + HelperCurrency.format(context, discountTotal);
        }

        private @NonNull
        String formatPrice(
                double price
        ) {
            // The price is rounded to a whole number before formatting.
            return isNoCurrency ? HelperNumber.formatAccounting(Math.round(price)) : HelperCurrency.format(context, Math.round(price));
        }

        private @Nullable
        String modifiers(
                final @NonNull BeanCartItem item
        ) {

            // An item with a null or empty modifier list shows no modifier text.
            if (item.getModifierV2() == null || item.getModifierV2().isEmpty()) return null;

            String formattedPrice;
            final StringBuilder modifiers = new StringBuilder();
            int index = 0;

            for (ModelModifierV2 modifier : item.getModifierV2()) {
                // Each line's price is the modifier price × its quantity, rounded. It is formatted
                // as currency unless isNoCurrency is set, in which case the accounting format
                // replaces it.
                double modPrice = Math.round(modifier.getPrice() * modifier.getQty());
                formattedPrice = HelperCurrency.format(context, modPrice);

                if (isNoCurrency)
                    formattedPrice = HelperNumber.formatAccounting(modPrice);

                // Lines are joined with newlines, and each has the form "+ name x qty (price) "
                // with a trailing space.
                if (index != 0) modifiers.append("\n");

                modifiers
                        .append("+ ")
                        .append(modifier.getName())
                        .append(" x ")
                        .append(modifier.getQty())
                        .append(" (")
                        .append(formattedPrice)
                        .append(") ");
                index++;
            }

            return modifiers.toString();

        }

        /**
         * Gives the enclosing adapter access to the protected binding, which runAnimation uses to
         * reach the row container.
         */
        public XItemHomeCartBinding _getViewDataBinding(){
            return getViewDataBinding();
        }
    }

    /**
     * Holds an inflated deleted-item view and binds no data; onBindViewHolder skips it.
     */
    public class DeletedItemViewHolder extends RecyclerView.ViewHolder {
        public DeletedItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
