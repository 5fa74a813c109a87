/*
 * Holds global mutable settings: enable and test flags, plus the fully qualified class names of
 * the main and premium activities, each with an initially empty argument string.
 */
package app.util;

public class AppConstants {
    public static boolean isEnabled = true;
    public static boolean isTest = false;

    public static String mainActivityArg = "";

    public static String mainActivityName = "remove.background.photo.editor.changebackground.activity.MainActivity";


    public static String premiumActivityArg = "";

    public static String premiumActivityName = "remove.background.photo.editor.changebackground.activity.PremiumMemberActivity";
}
