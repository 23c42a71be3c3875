package com.king.wifi.securityboost.activity;

/**
 * One stored device of the connected-devices screen: its row id, name, address and network.
 */
public class WifiGetSet {
    int id;
    String name, ip, ssid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
