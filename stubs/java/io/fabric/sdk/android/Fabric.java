package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Fabric crash-report service: keeps the kits it was started with and sends
 * nothing.
 */
public class Fabric {
    private static final List<Kit> kits = new ArrayList<>();

    public static void with(Context context, Kit... newKits) {
        kits.addAll(Arrays.asList(newKits));
    }
}
