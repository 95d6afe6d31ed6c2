// Stand-in for the Star Micronics StarIO SDK PortInfo (SDK not served); a stand-in.
// Members keep the short names the app calls: a() = MAC address, b() = model name, c() = port name.
package com.starmicronics.stario;

public class PortInfo {
    private final String portName;
    private final String macAddress;
    private final String modelName;

    public PortInfo(String portName, String macAddress, String modelName) {
        this.portName = portName;
        this.macAddress = macAddress;
        this.modelName = modelName;
    }

    public String a() {
        return macAddress;
    }

    public String b() {
        return modelName;
    }

    public String c() {
        return portName;
    }
}
