/* Stand-in for the Baidu location SDK's options; see LocationClient. Only the setters the app calls. */
package com.baidu.location;

/**
 * The values are only stored: the stub LocationClient never reads them, unlike the SDK, which
 * applies them.
 */
public class LocationClientOption {
    boolean openGps;
    String addrType;
    String coorType;
    int priority;
    String prodName;
    int scanSpan;
    boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disabled) {
        this.cacheDisabled = disabled;
    }
}
