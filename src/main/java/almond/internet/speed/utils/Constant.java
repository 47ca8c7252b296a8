/*
 * Shared string names: a notification key and the preferences file name Utils opens.
 */
package almond.internet.speed.utils;

public class Constant {
    public static final String NOTIFICATION = "notification";

    public static final String SHARED_PREFS = "SppedTestMeter";
}
