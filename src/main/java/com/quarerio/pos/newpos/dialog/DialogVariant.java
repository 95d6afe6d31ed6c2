/*
 * Shows a product's variant groups and an optional modifier group in one list, and returns the
 * chosen variant results and the modifiers with a positive quantity through a callback. init first
 * loads the passed variants and the product's variant products from the product database
 * controller. It then moves the modifier group's values onto the dialog's own group and builds the
 * list, with this dialog acting as both item listener and data source. The fields recycler, title,
 * save, productId and modelVariantsList must be set before init, and init must run before save or
 * getResultBefore, since init creates the variant helper. Each item click works out again whether
 * the save button is enabled.
 */
package com.quarerio.pos.newpos.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.recycler.AdapterParent;
import com.quarerio.pos.newpos.callback.RecyclerChildListener;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.utils.UtilsVariant;

import java.util.ArrayList;
import java.util.List;

public class DialogVariant extends BaseDialog implements RecyclerListener, RecyclerChildListener {
    public CallBackDialogVariant callBackDialogVariant;
    public ModelModifiersGroup modelModifiersGroup;
    public ArrayList<ModelVariants> modelVariantsList;
    private ArrayList<ModelVariants> listVariant = new ArrayList<>();
    private ModelModifiersGroup modifiersGroup = new ModelModifiersGroup();
    public RecyclerView recycler;
    public CustomTextView title;
    public CustomButton save;
    public String productTitle;
    public String productId;
    public String alertVariant;
    private List<ModelProduct> listProduct;
    private UtilsVariant utilsVariant;

    /**
     * Enables save only when every ModelVariants in the adapter has a non-empty result, and the
     * loop stops at the first empty one. With results "Red" and "" save ends up disabled, and a
     * list holding no ModelVariants also leaves it disabled, since result starts as false.
     */
    private void checkVariantCheck() {
        List<Object> objectList = (List<Object>) ((AdapterParent) recycler.getAdapter())
                .getListItem();
        boolean result = false;
        for (Object item : objectList) {
            if (item instanceof ModelVariants) {
                String string = ((ModelVariants) item).getResult();
                if (string != null && string.length() > 0) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        }

        save.setEnabled(result);
    }

    /**
     * Sets the first state of the save button, and only ever turns it on, never off. A single
     * modifier group enables it at once, while a single variant or commission item needs a
     * non-empty result. With several items one filled result is enough, so "Red" and "" enable
     * save here, though checkVariantCheck would disable it after a click.
     */
    private void initButton(ArrayList<Object> objectList) {
        if (objectList.size() == 1) {
            if (objectList.get(0) instanceof ModelModifiersGroup) {
                save.setEnabled(true);
            } else if (objectList.get(0) instanceof ModelVariants) {
                ModelVariants model = (ModelVariants) objectList.get(0);
                if (model.getResult() != null && model.getResult().length() > 0) {
                    save.setEnabled(true);
                }
            } else if (objectList.get(0) instanceof ModelCommissionStaffs) {
                ModelCommissionStaffs model = (ModelCommissionStaffs) objectList.get(0);
                if (model.getMResult() != null && model.getMResult().length() > 0) {
                    save.setEnabled(true);
                }
            }
        } else {
            // Modifier groups are not checked in this branch, so they do not enable save when
            // other items are also present.
            for (Object item :
                    objectList) {
                if (item instanceof ModelVariants) {
                    ModelVariants variant = (ModelVariants) item;
                    if (variant.getResult() != null && variant.getResult().length() > 0) {
                        save.setEnabled(true);
                    }
                } else if (item instanceof ModelCommissionStaffs) {
                    ModelCommissionStaffs commissionStaffs = (ModelCommissionStaffs) item;
                    if (commissionStaffs.getMResult() != null && commissionStaffs.getMResult().length() > 0) {
                        save.setEnabled(true);
                    }
                }

            }
        }
    }

    private void initData() {
        utilsVariant = new UtilsVariant();
        // The product lookups run only when variants were passed; the controller is opened before
        // the queries and closed after them inside this block.
        if (modelVariantsList != null) {
            listVariant.addAll(modelVariantsList);

            ControllerProductV2 controller = new ControllerProductV2(getContext());
            controller.open();

            // Holds the variant products that getListProduct later gives to the adapter; it stays
            // null when no variants were passed.
            listProduct = controller.getVariantByProductId(productId);

            if (listProduct != null && listProduct.size() > 0) {
                for (int i = 0; i < listProduct.size(); i++) {
                    // Each variant product gets the name of its parent product as its
                    // parent name.
                    ModelProduct modelProduct = controller.getProductByUUId(productId);
                    if (modelProduct != null) {
                        listProduct.get(i).setParentName(modelProduct.getName());
                    }
                }
            }

            controller.close();
        }

        // The passed group's fields are set one by one onto the dialog's own group object, so the
        // result that getResultModifier writes later goes to that group rather than to the passed
        // one.
        if (modelModifiersGroup != null) {
            modifiersGroup.setUuid(modelModifiersGroup.getUuid());
            modifiersGroup.setIs_one_option(modelModifiersGroup.getIs_one_option());
            modifiersGroup.setListModifier(modelModifiersGroup.getListModifier());
            modifiersGroup.setModifiers(modelModifiersGroup.getModifiers());
            modifiersGroup.setName(modelModifiersGroup.getName());
            modifiersGroup.setResult(modelModifiersGroup.getResult());
        }
    }

    /**
     * Variants come first in the list and the modifier group comes last, and the group is added
     * only when it has at least one modifier.
     */
    private void setDataRecycler() {
        ArrayList<Object> objectList = new ArrayList<>();
        if (listVariant != null) {
            objectList.addAll(listVariant);
        }
        if (modifiersGroup != null && modifiersGroup.getListModifier() != null
                && modifiersGroup.getListModifier().size() > 0) {
            objectList.add(modifiersGroup);
        }
        setupRecyclerView(objectList);
    }

    /**
     * Keeps only modifiers whose quantity is above zero: with quantities 2, 0 and 1 the result
     * holds the first and third. An empty or missing modifier list gives an empty result, not
     * null.
     */
    public void getResultModifier() {
        ArrayList<ModelModifierV2> modifierV2s = new ArrayList<>();
        if (modifiersGroup != null && modifiersGroup.getListModifier() != null
                && modifiersGroup.getListModifier().size() > 0) {
            for (ModelModifierV2 model : modifiersGroup.getListModifier()) {
                if (model.getQty() > 0) {
                    modifierV2s.add(model);
                }

            }
        }
        modifiersGroup.setResult(modifierV2s);
    }

    public void init() {
        initData();
        setDataRecycler();
    }

    /**
     * The callback gets the variant results, the filtered modifiers and null as its third
     * argument; the dialog is dismissed even when no callback is set.
     */
    public void save() {
        if (callBackDialogVariant != null) {
            getResultModifier();
            callBackDialogVariant.resultDialog(utilsVariant
                    .getVariantResult(modelVariantsList), modifiersGroup != null ?
                    modifiersGroup.getResult() : null, null);
        }
        dismiss();
    }

    /**
     * initButton runs after the adapter is set, and later changes to the button come from
     * checkVariantCheck on item clicks.
     */
    public void setupRecyclerView(ArrayList<Object> objectList) {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new AdapterParent<>(objectList, this,
                this));
        initButton(objectList);
        title.setText(productTitle);
    }

    public void close() {
        dismiss();
    }

    @Override
    public List<ModelVariants> getListParent() {
        return listVariant;
    }

    @Override
    public List<ModelProduct> getListProduct() {
        return listProduct;
    }

    /**
     * Reports the results the passed variants already hold, worked out by the helper that initData
     * creates.
     */
    @Override
    public ArrayList<String> getResultBefore() {
        return utilsVariant.getVariantResult(modelVariantsList);
    }

    @Override
    public void notifyData(int position) {

    }

    /**
     * Any click checks the save button again, whatever object was clicked.
     */
    @Override
    public void onItemClick(Object object) {
        checkVariantCheck();
    }

    public DialogVariant setCallBackDialogVariant(CallBackDialogVariant callBackDialogVariant) {
        this.callBackDialogVariant = callBackDialogVariant;
        return this;
    }

    /**
     * Shows alertVariant as the message of an error dialog.
     */
    @Override
    public void showDialogError() {
        Dialogmanager dialogmanager = new Dialogmanager();
        dialogmanager.errorDialog(alertVariant, getContext());
    }
}
