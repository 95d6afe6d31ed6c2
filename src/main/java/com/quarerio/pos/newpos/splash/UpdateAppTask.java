/*
 * Runs the app update in the background behind a loading dialog that cannot be cancelled, then
 * chooses the next screen from stored settings. onPreExecute shows the dialog on the main thread,
 * doInBackground calls HelperUpdate.run, and onPostExecute dismisses the dialog. When
 * HelperSetting.getInit is false, onPostExecute then either opens device setup or rebuilds the
 * operator list from the saved "operator" JSON and opens the operator or user screen.
 */
package com.quarerio.pos.newpos.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.facade.LocationActivity;
import com.quarerio.pos.facade.OperatorActivity;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.HelperUpdate;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

public class UpdateAppTask extends AsyncTask<String, String, String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    private DialogLoading mLoadingDialog;
    private Context mContext;

    public UpdateAppTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onPreExecute() {
        mLoadingDialog = new DialogLoading(mContext);
        mLoadingDialog.setMessage("Updating app...");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public String doInBackground(String... params) {

        // Runs off the main thread. It always returns null, so onPostExecute always receives null.
        HelperUpdate.run(mContext);

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        mLoadingDialog.dismiss();

        SharedPreferences sp = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);

        // Nothing is opened when getInit is true; the dialog is only dismissed.
        if (!HelperSetting.getInit(mContext)) {
            // This is the same device check as the splash login check: a missing V2 device id, or
            // a legacy device id of -1, sends the user to outlet or location selection.
            if ((HelperSetting.isV2User(mContext) && HelperSetting.getDeviceIdV2(mContext).length() == 0) || (!HelperSetting.isV2User(mContext) && HelperSetting.getDevice(mContext) == -1L)) {
                SharedPreferenceProvider.getInstance().setOnBoardActive(mContext, false);
                Intent nextIntent;
                if (HelperSetting.isV2User(mContext)) {
                    nextIntent = new Intent(mContext, GetOutletsActivity.class);
                } else {
                    nextIntent = new Intent(mContext, LocationActivity.class);
                }
                mContext.startActivity(nextIntent);
            } else {
                // The saved operators are stored as a JSON array string. The empty default makes
                // new JSONArray throw, and the catch only prints the error, so the operator list
                // is left cleared.
                String operatorString = sp.getString("operator", "");
                // Cleared before parsing, so the list holds only the operators from this read.
                ControllerOperator.clearOperator();

                try {
                    JSONArray orderIdList = new JSONArray(operatorString);
                    JSONArray emp;

                    // Each entry needs an integer id, an integer pin and a permission array; name,
                    // img and email may be null. For example,
                    // {"id":3,"name":null,"pin":1234,"permission":["x"]} gives operator 3 with a
                    // null name and one permission. A malformed entry throws and stops the loop,
                    // and the operators added before it are kept.
                    for (int x = 0; x < orderIdList.length(); x++) {

                        JSONObject data = orderIdList.getJSONObject(x);
                        emp = data.getJSONArray("permission");
                        String[] perm = new String[emp.length()];
                        for (int z = 0; z < emp.length(); z++) {
                            perm[z] = emp.getString(z);
                        }
                        BeanOperator operator = new BeanOperator(data.getInt("id"), optNullableString(data, "name"), optNullableString(data, "img"), optNullableString(data, "email"), data.getInt("pin"), perm);
                        // When the entry's id matches the current user id, its pin is copied into
                        // the shared HelperSetting.pin.
                        if (HelperSetting.getUserId(mContext) == operator.getId()) {
                            HelperSetting.pin = operator.getPin();
                        }
                        ControllerOperator.addOperator(operator);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = null;

                if (!HelperSetting.isV2User(mContext)){
                    if(mContext.getResources().getBoolean(R.bool.is_phone)){
                        intent = new Intent(mContext, OperatorActivity.class);
                    }else{
                        intent = new Intent(mContext, OperatorActivityTablet.class);
                    }
                } else {
                    if(mContext.getResources().getBoolean(R.bool.is_phone)){
                        intent = new Intent(mContext, GetUsersActivity.class);
                    }else{
                        intent = new Intent(mContext, GetUsersTabletActivity.class);
                    }

                }
                mContext.startActivity(intent);
            }
        }
    }

    private static String optNullableString(JSONObject data, String name) {
        // isNull is true both for a missing key and for JSON null, so either case returns null
        // rather than the "null" string that optString would return. Any other value is cast to
        // String.
        return data.isNull(name) ? null : (String) data.opt(name);
    }
}
