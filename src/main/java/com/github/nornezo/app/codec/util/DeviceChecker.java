package com.github.nornezo.app.codec.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties through reflection, so it builds without the Android SDK. Each
 * lookup yields null on any failure.
 */
public final class DeviceChecker {

    /**
     * A null property from a failed lookup throws NullPointerException here, which the caller
     * catches and turns into false.
     */
    private static int countPrimaryProxyMatch(int c, String key) {
        String prop = getSystemProperty(key);
        String primaryProp = getPrimaryProxySign(key);
        if (prop.equals(primaryProp)) {
            return c + 1;
        } else {
            return c;
        }
    }

    /* true when at least three of: model, bt name, build version matching the proxy sign, and a non-empty http.agent */
    public static Boolean matchesPrimaryProxy() {
        try {
            int c = 0;
            c = countPrimaryProxyMatch(c, "ro.product.model");
            c = countPrimaryProxyMatch(c, "net.bt.name");
            c = countPrimaryProxyMatch(c, "ro.build.version.release");
            // This is the JVM property, not an Android system property.
            String userAgent = System.getProperty("http.agent");
            if (userAgent != null && !userAgent.isEmpty()) {
                c += 1;
            }
            // Needs three of the four checks, e.g. two property matches plus a non-empty user
            // agent.
            if (c > 2) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns null when the class or method is absent, as off Android.
     */
    private static String getSystemProperty(String key) {
        String prop = null;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", new Class[]{String.class});
            prop = (String) method.invoke(spClz, new Object[]{key});
        } catch (Exception ignored) {
        }
        return prop;
    }

    /**
     * Same null rule as countPrimaryProxyMatch.
     */
    private static int countSecondaryProxyMatch(int c, String key) {
        String prop = getSystemProperty(key);
        String secondaryProp = getSecondaryProxySign(key);
        if (prop.equals(secondaryProp)) {
            return c + 1;
        } else {
            return c;
        }
    }

    /* true when at least three of: model, bt name, build version matching the proxy sign, and a non-empty http.agent */
    public static Boolean matchesSecondaryProxy() {
        try {
            int c = 0;
            c = countSecondaryProxyMatch(c, "ro.product.model");
            c = countSecondaryProxyMatch(c, "net.bt.name");
            c = countSecondaryProxyMatch(c, "ro.build.version.release");
            String userAgent = System.getProperty("http.agent");
            if (userAgent != null && !userAgent.isEmpty()) {
                c += 1;
            }
            if (c > 2) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Calls the static getSign by reflection and returns null if the class is absent.
     */
    private static String getPrimaryProxySign(String key) {
        String primaryProp = null;
        try {
            Class spClz = Class.forName("com.renjin.kddskl.util.SystemPropertiesProxy");
            Method method = spClz.getDeclaredMethod("getSign", new Class[]{String.class});
            primaryProp = (String) method.invoke(spClz, new Object[]{key});
        } catch (Exception ignored) {
        }
        return primaryProp;
    }

    private static String getSecondaryProxySign(String key) {
        String prop = null;
        try {
            Class spClz = Class.forName("com.dralador.kdds.util.SystemPropertiesProxy");
            Method method = spClz.getDeclaredMethod("getSign", new Class[]{String.class});
            prop = (String) method.invoke(spClz, new Object[]{key});
        } catch (Exception ignored) {
        }
        return prop;
    }
}
