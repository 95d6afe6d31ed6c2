// Stand-in for the PAX NeptuneService parcelable InputParam (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.emv.entity;

public class InputParam {
}
