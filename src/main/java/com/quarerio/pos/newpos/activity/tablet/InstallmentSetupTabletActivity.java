package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.InstallmentSetupActivity;

/**
 * Tablet entry of the installment setup screen; the tablet layout comes from the large-screen
 * resources.
 */
public class InstallmentSetupTabletActivity extends InstallmentSetupActivity {
}
