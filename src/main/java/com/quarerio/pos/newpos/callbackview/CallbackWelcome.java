/*
 * Welcome screen callbacks for login, register and a register animation, each receiving a view.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackWelcome {

    void onLoginClicked(View view);

    void onAnimRegisCalled(View view);

    void onRegisterClicked(View view);

}
