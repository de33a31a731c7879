package com.dalmetec.console;

/**
 * Application console: prints a message marked with its level, errors and warnings on standard
 * error, information on standard output.
 */
public class AConsole
{
    public static void app_error(String szMessage)
    {
        System.err.println("ERROR: " + szMessage);
    }

    public static void app_warning(String szMessage)
    {
        System.err.println("WARNING: " + szMessage);
    }

    public static void app_info(String szMessage)
    {
        System.out.println("INFO: " + szMessage);
    }
}
