/*
 * Holds one static setTheme method that takes no arguments and has an empty body.
 */
package almond.internet.speed.utils;

public class ThemeChange {

    public static void setTheme(){
    }

}
