// Stand-in for the PAX NeptuneService parcelable ApduRespInfo (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.icc;

public class ApduRespInfo {
}
