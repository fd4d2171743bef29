/* Stand-in for the QN scale SDK's QNWiFiConfig: the network a WiFi scale should join. */
package com.yolanda.health.qnblesdk.out;

public class QNWiFiConfig {
    private final String ssid;
    private final String pwd;

    public QNWiFiConfig(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPwd() {
        return pwd;
    }
}
