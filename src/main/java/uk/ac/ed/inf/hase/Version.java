/*
 * Reports a fixed build version as one dotted string and as four integer parts matching its fields
 * in order.
 */
package uk.ac.ed.inf.hase;

public class Version
{
    public static String getVersion()
    {
        return "3.8.0.645";
    }
    public static int getMajorVersion()
    {
    	return 3;
    }
    public static int getMinorVersion()
    {
    	return 8;
    }
    public static int getMajorBuild()
    {
        return 0;
    }
    public static int getMinorBuild()
    {
        return 645; 
    }
}
