/*
 * Runs the installer's copy thread directly, without starting it as a thread, on paths inside a
 * temporary folder. The full run is checked by comparing each listed file with its classpath
 * resource under InstallManager.g_szPackagePath, and by reading the launcher script and the
 * settings file it writes; installFile is checked alone for copying, progress display and short
 * reads.
 */
package dawd.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dawd.os.OSAccess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HInstallThreadTest
{
    @Rule
    public TemporaryFolder m_pTemp = new TemporaryFolder();

    @Before
    public void emptyTheList()
    {
        // The install list is static and shared by every test, so entries left by one test would
        // otherwise be installed by the next.
        InstallManager.g_alInstallList.clear();
    }

    @Test
    public void runInstallsEveryListedFileTheLauncherAndTheSetting() throws Exception
    {
        String szHome = System.getProperty("user.home");
        // user.home is moved so that the settings file the run writes lands under the temporary
        // folder, at .hase_iii/settings.ini.
        System.setProperty("user.home", m_pTemp.getRoot().getPath());
        // The path contains a space and ends with a separator; file names are appended to it as
        // they are.
        String szPath = m_pTemp.getRoot().getPath() + "/my hase/hase-iii/";
        InstallManager.setInstallPath(szPath);
        InstallManager.setInstallForEveryone(false);
        // The JVM path also contains a space, which the launcher has to quote.
        InstallManager.setJVM("/usr/lib/my jvm/bin/java");
        try
        {
            // run is called on the test thread, so it has returned before the checks below begin.
            new HInstallThread().run();
        }
        finally
        {
            System.setProperty("user.home", szHome);
        }

        for (String szFile : new CInstallList(OSAccess.getOSType()).getInstallList())
        {
            // Each installed file must match, byte for byte, the resource it was copied from.
            byte[] pStandIn = getClass().getClassLoader().getResourceAsStream(InstallManager.g_szPackagePath + szFile).readAllBytes();
            assertArrayEquals(szFile, pStandIn, Files.readAllBytes(new File(szPath + szFile).toPath()));
        }
        File pLauncher = new File(szPath + "bin/Hase");
        // The launcher quotes both the JVM and the jar path, since both contain a space here.
        assertEquals("\"/usr/lib/my jvm/bin/java\" -Xms32m -Xmx1024m -cp \"" + szPath + "bin/HASEIII_GUI.jar\" uk.ac.ed.inf.hase.gui.Main",
            new String(Files.readAllBytes(pLauncher.toPath())));
        // chmod runs without being waited on
        for (int n = 0; n < 100 && !pLauncher.canExecute(); ++n)
        {
            Thread.sleep(50);
        }
        // The loop above waits at most 100 × 50 ms, five seconds, before this check.
        assertTrue(pLauncher.canExecute());
        // The setting is stored as the key, a colon and the install path.
        assertTrue(new String(Files.readAllBytes(new File(m_pTemp.getRoot(), ".hase_iii/settings.ini").toPath())).contains("Hase3Path:" + szPath));
        assertFalse(InstallManager.getErrorsDetected());
    }

    @Test
    public void installFileCopiesAllBytesAndMovesBothBars() throws Exception
    {
        // The static Next button and the install panel are set up before installFile runs, since
        // the checks below read that panel's bars and label.
        MainDialog.g_jbNext = new JButton();
        CenterPanelInstall pPanel = new CenterPanelInstall();
        InstallManager.setInstallPath(m_pTemp.getRoot().getPath() + "/");
        // 1050 bytes, each set to its index cut to a byte, so a lost or shifted chunk changes the
        // content.
        byte[] pData = new byte[1050];
        for (int n = 0; n < pData.length; ++n)
        {
            pData[n] = (byte) n;
        }
        InstallPackageFile pFile = new InstallPackageFile(new ByteArrayInputStream(pData), "lib/data.bin");
        // The file under test is second of two in the list with the total bar's maximum at 2, and
        // the total bar is expected at 1 afterwards.
        InstallManager.g_alInstallList.add(new InstallPackageFile(null, "first"));
        InstallManager.g_alInstallList.add(pFile);
        pPanel.m_jpbTotalProgress.setMaximum(2);

        assertTrue(new HInstallThread().installFile(pFile));

        assertArrayEquals(pData, Files.readAllBytes(new File(m_pTemp.getRoot(), "lib/data.bin").toPath()));
        // The file bar ends at 100 once all bytes are copied.
        assertEquals(100, pPanel.m_jpbFileProgress.getValue());
        assertEquals(1, pPanel.m_jpbTotalProgress.getValue());
        assertEquals("lib/data.bin", pPanel.m_jlCurrentFile.getText());
    }

    @Test
    public void installFileCopiesAStreamThatHandsOverShortReads() throws Exception
    {
        InstallManager.setInstallPath(m_pTemp.getRoot().getPath() + "/");
        byte[] pData = new byte[1050];
        for (int n = 0; n < pData.length; ++n)
        {
            pData[n] = (byte) n;
        }
        // Like a pipe: at most 7 bytes a read, and nothing said to be waiting once reading starts
        InputStream pSource = new ByteArrayInputStream(pData)
        {
            // Set on the first read; from then on available reports 0 although bytes remain, so a
            // copy that trusted available would stop early.
            boolean m_bStarted;

            public synchronized int available()
            {
                return m_bStarted ? 0 : super.available();
            }

            public synchronized int read(byte[] pBuffer, int nOffset, int nLength)
            {
                m_bStarted = true;
                // Each read hands over at most 7 bytes, so the 1050 bytes take 150 reads.
                return super.read(pBuffer, nOffset, Math.min(nLength, 7));
            }
        };

        assertTrue(new HInstallThread().installFile(new InstallPackageFile(pSource, "lib/data.bin")));
        assertArrayEquals(pData, Files.readAllBytes(new File(m_pTemp.getRoot(), "lib/data.bin").toPath()));
    }
}
