/*
 * Shows the locations the signed-in user can pick from, fetched from the server's list API, and
 * stores the chosen one in shared preferences before moving on to DeviceActivity. onCreate builds
 * the list view, clears the saved outlet session and, when online, sends one Volley request. The
 * response handler fills two lists in the same loop: the BeanSetting rows shown by the adapter and
 * the BeanLocation records kept in ControllerLocation. onChooseData later reads ControllerLocation
 * at the tapped position, so it relies on both lists sharing the same order. Pressing back wipes
 * the "Quarerio" preferences and returns to LoginActivity as a fresh task.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanLocation;
import com.quarerio.pos.bean.BeanSetting;
import com.quarerio.pos.controller.ControllerLocation;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.PosTwoBaseActivity;
import com.quarerio.pos.newpos.callbackview.CallbackBasicList;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.dialog.DialogWebView;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.view.BasicRvView;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LocationActivity extends PosTwoBaseActivity implements CallbackBasicList{

    /**
     * Created in onCreate before the request is sent, and dismissed by both response listeners and
     * by onDestroy.
     */
    private DialogLoading mLoadingDialog;

    /**
     * Rows handed to basicRvView's adapter; rebuilt on each successful response in the same order
     * as ControllerLocation's list.
     */
    private ArrayList<BeanSetting> location = null;
    private BasicRvView basicRvView;

    /**
     * Null check covers onDestroy running before onCreate reached the point where the dialog is
     * created.
     */
    private void dismissLoadingDialog() {
        if(mLoadingDialog != null){
            HelperLog.d("[LocationActivity] [dismissLoadingDialog] dismiss dialog");
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Turns text holding one "{...}" section into a span with the braces removed, where the
     * section opens the link in a web dialog. The text must contain a '{' before a '}', because
     * both indexes are used as span bounds.
     */
    public void createSpannableText(String text, final String link) {

        int firstBracket = 0;
        int lastBracket = 0;

        firstBracket = text.indexOf('{');

        // Removing the '{' shifts every later character left by one, so the '}' index minus one is
        // the exclusive end in the stripped text. For "Tap {here}", '{' is at 4 and '}' is at 9,
        // the stripped text is "Tap here", and the span 4..8 covers "here".
        lastBracket = text.indexOf('}') - 1;

        SpannableString ss = new SpannableString(text.replace("{", "").replace("}", ""));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DialogWebView dll = DialogWebView_.builder().titleDialog(getResources().getString(R.string.title_activity_location)).url(link).build();
                dll.show(getSupportFragmentManager(), "");
            }
        };

        ss.setSpan(clickableSpan, firstBracket, lastBracket, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Must run after basicRvView exists; onCreate calls this only after constructing it.
        basicRvView.setTextNoData(ss);
    }

    @Override
    public void onBackPressed() {
        // Clears every key in the "Quarerio" preferences file, which also removes the location
        // values saved by onChooseData. It then starts LoginActivity with NEW_TASK and CLEAR_TASK
        // so no earlier screen stays on the back stack.
        super.onBackPressed();
        SharedPreferences sharedPref = this.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onChooseData(View view, int position, long id) {
        SharedPreferences sharedPref = this.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("location", id);
        editor.putString("locationName", ControllerLocation.getLocationList().get(position).getName());
        editor.putString("locationDesc", ControllerLocation.getLocationList().get(position).getDesc());
        editor.putString("locationAddress1", ControllerLocation.getLocationList().get(position).getAddress1());
        editor.putString("locationAddress2", ControllerLocation.getLocationList().get(position).getAddress2());
        editor.putString("locationCity", ControllerLocation.getLocationList().get(position).getCity());
        editor.putString("locationPhone1", ControllerLocation.getLocationList().get(position).getPhone1());
        editor.putString("locationPhone2", ControllerLocation.getLocationList().get(position).getPhone2());
        editor.putString("locationTaxName", ControllerLocation.getLocationList().get(position).getTaxName());
        // Tax rate is an int here and falls back to 0 when the server omitted it.
        editor.putInt("locationTaxRate", ControllerLocation.getLocationList().get(position).getTaxRate());
        // apply() writes asynchronously, but its in-memory changes are already visible to
        // DeviceActivity when it reads the same preferences file.
        editor.apply();
        Intent openDevice = new Intent(LocationActivity.this, DeviceActivity.class);
        startActivity(openDevice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HelperLog.d("[LocationActivity] [onCreate]");
        super.onCreate(savedInstanceState);

        SessionOutlet sessionOutlet = new SessionOutlet(this);

        // Drops any previously saved outlet so the next screens start without a stale outlet
        // choice.
        sessionOutlet.clearOutlet();

        basicRvView = new BasicRvView(this);
        basicRvView.setListener(this);

        // Sets the no-data message, whose braced part links to the help page. It is only shown if
        // the server returns an empty list.
        createSpannableText(getResources().getString(R.string.no_location), getResources().getString(R.string.no_location_link));

        basicRvView.setTitle(getResources().getString(R.string.title_activity_location));
        // Passes a View, so this call goes to the framework's View overload rather than the
        // layout-resource override at the end of this class.
        setContentView(basicRvView);

        Tracker aTracker = ((QuarerioApplication)getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        aTracker.setScreenName("Location");
        aTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mLoadingDialog = new DialogLoading(this);

        // Looked up after setContentView so the toolbar from the current content is found.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up button is hidden, so leaving this screen goes through onBackPressed, which logs
        // the user out.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        basicRvView.setLayoutManager(new LinearLayoutManager(this));

        // Devices where is_phone is false are locked to landscape.
        if(!getResources().getBoolean(R.bool.is_phone)){
            basicRvView.setLayoutManager(new LinearLayoutManager(this));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        String url;

        // Without a connection, only a toast is shown and the list stays empty, with no retry.
        if (HelperConnection.isInternetAvailable(this)) {
            mLoadingDialog.setMessage("Mengunduh data. Silakan tunggu.");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
            // Token, user id and URL-encoded email travel as query parameters of a GET request;
            // the null body keeps this a GET.
            url = HelperSetting.baseUrlV2 + "/api/list?model=location" +
                    "&token=" + HelperSetting.getToken(LocationActivity.this) +
                    "&user_id=" + HelperSetting.getUserId(LocationActivity.this) +
                    "&email=" + HelperSetting.getEmailUrlEncode(LocationActivity.this);

            // Query string holds the session token, so only the endpoint is logged
            HelperLog.d("LOCATIONACTIVITY request to - " + url.substring(0, url.indexOf('?')));

            JsonObjectRequest locationRequest = new JsonObjectRequest(
                    url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            HelperLog.d("LOCATIONACTIVITY response: " + response.toString());

                            try {
                                // A false status is a server-side refusal carrying a message,
                                // handled in the else branch rather than as a network error.
                                if(response.getBoolean("status")) {
                                    JSONArray locationRespon = response.getJSONArray("location");
                                    // The shared controller list is emptied before refilling, so a
                                    // repeated request does not add duplicates.
                                    ControllerLocation.getLocationList().clear();
                                    location = new ArrayList<>();
                                    for (int i = 0; i < locationRespon.length(); i++) {
                                        JSONObject locationJson = locationRespon.getJSONObject(i);
                                        // id, name and img are required: a missing one throws to
                                        // the outer catch, which shows a server error toast. In
                                        // that case the rows parsed so far stay in
                                        // ControllerLocation but are never given to the adapter.
                                        BeanSetting setting = new BeanSetting(locationJson.getInt("id"), locationJson.getString("name"), "");
                                        BeanLocation beanLocation = new BeanLocation(locationJson.getInt("id"), locationJson.getInt("company_id"), locationJson.getString("name"), "");

                                        setting.setImage(locationJson.getString("img"));

                                        // Each optional field gets its own try so that one absent
                                        // key leaves only that field unset instead of dropping the
                                        // whole location.
                                        try {
                                            beanLocation.setDesc(locationJson.getString("description"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            beanLocation.setAddress1(locationJson.getString("address1"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            beanLocation.setAddress2(locationJson.getString("address2"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            beanLocation.setCity(locationJson.getString("city"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            beanLocation.setPhone1(locationJson.getString("phone1"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            beanLocation.setPhone2(locationJson.getString("phone2"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            beanLocation.setTaxName(locationJson.getString("tax_name"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A missing tax name falls back to the app's generic
                                            // tax label.
                                            beanLocation.setTaxName(getResources().getString(R.string.tax));
                                        }

                                        try {
                                            beanLocation.setTaxRate(locationJson.getInt("tax_rate"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            beanLocation.setTaxRate(0);
                                        }

                                        location.add(setting);
                                        ControllerLocation.addLocation(beanLocation);
                                    }
                                    // The adapter is set even for an empty array, so an earlier
                                    // list is replaced.
                                    basicRvView.setAdapter(location);
                                    // With zero locations the list is hidden and the clickable
                                    // no-data text from createSpannableText is shown.
                                    if(locationRespon.length() == 0){
                                        basicRvView.setShowBasicList(View.GONE);
                                        basicRvView.setShowNoData(View.VISIBLE);
                                    }


                                } else {
                                    String message = response.getString("message");
                                    // Matched against a string resource, so this check depends on
                                    // that resource holding the server's exact wording.
                                    if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                        // Logs out first, then opens login with the "unassigned"
                                        // extra and a cleared task so the user cannot navigate
                                        // back into this session.
                                        HelperSetting.logout(LocationActivity.this);
                                        Toast.makeText(LocationActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                        Intent unassigned = new Intent(getApplicationContext(), LoginActivity.class);
                                        unassigned.putExtra("unassigned", true);
                                        unassigned.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(unassigned);
                                    } else {
                                        Toast.makeText(LocationActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                Toast.makeText(LocationActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            }

                            // Placed after the try/catch so the dialog closes on success, on a
                            // refusal and on a parse failure alike.
                            dismissLoadingDialog();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            HelperLog.d("LOCATIONACTIVITY Error on location : " + error.getMessage());
                            Toast.makeText(LocationActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

                            dismissLoadingDialog();
                        }
                    }
            );

            // The tag "location_request" labels this request in the application's shared queue.
            QuarerioApplication.getInstance().addToRequestQueue(locationRequest, "location_request");
        } else {
            Toast.makeText(LocationActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        HelperLog.d("[LocationActivity] [onDestroy]");
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed without doing anything. The home branch navigates up to this
        // same activity, although the home button is disabled in onCreate.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if(id == android.R.id.home){
            Intent intent = new Intent(this, LocationActivity.class);
            NavUtils.navigateUpTo(this, intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics counts time spent on this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The throwaway LinearLayout only provides layout params for base_layout's root;
        // attachToRoot is false, so the root is not added to it.
        ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = (ViewGroup) mainView.findViewById(R.id.content_wrapper);
        // The requested layout is attached inside content_wrapper, so every screen using this path
        // shares base_layout's frame.
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        getWindow().setContentView(mainView);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context with ViewPump lets its interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
