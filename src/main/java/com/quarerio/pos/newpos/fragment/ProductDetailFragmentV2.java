/*
 * Lets the user edit one cart line in place. onCreate looks the line up by index in the cart's
 * no-delete list and keeps it together with a working copy of its discount. onCreateView fills
 * ProductDetailView from that line and the product database, and sets which fields are editable
 * from the user's permissions and the line's revision. View callbacks then change quantity, price,
 * discount, notes, modifiers or variants. Save writes the values through
 * ControllerCartV2.updateItem, and delete writes quantity 0 the same way; both then finish the
 * host activity with RESULT_OK. The modifier controllers are created in setContent and reused
 * later by initDialogModifier, so that method relies on setContent having found an item.
 */
package com.quarerio.pos.newpos.fragment;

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
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.DialogVariant_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.ProductDetailView;
import com.quarerio.pos.view.dialog.DeleteItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the ProductDetailView listener in onCreateView, so every button, +/- and field tap
 * on the detail screen arrives here through one of the CallbackProductDetail methods.
 */
public class ProductDetailFragmentV2 extends Fragment implements ProductDetailView.CallbackProductDetail {

    /**
     * Each dialog is kept so that opening it again first dismisses the copy still showing, leaving
     * only one on screen.
     */
    private AlertDialog dialogDeleteItem;
    private AlertDialog dialogAddDiscount;
    /**
     * Unit chosen in the open discount dialog, seeded from productDiscountUnit when it opens and
     * changed by the unit toggles; the save handler reads the unit from the view instead.
     */
    private ModelCartV2.DiscountUnit tempDiscUnit;

    /**
     * Argument keys read in onCreate: ARG_ITEM_ID is the index into the no-delete cart list,
     * ARG_IS_EDITED turns on deleted-modifier tracking, and ARGS_SALES_TYPE carries a parcelable
     * SalesType used for markup.
     */
    public static final String ARGS_SALES_TYPE = "sales_type";
    public static final String ARG_ITEM_ID = "item_id";
    public static final String ARG_IS_EDITED = "is_edited";
    public static final String BUNDLE_KEY_SALES_TYPE = "sales_type_extra";

    /**
     * Index into ControllerCartV2.getCartItemListNoDelete(); it is passed unchanged to updateItem,
     * updateMod and updateVariant, so it must still point at the same line when those run.
     */
    private int position;
    /**
     * Stays null when the index is missing or out of range, in which case setContent fills
     * nothing.
     */
    private BeanCartItem mEditedItem;
    /**
     * Working discount for this screen, changed only by the discount dialog and written to the
     * cart on save; with no item it stays PERCENT and 0.
     */
    private ModelCartV2.DiscountUnit productDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
    private double discountAmount;
    private ProductDetailView productDetailView;

    /**
     * Captured once in onCreateView; editOrderPermission is read again in setContent to keep the
     * price field open on older-revision items.
     */
    private boolean editOrderPermission;
    private boolean changePricePermission;
    private boolean editDiscountPermission;

    private AlertDialog modifierDialog;
    private ChooseModifierView chooseModifierView;
    /**
     * Created in setContent and reused by initDialogModifier; each query opens and closes it, so
     * it is not held open between calls.
     */
    public ControllerProductModifiersV2 controllerProductModifier;
    public ControllerProductV2 controllerProduct;
    private ArrayList modifierList;
    /**
     * When true, changes from the modifier dialog are also passed to UtilsDeletedModifiers to
     * record removed modifiers.
     */
    private boolean isEdited;
    /**
     * Passed to UtilsProduct.makeMarkupPrice, so shown modifier and variant prices follow the
     * sales type's markup; it is null when the argument is absent.
     */
    private SalesType selectedSalesType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey((ARG_ITEM_ID))) {
            position = getArguments().getInt(ARG_ITEM_ID);
            List<BeanCartItem> mItems = ControllerCartV2.getCartItemListNoDelete();

            // With index -1, an empty cart or an index past the end, this returns early:
            // mEditedItem stays null, and isEdited and selectedSalesType are never read.
            if (position == -1 || mItems.isEmpty() || position >= mItems.size()) {
                return;
            }
            mEditedItem = mItems.get(position);
            // Copies the line's discount into fields so the dialog can change them without
            // touching the cart until save.
            productDiscountUnit = mEditedItem.getDiscountUnitV2();
            discountAmount = mEditedItem.getDiscount();
        }
        if (getArguments().containsKey(ARG_IS_EDITED)) {
            isEdited = getArguments().getBoolean(ARG_IS_EDITED);
        }

        selectedSalesType = getArguments().getParcelable(ARGS_SALES_TYPE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.new_fragment_product_detail, container, false);
        productDetailView = (ProductDetailView) root.findViewById(R.id.productDetailView);
        productDetailView.setListener(this);
        productDetailView.setModifierButtonText("Varian / Opsi Tambahan");
        // Three permission checks against the current user: EDIT_ORDER, CHANGEPRICE and
        // EDIT_DISCOUNT.
        editOrderPermission = HelperPermission.validatePermission(root.getContext(), HelperPermission.Permission.EDIT_ORDER);
        changePricePermission = HelperPermission.validatePermission(root.getContext(), HelperPermission.Permission.CHANGEPRICE);
        editDiscountPermission = HelperPermission.validatePermission(root.getContext(), HelperPermission.Permission.EDIT_DISCOUNT);
        
        // Price needs both EDIT_ORDER and CHANGEPRICE, and discount needs both EDIT_ORDER and
        // EDIT_DISCOUNT; setContent may later replace both states.
        productDetailView.setPriceEnable(editOrderPermission && changePricePermission);
        productDetailView.setDiscountEnable(editOrderPermission && editDiscountPermission);
        
        // setContent runs before the price watcher is attached, so any text that setContent writes
        // into the price field is in place before the watcher starts reformatting input.
        setContent();
        initFormatAccountingPrice(); //format price

        return root;
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Builds the text for the delete dialog from the hapus string, the item title, the modifier
     * names and the dari_daftar_pesanan string.
     */
    private String generateTitleDeleteItem() {
        String content;
        String deleteModifierItemString = generateModifierItemDeleteString(mEditedItem);

        // With no modifiers only spaces separate the parts; otherwise " -" and the joined modifier
        // names sit between the title and the closing string.
        if(deleteModifierItemString.trim().length() == 0) {
            content = getString(R.string.hapus) + " " + mEditedItem.getTitle() + " " + getString(R.string.dari_daftar_pesanan);
        } else {
            content = getString(R.string.hapus) + " " + mEditedItem.getTitle() + " -" + deleteModifierItemString + getString(R.string.dari_daftar_pesanan);
        }
        return content;
    }


    /**
     * Shows a confirmation dialog; on confirm, the line is removed by calling updateItem with
     * quantity 0 and a PERCENT unit, then the activity finishes.
     */
    private void initDialogDeleteItem(View view, String sprice, String squantity, String snotes){

        if (dialogDeleteItem != null && dialogDeleteItem.isShowing()) {
            dialogDeleteItem.dismiss();
        }

        dialogDeleteItem = DialogUtils.createAlertDialog(getContext(), "", "", null);
        DeleteItemDialog myDialog = new DeleteItemDialog(getContext());
        myDialog.setContent(generateTitleDeleteItem());
        myDialog.setListener(new DeleteItemDialog.CallbackDeleteItem() {
            @Override
            public void onDeleteClicked(View view) {
                // Price comes from the field text with separators stripped, for example "12.500"
                // becomes 12500.0; empty text keeps the item's stored price.
                String price = mEditedItem.getPrice() + "";
                double sPrice = mEditedItem.getPrice();
                price = sprice;
                sPrice = mEditedItem.getPrice();
                price = price.replaceAll("[,.]", "");
                if (!TextUtils.isEmpty(price)) {
                    Log.d("quarerio", "PASS price");
                    sPrice = Double.valueOf(price);
                }

                // Discount is taken from the stored item rather than the dialog's working copy,
                // and becomes 0 if the text fails to parse.
                String discount = mEditedItem.getDiscount() + "";
                double sDiscount = mEditedItem.getDiscount();
                sDiscount = mEditedItem.getDiscount();
                discount = discount.replaceAll("[,.]", "");
                if (!TextUtils.isEmpty(discount)) {
                    Log.d("quarerio", "PASS discount");
                    try {
                        sDiscount = Double.valueOf(discount);
                    } catch (NumberFormatException ex) {
                        sDiscount = 0.0;
                        ex.printStackTrace();
                    }
                }

                // The dialog is dismissed before the cart update, because the activity finishes
                // right after it.
                dialogDeleteItem.dismiss();

                // Quantity 0 is what marks the line as deleted here; notes that are only spaces
                // are saved as an empty string.
                ControllerCartV2.updateItem(getContext(),
                        mEditedItem.getTitle(),
                        position,
                        sPrice,
                        0,
                        sDiscount,
                        (snotes.trim().length() > 0 ? snotes : ""),
                        ModelCartV2.DiscountUnit.PERCENT);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onCloseClicked(View view) {
                dialogDeleteItem.dismiss();
            }

        });
        dialogDeleteItem.setView(myDialog);
        dialogDeleteItem.show();
    }


    /**
     * Joins modifier names with " - ", each name led by a space; for Cheese and Egg the result is
     * " Cheese -  Egg", and no modifiers give "".
     */
    private String generateModifierItemDeleteString(BeanCartItem item) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for(ModelModifierV2 modifier : item.getModifierV2()) {
            if(i != 0) {
                builder.append(" - ");
            }
            builder.append(" " + modifier.getName());
            i += 1;
        }
        return builder.toString();
    }

    /**
     * One line per modifier, joined by newlines, in the form "+ Cheese x 2 @ " followed by the
     * currency-formatted price; an empty list returns "", which callers use to hide the modifier
     * area.
     */
    private String generateModifierString(BeanCartItem item) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for(ModelModifierV2 modifier : item.getModifierV2()) {

            if(i != 0) {
                builder.append("\n");
            }
            builder.append("+ " + modifier.getName() + " x " + modifier.getQty() + " @ " + HelperCurrency.format(modifier.getPrice()));
            i += 1;
        }
        return builder.toString();
    }

    /**
     * Fills the detail view from mEditedItem and the product database, then sets the edit
     * permissions; it does nothing when onCreate found no item.
     */
    private void setContent() {
        if (mEditedItem != null){
            controllerProductModifier = new ControllerProductModifiersV2(getContext());
            controllerProduct = new ControllerProductV2(getContext());
            controllerProductModifier.open();
            // Opens the modifier controller only for the query and closes it straight after; the
            // same pattern is used at every database access in this class.
            modifierList = new ArrayList<>(controllerProductModifier.getModifiersByProductUUId(String.valueOf(mEditedItem.getProduct_Uuid())));
            controllerProductModifier.close();
            ModelProduct mdlProduct = new ControllerProductV2(getContext()).getProductByUUId(String.valueOf(mEditedItem.getProduct_Uuid()));

            controllerProductModifier.open();
            ArrayList<ModelModifierV2> listModifier = controllerProductModifier.getModifiersByProductUUId(mEditedItem.getProduct_Uuid());
            controllerProductModifier.close();

            ControllerProductVariant controllerVariants = new ControllerProductVariant(getActivity());
            controllerVariants.open();
            ArrayList<ModelVariants> variantsList = controllerVariants.getVariants(mEditedItem.getProduct_id());
            controllerVariants.close();
            // The change-modifier button is shown when the product has any modifier or any
            // variant, and hidden, keeping its space, otherwise.
            if ((listModifier != null && listModifier.size() > 0) || (variantsList != null && variantsList.size() > 0)) {
                productDetailView.setActionChangeModVisibility(View.VISIBLE);
            } else {
                productDetailView.setActionChangeModVisibility(View.INVISIBLE);
            }
            // Title comes from the product record, not the cart line, and is empty if the product
            // is no longer found.
            productDetailView.setProductTitle(mdlProduct != null ? mdlProduct.getName() : "");

            String modifier = generateModifierString(mEditedItem);
            if (modifier.length() == 0) {
                productDetailView.setModifierVisibility(View.GONE);
            } else {
                productDetailView.setModifierVisibility(View.VISIBLE);
            }
            // Keeps each modifier's raw price as base price and then replaces the price with the
            // sales-type markup.
            for (ModelModifierV2 mdl : listModifier){
                mdl.setBasePrice(mdl.getPrice());
                mdl.setPrice((long) UtilsProduct.makeMarkupPrice(mdl.getPrice(),
                        selectedSalesType));
            }

            productDetailView.setModifier(modifier);
            // The price field shows the line's special price, not its base price.
            double totalPrice = mEditedItem.getSpecialPrice() ;
            productDetailView.setPrice(HelperNumber.formatAccounting(totalPrice));
            productDetailView.setQuantity(HelperNumber.formatQuantity(mEditedItem.getQty()));
            setContentDiscount();
            productDetailView.setNote(mEditedItem.getNotes() != null ? mEditedItem.getNotes() : "");

            // An item from an earlier revision than the cart's current one has all its editing
            // controls switched by EDIT_ORDER alone.
            if (mEditedItem.getRevision() < ControllerCartV2.getCurrentRevision()) {
                setEditOrderEnabled(HelperPermission.validatePermission(getContext(), HelperPermission.Permission.EDIT_ORDER));
            }

            // This runs after the permission setup in onCreateView and after the revision check,
            // so the price field follows CHANGEPRICE, but stays locked on an older revision's item
            // without EDIT_ORDER.
            setEditPriceEnabled(HelperPermission.validatePermission(getContext(), HelperPermission.Permission.CHANGEPRICE)
                    && (mEditedItem.getRevision() >= ControllerCartV2.getCurrentRevision() || editOrderPermission));
        }
    }

    /**
     * Renders the working discount, for example "10%" for percent, or the shop currency text
     * followed by the accounting-formatted amount for a cash unit.
     */
    private void setContentDiscount() {
        String itemDiscount = HelperCurrency.handleZeroDecimal(discountAmount);
        if (productDiscountUnit == ModelCartV2.DiscountUnit.PERCENT) {
            productDetailView.setDiscount(itemDiscount + "%");
        } else {
            String currencyStr = TransactionSharedPref.getCurrency(getContext());
            productDetailView.setDiscount(currencyStr + HelperNumber.formatAccounting(Double.parseDouble(itemDiscount)));
        }

        // Runs on every redraw and sets the discount field from EDIT_DISCOUNT alone, replacing the
        // combined check made in onCreateView.
        setEditDiscountEnabled(HelperPermission.validatePermission(getContext(), HelperPermission.Permission.EDIT_DISCOUNT));
    }

    /**
     * Switches the six edit controls together: discount, quantity, minus, plus, price and note.
     */
    private void setEditOrderEnabled(boolean enabled) {
        productDetailView.setDiscountEnable(enabled);
        productDetailView.setQtyEnable(enabled);
        productDetailView.setMinEnable(enabled);
        productDetailView.setAddEnable(enabled);
        productDetailView.setPriceEnable(enabled);
        productDetailView.setNoteEnable(enabled);
    }

    private void setEditPriceEnabled(boolean enabled) {
        productDetailView.setPriceEnable(enabled);
    }

    private void setEditDiscountEnabled(boolean enabled) {
        productDetailView.setDiscountEnable(enabled);
    }

    private void setEditNotesEnabled(boolean enabled) {
        productDetailView.setNoteEnable(enabled);
    }


    @Override
    public void onModifierClicked(View view) {
        ControllerProductV2 controllerProduct = new ControllerProductV2(getContext());
        ModelProduct dt = controllerProduct.getProductByUUId(String.valueOf(mEditedItem.getProduct_id()));
        initDialogModifier(dt);
    }

    /**
     * Opens one dialog: variants, with modifiers if a modifier group exists, when the product has
     * variants; modifiers only when it has modifiers but no variants; otherwise it just hides the
     * change button.
     */
    private void initDialogModifier(ModelProduct product){
        controllerProduct.open();
        ModelProduct selectedProduct = controllerProduct.getProductByUUId(mEditedItem.getProduct_id());
        controllerProduct.close();

        controllerProductModifier.open();
        ArrayList<ModelModifierV2> modifiers = controllerProductModifier.getModifiersByProductUUId(mEditedItem.getProduct_id());
        controllerProductModifier.close();
        // Copies each cart modifier's previous quantity onto the matching database modifier,
        // matched by product_modifier_uuid, so the dialog knows the earlier amounts.
        if (modifiers != null) {
            if (mEditedItem.getModifierV2() != null) {
                for (ModelModifierV2 mdlMod : mEditedItem.getModifierV2()){
                    for (ModelModifierV2 modifier : modifiers) {
                        if (modifier.getProduct_modifier_uuid().equals(mdlMod.getProduct_modifier_uuid())){
                            modifier.setPrevQty(mdlMod.getPrevQty());
                        }
                    }
                }
            }
            // Marks up the prices the same way setContent does, so the dialog shows sales-type
            // prices while the base price is kept.
            for (ModelModifierV2 mdl : modifiers) {
                mdl.setBasePrice(mdl.getPrice());
                mdl.setPrice((long) UtilsProduct.makeMarkupPrice(mdl.getPrice(),
                        selectedSalesType));
            }
        }

        // The group, if there is one, carries the marked-up modifier list into the dialog.
        final ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups(getActivity());
        controllerModifierGroups.open();
        ModelModifiersGroup mdlMods = controllerModifierGroups.getItemModifierGroupsV2ByProductUUId(mEditedItem.getProduct_id());
        if (mdlMods != null) {
            mdlMods.setListModifier(modifiers);
        }
        controllerModifierGroups.close();
        final ControllerProductVariant controllerVariants = new ControllerProductVariant(getActivity());
        controllerVariants.open();
        ArrayList<ModelVariants> variantsList = controllerVariants.getVariants(mEditedItem.getProduct_id());
        controllerVariants.close();

        // Earlier variant choices, one per variant in order, used to preselect the dialog.
        ArrayList<String> variantResult = mEditedItem.getVariantResult();
        if (variantsList != null && variantsList.size() > 0) {
            // Variant callback: finds the chosen variant product by its full name and applies it
            // to the same cart line.
            CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                @Override
                public void resultDialog(ArrayList<String> result, ArrayList<ModelModifierV2> selectedModifier, String productId) {
                    // the chosen variant product is named "<base name> - <value> - <value>..."
                    String nameProduct = "";
                    for (String name : result) {
                        nameProduct += " - " + name;
                    }
                    nameProduct = selectedProduct.getName() + nameProduct;

                    // If no product has that exact name, the callback returns and neither the cart
                    // nor the view changes.
                    ModelProduct mdlProduct = new ControllerProductV2(getActivity()).getProductByName(nameProduct);
                    if (mdlProduct == null) {
                        return;
                    }
                    // The shown price is the variant's own price with sales-type markup; modifier
                    // prices are not added to it.
                    double markupPrice = UtilsProduct.makeMarkupPrice(mdlProduct.getPrice(), selectedSalesType);

                    controllerProductModifier.open();
                    // Modifiers are looked up on the base product, which decides whether the cart
                    // update also carries modifiers.
                    ArrayList<ModelModifierV2> modifiers = controllerProductModifier.getModifiersByProductUUId(selectedProduct.getId());
                    controllerProductModifier.close();
                    if (modifiers != null && modifiers.size() > 0) {
                        // Only an existing line opened in edit mode records which modifiers were
                        // removed, before the new selection replaces them.
                        if (mEditedItem != null && isEdited) {
                            UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(getContext());
                            utilsDeletedModifiers.getDeletedItems(mEditedItem, selectedModifier);
                        }

                        // The cart line takes the new modifiers, the variant choices and the
                        // variant product's uuid together.
                        ControllerCartV2.updateMod(position, selectedModifier, result, mdlProduct.getUuid());


                        // Updates the local copy as well, so the modifier text rebuilt below
                        // matches what was written to the cart.
                        mEditedItem.setModifierV2(selectedModifier);
                        String modifier = generateModifierString(mEditedItem);
                        if (modifier.length() == 0) {
                            productDetailView.setModifierVisibility(View.GONE);
                        } else {
                            productDetailView.setModifierVisibility(View.VISIBLE);
                        }
                        productDetailView.setPrice(HelperNumber.formatAccounting(markupPrice));
                        productDetailView.setModifier(modifier);
                        productDetailView.setProductTitle(mdlProduct.getName());
                    } else {
                        // Without modifiers, only the variant choices and product uuid change on
                        // the cart line.
                        ControllerCartV2.updateVariant(position, result, mdlProduct.getUuid());
                        productDetailView.setProductTitle(mdlProduct.getName());
                        productDetailView.setPrice(HelperNumber.formatAccounting(markupPrice));
                    }
                }

            };
            // Loads each variant's detail matrix for the base product before the dialog uses it.
            ControllerVariantDetails controllerVariantDetails2 = new ControllerVariantDetails(getActivity());
            controllerVariantDetails2.open();
            for (ModelVariants mdlVariants : variantsList) {
                mdlVariants.setDetailMatrix(controllerVariantDetails2.getVariantDetailsByVariantUUId(mdlVariants.getuuid(),
                                selectedProduct.getUuid()));
            }
            controllerVariantDetails2.close();

            // Applies stored choices by position, so the i-th stored result goes to the i-th
            // variant.
            for (int i = 0; i < variantResult.size(); i++) {
                variantsList.get(i).setResult(variantResult.get(i));
            }

            // Current modifiers are set as the group's result so the dialog opens with them
            // selected.
            if (mdlMods != null){
                mdlMods.setResult(mEditedItem.getModifierV2());
                DialogVariant_.builder()
                        .productId(selectedProduct.getId())
                        .productTitle(selectedProduct.getName())
                        .modelModifiersGroup((mdlMods))
                        .modelVariantsList(variantsList)
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(getActivity().getSupportFragmentManager(), null);
            } else {
                DialogVariant_.builder()
                        .productId(selectedProduct.getId())
                        .productTitle(selectedProduct.getName())
                        .modelVariantsList(variantsList)
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(getActivity().getSupportFragmentManager(), null);
            }
        } else if (modifiers != null && modifiers.size() > 0) {

            mdlMods.setResult(mEditedItem.getModifierV2());
            CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                @Override
                public void resultDialog(ArrayList<String> result, ArrayList<ModelModifierV2> selectedModifiers, String productId) {
                    if (mEditedItem != null && isEdited) {
                        UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(getContext());
                        utilsDeletedModifiers.getDeletedItems(mEditedItem, selectedModifiers);
                    }

                    // A null variant result with the base product's uuid changes only the
                    // modifiers on the cart line.
                    ControllerCartV2.updateMod(position, selectedModifiers, null, selectedProduct.getUuid());


                    mEditedItem.setModifierV2(selectedModifiers);
                    String modifier = generateModifierString(mEditedItem);
                    if (modifier.length() == 0) {
                        productDetailView.setModifierVisibility(View.GONE);
                    } else {
                        productDetailView.setModifierVisibility(View.VISIBLE);
                    }
                    productDetailView.setModifier(modifier);
                }

            };
            // Sets the marked-up list on the group again just before building the dialog.
            mdlMods.setListModifier(modifiers);
            DialogVariant_.builder()
                    .productId(selectedProduct.getId())
                    .modelModifiersGroup((mdlMods))
                    .productTitle(selectedProduct.getName())
                    .build()
                    .setCallBackDialogVariant(callBackDialogVariant)
                    .show(getActivity().getSupportFragmentManager(), null);

            productDetailView.setActionChangeModVisibility(View.VISIBLE);
        } else {
            productDetailView.setActionChangeModVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDeleteClicked(View view, String sprice, String squantity, String snotes) {
        int totalItem = ModelCartV2.getCartItemListNoDelete().size();
        if(totalItem == 1 && ModelCartV2.redeemVoucherTransaction != null){
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.showDialogMustCancelVoucherFirst(getActivity());
        } else {
            hideKeyboard();

            initDialogDeleteItem(view, sprice, squantity, snotes);
        }
    }

    @Override
    public void onDiscountClicked(View view) {
        addDiscount();
    }

    @Override
    public void onMinQtyClicked(View view, String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            return;
        }
        quantity = quantity.replace(",", ".");
        int totalItem = ModelCartV2.getCartItemListNoDelete().size();
        // Same voucher rule as delete: going down from exactly 1 on the only line would empty the
        // cart, so it is blocked.
        if(totalItem == 1 && (Double.parseDouble(quantity) == 1) && ModelCartV2.redeemVoucherTransaction != null){
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.showDialogMustCancelVoucherFirst(getActivity());
        } else {
            double qty = Double.parseDouble(quantity);
            // A quantity of 0 is left unchanged; 0.5 goes to -0.5, which is shown as "0".
            if (qty > 0) {
                qty -= 1;
                productDetailView.setQuantity((qty < 0 ? "0" : HelperNumber.formatQuantity(qty)));
            }
        }
    }

    @Override
    public void onAddQtyClicked(View view, String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            return;
        }
        try {
            quantity = quantity.replace(",", ".");
            double qty = Double.parseDouble(quantity);
            qty += 1;
            if (qty <= 9999999.0) {
                productDetailView.setQuantity(HelperNumber.formatQuantity(qty));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveProductClicked(View view, String sprice, String squantity, String snotes) {

        if (!validateDiscount(discountAmount + "", sprice, productDiscountUnit)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(R.string.attention);
            alertDialog.setMessage(productDiscountUnit == ModelCartV2.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid);
            alertDialog.setPositiveButton(R.string.ok, null);
            alertDialog.show();
            return;
        }
        hideKeyboard();

        // Price is the field text with "," and "." removed, for example "25.000" becomes 25000.0;
        // empty text keeps the stored price.
        String price = mEditedItem.getPrice() + "";
        double sPrice = mEditedItem.getPrice();
        price = sprice;
        sPrice = mEditedItem.getPrice();
        price = price.replaceAll("[,.]", "");
        if (!TextUtils.isEmpty(price)) {
            Log.d("quarerio", "PASS price");
            sPrice = Double.valueOf(price);
        }

        // Quantity treats a comma as the decimal point, for example "2,5" becomes 2.5; empty text
        // keeps the stored quantity.
        String qty = mEditedItem.getQty() + "";
        double sQty = mEditedItem.getQty();
        qty = squantity;
        sQty = mEditedItem.getQty();
        qty = qty.replace(",", ".");
        if (!TextUtils.isEmpty(qty)) {
            Log.d("quarerio", "PASS qty " + qty);
            sQty = Double.parseDouble(qty);
        }

        // The title is read from the view, so a variant picked in the dialog saves under its
        // variant name.
        ControllerCartV2.updateItem(getContext(),
                productDetailView.getProductTitle(),
                position,
                sPrice,
                sQty,
                discountAmount,
                (snotes.trim().length() > 0 ? snotes : ""),
                productDiscountUnit);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Opens the item discount dialog preset to the working unit and amount; a valid save only
     * changes the working fields and the label, and the cart changes on save.
     */
    public void addDiscount() {
        if (dialogAddDiscount != null && dialogAddDiscount.isShowing()) {
            dialogAddDiscount.dismiss();
        }

        dialogAddDiscount = DialogUtils.createAlertDialog(getContext(), "", "", null);
        final AddDiscountPhoneView addDiscountView = new AddDiscountPhoneView(getContext());
        addDiscountView.setTitle(getString(R.string.label_diskon_item));
        addDiscountView.setVisibilityListPromoSpecial(View.GONE);

        tempDiscUnit = productDiscountUnit;

        // The cash unit passes 11 to setTextLengthByType and percent passes 3, enough for 100.
        if (productDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            addDiscountView.setDiscCashSelected(true);
            addDiscountView.setDiscPercentSelected(false);
            addDiscountView.setTextLengthByType(11);
        } else {
            addDiscountView.setDiscCashSelected(false);
            addDiscountView.setDiscPercentSelected(true);
            addDiscountView.setTextLengthByType(3);
        }

        // A zero discount leaves the input empty rather than prefilled.
        if (discountAmount != 0) {
            addDiscountView.setDiscountValue(HelperNumber.formatAccounting(discountAmount));
        }

        final CustomEdittext cetDiscountValue = addDiscountView.getCetDiscountValue();

        // Reformats the amount as digits are typed and keeps the cursor near where the user was
        // typing.
        addDiscountView.addTextListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int cursorPos = cetDiscountValue.getSelectionStart();
                    if (cetDiscountValue.getText() == null) {
                        return;
                    }

                    int beforeLength = cetDiscountValue.getText().length();
                    // The watcher is removed while setText runs, because setText would otherwise
                    // call this method again and loop.
                    cetDiscountValue.removeTextChangedListener(this);
                    Long plainNumber = null;
                    try {
                        plainNumber = Long.parseLong(s.toString().replaceAll("[,.]", ""));
                    } catch (Exception ex) {
                    }
                    if (plainNumber == null) {
                        return;
                    }

                    String formattedCurrency = HelperNumber.formatAccounting(plainNumber.longValue());
                    cetDiscountValue.setText(formattedCurrency);
                    cetDiscountValue.setSelection(formattedCurrency.length());
                    cetDiscountValue.addTextChangedListener(this);

                    // If formatting made the text longer, for example "1000" gaining a separator,
                    // the cursor moves one right; if shorter, one left; same length keeps it in
                    // place.
                    if (cursorPos > 0 && cursorPos <= cetDiscountValue.getText().length()) {
                        if (beforeLength != cetDiscountValue.getText().length()) {
                            if (beforeLength < cetDiscountValue.getText().length()) {
                                cetDiscountValue.setSelection(cursorPos + 1);
                            } else {
                                cetDiscountValue.setSelection(cursorPos - 1);
                            }
                        } else {
                            cetDiscountValue.setSelection(cursorPos);
                        }
                    } else {
                        cetDiscountValue.setSelection(cetDiscountValue.getText().length());
                    }
                }
            }
        });


        addDiscountView.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountSaveClicked(View view, String discount, ModelPromoV2 promo) {
                // Checks against the price currently in the price field, so an unsaved price edit
                // already counts.
                String sPrice = ProductDetailFragmentV2.this.productDetailView.getCetPrice().getText().toString();
                discount = discount.replaceAll("[,.]", "");
                // The unit is read from the dialog's toggle state, so a switch made just before
                // saving is honoured.
                if (!validateDiscount(discount, sPrice, addDiscountView.isPercentDisc() ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH)) {
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(view.getContext());
                    alertDialog.setTitle(R.string.attention);
                    alertDialog.setMessage(addDiscountView.isPercentDisc() ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid);
                    alertDialog.setPositiveButton(R.string.ok, null);
                    alertDialog.show();
                    return;
                }

                double sDiscount = 0;
                try {
                    sDiscount = Double.parseDouble(discount);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + sDiscount + " " + productDiscountUnit.toString());

                // Commits the unit and amount to the working fields and redraws the label; nothing
                // reaches the cart until the product is saved.
                productDiscountUnit = addDiscountView.isPercentDisc() ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH;
                discountAmount = sDiscount;
                setContentDiscount();
                dialogAddDiscount.dismiss();
            }

            @Override
            public void onDiscountCancelClicked(View view) {
                dialogAddDiscount.dismiss();
            }

            // The toggles switch the highlight, the length limit and tempDiscUnit without touching
            // the entered amount.
            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountView.setDiscCashSelected(false);
                addDiscountView.setDiscPercentSelected(true);
                tempDiscUnit = ModelCartV2.DiscountUnit.PERCENT;
                addDiscountView.setTextLengthByType(3);
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                addDiscountView.setDiscCashSelected(true);
                addDiscountView.setDiscPercentSelected(false);
                tempDiscUnit = ModelCartV2.DiscountUnit.RUPIAH;
                addDiscountView.setTextLengthByType(11);
            }

        });

        dialogAddDiscount.setView(addDiscountView);
        dialogAddDiscount.show();
    }

    /**
     * Percent must be between 0 and 100. Cash must be at least 0 and at most the price plus the
     * cart's discount amount; for example, price "20.000" allows up to 20000 plus that amount.
     * Empty or unparsable input counts as 0.
     */
    private boolean validateDiscount(String discount, String sPrice, ModelCartV2.DiscountUnit unit) {
        double sDiscount = 0;
        if (!TextUtils.isEmpty(discount)) {
            try {
                sDiscount = Double.valueOf(discount);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        double sPriceNum = 0;
        sPrice = sPrice.replaceAll("[,.]", "");
        if (!TextUtils.isEmpty(sPrice)) {
            try {
                sPriceNum = Double.parseDouble(sPrice);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        HelperLog.d("[MainActivity] [validateItemDiscount] discount: " +  sDiscount);
        if (unit == ModelCartV2.DiscountUnit.RUPIAH) {
            return (sDiscount >= 0 && sDiscount <= sPriceNum + ControllerCartV2.getCartDiscountAmount(false).doubleValue());
        } else {
            return (sDiscount >= 0 && sDiscount <= 100);
        }
    }

    @Override
    public void onLLNoteClicked(View view) {
        view.requestFocus();
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    HelperUtils.showKeyboard(getContext(), v);
                }
            }
        });
    }

    @Override
    public void onLLPriceClicked(View view) {
        view.requestFocus();
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    HelperUtils.showKeyboard(getContext(), v);
                }
            }
        });
    }

    /**
     * Attaches a watcher that reformats the price field in accounting style on each edit, using
     * the same cursor rules as the discount input.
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
                if (!TextUtils.isEmpty(s)) {
                    int cursorPos = cetPrice.getSelectionStart();
                    int beforeLength = cetPrice.getText().length();
                    cetPrice.removeTextChangedListener(this);
                    // Separators are stripped before parsing, so "12.500" is read as 12500 and
                    // then formatted again.
                    Long plainNumber = Long.parseLong(s.toString().replaceAll("[,.]", ""));

                    String formattedCurrency = HelperNumber.formatAccounting(plainNumber.longValue());
                    cetPrice.setText(formattedCurrency);

                    cetPrice.setSelection(formattedCurrency.length());
                    cetPrice.addTextChangedListener(this);

                    // The cursor moves one right when formatting adds a separator, one left when
                    // it removes one, and goes to the end when it was at 0 or past the new text.
                    if (cursorPos > 0 && cursorPos <= cetPrice.getText().length()) {
                        if (beforeLength != cetPrice.getText().length()) {
                            if (beforeLength < cetPrice.getText().length()) {
                                cetPrice.setSelection(cursorPos + 1);
                            } else {
                                cetPrice.setSelection(cursorPos - 1);
                            }
                        } else {
                            cetPrice.setSelection(cursorPos);
                        }
                    } else {
                        cetPrice.setSelection(cetPrice.getText().length());
                    }
                }
            }
        });
    }

}
