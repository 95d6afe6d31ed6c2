// Stand-in for the PAX NeptuneService parcelable SignPadResp (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.signpad;

public class SignPadResp {
}
