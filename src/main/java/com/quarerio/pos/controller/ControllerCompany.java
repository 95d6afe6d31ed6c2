/*
 * Keeps the company profile as a single row in the "companies" table. setCompany is the public
 * write path: it checks whether a row exists, then inserts through createCompany or overwrites
 * through updateCompany. getCompany reads the row back. No query here has a selection or ordering
 * and all are limited to one row, so the code relies on the table holding at most one row.
 * Integrations are stored as text through the model's string getter and setter.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.database.core.HelperDb;

public class ControllerCompany {
    private Context context;
    /**
     * Columns read by cursorToCompany; every name it looks up must appear here or getColumnIndex
     * gives -1.
     */
    private String[] allColumns = {"name",
        "address", "theme_color",
        "logo_image", "receipt_image",
        "company_id", "integrations",
        "note_images"};

    public ControllerCompany(Context ctx) {
        this.context = ctx;
    }

    /**
     * After a successful insert this returns the first row of the table rather than a row matched
     * by id; with the table kept to one row, that is the row just inserted. Returns null if the
     * insert fails (insert returns -1) or the read throws.
     */
    private ModelCompany createCompany(ModelCompany company) {
        ContentValues values = new ContentValues();
        values.put("name", company.getName());
        values.put("address", company.getAddress());
        values.put("theme_color", company.getThemeColor());
        values.put("logo_image", company.getLogoImage());
        values.put("receipt_image", company.getReceiptImage());
        values.put("company_id", company.getCompanyId());
        values.put("integrations", company.getIntegrationsString());
        values.put("note_images", company.getNoteImage());
        ModelCompany newCompany = null;

        SQLiteDatabase database = HelperDb.openDB(context);
        long insertId = database.insert("companies", null, values);
        if (insertId > 0) {
            Cursor cursor = null;
            try {
                cursor = database.query("companies", allColumns, null, null, null, null, null, "1");
                cursor.moveToFirst();
                newCompany = cursorToCompany(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {cursor.close();}
            }
        }
        return newCompany;
    }

    /**
     * Reads the row the cursor is on without moving it, so the caller positions the cursor first.
     */
    private ModelCompany cursorToCompany(Cursor cursor) {
        ModelCompany company = new ModelCompany();
        company.setName(cursor.getString(cursor.getColumnIndex("name")));
        company.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        company.setThemeColor(cursor.getString(cursor.getColumnIndex("theme_color")));
        company.setLogoImage(cursor.getString(cursor.getColumnIndex("logo_image")));
        company.setReceiptImage(cursor.getString(cursor.getColumnIndex("receipt_image")));
        company.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        company.setIntegrationsString(cursor.getString(cursor.getColumnIndex("integrations")));
        company.setNoteImage(cursor.getString(cursor.getColumnIndex("note_images")));
        return company;
    }

    /**
     * The update has no where clause, so every row in the table gets these values.
     */
    private void updateCompany(ModelCompany company) {
        ContentValues values = new ContentValues();
        values.put("name", company.getName());
        values.put("address", company.getAddress());
        values.put("theme_color", company.getThemeColor());
        values.put("logo_image", company.getLogoImage());
        values.put("receipt_image", company.getReceiptImage());
        values.put("company_id", company.getCompanyId());
        values.put("integrations", company.getIntegrationsString());
        values.put("note_images", company.getNoteImage());

        SQLiteDatabase database = HelperDb.openDB(context);
        database.update("companies", values, null, null);
    }

    /**
     * Returns null when the table is empty or the query throws; the exception is printed and not
     * rethrown.
     */
    public ModelCompany getCompany() {
        ModelCompany company = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = HelperDb.openDB(context);
            cursor = database.query("companies", allColumns, null, null, null, null, null, "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    company = cursorToCompany(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {cursor.close();}
        }
        return company;
    }

    public void setCompany(ModelCompany company) {
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        int count = 0;
        try {
            // With the limit of "1" the count can only be 0 or 1.
            cursor = database.query("companies", allColumns, null, null, null, null, null, "1");
            count = cursor.getCount();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {cursor.close();}
        }

        // Only a single company row is kept
        if (count == 0) {
            createCompany(company);
        } else {
            updateCompany(company);
        }
    }
}
