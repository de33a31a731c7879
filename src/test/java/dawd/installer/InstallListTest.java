/*
 * Checks the install file list and the default install paths.
 */
package dawd.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dawd.os.OSAccess.OperatingSystem;

import org.junit.Test;

public class InstallListTest
{
    @Test
    public void everyPlatformGetsTheCommonFilesOnly()
    {
        // The unknown platform's list is the reference: it starts with the GUI jar and holds both
        // a header and a Windows library, and every platform's list must equal it.
        CInstallList pCommon = new CInstallList(OperatingSystem.OS_UNKNOWN);
        assertEquals("bin/HASEIII_GUI.jar", pCommon.getInstallList().get(0));
        assertTrue(pCommon.getInstallList().contains("include/sync/Pll.h"));
        assertTrue(pCommon.getInstallList().contains("lib/HEngineWin32.lib"));
        for (OperatingSystem eOS : OperatingSystem.values())
        {
            assertEquals(eOS.name(), pCommon.getInstallList(), new CInstallList(eOS).getInstallList());
        }
    }

    @Test
    public void installPathsOnLinuxEndWithASeparator()
    {
        String szName = System.getProperty("os.name");
        String szHome = System.getProperty("user.home");
        // os.name and user.home are replaced to act as Linux with a known home, then restored in
        // finally, since other tests read them.
        System.setProperty("os.name", "Linux");
        System.setProperty("user.home", "/home/tester");
        try
        {
            // Both paths end with a slash; a per-user install goes under the home folder, a shared
            // one under /opt.
            assertEquals("/home/tester/hase/hase-iii/", InstallManager.getInstallPathJustMe());
            assertEquals("/opt/hase/hase-iii/", InstallManager.getInstallPathEveryone());
        }
        finally
        {
            System.setProperty("os.name", szName);
            System.setProperty("user.home", szHome);
        }
    }
}
