// Stand-in for the PAX NeptuneService parcelable DUKPTResult (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.ped;

public class DUKPTResult {
}
