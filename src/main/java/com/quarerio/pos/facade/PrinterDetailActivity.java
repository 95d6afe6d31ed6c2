/*
 * Shows and edits the settings of one stored printer, picked by the "printer_id" intent extra, and
 * writes them back through ControllerPrinter. onCreate runs bindViews before setData, because
 * setData needs the paper-size map and the bound views. Every edit handler sets the shared
 * isChanged flag, and back or up navigation checks that flag to offer a save prompt. doSimpan
 * reads the views back into the same ModelPrinter that setData loaded. disconnectPrinter posts
 * EventBus disconnect events and then deletes the printer record.
 */
package com.quarerio.pos.facade;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.controller.QuarerioApplication.TrackerName;
import com.quarerio.pos.event.EventConnectionBluetooth;
import com.quarerio.pos.event.EventConnectionSano;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.callback.CallBackChangeListener;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.view.CategoryView;
import com.quarerio.pos.view.KitchenTitleView;

import org.greenrobot.eventbus.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

public class PrinterDetailActivity extends AppCompatActivity implements OnClickListener,
        OnCheckedChangeListener, CallBackChangeListener,RadioGroup.OnCheckedChangeListener {

    private Context mContext = this;

    /**
     * Holds -1 until onCreate reads the extra; getInt returns 0 if the key is absent.
     */
    private int printer_id = -1;
    private ModelPrinter modelPrinter;
    private EditText etPrinterName;
    private TextView tvAddress;

    private SwitchCompat scStrukBill;
    private SwitchCompat scStrukKitchen;
    private SwitchCompat scStrukLabel;

    private TextView tvCopyStruk;
    private TextView tvCopyKitchen;
    private TextView tvCopyLabel;

    private List<String> allCategories;
    private LinearLayout llKitchenTitle;
    private LinearLayout llKitchenContainer;
    private ViewGroup rlReceiptContainer;
    private LinearLayout llLabelContainer;
    private LinearLayout llDisconnectPrinter;
    private LinearLayout llWidthStruk;

    private CategoryView categoryViewLabel;

    private ControllerPrinter controllerPrinter;

    private Gson gson;

    /**
     * Set by every edit handler and reset at the end of setData. When it is true, back and up
     * navigation ask whether to save instead of closing.
     */
    private boolean isChanged = false;

    //Paper size to radio button id
    private int selectedPaperSize = 0;
    /**
     * Maps each preset width to its radio button id, for example 32 to rbPaperSize32. A stored
     * width with no entry, such as 40, is treated as a custom size.
     */
    private Map<Integer, Integer> mapSizeIndex = new HashMap<>();
    private final int PAPER_SIZE_DEFAULT = 0;
    private final int PAPER_SIZE_32 = 32;
    private final int PAPER_SIZE_48 = 48;
    private RadioGroup radioGroupPaperSize;
    private EditText etPaperSizeCustom;

    /**
     * Copy counts for receipt and label stay between MIN_COPY and MAX_COPY. The kitchen count may
     * go up to MAX_COPY_DAPUR, with one kitchen detail view per step.
     */
    private final int MIN_COPY = 1;
    private final int MAX_COPY = 3;
    private final int MAX_COPY_DAPUR = 10;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // ----------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_printer_detail);

        // getInt returns 0 when the extra is missing, so a missing id loads printer 0, not -1.
        printer_id = getIntent().getExtras().getInt("printer_id");

        gson = new Gson();

        // Get the shared global application tracker.
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker tracker = application.getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName("Printer Detail");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Tablets are locked to landscape; phones keep the default orientation.
        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany m = controllerCompany.getCompany();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The stored theme color is hex without a leading '#'. Color.parseColor throws
        // IllegalArgumentException on a malformed value, and both calls sit inside the try, so a
        // bad color leaves the action bar and the status bar at their defaults.
        if (getSupportActionBar() != null  && m != null
                && !TextUtils.isEmpty(m.getThemeColor())) {
            try {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#" + m.getThemeColor())));

                setStatusBarColor("#" + m.getThemeColor());
            } catch (IllegalArgumentException nfe) {
                nfe.printStackTrace();
            }
        }
        // Up navigation follows the same rule as onBackPressed: prompt to save when something
        // changed, otherwise close.
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChanged) {
                    showPopupDialogSaveData();
                } else {
                    finish();
                }
            }
        });

        toolbar.setTitle(getTitle());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        bindViews();

        setData();

    }

    /**
     * Fills every view from the stored printer. The category controller is the V2 one for V2
     * users. Nothing is shown when no printer matches printer_id.
     */
    private void setData() {
        ControllerProduct controllerProduct;

        if (HelperSetting.isV2User(mContext)) {
            controllerProduct = new ControllerProductV2(mContext);
        } else {
            controllerProduct = new ControllerProduct(mContext);
        }

        controllerPrinter = new ControllerPrinter(this);
        modelPrinter = controllerPrinter.getPrinterById(printer_id);
        if (modelPrinter != null) {
            // For example, a stored width of 48 finds rbPaperSize48. A width of 40 finds nothing
            // and selects the custom button, with 40 put in the text field.
            Integer paperIndex = mapSizeIndex.get(modelPrinter.getPaperSize());
            //Custom Size
            if (paperIndex == null) {
                // check() fires onCheckedChanged first, which passes the empty field as 0. The
                // setupPaperSize call that follows then overwrites that with the stored width, so
                // this order must stay.
                radioGroupPaperSize.check(R.id.rbPaperSizeCustom);
                setupPaperSize(true, modelPrinter.getPaperSize());
            } else {
                radioGroupPaperSize.check(paperIndex);
                setupPaperSize(false, modelPrinter.getPaperSize());
            }
            // Checking the radio button and filling the custom field both run listeners that set
            // isChanged. Resetting it here keeps a freshly loaded screen from counting as edited.
            isChanged = false;
            Set<String> notPrintCategoryLabel = null;

            if (modelPrinter != null) {
                try {
                    // The stored value is a JSON array of category names excluded from label
                    // printing. Gson returns null for a null string, and bad JSON is caught, so
                    // both cases fall back to an empty set below.
                    notPrintCategoryLabel = gson.fromJson(modelPrinter.getNotPrintCategoryLabel(), new TypeToken<Set<String>>() {
                    }.getType());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            if (notPrintCategoryLabel == null) {
                notPrintCategoryLabel = new HashSet<>();
            }


            // The same category list is given to the label category view here and to every kitchen
            // detail view created later.
            allCategories = controllerProduct.getAllProductCategories(true);

            categoryViewLabel.setAllProductCategories(allCategories);

            categoryViewLabel.setCategoryNotPrint(notPrintCategoryLabel);

			// A port beginning with "BT" before the first colon is a Bluetooth printer: it gets
			// the Bluetooth icon and shows the port itself. Any other port gets the Wi-Fi icon and
			// shows the stored MAC address field after "IP: ".
			String[] ar = modelPrinter.getPort().split(":", 2);

			if (ar[0].equals("BT")) {
		        etPrinterName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bluetooth_grey_24dp), null, null, null);
				tvAddress.setText(modelPrinter.getPort());
			} else {
		        etPrinterName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_wifi_grey_24dp), null, null, null);
				tvAddress.setText("IP: " + modelPrinter.getMacAddress());
			}

            // The display name falls back in order from the saved name, to the model, to the port
            // string.
            if (!(modelPrinter.getName() == null || modelPrinter.getName().length() == 0)) {
                etPrinterName.setText(modelPrinter.getName());
            } else if (!(modelPrinter.getModel() == null || modelPrinter.getModel().length() == 0)) {
                etPrinterName.setText("" + modelPrinter.getModel());
            } else {
                etPrinterName.setText(modelPrinter.getPort());
            }

            tvCopyStruk.setText("" + modelPrinter.getNum_copy_receipt());
            tvCopyKitchen.setText("" + modelPrinter.getNum_copy_kitchen());
            tvCopyLabel.setText("" + modelPrinter.getNum_copy_label());

            scStrukBill.setChecked(modelPrinter.is_receipt());

            scStrukKitchen.setChecked(modelPrinter.is_kitchen());

            scStrukLabel.setChecked(modelPrinter.is_label());

            // Each section's settings are visible only while its switch is on, matching
            // onCheckedChanged.
            rlReceiptContainer.setVisibility(modelPrinter.is_receipt() ? VISIBLE : GONE);
            llKitchenContainer.setVisibility(modelPrinter.is_kitchen() ? VISIBLE : GONE);
            llLabelContainer.setVisibility(modelPrinter.is_label() ? VISIBLE : GONE);

            // Built-in PAX printers cannot be disconnected. The tablet disconnect row is hidden
            // here, and onCreateOptionsMenu leaves out the phone menu item.
            if (modelPrinter.getPrinter_type() == ModelPrinter.TYPE_BUILT_IN_PAX) {
                if (llDisconnectPrinter != null) {
                    llDisconnectPrinter.setVisibility(GONE);
                }
            }

            // Switch listeners are attached only after the initial setChecked calls, so loading
            // does not trigger onCheckedChanged.
            scStrukBill.setOnCheckedChangeListener(this);
            scStrukKitchen.setOnCheckedChangeListener(this);
            scStrukLabel.setOnCheckedChangeListener(this);

            // One kitchen detail view is added per stored kitchen model, numbered from 1. With
            // none stored, a single blank view numbered 1 is added.
            if (modelPrinter.getKitchenModel() != null && modelPrinter.getKitchenModel().size() > 0) {
                for (int i = 0; i < modelPrinter.getKitchenModel().size(); i++) {
                    setKitchenDetail(i + 1, modelPrinter.getKitchenModel().get(i));
                }
            } else {
                setKitchenDetail(1, null);
            }
        }
    }

    private void bindViews() {
        // This must run before setData, which looks up the stored width in this map.
        mapSizeIndex.put(PAPER_SIZE_DEFAULT, R.id.rbPaperSizeDefault);
        mapSizeIndex.put(PAPER_SIZE_32, R.id.rbPaperSize32);
        mapSizeIndex.put(PAPER_SIZE_48, R.id.rbPaperSize48);
        etPrinterName = (EditText) findViewById(R.id.etPrinterName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        scStrukBill = (SwitchCompat) findViewById(R.id.scStrukBill);

        TextView tvMinusStruk = (TextView) findViewById(R.id.tvMinusStruk);
        tvCopyStruk = (TextView) findViewById(R.id.tvCopyStruk);
        TextView tvPlusStruk = (TextView) findViewById(R.id.tvPlusStruk);

        scStrukKitchen = (SwitchCompat) findViewById(R.id.scStrukKitchen);
        TextView tvMinusKitchen = (TextView) findViewById(R.id.tvMinusKitchen);
        tvCopyKitchen = (TextView) findViewById(R.id.tvCopyKitchen);
        TextView tvPlusKitchen = (TextView) findViewById(R.id.tvPlusKitchen);

        scStrukLabel = (SwitchCompat) findViewById(R.id.scStrukLabel);
        TextView tvMinusLabel = (TextView) findViewById(R.id.tvMinusLabel);
        tvCopyLabel = (TextView) findViewById(R.id.tvCopyLabel);
        TextView tvPlusLabel = (TextView) findViewById(R.id.tvPlusLabel);

        LinearLayout llSimpan = (LinearLayout) findViewById(R.id.llSimpan);
        llKitchenTitle = (LinearLayout) findViewById(R.id.llKitchenTitle);
        llLabelContainer = (LinearLayout) findViewById(R.id.llLabelContainer);
        llKitchenContainer = (LinearLayout) findViewById(R.id.llKitchenContainer);
        llWidthStruk = (LinearLayout) findViewById(R.id.llWidthStruk);
        rlReceiptContainer = (ViewGroup) findViewById(R.id.rlReceiptContainer);

        categoryViewLabel = (CategoryView) findViewById(R.id.categoryViewLabel);

        radioGroupPaperSize = (RadioGroup) findViewById(R.id.radioGroupPaperSize);
        etPaperSizeCustom = (EditText) findViewById(R.id.etPaperSizeCustom);


        // The disconnect row exists only on tablets, so llDisconnectPrinter stays null on phones.
        // Phones reach disconnect through the options menu instead.
        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            llDisconnectPrinter = (LinearLayout) findViewById(R.id.llDisconnectPrinter);
            llDisconnectPrinter.setOnClickListener(this);
        }

        if (HelperSetting.isV2User(mContext)) {
            llWidthStruk.setVisibility(VISIBLE);
        } else {
            llWidthStruk.setVisibility(GONE);
        }

        categoryViewLabel.setListener(this);

        llSimpan.setOnClickListener(this);
        tvMinusKitchen.setOnClickListener(this);
        tvPlusKitchen.setOnClickListener(this);
        tvMinusStruk.setOnClickListener(this);
        tvPlusStruk.setOnClickListener(this);
        tvMinusLabel.setOnClickListener(this);
        tvPlusLabel.setOnClickListener(this);

        radioGroupPaperSize.setOnCheckedChangeListener(this);
        etPaperSizeCustom.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChanged = true;
                // A lone typed "0" is cleared, so the custom width cannot begin with a zero. An
                // empty field is saved as width 0.
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        });
    }

    /**
     * "Yes" saves and closes through doSimpan; "no" closes without saving.
     */
    private void showPopupDialogSaveData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.label_simpan_data);

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                doSimpan();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Inflates against llKitchenTitle with attachToRoot false so the view gets the parent's layout
     * params, then appends it. doSimpan later reads these children back in order.
     */
    private void setKitchenDetail(int pos, ModelPrinter.KitchenModel km) {
        View kitchenTitleView = getLayoutInflater().inflate(R.layout.view_kitchen_title_view, llKitchenTitle, false);
        KitchenTitleView ktv = (KitchenTitleView) kitchenTitleView.findViewById(R.id.kitchenTitleView);
        ktv.setKitchenModel(pos, km, allCategories);
        ktv.setListener(this);
        llKitchenTitle.addView(kitchenTitleView);
    }

    /**
     * The text field is editable only for the custom option. For custom, writing the size into the
     * field also fires the text watcher and sets isChanged.
     */
    private void setupPaperSize(boolean custom, int size) {
        etPaperSizeCustom.setEnabled(custom);
        selectedPaperSize = size;
        if (custom) {
            etPaperSizeCustom.setText("" + size);
        }
    }
    // ----------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        if (isChanged) {
            showPopupDialogSaveData();
        } else {
            super.onBackPressed();
        }
    }

    // ----------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDisconnectPrinter:
                disconnectPrinter();
                break;
            case R.id.llSimpan:
                doSimpan();
                break;
            case R.id.tvPlusKitchen:
                // Adds one kitchen copy and one matching detail view, for example 2 becomes 3 and
                // a view numbered 3 is appended. At MAX_COPY_DAPUR it returns without marking a
                // change.
                int is_kitchen = Integer.parseInt(tvCopyKitchen.getText().toString());
                if (is_kitchen == MAX_COPY_DAPUR) {
                    return;
                }
                isChanged = true;
                is_kitchen++;
                tvCopyKitchen.setText(is_kitchen + "");
                setKitchenDetail(is_kitchen, null);
                break;
            case R.id.tvMinusKitchen:
                // Removes the last detail view. For example, a count of 3 becomes 2, and
                // removeViewAt(2) drops the third view, which is the last. The count never goes
                // below MIN_COPY.
                int not_kitchen = Integer.parseInt(tvCopyKitchen.getText().toString());
                if (not_kitchen == MIN_COPY) {
                    return;
                }
                isChanged = true;
                not_kitchen--;
                llKitchenTitle.removeViewAt(not_kitchen);
                tvCopyKitchen.setText(not_kitchen + "");
                break;
            case R.id.tvPlusStruk:
                // Receipt and label copies step by one between MIN_COPY and MAX_COPY. At either
                // limit the handler returns before setting isChanged.
                int is_struk = Integer.parseInt(tvCopyStruk.getText().toString());
                if (is_struk == MAX_COPY) {
                    return;
                }
                isChanged = true;
                tvCopyStruk.setText((is_struk + 1) + "");
                break;
            case R.id.tvMinusStruk:
                int not_struk = Integer.parseInt(tvCopyStruk.getText().toString());
                if (not_struk == MIN_COPY) {
                    return;
                }
                isChanged = true;
                tvCopyStruk.setText((not_struk - 1) + "");
                break;
            case R.id.tvPlusLabel:
                int is_label = Integer.parseInt(tvCopyLabel.getText().toString());
                if (is_label == MAX_COPY) {
                    return;
                }
                isChanged = true;
                tvCopyLabel.setText((is_label + 1) + "");
                break;
            case R.id.tvMinusLabel:
                int not_label = Integer.parseInt(tvCopyLabel.getText().toString());
                if (not_label == MIN_COPY) {
                    return;
                }
                isChanged = true;
                tvCopyLabel.setText((not_label - 1) + "");
                break;
        }
    }


    // ----------------------------------------------------------------------

    private void disconnectPrinter() {
        EventBus.getDefault().post(new EventConnectionBluetooth(EventConnectionBluetooth.TASK_DISCONNECT, modelPrinter));
        if (modelPrinter.getManufacturer().equals("SANO")) {
            EventBus.getDefault().post(new EventConnectionSano(EventConnectionSano.TASK_DISCONNECT, modelPrinter));
        }
        HelperSetting.setActivePrinter(mContext, false);
        controllerPrinter.deletePrinter(modelPrinter);
        setResult(RESULT_OK);
        finish();
    }

    // ----------------------------------------------------------------------

    private void doSimpan() {
        // Hides the keyboard from whichever view has focus before the activity finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Kitchen models are collected in child order, which matches their 1-based numbering on
        // screen.
        ArrayList<ModelPrinter.KitchenModel> list = new ArrayList<>();
        for (int i = 0; i < llKitchenTitle.getChildCount(); i++) {
            KitchenTitleView ktv = (KitchenTitleView) llKitchenTitle.getChildAt(i);
            list.add(ktv.getKitchenModel());
        }
        modelPrinter.setKitchenModel(list);

        // Saved as JSON in the same Set<String> form that setData parses.
        modelPrinter.setNotPrintCategoryLabel(gson.toJson(categoryViewLabel.getCategoryNotPrint()));

        modelPrinter.setName(etPrinterName.getText().toString());

        modelPrinter.setIs_kitchen(scStrukKitchen.isChecked());
        modelPrinter.setIs_receipt(scStrukBill.isChecked());
        modelPrinter.setIs_label(scStrukLabel.isChecked());

        modelPrinter.setNum_copy_kitchen(Integer.parseInt(tvCopyKitchen.getText().toString()));
        modelPrinter.setNum_copy_receipt(Integer.parseInt(tvCopyStruk.getText().toString()));
        modelPrinter.setNum_copy_label(Integer.parseInt(tvCopyLabel.getText().toString()));

        modelPrinter.setKitchenModel(list);

        // Preset widths are already in selectedPaperSize from the radio listener. Only the custom
        // option re-reads the field, which also picks up typing done after the button was checked.
        // An empty field saves as 0.
        if (radioGroupPaperSize.getCheckedRadioButtonId() == R.id.rbPaperSizeCustom) {
            if (etPaperSizeCustom.getText().toString().equals("")) {
                selectedPaperSize = 0;
            } else {
                selectedPaperSize = Integer.parseInt(etPaperSizeCustom.getText().toString());
            }
        }
        modelPrinter.setPaperSize(selectedPaperSize);

        // RESULT_OK tells the caller the printer record was updated.
        controllerPrinter.updatePrinter(modelPrinter);
        setResult(RESULT_OK);

        finish();
    }

    // ----------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (getResources().getBoolean(R.bool.is_phone) && modelPrinter.getPrinter_type() != ModelPrinter.TYPE_BUILT_IN_PAX) {
            menu.add(0, 1, 0, "Putuskan Koneksi");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item id 1 triggers disconnect. Every selection reports as handled.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 1) {
            disconnectPrinter();
        }
        return true;
    }

    // ----------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // Drops references to the context, views, controller and model once the activity is
        // destroyed. The category list is cleared before its reference is dropped.
        mContext = null;

        etPrinterName = null;
        tvAddress = null;
        scStrukBill = null;
        scStrukKitchen = null;
        scStrukLabel = null;
        tvCopyStruk = null;
        tvCopyKitchen = null;
        tvCopyLabel = null;
        llKitchenTitle = null;
        rlReceiptContainer = null;
        llLabelContainer = null;
        llKitchenContainer = null;
        categoryViewLabel = null;

        if (allCategories != null) {
            allCategories.clear();
        }
        allCategories = null;

        controllerPrinter = null;

        gson = null;

        modelPrinter = null;

        super.onDestroy();
    }

    // ----------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    // ----------------------------------------------------------------------
    // Wraps the activity layout inside the shared base layout

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.base_layout, new LinearLayout(this), false);

        ViewGroup activityContainer = (ViewGroup) frameLayout.findViewById(R.id.content_wrapper);

        LayoutInflater.from(this).inflate(layoutResID, activityContainer, true);
        super.getWindow().setContentView(frameLayout);
    }

    public void setStatusBarColor(String colorString) {
        Window window = getWindow();
        // The system-bar flag is required for setStatusBarColor to take effect. parseColor throws
        // on a malformed string, and the caller in onCreate catches that.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(colorString));
    }

    // ----------------------------------------------------------------------

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isChanged = true;
        switch (buttonView.getId()) {
            case R.id.scStrukBill:
                rlReceiptContainer.setVisibility(isChecked ? VISIBLE : GONE);
                break;
            case R.id.scStrukKitchen:
                llKitchenContainer.setVisibility(isChecked ? VISIBLE : GONE);
                break;
            case R.id.scStrukLabel:
                llLabelContainer.setVisibility(isChecked ? VISIBLE : GONE);
                break;
        }
    }

    @Override
    public void onChange() {
        isChanged = true;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switches on the group's current checked id. Custom keeps the typed width, or 0 when the
        // field is empty, and enables the field. The presets store 32, 48 or 0 and disable it.
        isChanged = true;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbPaperSizeCustom:
                if (etPaperSizeCustom.getText().toString().equals("")) {
                    setupPaperSize(true, 0);
                } else {
                    setupPaperSize(true, Integer.parseInt(etPaperSizeCustom.getText().toString()));
                }
                break;
            case R.id.rbPaperSize32:
                setupPaperSize(false, PAPER_SIZE_32);
                break;
            case R.id.rbPaperSize48:
                setupPaperSize(false, PAPER_SIZE_48);
                break;
            case R.id.rbPaperSizeDefault:
                setupPaperSize(false, PAPER_SIZE_DEFAULT);
                break;
        }
    }
}
