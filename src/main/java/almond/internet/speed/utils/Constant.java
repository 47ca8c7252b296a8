package almond.internet.speed.utils;

/**
 * Holds the name of the preferences file that every Utils method reads and writes.
 */
public class Constant {
    public static final String NOTIFICATION = "notification";

    /**
     * DataInfo keeps all four values as strings, not numbers.
     */
    public static final String SHARED_PREFS = "SppedTestMeter";
}
