// Stand-in for the PAX NeptuneService parcelable TrackData (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.mag;

public class TrackData {
    private String track1;
    private String track2;
    private String track3;

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }
}
