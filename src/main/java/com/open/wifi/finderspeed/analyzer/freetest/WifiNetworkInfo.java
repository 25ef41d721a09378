package com.open.wifi.finderspeed.analyzer.freetest;

public class WifiNetworkInfo {
    private String name;
    private String macAddress;
    private boolean connected;
    private int linkSpeed;
    private int signalLevel;
    private CharSequence description;

    public String getName() {
        return name;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }


    /**
     * Writes only name, MAC and connected, in the order WifiDetailActivity reads them. linkSpeed,
     * signalLevel and description are left out. A null field is written as "null". The reading
     * side splits at the last two commas only, so a comma in the name is kept.
     */
    public String serialize() {
        return name + "," + macAddress + "," + connected;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setName(String name) {
        this.name = name;
    }
}
