/*
 * Collects a free-text name for the order's current customer. The field starts with
 * ControllerOrderList's current name, and saving a non-blank name sets the current customer id to
 * -1, stores the name and closes the screen.
 */
package com.quarerio.pos.newpos.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.newpos.customview.RoundedView;

public class CustomerModuleActivitiy extends BaseSimpleActivity implements View.OnClickListener {

    private TextInputEditText edtName;
    private RoundedView      llSimpan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_module);
        initActionBar();
        getSupportActionBar().setTitle(getResources().getString(R.string.tambah_nama));

        edtName = findViewById(R.id.edtName);
        llSimpan = findViewById(R.id.llSimpan);
        llSimpan.setOnClickListener(this);

        edtName.setText(ControllerOrderList.getmCurrentCustomerName());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Whitespace-only input counts as empty, but the name is stored untrimmed.
        if(TextUtils.isEmpty(edtName.getText().toString().trim())){
            Toast.makeText(this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
            return;
        }
        // -1 replaces any previously chosen customer id before the typed name is set.
        ControllerOrderList.setCurrentCustomerId(-1);
        ControllerOrderList.setmCurrentCustomerName(edtName.getText().toString());
        finish();
    }
}
