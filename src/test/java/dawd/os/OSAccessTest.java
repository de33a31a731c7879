/*
 * Checks that dawd.os.OSAccess and com.dalmetec.os.OSAccess derive the same OS type from the
 * os.name and os.arch system properties, that isCompatable matches family names to their variants,
 * and that main prints one info line. The tests overwrite these JVM-wide properties, so the fields
 * capture the originals and the @After method puts them back after each test.
 */
package dawd.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

/**
 * dawd.os.OSAccess and its twin com.dalmetec.os.OSAccess.
 */
public class OSAccessTest
{
    /**
     * JUnit builds a fresh instance per test, so this reads the value before that test changes it.
     */
    private final String m_szName = System.getProperty("os.name");
    private final String m_szArch = System.getProperty("os.arch");

    @After
    public void restoreProperties()
    {
        System.setProperty("os.name", m_szName);
        System.setProperty("os.arch", m_szArch);
    }

    private static void assertType(String szName, String szArch, String szExpected)
    {
        System.setProperty("os.name", szName);
        System.setProperty("os.arch", szArch);
        // The message names the input pair so a failure shows which case broke; both classes get
        // the same pair and must agree.
        assertEquals(szName + " " + szArch, szExpected, OSAccess.getOSType().name());
        assertEquals(szName + " " + szArch, szExpected, com.dalmetec.os.OSAccess.getOSType().name());
    }

    @Test
    public void osTypeComesFromNameAndArch()
    {
        assertType("Windows 10", "amd64", "OS_WIN32_X64");
        assertType("Windows 10", "x86", "OS_WIN32_X86");
        // An arch outside the recognised ones falls back to the bare family, here OS_WIN32.
        assertType("Windows 10", "arm", "OS_WIN32");
        assertType("Linux", "x86_64", "OS_LINUX_X64");
        assertType("Linux", "i386", "OS_LINUX_X86");
        assertType("Linux", "riscv64", "OS_LINUX");
        assertType("Mac OS X", "x86_64", "OS_MAC_X64");
        assertType("Mac OS X", "aarch64", "OS_MAC_AARCH64");
        assertType("Mac OS X", "ppc", "OS_MAC");
        // A name matching no family gives OS_UNKNOWN whatever the arch.
        assertType("SunOS", "sparc", "OS_UNKNOWN");
    }

    @Test
    public void familyNamesMatchTheirVariants()
    {
        com.dalmetec.os.OSAccess pOS = new com.dalmetec.os.OSAccess();
        assertTrue(pOS.isCompatable("OS_WIN32", com.dalmetec.os.OSAccess.OperatingSystem.OS_WIN32_X86));
        assertTrue(pOS.isCompatable("OS_LINUX", com.dalmetec.os.OSAccess.OperatingSystem.OS_LINUX_X64));
        assertTrue(pOS.isCompatable("OS_MAC", com.dalmetec.os.OSAccess.OperatingSystem.OS_MAC_X86));
        assertTrue(pOS.isCompatable("OS_MAC_PPC", com.dalmetec.os.OSAccess.OperatingSystem.OS_MAC_PPC_64));
        assertTrue(pOS.isCompatable("OS_ANY", com.dalmetec.os.OSAccess.OperatingSystem.OS_UNKNOWN));
        assertFalse(pOS.isCompatable("OS_LINUX", com.dalmetec.os.OSAccess.OperatingSystem.OS_WIN32_X64));
        // OS_MAC does not cover the aarch64 variant, and the lower-case name below matches
        // nothing.
        assertFalse(pOS.isCompatable("OS_MAC", com.dalmetec.os.OSAccess.OperatingSystem.OS_MAC_AARCH64));
        assertFalse(pOS.isCompatable("linux", com.dalmetec.os.OSAccess.OperatingSystem.OS_LINUX_X64));
    }

    @Test
    public void mainPrintsTheInfoLineAndGetVarReadsTheEnvironment()
    {
        System.setProperty("os.name", "Linux");
        System.setProperty("os.arch", "amd64");
        PrintStream pOut = System.out;
        ByteArrayOutputStream pBuffer = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into the buffer.
        System.setOut(new PrintStream(pBuffer, true));
        try
        {
            OSAccess.main(new String[0]);
            com.dalmetec.os.OSAccess.main(new String[0]);
        }
        finally
        {
            // Restores the console even if main throws.
            System.setOut(pOut);
        }
        // Each main prints this line once, so the buffer holds it twice.
        String szLine = "Linux, amd64, " + System.getProperty("os.version") + System.lineSeparator();
        assertEquals(szLine + szLine, pBuffer.toString());

        assertEquals(System.getenv("PATH"), OSAccess.GetVar("PATH"));
        assertEquals(null, com.dalmetec.os.OSAccess.GetVar("path_not_set_here"));
    }
}
