/*
 * Copies product-related tables from an older SQLite database into the stores behind the dbproduct
 * controllers, one table per public method. Each method runs SELECT * on one old table and walks
 * the cursor from first row to after-last. It turns every row into a model with that controller's
 * own cursor mapper, closes the cursor, and only then writes the collected list through the same
 * controller. The methods share nothing but the context and old database handle given to the
 * constructor, and none calls another, so the caller picks which tables move and in what order. An
 * empty table still reaches the write step, with an empty list.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductFavorite;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerCategory;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductFavorite;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductPosition;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariantDetails;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.model.ModelCategory;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelProductModifierGroups;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.model.ModelProductVariantDetails;
import com.quarerio.pos.newpos.model.ModelProductVariants;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;

public class MigrationDBProducts {

    /**
     * Handed to every controller constructor; each method builds its controller afresh, so no
     * controller state carries over between methods.
     */
    private Context context;
    /**
     * Source of every read in this class; only rawQuery is used on it, and this class never closes
     * it, so the caller keeps ownership of the handle.
     */
    private SQLiteDatabase databaseOld;

    public MigrationDBProducts(Context context, SQLiteDatabase database){
        this.context = context;
        databaseOld = database;
    }

    /**
     * Copies the category table; here the cursor is closed in a finally block, so an exception
     * from cursorToCategory still releases it before propagating.
     */
    public void migrationCategory(){
        ArrayList<ModelCategory> modelCategories = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM category", null);
        ControllerCategory controllerCategory = new ControllerCategory(context);
        if (cursor != null) {
            try {
                // On an empty result moveToFirst leaves the cursor with nothing to read and
                // isAfterLast is already true, so the loop body never runs and the list stays
                // empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelCategory modelCategory = controllerCategory.cursorToCategory(cursor);
                    modelCategories.add(modelCategory);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        }
        // Every row is read and the cursor closed before writing starts, so the old database is
        // not being iterated while the new store is written; write() is called once, before the
        // first createOrReplaceData, and each row is then passed on one at a time.
        controllerCategory.write();
        for (ModelCategory data : modelCategories) {
            controllerCategory.createOrReplaceData(data);
        }
    }

    /**
     * Same read-all-then-write pattern for modifier_groups, mapped row by row with
     * cursorToModifierGroups.
     */
    public void migrationModifierGroup(){
        ArrayList<ModelModifiersGroup> modelModifiersGroups = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM modifier_groups", null);
        ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelModifiersGroup modelModifiersGroup = controllerModifierGroups.cursorToModifierGroups(cursor);
                modelModifiersGroups.add(modelModifiersGroup);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerModifierGroups.write();
        for (ModelModifiersGroup data : modelModifiersGroups) {
            controllerModifierGroups.createOrReplaceData(data);
        }
    }

    /**
     * Products take a different write path from the other tables: rows are mapped by
     * cursorDataMigration into ModelProduct, and the whole list goes to bulkInsertProductMigration
     * in a single call with no write() call beforehand.
     */
    public void migrationProduct(){
        ArrayList<ModelProduct> modelProducts = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM products", null);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProduct modelProduct = controllerProductV2.cursorDataMigration(cursor);
                modelProducts.add(modelProduct);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Called even when the products table is empty, in which case it receives an empty list.
        controllerProductV2.bulkInsertProductMigration(modelProducts);
    }

    /**
     * Copies product_favorite through ControllerProductFavorite, using cursorToProductFavorite for
     * each row and createOrReplaceData per record after write().
     */
    public void migrationProductFavorite(){
        ArrayList<ModelProductFavorite> modelProductFavorites = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM product_favorite", null);
        ControllerProductFavorite controllerProductFavorite = new ControllerProductFavorite(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductFavorite modelProductFavorite = controllerProductFavorite.cursorToProductFavorite(cursor);
                modelProductFavorites.add(modelProductFavorite);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerProductFavorite.write();
        for (ModelProductFavorite data : modelProductFavorites) {
            controllerProductFavorite.createOrReplaceData(data);
        }
    }

    /**
     * Copies product_modifier_groups, one ModelProductModifierGroups per row, written one by one
     * after write().
     */
    public void migrationProductModifierGroup(){
        ArrayList<ModelProductModifierGroups> modelProductModifierGroups = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM product_modifier_groups", null);
        ControllerProductModifierGroups controllerProductModifierGroups = new ControllerProductModifierGroups(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductModifierGroups modelProductModifierGroup = controllerProductModifierGroups.cursorToProductModifierGroup(cursor);
                modelProductModifierGroups.add(modelProductModifierGroup);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerProductModifierGroups.write();
        for (ModelProductModifierGroups data : modelProductModifierGroups) {
            controllerProductModifierGroups.createOrReplaceData(data);
        }
    }

    /**
     * Copies product_modifiers into ModelProductModifiersV2 records through
     * ControllerProductModifiersV2.
     */
    public void migrationProductModifiers(){
        ArrayList<ModelProductModifiersV2> modelProductModifiers = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM product_modifiers", null);
        ControllerProductModifiersV2 controllerProductModifiersV2 = new ControllerProductModifiersV2(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductModifiersV2 modelProductModifiersV2 = controllerProductModifiersV2.cursorToProductModifier(cursor);
                modelProductModifiers.add(modelProductModifiersV2);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerProductModifiersV2.write();
        for (ModelProductModifiersV2 data : modelProductModifiers) {
            controllerProductModifiersV2.createOrReplaceData(data);
        }
    }

    /**
     * Copies product_position rows, mapped by cursorToProductPosition, then written one record at
     * a time.
     */
    public void migrationProductPosition(){
        ArrayList<ModelProductPosition> modelProductPositions = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM product_position", null);
        ControllerProductPosition controllerProductPosition = new ControllerProductPosition(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductPosition modelProductPosition = controllerProductPosition.cursorToProductPosition(cursor);
                modelProductPositions.add(modelProductPosition);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerProductPosition.write();
        for (ModelProductPosition data : modelProductPositions) {
            controllerProductPosition.createOrReplaceData(data);
        }
    }

    /**
     * Copies product_variant_details through ControllerProductVariantDetails with the same
     * read-then-write order.
     */
    public void migrationProductVariantDetails(){
        ArrayList<ModelProductVariantDetails> modelProductVariantDetails = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM product_variant_details", null);
        ControllerProductVariantDetails controllerProductVariantDetails = new ControllerProductVariantDetails(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductVariantDetails modelProductVariantDetail = controllerProductVariantDetails.cursorToProductVariantDetails(cursor);
                modelProductVariantDetails.add(modelProductVariantDetail);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerProductVariantDetails.write();
        for (ModelProductVariantDetails data : modelProductVariantDetails) {
            controllerProductVariantDetails.createOrReplaceData(data);
        }
    }

    /**
     * Copies product_variants, mapped by cursorToProductVariants into ModelProductVariants.
     */
    public void migrationProductVariants(){
        ArrayList<ModelProductVariants> modelProductVariants = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM product_variants", null);
        ControllerProductVariant controllerProductVariant = new ControllerProductVariant(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelProductVariants modelProductVariant = controllerProductVariant.cursorToProductVariants(cursor);
                modelProductVariants.add(modelProductVariant);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerProductVariant.write();
        for (ModelProductVariants data : modelProductVariants) {
            controllerProductVariant.createOrReplaceData(data);
        }
    }

    /**
     * Copies the promo table into ModelPromoV2 records via cursorToPromoV2.
     */
    public void migrationPromo(){
        ArrayList<ModelPromoV2> modelPromos = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM promo", null);
        ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromoV2 modelPromo = controllerPromo.cursorToPromoV2(cursor);
                modelPromos.add(modelPromo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerPromo.write();
        for (ModelPromoV2 data : modelPromos) {
            controllerPromo.createOrReplaceData(data);
        }
    }

    /**
     * Copies the variants table through ControllerVariant, one ModelVariants per row.
     */
    public void migrationVariant(){
        ArrayList<ModelVariants> modelVariants = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM variants", null);
        ControllerVariant controllerVariants = new ControllerVariant(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelVariants modelVariant = controllerVariants.cursorToVariant(cursor);
                modelVariants.add(modelVariant);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerVariants.write();
        for (ModelVariants data : modelVariants) {
            controllerVariants.createOrReplaceData(data);
        }
    }

    /**
     * Copies variant_details; rows are mapped with cursorToVariantDetailsInsert rather than a
     * plain cursorToVariantDetails mapper.
     */
    public void migrationVariantDetails(){
        ArrayList<ModelVariantDetails> modelVariantDetails = new ArrayList<>();
        Cursor cursor = databaseOld.rawQuery("SELECT * FROM variant_details", null);
        ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(context);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelVariantDetails modelVariantDetail = controllerVariantDetails.cursorToVariantDetailsInsert(cursor);
                modelVariantDetails.add(modelVariantDetail);
                cursor.moveToNext();
            }
            cursor.close();
        }
        controllerVariantDetails.write();
        for (ModelVariantDetails data : modelVariantDetails) {
            controllerVariantDetails.createOrReplaceData(data);
        }
    }

}
