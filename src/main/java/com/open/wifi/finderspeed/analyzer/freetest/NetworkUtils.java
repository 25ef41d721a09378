/*
 * Static helpers that produce display text: a two-decimal number format, and this device's IP
 * address read from its network interfaces.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {
    /**
     * Uses the default locale, so 3.14159 gives "3.14", or "3,14" where a comma is the decimal
     * mark.
     */
    public static String formatTwoDecimals(double value) {
        return String.format("%.2f", value);
    }

    /**
     * Returns the first non-loopback address of the chosen family, in the order the interfaces
     * enumerate. It returns "" when none exists or when the lookup throws.
     */
    public static String getIpAddress(boolean useIPv4) {
        String ipAddress = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();

                        // IPv6 text always contains ':' and IPv4 text never does.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }

                        } else {
                            if (!isIPv4) {
                                // Example: fe80::1%wlan0 becomes FE80::1.
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                if (delim < 0)
                                    return sAddr.toUpperCase();
                                else
                                    return sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return ipAddress;
    }
}
