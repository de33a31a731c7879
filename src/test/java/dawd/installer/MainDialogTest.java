/*
 * Walks the installer wizard in a real window from the welcome page through the licence and
 * options pages to a finished install, checking each page's hint label and its Next and Back
 * buttons. Each click runs on the Swing thread via invokeAndWait, and the dialogs it would block
 * on are answered ahead of time by DialogBoxTest's watcher threads. user.home points at a
 * temporary folder for the walk and is restored afterwards.
 */
package dawd.installer;

import static dawd.installer.DialogBoxTest.answer;
import static dawd.installer.DialogBoxTest.click;
import static dawd.installer.DialogBoxTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The installer in a real window; runs under a display (xvfb-run).
 */
public class MainDialogTest
{
    @Rule
    public TemporaryFolder m_pTemp = new TemporaryFolder();

    /**
     * invokeAndWait blocks until the runnable has run, so the assertions after it see its effects;
     * an exception thrown inside comes back as InvocationTargetException.
     */
    private static void onSwing(Runnable pRunnable) throws Exception
    {
        SwingUtilities.invokeAndWait(pRunnable);
    }

    /**
     * The first label in the frame is taken as the page hint; a null button text means that button
     * must be hidden.
     */
    private static void assertPage(String szHint, String szNext, String szBack)
    {
        assertEquals(szHint, find(MainDialog.g_jfMainFrame.getContentPane(), JLabel.class).get(0).getText());
        assertEquals(szNext != null, MainDialog.g_jbNext.isVisible());
        assertEquals(szBack != null, MainDialog.g_jbBack.isVisible());
        if (szNext != null)
        {
            assertEquals(szNext, MainDialog.g_jbNext.getText());
        }
        if (szBack != null)
        {
            assertEquals(szBack, MainDialog.g_jbBack.getText());
        }
    }

    /**
     * Returns the first button of the class whose text starts with szText; get throws if there is
     * none, failing the test.
     */
    private static <T extends AbstractButton> T button(Class<T> classDef, String szText)
    {
        return find(MainDialog.g_jfMainFrame, classDef).stream().filter(b -> b.getText().startsWith(szText)).findFirst().get();
    }

    private static JTextField field(String szText)
    {
        // Finds a text field by its exact current text, so it must be called while the field still
        // shows that text.
        return find(MainDialog.g_jfMainFrame, JTextField.class).stream().filter(f -> f.getText().equals(szText)).findFirst().get();
    }

    private static final String WELCOME = "HASE-III Version 3.8.0.645 Setup";
    private static final String LICENCE = "Before proceeding with installation you must agree to the licence below.";
    private static final String CUSTOMISE = "Select an installation option";

    @Test
    public void theWizardGoesThroughItsPagesAndInstallsByItself() throws Exception
    {
        String szHome = System.getProperty("user.home");
        System.setProperty("user.home", m_pTemp.getRoot().getPath());
        try
        {
            walk();
        }
        finally
        {
            System.setProperty("user.home", szHome);
        }
    }

    private void walk() throws Exception
    {
        onSwing(() -> new MainDialog().setVisible(true));
        assertPage(WELCOME, "Start Installation", null);

        // Answering No to the exit question leaves the frame showing.
        answer(DialogBox.class, pDialog -> click(pDialog, DialogBox.NO));
        onSwing(MainDialog.g_jbExitButton::doClick);
        assertTrue(MainDialog.g_jfMainFrame.isShowing());

        // A one-element array, so the anonymous security manager can write the exit status; -1
        // means exit was never requested.
        int[] pExitStatus = { -1 };
        // The manager allows everything but turns System.exit into an exception after recording
        // its status, so the test process keeps running.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission pPermission)
            {
            }

            public void checkExit(int nStatus)
            {
                pExitStatus[0] = nStatus;
                throw new SecurityException("exit");
            }
        });
        // This time Yes is answered, so the exit button tries to exit with status 0.
        answer(DialogBox.class, pDialog -> click(pDialog, DialogBox.YES));
        // The blocked exit throws inside the Swing task and arrives as InvocationTargetException,
        // which is expected and ignored; the security manager is removed in finally either way.
        try
        {
            onSwing(MainDialog.g_jbExitButton::doClick);
        }
        catch (InvocationTargetException e)
        {
        }
        finally
        {
            System.setSecurityManager(null);
        }
        assertEquals(0, pExitStatus[0]);

        // Next from the welcome page reaches the licence, Back returns, and two Nexts then pass
        // the licence to the options page.
        onSwing(MainDialog.g_jbNext::doClick);
        assertPage(LICENCE, "I Agree", "I Disagree");
        onSwing(MainDialog.g_jbBack::doClick);
        assertPage(WELCOME, "Start Installation", null);
        onSwing(MainDialog.g_jbNext::doClick);
        onSwing(MainDialog.g_jbNext::doClick);
        assertPage(CUSTOMISE, "Next", "Back");
        onSwing(MainDialog.g_jbBack::doClick);
        assertPage(LICENCE, "I Agree", "I Disagree");
        onSwing(MainDialog.g_jbNext::doClick);
        assertPage(CUSTOMISE, "Next", "Back");

        // Only checks that some field shows the platform description; get fails if none does.
        field(dawd.os.OSAccess.getOSInfoString());
        JTextField jtfPath = field(InstallManager.getInstallPathJustMe());
        // The Everyone and Just Me choices rewrite the path field with the matching default path.
        onSwing(button(AbstractButton.class, "Everyone")::doClick);
        assertEquals(InstallManager.getInstallPathEveryone(), jtfPath.getText());
        onSwing(button(AbstractButton.class, "Just Me")::doClick);
        assertEquals(InstallManager.getInstallPathJustMe(), jtfPath.getText());

        File pFolder = m_pTemp.newFolder("picked");
        // The browse button opens a file chooser in a dialog; the answer selects the new folder
        // and approves it.
        answer(JDialog.class, pDialog ->
        {
            JFileChooser jfcChooser = find(pDialog, JFileChooser.class).get(0);
            jfcChooser.setSelectedFile(pFolder);
            jfcChooser.approveSelection();
        });
        // The last button labelled "..." in the frame is taken as the path browser.
        onSwing(find(MainDialog.g_jfMainFrame, JButton.class).stream().filter(b -> b.getText().equals("...")).reduce((a, b) -> b).get()::doClick);
        assertEquals(pFolder.getPath(), jtfPath.getText());
        // The field shows the chosen folder without a separator, while the stored install path
        // gains a trailing slash.
        assertEquals(pFolder.getPath() + "/", InstallManager.getInstallPath());

        // An install path under a plain file can't be made: the install reports an error.
        String szPath = m_pTemp.newFile("plain").getPath() + "/hase";
        // The path and JVM fields are filled and Next clicked in one Swing task, so Next reads the
        // final texts.
        onSwing(() ->
        {
            jtfPath.setText(szPath);
            field("java").setText("/opt/jdk/bin/java");
            MainDialog.g_jbNext.doClick();
        });
        // Next copies the fields into InstallManager: the JVM, the path with a slash added, and
        // the Just Me choice.
        assertEquals("/opt/jdk/bin/java", InstallManager.g_szJVM);
        assertEquals(szPath + "/", InstallManager.getInstallPath());
        assertFalse(InstallManager.isInstallForEveryone());

        // Polls up to 300 × 50 ms, fifteen seconds, for the Next button to read Finished.
        for (int n = 0; n < 300 && !"Finished".equals(MainDialog.g_jbNext.getText()); ++n)
        {
            Thread.sleep(50);
        }
        // An empty Swing task returns only after the events queued before it, such as the final
        // page's updates, have run.
        onSwing(() -> { });
        assertPage("Installation is complete", "Finished", null);
        assertFalse(MainDialog.g_jbExitButton.isVisible());
        assertTrue(MainDialog.g_jbNext.isEnabled());
        // Because the path lies under a plain file, the install records errors and the final page
        // says so.
        assertTrue(InstallManager.getErrorsDetected());
        assertTrue(find(MainDialog.g_jfMainFrame, JTextArea.class).stream().anyMatch(t -> t.getText().startsWith("One or more errors occured during installation.")));

        // Finished closes and disposes of the frame, so it is no longer displayable.
        onSwing(MainDialog.g_jbNext::doClick);
        assertFalse(MainDialog.g_jfMainFrame.isDisplayable());
    }
}
