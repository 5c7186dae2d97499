package com.evrabex.util;

/**
 * Values shared by the screens.
 */
public class Constant {
    /** The screen's density bucket ("xhdpi", "xxhdpi", ...), set when the app starts. */
    public static String RESOLUTIONTYPE = "";
}
