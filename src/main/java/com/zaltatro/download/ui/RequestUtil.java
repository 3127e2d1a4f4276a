/*
 * Static helpers for the trace request header and parameters. The time-zone offset is captured
 * once when the class loads and feeds toExcelDate. getUniqueId caches one MD5-derived id until
 * clearCachedId. getLocalIpBytes turns the first non-loopback IPv4 address into four bytes.
 */
package com.zaltatro.download.ui;

import android.content.Context;
import android.util.Log;

import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.AppUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public final class RequestUtil {
    private static Calendar calendar = null;
    private static String cachedId = null;
    private static int timeZoneOffset = 0;

    static {
        calendar = Calendar.getInstance();
        // Fields 15 and 16 are Calendar.ZONE_OFFSET and DST_OFFSET in milliseconds, read only
        // once, so a daylight-saving change after class load is not reflected.
        timeZoneOffset = calendar.get(15) + calendar.get(16);
    }

    // Local time as days since 1899-12-30 (25569 days before the Unix epoch)
    public static double toExcelDate(long timestamp) {
        timestamp += (long) timeZoneOffset;
        // For example, with a zero offset, timestamp 43200000 (noon on 1970-01-01) gives 0 + 25569
        // + 0.5 = 25569.5.
        return (((double) (timestamp / 86400000)) + 25569.0d) + (((double) (timestamp % 86400000)) / 8.64E7d);
    }

    public static String formatDate(long timestamp, String format) {
        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(format).format(new Date(timestamp));
    }

    public static String getUniqueId(Context context) {
        if (cachedId == null) {
            // The id is the MD5 of the device id followed by the current millis, so it differs
            // after each clearCachedId.
            cachedId = new Md5Util().getMd5(new StringBuilder(String.valueOf(AppUtils.getDeviceId2(context))).append(System.currentTimeMillis()).toString());
        }
        return cachedId;
    }

    public static String logKeyLine(StatParams currentParams) {
        Log.d("test", new StringBuilder("key value line : ").append(currentParams).toString());
        return currentParams.toQueryString();
    }

    public static byte[] getLocalIpBytes() {
        int i = 0;
        byte[] bytes = new byte[4];
        String ip = findLocalIpAddress();
        AppLog.debug(new StringBuilder("IP convert : ").append(ip).toString());
        if (ip != null) {
            try {
                String[] ipSplits = ip.split("[.]");
                while (i < ipSplits.length) {
                    bytes[i] = (byte) (Integer.valueOf(ipSplits[i]).intValue() & 255);
                    i++;
                }
            } catch (Exception e) {
                // Bytes filled before the parse failure are kept, and the rest stay zero.
                AppLog.error(new StringBuilder("IP convert failed : ").append(ip).toString());
            }
        }
        return bytes;
    }

    public static void clearCachedId() {
        cachedId = null;
    }

    // First non-loopback IPv4 address of any interface
    private static String findLocalIpAddress() {
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        // Reached when no interface qualifies or listing the interfaces fails, and getLocalIpBytes
        // then returns four zero bytes.
        return null;
    }
}
