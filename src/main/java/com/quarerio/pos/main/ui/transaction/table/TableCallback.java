/*
 * Lets the table info dialog ask its host to open table settings.
 */
package com.quarerio.pos.main.ui.transaction.table;

interface TableCallback {
    void settingTable();
}
