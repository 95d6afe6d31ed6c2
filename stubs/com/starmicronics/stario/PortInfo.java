// Stand-in for the Star Micronics StarIO SDK PortInfo; a stand-in.
package com.starmicronics.stario;

/**
 * Keeps the port name, MAC address and model name it is given.
 */
public class PortInfo {
    private final String portName;
    private final String macAddress;
    private final String modelName;

    public PortInfo(String portName, String macAddress, String modelName) {
        this.portName = portName;
        this.macAddress = macAddress;
        this.modelName = modelName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPortName() {
        return portName;
    }
}
