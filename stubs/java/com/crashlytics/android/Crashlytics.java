package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics crash-report kit: a kit that Fabric.with accepts; it reports
 * nothing.
 */
public class Crashlytics extends Kit {
}
