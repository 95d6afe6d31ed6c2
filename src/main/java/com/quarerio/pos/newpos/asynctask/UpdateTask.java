/*
 * Runs HelperUpdate.run with the given context on a background thread. Before the work starts it
 * calls the callback's onUpdateProgress, and once the work completes it calls onDoneUpdate. The
 * string result is always null and is not read.
 */
package com.quarerio.pos.newpos.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.helper.HelperUpdate;
import com.quarerio.pos.newpos.callback.CallbackUpdate;

public class UpdateTask extends AsyncTask<String, String, String> {
    private Context context;
    private CallbackUpdate callbackUpdate;

    public UpdateTask(Context context, CallbackUpdate callbackUpdate) {
        this.context = context;
        this.callbackUpdate = callbackUpdate;
    }


    @Override
    public String doInBackground(String... params) {
        HelperUpdate.run(context);
        return null;
    }

    @Override
    public void onPostExecute(String aVoid) {
        callbackUpdate.onDoneUpdate();
    }

    @Override
    public void onPreExecute() {
        callbackUpdate.onUpdateProgress();
    }
}
