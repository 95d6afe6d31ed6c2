// Stand-in for the PAX NeptuneService parcelable ApduSendInfo (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.icc;

public class ApduSendInfo {
}
