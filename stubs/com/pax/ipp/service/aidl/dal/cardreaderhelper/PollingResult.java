// Stand-in for the PAX NeptuneService parcelable PollingResult (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.cardreaderhelper;

public class PollingResult {
    private EOperationType operationType;
    private EReaderType readerType;
    private byte[] serialInfo;
    private String track1;
    private String track2;
    private String track3;

    public void setOperationType(EOperationType operationType) {
        this.operationType = operationType;
    }

    public void setReaderType(EReaderType readerType) {
        this.readerType = readerType;
    }

    public void setSerialInfo(byte[] serialInfo) {
        this.serialInfo = serialInfo;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }
}
