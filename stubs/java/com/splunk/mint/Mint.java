package com.splunk.mint;

/**
 * Stand-in for Splunk MINT's Mint crash-reporting entry point. Nothing is reported, so the
 * settings have no effect.
 */
public final class Mint {

    private Mint() {
    }

    public static void setApplicationEnvironment(String environment) {
    }

    public static void enableLogging(boolean enabled) {
    }
}
