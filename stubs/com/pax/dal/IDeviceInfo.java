// Stand-in for the PAX NeptuneLite (DAL) SDK class of the same name (NeptuneLiteApi jar, not published); a stand-in.
package com.pax.dal;

public interface IDeviceInfo {
    DeviceInfo getDeviceInfo();

    interface DeviceInfo {
        short getPrinterMaxPageWidth();
    }
}
