/*
 * When moveToOutlet is called, it opens GetOutletsActivity and finishes the hosting activity.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.Intent;

import com.quarerio.pos.newpos.activity.GetOutletsActivity;

public class DialogSuccessRegister extends BaseDialog{

    public void moveToOutlet (){
        try {
            Intent intent = new Intent(getActivity(), GetOutletsActivity.class);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
