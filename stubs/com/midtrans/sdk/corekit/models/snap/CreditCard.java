// Stand-in for the Midtrans mobile SDK class of the same name (its AAR is not served here); a stand-in.
package com.midtrans.sdk.corekit.models.snap;

public class CreditCard {
}
