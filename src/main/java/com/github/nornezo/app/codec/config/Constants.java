package com.github.nornezo.app.codec.config;

/**
 * Holds sizes and property keys; the key strings equal those DeviceChecker passes to its lookups.
 */
public final class Constants {
    private static int bufferSize = 128;
    private static int blockSize = 16;
    private static int wordSize = 4;
    private static int wordCount = 4;
    private static String systemPropertiesClass = "android.os.SystemProperties";
    private static String primaryProxyClass = "com.renjin.kddskl.util.SystemPropertiesProxy";
    private static String secondaryProxyClass = "com.dralador.kdds.util.SystemPropertiesProxy";
    private static String productModelKey = "ro.product.model";
    private static String netBtNameKey = "net.bt.name";
    private static String buildVersionKey = "ro.build.version.release";
    private static String httpAgentKey = "http.agent";
}
