/*
 * Holds the installer's shared state as static fields: the install path, the JVM path, the
 * everyone-or-just-me choice, the file list and an error flag. HInstallThread reads the path, JVM
 * and list while it installs, and calls reportError on each failure. The two path getters only
 * compute a per-OS default and store nothing, so that value reaches the install thread only
 * through setInstallPath.
 */
package dawd.installer;

import dawd.os.OSAccess;

import java.util.ArrayList;

/**
 * Global install state. Every path here ends with a separator because file names are appended
 * directly.
 */
public class InstallManager
{
    /**
     * Used until setInstallPath is called; the install thread appends names such as "bin/"
     * straight onto it.
     */
    private static   String                     g_szInstallPath         = "/opt/hase/hase-III/";
    /**
     * Any failed install step sets this through reportError; getErrorsDetected reads it.
     */
    private static   boolean                    g_bErrorInInstall       = false;
    private static   boolean                    g_bInstallForAll        = true;
    public  static   String                     g_szJVM;
    public  static   String                     g_szLinuxRoot; 
    /**
     * The install thread loads each entry from the class loader as this prefix plus the list path,
     * so it has to end with "/".
     */
    public  static final String                 g_szPackagePath         = "dawd/installer/packages/";
    /**
     * The install thread fills this from CInstallList. Its size sets the total progress bar's
     * maximum, and each file's index becomes that bar's value.
     */
    public  static ArrayList<InstallPackageFile> g_alInstallList        = new ArrayList<InstallPackageFile>();

    private static int m_nSelectedOperatingSystem = 0;

    /**
     * Prefers ProgramFiles(x86) when it is set. If neither variable is set it returns "", which
     * makes every path relative to the working directory.
     */
    public static String getInstallPathEveryone()
    {
        switch ( OSAccess.getOSType() )
        {
            case OS_WIN32_X86:

                // Fall through

            case OS_WIN32_X64:

            {
                // Example: with ProgramFiles(x86) set to C:\Program Files (x86), the result is
                // C:\Program Files (x86)\hase\hase-iii\ even on a 32-bit Windows type.
                String szProgFilesx86 = System.getenv( "ProgramFiles(x86)" );
                String szProgFiles = System.getenv( "ProgramFiles" );

                if ( szProgFilesx86 != null )
                    return szProgFilesx86 + "\\hase\\hase-iii\\";
                else if ( szProgFiles != null )
                    return szProgFiles + "\\hase\\hase-iii\\";

                return "";
            }
            
            default:
            {
                return "/opt/hase/hase-iii/";
                
            }
        }
        
    }

    /**
     * If no home is known it falls back to a path relative to the working directory.
     */
    public static String getInstallPathJustMe()
    {
        switch ( OSAccess.getOSType() )
        {
            case OS_WIN32_X86:

                // Fall through

            case OS_WIN32_X64:
            {
                String szHomeDir = System.getenv( "USERPROFILE" );

                if ( szHomeDir != null )
                    return szHomeDir + "\\hase\\hase-iii\\";

                return "";
            }
            
            default:
            {
                // The JVM normally sets user.home, so the relative fallback below is rarely
                // reached.
                String szUserHome = System.getProperty( "user.home" );
               
                if ( szUserHome != null )
                    return szUserHome + "/hase/hase-iii/";

                return "hase/hase-iii/";
            }
        }
        
    }

    public static void setSelectedOperatingSystem( int nOSIndex )
    {
        m_nSelectedOperatingSystem = nOSIndex;
    }
    
    /**
     * Sticky: nothing here clears it once set.
     */
    public static void reportError()
    {
        g_bErrorInInstall = true;
    }

    public static void setJVM( String szJVM )
    {
        InstallManager.g_szJVM = szJVM;
    }
    
    public static void setLinuxRoot( String szLinuxRoot )
    {
        InstallManager.g_szLinuxRoot = szLinuxRoot;
    }   
    
    public static boolean getErrorsDetected()
    {
        return g_bErrorInInstall;
    }

    public static void setInstallPath( String szInstallPath )
    {
        // No separator is appended here, so the caller's value must already end with one.
        g_szInstallPath = szInstallPath;
    }

    public static String getInstallPath()
    {
        return g_szInstallPath;
    }

    public static void createShortcuts()
    {
        
    }

    public static void setInstallForEveryone( boolean bInstallForAll )
    {
        g_bInstallForAll = bInstallForAll;
    }

    public static boolean isInstallForEveryone()
    {
        return g_bInstallForAll;
    }

}
