package com.talreren.zartc.rtc_engine;

/**
 * The device's network as the engine is told of it: addresses, type (Connectivity's codes), DNS,
 * and the Wi-Fi or cellular signal.
 */
public class MediaNetworkInfo extends Marshallable {
    public String localIp4 = "";
    public String gatewayIp4 = "";
    public int networkType = -1;
    public int networkSubtype;
    public String[] dnsList;
    public String ssid = "";
    public String bssid = "";
    public int rssi;
    public int signalLevel;
    public int asu;

    /**
     * Writes these fields into out.
     */
    public void marshall(Marshallable out) {
        out.pushString16(localIp4);
        out.pushString16(gatewayIp4);
        out.pushInt(networkType);
        out.pushInt(networkSubtype);
        out.pushStringArray(dnsList);
        out.pushString16(ssid);
        out.pushString16(bssid);
        out.pushInt(rssi);
        out.pushInt(signalLevel);
        out.pushInt(asu);
    }

    @Override
    public byte[] marshall() {
        marshall(this);
        return super.marshall();
    }
}
