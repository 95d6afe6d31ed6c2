/*
 * Shows one cart line item, chosen by its position in the cart list, and lets the user change its
 * price, quantity, discount, notes and modifiers. onCreate loads the item from ControllerCart and
 * copies its discount into working fields. onCreateView then inflates ProductDetailView, registers
 * this fragment as its callback, enables fields by permission, fills them through setContent and
 * attaches the price formatter. Discount edits stay in the working fields until Save writes the
 * whole item back through ControllerCart.updateItem. Modifier edits are written to the cart at
 * once through updateMod. Save and Delete both end by finishing the activity with RESULT_OK.
 */
package com.quarerio.pos.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.ProductDetailView;
import com.quarerio.pos.view.dialog.DeleteItemDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends Fragment implements ProductDetailView.CallbackProductDetail{

    /**
     * Argument key for the item's position in the list from getCartItemListNoDelete. A value of
     * -1, or a missing key, leaves product null, and setContent then fills nothing.
     */
    public static final String ARG_ITEM_ID = "item_id";
    /**
     * Cart item being edited. It is read from the cart in onCreate, and its modifiers are replaced
     * in place when the modifier dialog saves.
     */
    private BeanCartItem product;
    private ProductDetailView productDetailView;
    private ChooseModifierView chooseModifierView;

    /**
     * Permission flags read in onCreateView. setContent reads editOrderPermission to decide
     * whether an item from an older revision may have its price changed.
     */
    private boolean editOrderPermission;
    private boolean changePricePermission;
    private boolean editDiscountPermission;

    /**
     * Working discount unit. It is seeded from the item in onCreate, replaced when the discount
     * dialog saves, and reaches the cart only through onSaveProductClicked.
     */
    private ModelCart.DiscountUnit productDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    /**
     * Unit toggled inside the open discount dialog. It starts as productDiscountUnit each time the
     * dialog opens.
     */
    private ModelCart.DiscountUnit tempDiscUnit;
    /**
     * Working discount value, read as a percentage or a cash amount according to
     * productDiscountUnit.
     */
    private double discountAmount;

    /**
     * Index into the cart list. The same value is passed to updateItem and updateMod, so it must
     * still point at this item when the item is saved.
     */
    private int position;
    /**
     * Modifiers available for this product, loaded by product_id in setContent. When the list is
     * empty, the change-modifier action is hidden.
     */
    private List<BeanModifier> modifierList;
    private AlertDialog modifierDialog, dialogDeleteItem, dialogAddDiscount;

    public ControllerProductModifier controllerProductModifier;

    /**
     * Joins modifier names with " - " and puts a space before each name. Modifiers A and B give "
     * A -  B", and no modifiers give an empty string.
     */
    private String generateModifierItemDeleteString(BeanCartItem product){
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for(BeanModifier modifier : product.getModifier()){
            if(index != 0){
                builder.append(" - ");
            }
            builder.append(" "+modifier.getDisplayName());
            index++;
        }
        return builder.toString();
    }

    /**
     * Puts each modifier on its own line as "+ name @ formatted price". With no modifiers the
     * result is empty, and callers use that to hide the modifier row.
     */
    private String generateModifierString(BeanCartItem product){
        StringBuilder builder = new StringBuilder();
        int index =0;
        for(BeanModifier modifier : product.getModifier()){
            if(index != 0){
                builder.append("\n");
            }
            builder.append("+ "+modifier.getDisplayName()+" @ "+HelperCurrency.format(getContext(), modifier.getPrice()));
            index++;
        }
        return builder.toString();
    }

    /**
     * Builds the delete prompt. When the item has modifiers, " -" and the joined names go between
     * the title and the second string. trim() treats a string of spaces the same as an empty one.
     */
    private String generateTitleDeleteItem(){
        String itemFromCart = generateModifierItemDeleteString(product);
        if(itemFromCart.trim().length() == 0) {
            return getString(R.string.hapus) + " " + product.getTitle() + " " + getString(R.string.dari_daftar_pesanan);
        }else {
            return getString(R.string.hapus) + " " + product.getTitle() + " -"+itemFromCart + getString(R.string.dari_daftar_pesanan);
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token. The fragment must still be
     * attached to its activity.
     */
    private void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private void initDialogDeleteItem(View view, String sprice, String sqty, String snotes){
        // Any delete dialog already showing is dismissed first, so only one is on screen at a
        // time.
        if(dialogDeleteItem != null && dialogDeleteItem.isShowing())
            dialogDeleteItem.dismiss();
        dialogDeleteItem = DialogUtils.createAlertDialog(getContext(), "", "", null);
        DeleteItemDialog deleteItemDialog = new DeleteItemDialog(getContext());
        deleteItemDialog.setContent(generateTitleDeleteItem());
        deleteItemDialog.setListener(new DeleteItemDialog.CallbackDeleteItem() {
            @Override
            public void onDeleteClicked(View v) {
                String stempPrice = "";
                // Delete uses the item's stored discount and unit, not the working values from the
                // discount dialog.
                String sdiscount = ""+product.getDiscount();

                double temp_price = product.getPrice();
                // Separators are stripped before parsing, so "10.500" and "10,500" both become
                // 10500. An empty field keeps the stored price.
                String s =sprice.replaceAll("[,.]",  "");
                if (!TextUtils.isEmpty(s)) {
                    Log.d("quarerio", "PASS price");
                    temp_price = Double.valueOf(s);
                }

                double discount = product.getDiscount();
                String sdiscount_input = sdiscount;
                if(!TextUtils.isEmpty(sdiscount_input)){
                    Log.d("quarerio", "PASS discount");
                    // The stored discount is turned into text and parsed back. A parse failure
                    // falls back to 0.
                    try{
                        discount = Double.valueOf(sdiscount_input);
                    }catch (NumberFormatException e){
                        discount = 0;
                        e.printStackTrace();
                    }
                }

                dialogDeleteItem.dismiss();
                // Deleting an item sets its quantity to zero
                ControllerCart.updateItem(getContext(), position, temp_price, 0, discount, snotes.trim().length() > 0 ? snotes : stempPrice, product.getDiscountUnit());
                // The result code tells the calling screen that the cart changed, and finish
                // closes this screen.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onCloseClicked(View view) {
                dialogDeleteItem.dismiss();
            }
        });
        dialogDeleteItem.setView(deleteItemDialog);
        dialogDeleteItem.show();
    }

    /**
     * Builds the modifier dialog but does not show it; onModifierClicked shows it. With no
     * modifiers, no dialog is built and the change action is made INVISIBLE, so it keeps its
     * layout space.
     */
    private void initDialogModifier(ModelProduct product) {
        if (modifierList != null && modifierList.size() > 0) {
            HelperLog.d("[MainActivity] [onOrder] modifier : " + modifierList.toString());
            if (modifierDialog != null && modifierDialog.isShowing())
                modifierDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog_FullScreen);

            chooseModifierView = new ChooseModifierView(getContext());
            chooseModifierView.setProductName(product.getName());
            chooseModifierView.addModifierList(modifierList);
            // Pre-checks the modifiers already on the cart item, so saving without changes keeps
            // them.
            chooseModifierView.setSelectedModifier(this.product.getModifier());
            chooseModifierView.setListener(new CallbackChooseModifier() {
                @Override
                public void onClickSimpan() {
                    modifierDialog.dismiss();
                    // The selected modifiers go to the cart right away at this position and to the
                    // local item. They are not undone if the user later leaves without pressing
                    // Save.
                    List modifierList = chooseModifierView.getAdapter().getSelectedIds();
                    HelperLog.d("[MainActivity] onClickSimpan " + modifierList.size());
                    ControllerCart.updateMod(position, modifierList);
                    ProductDetailFragment.this.product.setModifier(modifierList);

                    // Rebuilds the modifier text from the updated item, so the row hides when
                    // every modifier was cleared.
                    String modifiers = generateModifierString(ProductDetailFragment.this.product);
                    if(modifiers.length() == 0)
                        productDetailView.setModifierVisibility(View.GONE);
                    else
                        productDetailView.setModifierVisibility(View.VISIBLE);
                    productDetailView.setModifier(modifiers);
                }

                @Override
                public void onClickClose() {
                    modifierDialog.dismiss();
                }
            });

            builder.setView(chooseModifierView);
            modifierDialog = builder.create();
            productDetailView.setActionChangeModVisibility(View.VISIBLE);
        }else{
            productDetailView.setActionChangeModVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the view from the cart item. Call it only after productDetailView is found. The later
     * permission steps override the enablement set earlier in onCreateView.
     */
    private void setContent(){
        if(product != null){
            controllerProductModifier = new ControllerProductModifier(getContext());
            controllerProductModifier.open(getContext());

            // Modifiers and the product model are both looked up by product_id.
            modifierList = new ArrayList<>(controllerProductModifier.getBeanModifiersByProductId(String.valueOf(product.getProduct_id())));

            // The modifier controller is opened only for this one lookup and closed right after
            // it.
            controllerProductModifier.close();
            ControllerProduct controllerProduct = new ControllerProduct(getContext());
            // The product model supplies the displayed name and the modifier dialog title, not the
            // cart item's own title.
            ModelProduct modelProduct = controllerProduct.getProductById(String.valueOf(product.getProduct_id()));

            ProductDetailFragment.this.initDialogModifier(modelProduct);

            productDetailView.setProductTitle(modelProduct.getName());

            String modifiers = generateModifierString(product);
            if(modifiers.length() == 0)
                productDetailView.setModifierVisibility(View.GONE);
            else
                productDetailView.setModifierVisibility(View.VISIBLE);
            productDetailView.setModifier(modifiers);

            // The price field shows the item's special price. Saving parses this field back, and
            // only an empty field falls back to getPrice.
            double specialPrice = product.getSpecialPrice();
            productDetailView.setPrice(HelperNumber.formatAccounting(specialPrice));
            productDetailView.setQuantity(HelperNumber.formatQuantity(product.getQty()));
            // setContentDiscount runs before the revision check, so for an older item without
            // EDIT_ORDER the lock below still disables the discount field.
            ProductDetailFragment.this.setContentDiscount();
            productDetailView.setNote(product.getNotes()==null?"":product.getNotes());

            // An item added in an earlier cart revision than the current one can be edited only
            // with EDIT_ORDER. This local variable shadows the field.
            if(product.getRevision() < ControllerCart.getCurrentRevision()){
                boolean editOrderPermission = HelperPermission.validatePermission(getContext(), HelperPermission.Permission.EDIT_ORDER);
                setEditOrderEnabled(editOrderPermission);
            }

            // This runs after setEditOrderEnabled and overrides the combined check made in
            // onCreateView: the price field follows CHANGEPRICE, but stays locked on an older
            // revision's item without EDIT_ORDER.
            boolean changePricePermission = HelperPermission.validatePermission(getContext(), HelperPermission.Permission.CHANGEPRICE);
            setEditPriceEnabled(changePricePermission && (product.getRevision() >= ControllerCart.getCurrentRevision() || editOrderPermission));
        }
    }

    /**
     * Shows the working discount. A percent discount of 10 displays as "10%". A cash discount
     * displays as the stored currency prefix plus the accounting-formatted amount. Discount
     * editing is then enabled by EDIT_DISCOUNT alone, including after a dialog save.
     */
    private void setContentDiscount(){
        String sdiscount = HelperCurrency.handleZeroDecimal(discountAmount);
        if(productDiscountUnit == ModelCart.DiscountUnit.PERCENT){
            productDetailView.setDiscount(sdiscount + "%");
        }else{
            productDetailView.setDiscount(TransactionSharedPref.getCurrency(getContext()) + HelperNumber.formatAccounting(Double.parseDouble(sdiscount)));
        }

        boolean editDiscountPermission = HelperPermission.validatePermission(getContext(), HelperPermission.Permission.EDIT_DISCOUNT);
        ProductDetailFragment.this.setEditDiscountEnabled(editDiscountPermission);
    }

    private void setEditDiscountEnabled(boolean enabled){
        productDetailView.setDiscountEnable(enabled);
    }

    private void setEditNotesEnabled(boolean enabled){
        productDetailView.setNoteEnable(enabled);
    }

    private void setEditPriceEnabled(boolean enabled){
        productDetailView.setPriceEnable(enabled);
    }

    /**
     * Switches every editable control together. Price and discount may be set again afterwards by
     * later calls in setContent and setContentDiscount.
     */
    private void setEditOrderEnabled(boolean enabled){
        productDetailView.setDiscountEnable(enabled);
        productDetailView.setQtyEnable(enabled);
        productDetailView.setMinEnable(enabled);
        productDetailView.setAddEnable(enabled);
        productDetailView.setPriceEnable(enabled);
        productDetailView.setNoteEnable(enabled);
    }

    /**
     * Returns true when the discount is in range for its unit. An empty or unparsable discount
     * counts as 0, which always passes.
     */
    private boolean validateDiscount(String itemDiscount, String price, ModelCart.DiscountUnit discUnit) {
        boolean isValid = true;
        double totalDisc = 0;
        if (!TextUtils.isEmpty(itemDiscount)) {
            try {
                totalDisc = Double.valueOf(itemDiscount);
            } catch (NumberFormatException e) {
                totalDisc = 0;
                e.printStackTrace();
            }
        }

        double temp_price = 0;
        // The price field is read without separators. An empty or unparsable price counts as 0, so
        // only a 0 cash discount is then allowed.
        String s = price.replaceAll("[,.]", "");
        if (!TextUtils.isEmpty(s)) {
            try {
                temp_price = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                temp_price = 0;
                e.printStackTrace();
            }
        }

        HelperLog.d("[MainActivity] [validateItemDiscount] discount: " + totalDisc);

        if (discUnit == ModelCart.DiscountUnit.RUPIAH) {
            // A cash discount is valid from 0 up to the entered price. With a price of 10000,
            // anything up to 10000 passes.
            isValid = !((totalDisc >= 0) && (totalDisc <= temp_price)) ? false : isValid;
        } else {
            // A percent discount must be from 0 to 100: 100 passes and 101 fails.
            isValid = !((totalDisc >= 0) && (totalDisc <= 100)) ? false : isValid;
        }
        return isValid;
    }

    /**
     * Opens the discount dialog prefilled with the working unit and amount. A cash entry allows up
     * to 11 characters and a percent entry up to 3. Saving changes only the working fields; the
     * cart is untouched until onSaveProductClicked.
     */
    public void addDiscount(){
        if(dialogAddDiscount != null && dialogAddDiscount.isShowing())
            dialogAddDiscount.dismiss();

        dialogAddDiscount = DialogUtils.createAlertDialog(getContext(), "", "", null);
        AddDiscountPhoneView addDiscountView = new AddDiscountPhoneView(getContext());
        addDiscountView.setTitle(getString(R.string.label_diskon_item));
        tempDiscUnit = productDiscountUnit;
        if(tempDiscUnit == ModelCart.DiscountUnit.RUPIAH){
            addDiscountView.setDiscCashSelected(true);
            addDiscountView.setDiscPercentSelected(false);
            addDiscountView.setTextLengthByType(11);
        }else{
            addDiscountView.setDiscCashSelected(false);
            addDiscountView.setDiscPercentSelected(true);
            addDiscountView.setTextLengthByType(3);
        }
        // A zero discount leaves the field empty instead of showing 0.
        if(discountAmount != 0)
            addDiscountView.setDiscountValue(HelperNumber.formatAccounting(discountAmount));

        final CustomEdittext cetDiscountValue = addDiscountView.getCetDiscountValue();
        addDiscountView.addTextListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reformats the input as it is typed. The watcher is removed around setText,
                // because setText would otherwise call it again for its own change. Only the
                // digits are kept and parsed as a long.
                if(!TextUtils.isEmpty(s)){
                    int cursorPosition = cetDiscountValue.getSelectionStart();
                    int lengthBefore = cetDiscountValue.getText().length();

                    cetDiscountValue.removeTextChangedListener(this);
                    String text = HelperNumber.formatAccounting(Long.valueOf(Long.parseLong(s.toString().replaceAll("[,.]", ""))));
                    cetDiscountValue.setText(text);
                    cetDiscountValue.setSelection(text.length());
                    cetDiscountValue.addTextChangedListener(this);

                    // Keep the cursor in place when a separator was added or removed
                    if(cursorPosition > 0 && cursorPosition <= cetDiscountValue.getText().length()) {
                        if(lengthBefore != cetDiscountValue.getText().length()) {
                            if (lengthBefore < cetDiscountValue.getText().length()) {
                                cetDiscountValue.setSelection(cursorPosition+1);
                            } else {
                                cetDiscountValue.setSelection(cursorPosition-1);
                            }
                        }else {
                            cetDiscountValue.setSelection(cursorPosition);
                        }
                    } else {
                        cetDiscountValue.setSelection(cetDiscountValue.getText().length());
                    }
                }
            }
        });
        addDiscountView.setListener(new CallbackAddDiscount() {

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountView.setDiscCashSelected(false);
                addDiscountView.setDiscPercentSelected(true);
                tempDiscUnit = ModelCart.DiscountUnit.PERCENT;
                addDiscountView.setTextLengthByType(3);
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                addDiscountView.setDiscCashSelected(true);
                addDiscountView.setDiscPercentSelected(false);
                tempDiscUnit = ModelCart.DiscountUnit.RUPIAH;
                addDiscountView.setTextLengthByType(11);
            }

            @Override
            public void onDiscountSaveClicked(View view, String discount, ModelPromoV2 modelPromoV2) {
                // Cash discounts are checked against the price field as it is now, so an unsaved
                // price edit counts.
                CustomEdittext cetPrice = productDetailView.getCetPrice();
                String price = cetPrice.getText().toString();
                // Separators are stripped, so a cash entry of "5,000" is checked as 5000.
                String discount_input = discount.replaceAll("[,.]",  "");
                boolean isDiscValid = validateDiscount(discount_input,price,addDiscountView.isPercentDisc()? ModelCart.DiscountUnit.PERCENT: ModelCart.DiscountUnit.RUPIAH);
                if (isDiscValid) {
                    double temp_disc = 0;
                    String s =discount_input.replaceAll("[,.]",  "");
                    try {
                        temp_disc = Double.parseDouble(s);
                    } catch (NumberFormatException e) {
                        temp_disc = 0;
                        e.printStackTrace();
                    }
                    HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + temp_disc + " " + productDiscountUnit.toString());

                    // The unit is taken from the dialog's toggle when Save is pressed.
                    productDiscountUnit = (addDiscountView.isPercentDisc()) ? ModelCart.DiscountUnit.PERCENT : ModelCart.DiscountUnit.RUPIAH;
                    discountAmount = temp_disc;
                    setContentDiscount();
                    dialogAddDiscount.dismiss();
                } else {
                    // When validation fails, an alert appears and the discount dialog stays open
                    // for correction.
                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(addDiscountView.isPercentDisc() ? R.string.diskon_persen_invalid:R.string.diskon_rp_produk_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onDiscountCancelClicked(View view) {
                dialogAddDiscount.dismiss();
            }

        });
        dialogAddDiscount.setView(addDiscountView);
        dialogAddDiscount.show();
    }

    /**
     * Adds to the price field the same live reformatting and cursor rules as the discount field.
     * It is attached after setContent, so the initial price is not passed through it.
     */
    public void initFormatAccountingPrice(){
        final CustomEdittext cetPrice = productDetailView.getCetPrice();
        cetPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)){
                    int cursorPosition = cetPrice.getSelectionStart();
                    int lengthBefore = cetPrice.getText().length();

                    cetPrice.removeTextChangedListener(this);
                    String text = HelperNumber.formatAccounting(Long.valueOf(Long.parseLong(s.toString().replaceAll("[,.]", ""))));
                    cetPrice.setText(text);
                    cetPrice.setSelection(text.length());
                    cetPrice.addTextChangedListener(this);

                    // Keep the cursor in place when a separator was added or removed
                    if(cursorPosition > 0 && cursorPosition <= cetPrice.getText().length()){
                        if(lengthBefore != cetPrice.getText().length()){
                            if(lengthBefore < cetPrice.getText().length()){
                                cetPrice.setSelection(cursorPosition+1);
                            }else{
                                cetPrice.setSelection(cursorPosition-1);
                            }
                        }else{
                            cetPrice.setSelection(cursorPosition);
                        }
                    }else{
                        cetPrice.setSelection(cetPrice.getText().length());
                    }
                }
            }
        });
    }

    @Override
    public void onAddQtyClicked(View view, String qty) {
        // A comma decimal is read as a dot. The increase applies only if the result is at most
        // 9999999; at that cap the shown value stays the same.
        double temp_qty =Double.parseDouble(qty.replace(",","."));
        temp_qty += 1;
        if(temp_qty<=9999999)
            productDetailView.setQuantity(HelperNumber.formatQuantity(temp_qty));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here. With no item key, position stays 0 but product stays
        // null.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            position = getArguments().getInt(ARG_ITEM_ID);
            if(position != -1){
                List<BeanCartItem> cartDataListTemp = ControllerCart.getCartItemListNoDelete();
                // The position indexes the list without deleted rows. The same index is used for
                // the later cart updates.
                product = cartDataListTemp.get(position);
                // The working discount starts as the item's saved one, so saving without opening
                // the dialog keeps it.
                productDiscountUnit = product.getDiscountUnit();
                discountAmount = product.getDiscount();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_fragment_product_detail, container, false);
        productDetailView = (ProductDetailView) rootView.findViewById(R.id.productDetailView);
        productDetailView.setListener(this);

        // At first the price field needs both EDIT_ORDER and CHANGEPRICE, and the discount field
        // needs both EDIT_ORDER and EDIT_DISCOUNT. setContent then sets both fields again by its
        // own rules.
        editOrderPermission = HelperPermission.validatePermission(rootView.getContext(), HelperPermission.Permission.EDIT_ORDER);
        changePricePermission = HelperPermission.validatePermission(rootView.getContext(), HelperPermission.Permission.CHANGEPRICE);
        editDiscountPermission = HelperPermission.validatePermission(rootView.getContext(), HelperPermission.Permission.EDIT_DISCOUNT);
        productDetailView.setPriceEnable(editOrderPermission && changePricePermission);
        productDetailView.setDiscountEnable(editOrderPermission && editDiscountPermission);
        setContent();
        initFormatAccountingPrice();

        return rootView;
    }

    @Override
    public void onDeleteClicked(View view, String price, String qty, String notes) {
        hideKeyboard();
        // The keyboard is hidden before the confirmation opens, so it does not cover the dialog.
        initDialogDeleteItem(view, price, qty, notes);
    }

    @Override
    public void onLLNoteClicked(View view) {
        view.requestFocus();
        // Each click replaces the note field's focus listener. The keyboard is requested only when
        // focus is gained.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMethodManager= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    HelperUtils.showKeyboard(getContext(), v);
                }
            }
        });
    }

    @Override
    public void onLLPriceClicked(View view) {
        view.requestFocus();
        // Same focus and keyboard handling as the note field, applied to the price field.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    HelperUtils.showKeyboard(getContext(), v);
                }
            }
        });
    }

    @Override
    public void onMinQtyClicked(View view, String qty) {
        // Decreases only from a positive quantity. A value such as 0.5 would drop below zero, so
        // it is shown as "0" instead.
        double temp_qty = Double.parseDouble(qty.replace(",","."));
        if(temp_qty>0){
            temp_qty -= 1;
            productDetailView.setQuantity(temp_qty < 0 ? "0" : HelperNumber.formatQuantity(temp_qty));
        }
    }

    @Override
    public void onModifierClicked(View view) {
        // Reloads the product by product_id and rebuilds the modifier dialog before showing it, so
        // the preselection matches the item's current modifiers.
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getContext());
        initDialogModifier(controllerProductV2.getProductById(product.getProduct_id()));
        modifierDialog.show();
    }

    @Override
    public void onSaveProductClicked(View view, String price, String qty, String notes) {
        // The working discount is checked again against the price being saved, because the price
        // may have changed since the discount was set. A cash discount of 5000 fails once the
        // price is lowered to 3000.
        boolean isDiscValid = validateDiscount(discountAmount+"",price,productDiscountUnit);
        if (isDiscValid) {
            hideKeyboard();
            double temp_price = product.getPrice();
            // Separators are stripped from the price. An empty field keeps the stored price.
            String s =price.replaceAll("[,.]",  "");
            if (!TextUtils.isEmpty(s)) {
                Log.d("quarerio", "PASS price");
                temp_price = Double.valueOf(s);
            }

            double temp_qty = product.getQty();
            // A comma decimal in the quantity is read as a dot. An empty field keeps the stored
            // quantity.
            String s1 = qty.replace(",", ".");
            if (!TextUtils.isEmpty(s1)) {
                Log.d("quarerio", "PASS qty "+s1);
                temp_qty = Double.parseDouble(s1);
            }
            // Writes price, quantity, working discount and unit, and notes in one update. Blank
            // notes are stored as empty.
            ControllerCart.updateItem(getContext(), position, temp_price, temp_qty, discountAmount, notes.trim().length() > 0 ? notes : "", productDiscountUnit);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            // Shows the message for the working unit, and the screen stays open.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.attention)
                    .setMessage(productDiscountUnit == ModelCart.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid:R.string.diskon_rp_produk_invalid)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void onDiscountClicked(View view) {
        addDiscount();
    }
}
