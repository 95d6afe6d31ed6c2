/*
 * Runs a dialog that takes a product through up to three pager pages (variant choice, modifiers
 * and staff commission) and then hands the choices back through a callback. init copies the
 * caller's inputs into working objects, builds the pages in that fixed order, sets the save button
 * and obtains the cart ViewModel that the stock check reads. The save button's label switches
 * between the `next` and `saved` strings, and nextAction branches on that label to either move the
 * pager forward or deliver results and dismiss. The counters `dialog` and `dialogCurrentItem`
 * track the position, and close() walks them back. Each variant selection looks up the resolved
 * variant product's commission and swaps it into the working commission.
 */
package com.quarerio.pos.newpos.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.BaseDialogFragment;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.pager.AdapterPager;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.callback.fragment.CallBackCommissionStaff;
import com.quarerio.pos.newpos.callback.fragment.CallBackVariant;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;
import com.quarerio.pos.newpos.fragment.variant.CommissionFragment_;
import com.quarerio.pos.newpos.fragment.variant.FragmentModifier_;
import com.quarerio.pos.newpos.fragment.variant.VariantFragment_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.utils.UtilsVariant;

import java.util.ArrayList;
import java.util.List;

public class DialogVariantTab extends BaseDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener, CallBackVariant, CallBackCommissionStaff {
    public ImageView close;
    public ViewPager frame;
    /**
     * `saved` and `next` are the two labels the save button can carry; nextAction and close
     * compare the button text against them to decide what a press does.
     */
    public String productTitle, productId, saved, next;
    private CallBackDialogVariant callBackDialogVariant;
    public CustomTextView title;
    public CustomButton save;
    /**
     * Caller-supplied variants; listVariant holds the same element objects, so results picked on
     * the variant page are visible through both lists.
     */
    public ArrayList<ModelVariants> modelVariants;
    private ArrayList<ModelVariants> listVariant = new ArrayList<>();
    /**
     * Working modifier group whose fields are copied from modelModifiersGroup in initData; it
     * starts non-null, so getResultModifier can always set a result on it.
     */
    private ModelModifiersGroup modifiersGroup = new ModelModifiersGroup();
    /**
     * Working commission; setCommission rewrites its fields instead of replacing the object, so
     * every reader keeps seeing the current values.
     */
    private ModelCommissionProduct commission = new ModelCommissionProduct();
    public ModelModifiersGroup modelModifiersGroup;
    public ModelCommissionProduct modelCommission;
    public CommissionFragment_ commissionFragment;
    /**
     * Set to 1 only when variants, modifiers and commission all exist. With three pages, the first
     * "next" lands on page 1 and drops it to 0; the second press sees 0, switches the label to
     * `saved`, jumps to page 2 and drops it to -1.
     */
    private int dialog = 0;
    /**
     * Page position counter: nextAction adds one, close subtracts one, and a value below zero
     * makes close dismiss the dialog.
     */
    private int dialogCurrentItem = 0;
    private HomeCartViewModel homeCartViewModel;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Base product name plus " - " and each variant result, for example "Shirt - Red - L", used to
     * find the variant product by name.
     */
    private String resultProductVaritant = "";
    /**
     * haveCommissionVariant forces the commission page even with no staff; isCommissionRequired
     * mirrors the mandatory flag of the last commission passed to setCommission.
     */
    public boolean haveCommissionVariant, isCommissionRequired;
    /**
     * Quantity being added, compared against available stock in checkVariantStock.
     */
    public double qtyProdutSeleted;

    @Override
    public boolean isFullScreen() {
        // The dialog goes full screen only when the phone resource flag is set.
        return getResources().getBoolean(R.bool.is_phone);
    }

    /**
     * Returns true for every event it receives.
     */
    public boolean frame(View view, MotionEvent motionEvent) {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme());
    }

    /**
     * Order matters: initData fills the working copies that setupPager reads, and setupPager must
     * set the adapter before initCheckButton, because enableButton reaches checkCommissionVariant,
     * which counts adapter pages. homeCartViewModel stays null until initViewModel, so getStock is
     * only safe after init.
     */
    public void init() {
        initData();
        getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        setupPager();
        initCheckButton();
        initViewModel();
        title.setText(productTitle);
    }

    /**
     * Null inputs leave the working copies empty, which the page and button checks then treat as
     * "no variants", "no modifiers" or "no commission".
     */
    private void initData() {
        if (modelVariants != null) {
            listVariant.addAll(modelVariants);
        }

        if (modelModifiersGroup != null) {
            modifiersGroup.setUuid(modelModifiersGroup.getUuid());
            modifiersGroup.setIs_one_option(modelModifiersGroup.getIs_one_option());
            modifiersGroup.setListModifier(modelModifiersGroup.getListModifier());
            modifiersGroup.setModifiers(modelModifiersGroup.getModifiers());
            modifiersGroup.setName(modelModifiersGroup.getName());
            modifiersGroup.setResult(modelModifiersGroup.getResult());
        }

        // The working commission is always populated here, so later code reads its fields without
        // a null check on the object.
        if (modelCommission != null) {
            setCommission(modelCommission);
        } else {
            setCommission(new ModelCommissionProduct());
        }
    }

    private boolean isVariantExist() {
        return listVariant != null && listVariant.size() > 0;
    }

    private boolean isModifierExist() {
        return modifiersGroup != null && modifiersGroup.getListModifier() != null && modifiersGroup.getListModifier().size() > 0;
    }

    /**
     * Tests the caller-supplied modelCommission, not the working commission, so a commission found
     * later by checkCommissionVariant does not change this result; haveCommissionVariant makes it
     * true on its own.
     */
    private boolean isCommissionExist() {
        return (modelCommission != null && modelCommission.getStaffsList() != null && modelCommission.getStaffsList().size() > 0) || haveCommissionVariant;
    }

    /**
     * Without variants, the label becomes `saved` when exactly one of modifiers or commission
     * exists, and a commission-only dialog starts disabled if the commission is mandatory. With
     * variants, the label becomes `saved` only when there is no other page, and enableButton then
     * sets the enabled state from the variant selections.
     */
    private void initCheckButton() {
        if (!isVariantExist()) {
            if (!isModifierExist() && isCommissionExist()) {
                save.setEnabled(!isCommissionRequired);
                save.setText(saved);
            }
            if (isModifierExist() && !isCommissionExist()) {
                save.setEnabled(true);
                save.setText(saved);
            }
            if (isModifierExist() && isCommissionExist()) {
                save.setEnabled(true);
            }
        } else {
            if (!isModifierExist() && !isCommissionExist()) {
                save.setText(saved);
            }
            if (isModifierExist() && isCommissionExist()) {

            }
            if (!isModifierExist() && !isCommissionExist()) {

            }
            if (isModifierExist() && isCommissionExist()) {
                dialog = 1;
            }
            enableButton();
        }
    }

    /**
     * Builds the variant product name from the base product's name and the current selections,
     * then finds that product by name; if none matches, the working commission is left as it is.
     */
    private void checkCommissionVariant() {
        ModelProduct modelProduct = getProductByName(new UtilsVariant().getResultProductVariantName(modelVariants, getProductById(productId).getName()));
        if (modelProduct == null) {
            return;
        }
        ModelCommissionProduct commissionProduct = new ControllerStaffProductCommission(getContext()).getCommissionProductByroductUUId(modelProduct.getUuid());
        // Counts the pages from the pager adapter, so setupPager must have run first.
        int countFragmentGroup = frame.getAdapter().getCount();
        // When the variant has its own commission, it replaces the working one and refreshes the
        // commission page. The label becomes `next` while more than one page remains ahead,
        // because the commission page still has to be shown.
        if (commissionProduct != null) {
            setCommission(commissionProduct);
            if (commissionFragment != null) {
                commissionFragment.displayReceivedData(commission);
            }
            if (dialog == 0 && countFragmentGroup > 1) {
                save.setText(next);
            }
        } else {
            // With no commission for the variant, the working commission is reset to an empty one,
            // which also clears isCommissionRequired.
            if (dialog == 0 && isCommissionExist()) {
                save.setText(saved);
            }
            setCommission(new ModelCommissionProduct());
        }
    }

    private void initViewModel() {
        // The ViewModel is requested with this dialog fragment as owner, and getStock reads its
        // cart items.
        homeCartViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(HomeCartViewModel.class);
    }

    /**
     * On tablets the window is resized to the full display width and 90% of the height; for
     * example, 1280x800 becomes 1280x720. The listener removes itself once a dialog exists, so the
     * sizing runs once; while getDialog is null it stays registered and tries again on the next
     * layout.
     */
    @Override
    public void onGlobalLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (isTab()) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                height = height * 90 / 100;
                dialog.getWindow().setLayout(width, height);
            }
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Steps back one page. Incrementing `dialog` reverses the decrement made by nextAction, so
     * pressing next again repeats the same jump. For example, with dialogCurrentItem at 1, close
     * moves to page 0 and restores the close icon; one more close makes it -1 and dismisses.
     */
    public void close() {
        dialog++;
        dialogCurrentItem--;
        String text = save.getText().toString();
        if (dialogCurrentItem < 0) {
            dismiss();
        } else {
            // Stepping back happens only when modifiers, variants and commission all exist; in
            // every other setup close dismisses at once. The title is reset to productTitle
            // because updateTitle had appended the variant results.
            if ((modifiersGroup.getListModifier() != null && modifiersGroup.getListModifier().size() > 0) && (listVariant != null && listVariant.size() > 0 && isCommissionExist())) {
                if (dialogCurrentItem == 0) {
                    close.setImageResource(R.drawable.group_copy);
                }
                frame.setCurrentItem(dialogCurrentItem, true);
                save.setText(next);
                setTitle(productTitle);
            } else {
                dismiss();
            }
        }

    }

    /**
     * The position is advanced by nextAction, once the stock check lets the step go ahead.
     */
    public void save() {
        // checkVariantStock returns 1 to go ahead, 0 after showing the stock-limit notice (its
        // continue button calls nextAction itself), and -1 when the sale is blocked by stock.
        if (checkVariantStock() == 1) {
            nextAction();
        }
    }

    /**
     * Branches on the button label: `next` moves the pager forward, while `saved` collects the
     * results and closes.
     */
    private void nextAction() {
        dialogCurrentItem++;
        String text = save.getText().toString();
        HelperLog.d("[DialogVariantTab][save] text: " + text);
        if (text.equals(next)) {
            // Moves to the second-to-last page. This is the modifier page in a three-page setup,
            // and the first page in a two-page setup.
            frame.setCurrentItem(frame.getAdapter().getCount() - 2, true);
            close.setImageResource(R.drawable.ic_arrow_back_24_px);
            if (dialog == 0) {
                save.setText(saved);
                frame.setCurrentItem(frame.getAdapter().getCount() - 1, true);
            }
            // Decrementing `dialog` makes the next press take the final jump; close increments it
            // back.
            dialog--;
            updateTitle();
            // The label may now be `saved`, so the commission-driven enabled state is checked
            // again.
            enableButtonCommissionStaff();
        } else if (text.equals(saved)) {
            // Results are only delivered when a callback was set, but the dialog is dismissed
            // either way.
            ArrayList<String> result = new UtilsVariant().getVariantResult(modelVariants);
            if (callBackDialogVariant != null) {
                String resultCommission = getResultCommissionStaff();
                getResultModifier();
                callBackDialogVariant.resultDialog(result, modifiersGroup != null ? modifiersGroup.getResult() : null, resultCommission);
            }
            dismiss();
        }
    }

    /**
     * Without variants the check always passes; otherwise it finds the variant product by its
     * composed name, and if none exists it also passes.
     */
    private byte checkVariantStock() {
        HelperLog.d("[DialogVariantTab][save] modelVariants: " + modelVariants);
        HelperLog.d("[DialogVariantTab][save] listVariant: " + listVariant);
        HelperLog.d("[DialogVariantTab][save] modelModifiersGroup: " + modelModifiersGroup);
        HelperLog.d("[DialogVariantTab][save] resultvariant: " + new UtilsVariant().getVariantResult(modelVariants));
        if (modelVariants != null && !modelVariants.isEmpty()) {
            ControllerProductV2 controllerProductV2 = new ControllerProductV2(getContext());
            ModelProduct productB = null;
            // The base product comes from the first variant's product UUID, and its name prefixes
            // the variant name.
            ModelProduct modelProductB = controllerProductV2.getProductByUUId(modelVariants.get(0).getProductVariantProductUuid());
            resultProductVaritant = modelProductB.getName();
            for (ModelVariants modelVariants : modelVariants) {
                resultProductVaritant += " - " + modelVariants.getResult();
            }
            HelperLog.d("[DialogVariantTab][save] resultProductVaritant: " + resultProductVaritant);
            ModelProduct productVariant = controllerProductV2.getVariantByName(resultProductVaritant);
            HelperLog.d("[DialogVariantTab][save] productVariant: " + productVariant);
            if (productVariant != null) {
                productB = new ModelProduct();
                double stock = getStock(productVariant);

                if (stock <= 0) {
                    if (productVariant.isIs_sales_by_stock()) {

                    } else {

                    }
                }
                boolean isStockSufficient = !(qtyProdutSeleted > stock && productVariant.isIs_sales_by_stock());
                if (isStockSufficient || stock < qtyProdutSeleted) {
                    // The limit notice fires only when the available stock equals the alert limit
                    // exactly; for example, with a limit of 5 and a stock of 5, it returns 0 and
                    // waits for the user.
                    if (productVariant.isHas_alertstock() || productVariant.getAlert_stock_limit() > 0) {
                        if (stock == productVariant.getAlert_stock_limit()) {
                            showDialogStockLimit(productVariant);
                            return 0;
                        }
                    }

                    // For products sold by stock, a stock of zero or less, or a stock below the
                    // requested quantity, blocks the sale; for example, a stock of 2 with a
                    // quantity of 3 returns -1.
                    if (productVariant.isIs_sales_by_stock()) {
                        if (!((stock > 0) && (!(stock < qtyProdutSeleted)))) {
                            showDialogSalesByProduct(productVariant);
                            return -1;
                        }
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Adjusts the stored stock by what is already in the cart for this product. Example: stock 10,
     * an "add" item of qty 3, and a saved item with qtyFromSaved 4 and qty 1, gives 10 - 3 + 3 =
     * 10. A null cart list returns the stored stock unchanged.
     */
    private double getStock(@NonNull ModelProduct product) {
        List<BeanCartItem> cartItems = homeCartViewModel.getCartItems().getValue();
        double stock = product.getStock();
        if (cartItems != null) {
            double qtySaved = 0;
            double qtyAdded = 0;
            for (BeanCartItem cartItem : cartItems) {
                HelperLog.d("[DialogVariantTab][setData] cartItem : " + cartItem);
                if (cartItem.getProduct_Uuid().equals(product.getUuid())) {
                    if (cartItem.getStatus().equals("add")) {
                        qtyAdded += cartItem.getQty();
                    } else if (cartItem.getQty() <= cartItem.getQtyFromSaved()) {
                        qtySaved += (cartItem.getQtyFromSaved() - cartItem.getQty());
                    }
                }
            }
            stock = product.getStock() - qtyAdded + qtySaved;
        }
        return stock;
    }

    /**
     * Opens and closes the controller around a single lookup by UUID.
     */
    private ModelProduct getProductById(String id) {
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getContext());
        controllerProductV2.open();
        ModelProduct modelProduct = controllerProductV2.getProductByUUId(id);
        controllerProductV2.close();
        return modelProduct;
    }

    /**
     * Same open-and-close pattern, looking up the product by its exact name.
     */
    private ModelProduct getProductByName(String name) {
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getContext());
        controllerProductV2.open();
        ModelProduct modelProduct = controllerProductV2.getProductByName(name);
        controllerProductV2.close();
        return modelProduct;
    }

    /**
     * Appends to the title currently shown, so "Coffee" with results Large and Hot becomes "Coffee
     * - Large - Hot"; close restores productTitle before this can run again.
     */
    private void updateTitle() {
        String text = title.getText().toString();
        if (modelVariants != null) {
            for (ModelVariants variant : modelVariants) {
                text += " - " + variant.getResult();
            }
        }
        setTitle(text);
    }

    private void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Both buttons only dismiss the notice, so the variant dialog stays open and the user can pick
     * another variant.
     */
    private void showDialogSalesByProduct(@NonNull ModelProduct modelProduct) {
        String[] split = String.valueOf(modelProduct.getStock() - modelProduct.getmSelectedQuantity()).split("\\.");
        String qty = split[1].equals("0") ? split[0] : String.valueOf(modelProduct.getStock() - modelProduct.getmSelectedQuantity());
        String title = getString(R.string.title_product_stock_empty);
        String message = String.format(getString(R.string.message_product_stock_empty), modelProduct.getName());
        String labelButtonOneActionResId, labelButtonTwoActionResId;
        // Both form factors get the same single "change product" label on the first button.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            labelButtonOneActionResId = getString(R.string.label_change_product);
            labelButtonTwoActionResId = "";
        } else {
            labelButtonOneActionResId = getString(R.string.label_change_product);
            labelButtonTwoActionResId = "";
        }
        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialog) {
                dialog.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom dialog) {
                dialog.dismiss();
            }
        };
        Dialogmanager dialogmanager = new Dialogmanager();
        dialogmanager.dialogCustom(
                callBackDialogCustom,
                (byte) 0,
                getChildFragmentManager(),
                title,
                message,
                labelButtonOneActionResId,
                labelButtonTwoActionResId,
                false
        );
    }

    /**
     * Uses the product's own stock fields, not getStock. The quantity text drops a trailing ".0",
     * so 4.0 shows as "4" while 2.5 stays "2.5".
     */
    private void showDialogStockLimit(@NonNull ModelProduct modelProduct) {
        double stock = modelProduct.getStock() - modelProduct.getmSelectedQuantity() + modelProduct.getStockFromSaved();
        String[] split = String.valueOf(stock).split("\\.");
        String qty = split[1].equals("0") ? split[0] : String.valueOf(stock);
        String title = getString(R.string.title_product_stock_limit);
        String message = String.format(getString(R.string.message_product_stock_limit), modelProduct.getName(), qty);
        String labelButtonOneActionResId, labelButtonTwoActionResId;
        // Tablets show continue on the first button and phones on the second. Each handler calls
        // nextAction only on its matching form factor, so continuing goes ahead without running
        // the stock check again.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            labelButtonOneActionResId = getString(R.string.label_continue);
            labelButtonTwoActionResId = "";
        } else {
            labelButtonOneActionResId = "";
            labelButtonTwoActionResId = getString(R.string.label_continue);
        }
        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialog) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    nextAction();
                }
                dialog.dismiss();

            }

            @Override
            public void clickButtonTwo(DialogCustom dialog) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    nextAction();
                }
                dialog.dismiss();
            }
        };
        Dialogmanager dialogmanager = new Dialogmanager();
        dialogmanager.dialogCustom(
                callBackDialogCustom,
                (byte) 0,
                getChildFragmentManager(),
                title,
                message,
                labelButtonOneActionResId,
                labelButtonTwoActionResId,
                false
        );
    }

    /**
     * Returns this so the setter can be chained when the dialog is built; without a callback, save
     * still dismisses but reports nothing.
     */
    public DialogVariantTab setCallBackDialogVariant(CallBackDialogVariant callBackDialogVariant) {
        this.callBackDialogVariant = callBackDialogVariant;
        return this;
    }

    /**
     * Pages are added in the fixed order variant, modifier, commission, and nextAction relies on
     * this order when it targets the last and second-to-last pages.
     */
    private void setupPager() {
        fragments = new ArrayList<>();
        if (listVariant != null && listVariant.size() > 0) {
            fragments.add(VariantFragment_
                    .builder()
                    .modelVariants(listVariant)
                    .productId(productId)
                    .qtyProdutSeleted(qtyProdutSeleted)
                    .build()
                    .setCallback(this));
        }
        if (modifiersGroup != null && modifiersGroup.getListModifier() != null && modifiersGroup.getListModifier().size() > 0) {
            fragments.add(FragmentModifier_.builder().modelModifiersGroup(modifiersGroup).build());
        }
        // commissionFragment stays null when no commission page is added, and
        // checkCommissionVariant checks for that before refreshing it.
        if ((commission != null && commission.getStaffsList() != null && commission.getStaffsList().size() > 0) || haveCommissionVariant) {
            commissionFragment = (CommissionFragment_) CommissionFragment_.builder()
                    .staffsList(commission.getStaffsList())
                    .productId(commission.getProductUuid())
                    .titleCommission(commission.getText())
                    .build()
                    .setCallback(this);
            fragments.add(commissionFragment);
        }
        AdapterPager adapterPager = new AdapterPager(getChildFragmentManager(), fragments);
        frame.setAdapter(adapterPager);
    }

    /**
     * Save is enabled only when every variant has a non-empty result, so an empty variant list
     * leaves it enabled. The resolved variant then decides the commission.
     */
    @Override
    public void enableButton() {
        boolean isEnableButtonSave = true;
        for (ModelVariants modelVariants : listVariant) {
            String result = modelVariants.getResult();
            if (result == null || result.length() == 0) {
                isEnableButtonSave = false;
            }
        }
        save.setEnabled(isEnableButtonSave);
        checkCommissionVariant();
    }

    /**
     * Runs only when the label is `saved` and a commission exists. Save starts disabled when the
     * commission is mandatory, and becomes enabled when any staff member has a result or is
     * selected; for example, a mandatory commission with no one selected stays disabled.
     */
    @Override
    public void enableButtonCommissionStaff() {
        checkCommissionVariant();
        if (save.getText().equals(saved) && isCommissionExist()) {
            boolean isEnableButtonSave = false;
            if (commission != null && commission.getStaffsList() != null) {
                isEnableButtonSave = !isCommissionRequired;
                for (ModelCommissionStaffs staff : commission.getStaffsList()) {
                    String result = staff.getMResult();
                    boolean isSelected = staff.isMSelected();
                    if ((result == null || result.length() == 0) && isSelected) {
                        result = staff.getUuid();
                    }
                    HelperLog.d("[DialogVariantTab][enableButtonCommissionStaff] staff name : " + staff.getStaffName());
                    HelperLog.d("[DialogVariantTab][enableButtonCommissionStaff] staff id : " + staff.getUuid());
                    HelperLog.d("[DialogVariantTab][enableButtonCommissionStaff] selected : " + staff.isMSelected());
                    HelperLog.d("[DialogVariantTab][enableButtonCommissionStaff] result : " + result);
                    if (result != null && result.length() > 0) {
                        isEnableButtonSave = true;
                    }
                }
                save.setEnabled(isEnableButtonSave);
            }
        }
    }

    /**
     * Returns the last staff member with a result, or null if there is none. A selected staff
     * member without a result gets their UUID written back as the result.
     */
    private String getResultCommissionStaff() {
        String resultSelected = null;
        if (commission != null && commission.getStaffsList() != null) {
            for (ModelCommissionStaffs staff : commission.getStaffsList()) {
                String result = staff.getMResult();
                boolean isSelected = staff.isMSelected();
                if (result != null && result.length() > 0) {
                    resultSelected = staff.getMResult();
                } else if ((result == null || result.length() == 0) && isSelected) {
                    resultSelected = staff.getUuid();
                    staff.setMResult(resultSelected);
                }
            }
        }
        return resultSelected;
    }

    /**
     * Keeps only modifiers with a quantity above zero; with none, the group's result becomes an
     * empty list rather than null.
     */
    private void getResultModifier() {
        ArrayList<ModelModifierV2> modifierV2s = new ArrayList<>();
        if (modifiersGroup != null && modifiersGroup.getListModifier() != null && modifiersGroup.getListModifier().size() > 0) {
            for (ModelModifierV2 modelModifierV2 : modifiersGroup.getListModifier()) {
                if (modelModifierV2.getQty() > 0) {
                    modifierV2s.add(modelModifierV2);
                }
            }

        }
        modifiersGroup.setResult(modifierV2s);
    }

    /**
     * Copies the fields into the single working commission, so the isCommissionExist checks and
     * the commission page keep using the same object.
     */
    private void setCommission(ModelCommissionProduct commission) {
        this.commission.setProductUuid(commission.getProductUuid());
        this.commission.setStaffsList(commission.getStaffsList());
        this.commission.setText(commission.getText());
        this.isCommissionRequired = commission.isMandatory();
    }
}
