/*
 * Checks that settings persist in a file under the user's home and are read back by a new
 * instance. user.home is pointed at a temporary folder before each test and restored after, so the
 * settings file, .test_app/settings.ini there, never touches the real home.
 */
package dawd.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppSettingsTest
{
    @Rule
    public TemporaryFolder m_pHome = new TemporaryFolder();
    private String m_szHome;

    @Before
    public void pointHome()
    {
        m_szHome = System.getProperty("user.home");
        System.setProperty("user.home", m_pHome.getRoot().getPath());
    }

    @After
    public void restoreHome()
    {
        System.setProperty("user.home", m_szHome);
    }

    private File settingsFile()
    {
        return new File(m_pHome.getRoot(), ".test_app/settings.ini");
    }

    @Test
    public void settingsAreReadBackByANewInstance()
    {
        AppSettings pSettings = new AppSettings("test_app");
        // The value holds a backslash and colons and must survive the round trip even though a
        // colon separates key from value in the file; a key later set to null reads back as null.
        pSettings.SetSetting("Hase3Path", "C:\\hase:iii");
        pSettings.SetSetting("user", "me");
        pSettings.SetSetting("user", null);

        AppSettings pReloaded = new AppSettings("test_app");
        assertEquals("C:\\hase:iii", pReloaded.GetSetting("Hase3Path"));
        assertNull(pReloaded.GetSetting("user"));
    }

    @Test
    public void linesWithAnEmptyKeyOrValueAreDropped() throws Exception
    {
        settingsFile().getParentFile().mkdirs();
        // Lines end in CRLF; the line with no key, the one with no value and the one with no colon
        // are all dropped, while the spaces around c and 3 are trimmed.
        Files.write(settingsFile().toPath(), "a:1\r\n:2\r\nb:\r\nno colon\r\n c : 3 \r\n".getBytes());

        AppSettings pSettings = new AppSettings("test_app");
        assertEquals("1", pSettings.GetSetting("a"));
        assertEquals("3", pSettings.GetSetting("c"));
        assertNull(pSettings.GetSetting("b"));
        assertNull(pSettings.GetSetting(""));
    }

    @Test
    public void clearSettingsEmptiesTheFile()
    {
        AppSettings pSettings = new AppSettings("test_app");
        pSettings.SetSetting("a", "1");
        pSettings.ClearSettings();

        // After clearing, the file has no content and a new instance finds no settings.
        assertEquals(0, settingsFile().length());
        assertNull(new AppSettings("test_app").GetSetting("a"));
    }
}
