package com.dralador.kdds.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;

/**
 * Device MAC, public IP and a CDN ping. GetNetIp and getCdn block on the network, so they are
 * called from worker threads.
 */
public class IpUtil {

    /**
     * Interfaces tried in order: the wired (IPTV) port first, then Wi-Fi.
     */
    private static final String[] INTERFACES = {"eth0", "wlan0"};

    /**
     * The MAC of the wired port, else of Wi-Fi, as lower-case "aa:bb:cc:dd:ee:ff"; empty when
     * neither can be read.
     */
    public static String getIptvMacString(Context context) {
        for (String name : INTERFACES) {
            String mac = readFirstLine(new File("/sys/class/net/" + name + "/address"));
            if (mac != null && !mac.isEmpty()) {
                return mac.toLowerCase();
            }
        }
        for (String name : INTERFACES) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(name);
                byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            } catch (IOException e) {
                // try the next interface
            }
        }
        return "";
    }

    /**
     * The public IP as the lookup service reports it (the same service the log upload screens ask,
     * set by system property "kdds.ipify.url"); empty when the lookup fails.
     */
    public static String GetNetIp() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(System.getProperty("kdds.ipify.url", "https://api.ipify.org?format=text"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            return readAll(connection.getInputStream()).trim();
        } catch (IOException e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Pings domain once and returns ping's output, which starts "PING host (address) ..."; empty
     * on a system without a ping program.
     */
    public static String getCdn(String domain) throws IOException, InterruptedException {
        Process process;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "5", domain});
        } catch (IOException e) {
            return "";
        }
        String output = readAll(process.getInputStream());
        process.waitFor();
        return output;
    }

    private static String readFirstLine(File file) {
        if (!file.canRead()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }
}
