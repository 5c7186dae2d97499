package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit base class: what Fabric.with takes.
 */
public abstract class Kit {
}
