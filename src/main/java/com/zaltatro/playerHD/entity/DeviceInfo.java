package com.zaltatro.playerHD.entity;

/**
 * Device and install description that AppUtils.buildDeviceInfo fills once per report. The
 * statistics tasks read it to build their parameters and keys.
 */
public final class DeviceInfo {
    private final String platform;
    private final String oem;
    private final String channel;
    private final String version;
    private final String system;
    private final int apiVersion;
    private final String model;
    private final String imei;
    private final String imsi;
    private final String netType;
    private final String screenSize;

    /**
     * screenSize is "width*height" in pixels; netType is the text of AppUtils.getNetworkType2.
     */
    public DeviceInfo(String platform, String oem, String channel, String version,
            String system, int apiVersion, String model, String imei, String imsi,
            String netType, String screenSize) {
        this.platform = platform;
        this.oem = oem;
        this.channel = channel;
        this.version = version;
        this.system = system;
        this.apiVersion = apiVersion;
        this.model = model;
        this.imei = imei;
        this.imsi = imsi;
        this.netType = netType;
        this.screenSize = screenSize;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * The Android release name, e.g. "4.0.3".
     */
    public final String getSystem() {
        return system;
    }

    public final int getApiVersion() {
        return apiVersion;
    }

    public final String getModel() {
        return model;
    }

    /**
     * The device id as the telephony service reports it; "" when there is none.
     */
    public final String getImei() {
        return imei;
    }

    public final String getNetType() {
        return netType;
    }

    public final String getScreenSize() {
        return screenSize;
    }
}
