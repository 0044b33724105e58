/*
 * Answers network diagnostics from Android's ConnectivityManager and java.net. Network type, own
 * and gateway addresses and DNS servers are read from the current network. resolveHostName and
 * pingMethod block the caller while they resolve or probe, and downloadSpeed runs on its own
 * thread and reports through the callback. linkProperties serves the gateway and DNS calls. I/O
 * and lookup failures are logged under NetDiagnoseService and become empty, zero or unsuccessful
 * results.
 */
package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;

import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class NetDiagnoseService implements INetDiagnoseService {
    private static final String TAG = "NetDiagnoseService";
    /**
     * This is the timeout for each reachability probe and for the download's connect and each
     * read. A probe can last up to 3 s, so pingMethod with count 5 to an unreachable host can
     * block about 15 s.
     */
    private static final int TIMEOUT_MS = 3000;

    @Override
    public String getNetworkType(Context context) {
        // getActiveNetworkInfo is null without an active network, and a network that is present
        // but not connected also gives none.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only the legacy type constants are mapped; VPN, Bluetooth and the like give other.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    @Override
    public IpAddressResult getIPAddress(Context context) {
        // An empty string marks a family with no address found. The first match per family wins,
        // in interface enumeration order.
        String ipv4 = "";
        String ipv6 = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv4 takes the first address of any kind, while link-local IPv6 (fe80::)
                    // addresses are passed over for the IPv6 result.
                    if (address instanceof Inet4Address && ipv4.isEmpty()) {
                        ipv4 = address.getHostAddress();
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress() && ipv6.isEmpty()) {
                        ipv6 = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A socket error keeps whatever was found before it.
            Timber.tag(TAG).w(e, "getIPAddress");
        }
        return new IpAddressResult(ipv4, ipv6);
    }

    @Override
    public String getGatewayAddress(Context context) {
        // This is null when there is no active network, which leads to the empty result.
        LinkProperties linkProperties = linkProperties(context);
        if (linkProperties != null) {
            for (RouteInfo route : linkProperties.getRoutes()) {
                // Only an IPv4 default route counts. The first one found is returned, and an empty
                // string means there is none.
                if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        return "";
    }

    @Override
    public DnsAddressResult getDnsList(Context context) {
        List<String> ipv4Dns = new ArrayList<>();
        List<String> ipv6Dns = new ArrayList<>();
        LinkProperties linkProperties = linkProperties(context);
        if (linkProperties != null) {
            // Each server is sorted by its class: anything that is not an Inet4Address goes to
            // ipv6Dns. The order within each list is the network's.
            for (InetAddress dns : linkProperties.getDnsServers()) {
                (dns instanceof Inet4Address ? ipv4Dns : ipv6Dns).add(dns.getHostAddress());
            }
        }
        return new DnsAddressResult(ipv4Dns, ipv6Dns);
    }

    @Override
    public String[] resolveHostName(String hostName) {
        try {
            // This is a blocking lookup that may return several addresses, IPv4 and IPv6 mixed, in
            // resolver order. For example, a host with one A and one AAAA record gives two
            // strings.
            InetAddress[] addresses = InetAddress.getAllByName(hostName);
            String[] result = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result[i] = addresses[i].getHostAddress();
            }
            return result;
        } catch (UnknownHostException e) {
            Timber.tag(TAG).w(e, "resolveHostName");
            // An unknown host gives an empty array, never null.
            return new String[0];
        }
    }

    @Override
    public PingIPResult pingMethod(Context context, String hostName, int count) {
        List<Float> delays = new ArrayList<>();
        try {
            // The host is resolved once. A lookup failure skips all probes, so delays stays empty.
            InetAddress address = InetAddress.getByName(hostName);
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                // isReachable tries an ICMP echo when it is permitted, and otherwise a TCP
                // connection to port 7, waiting up to TIMEOUT_MS. Only answered probes add a
                // delay, measured in ms from nanoTime.
                if (address.isReachable(TIMEOUT_MS)) {
                    delays.add((System.nanoTime() - start) / 1e6f);
                }
            }
        } catch (IOException e) {
            // An IOException mid-loop stops further probes. Earlier delays still count, and the
            // remaining probes count as lost.
            Timber.tag(TAG).w(e, "pingMethod");
        }
        // Loss is the unanswered share: e.g. count 4 with 3 answers gives (4-3)/4 = 0.25. A count
        // of 0 or less reports full loss, 1.
        float packetLoss = count > 0 ? (count - delays.size()) / (float) count : 1f;
        if (delays.isEmpty()) {
            // With no answers, every delay figure is 0.
            return new PingIPResult(packetLoss, 0, 0, 0, 0);
        }
        float min = Collections.min(delays);
        float max = Collections.max(delays);
        float sum = 0;
        for (float delay : delays) {
            sum += delay;
        }
        float avg = sum / delays.size();
        float variance = 0;
        for (float delay : delays) {
            variance += (delay - avg) * (delay - avg);
        }
        // This is the population standard deviation. For example, delays 10, 20 and 30 give avg 20
        // and a squared-deviation sum of 200, so sqrt(200/3) ≈ 8.16.
        return new PingIPResult(packetLoss, min, max, avg, (float) Math.sqrt(variance / delays.size()));
    }

    @Override
    public void downloadSpeed(Context context, String fileUrl, DownloadSpeedResultCallback callback) {
        // The thread is neither kept nor joined. The callback runs on it once per call, after
        // success or failure, so the callback must switch threads itself if needed.
        new Thread(() -> {
            // Timing starts before connecting, so downloadTime includes the connect and handshake,
            // not just the transfer.
            long start = System.nanoTime();
            long size = 0;
            boolean success = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // The body is only counted, not kept. size is the number of bytes actually
                    // read, so after a failure partway it holds what arrived before the error.
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        size += n;
                    }
                }
                // This is reached only after the stream has been read to its end.
                success = true;
            } catch (IOException e) {
                Timber.tag(TAG).w(e, "downloadSpeed");
            } finally {
                if (connection != null) {
                    // Disconnecting in finally releases the connection on failure too.
                    connection.disconnect();
                }
            }
            // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, truncated: e.g.
            // 1,234,567,890 ns becomes 1234 ms.
            callback.onFinish(new DownloadSpeedResult(fileUrl, success, (System.nanoTime() - start) / 1_000_000, size));
        }, "net_diagnose_download").start();
    }

    /**
     * The manager is fetched anew on each call and is not cached.
     */
    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static LinkProperties linkProperties(Context context) {
        Network network = connectivity(context).getActiveNetwork();
        // getLinkProperties returns null for a network that has gone, so callers null-check in
        // both cases.
        return network == null ? null : connectivity(context).getLinkProperties(network);
    }
}
