/*
 * Drives the installer's dialog boxes for real: a test starts a watcher with answer, then calls a
 * modal show method that blocks until the answer clicks a button. The watcher polls for a showing
 * window of the wanted class and hands it to the Swing thread, where find searches the component
 * tree and click presses the buttons whose value equals a flag. Each result is checked against the
 * button, text or index the answer chose.
 */
package dawd.installer;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Runs under a display (xvfb-run): each dialog is answered from another thread while the test
 * waits in its modal call.
 */
public class DialogBoxTest
{
    /**
     * Once a window of that class shows, runs pAnswer on it on the Swing thread.
     */
    static <T extends Window> void answer(Class<T> classDef, Consumer<T> pAnswer)
    {
        // The watcher stops after answering the first matching window it sees, so each answer
        // handles a single dialog; an interrupt also ends it.
        new Thread(() ->
        {
            while (true)
            {
                for (Window pWindow : Window.getWindows())
                {
                    if (classDef.isInstance(pWindow) && pWindow.isShowing())
                    {
                        // The answer runs on the event thread, which keeps dispatching events
                        // while the modal call waits, so the components are touched there.
                        SwingUtilities.invokeLater(() -> pAnswer.accept(classDef.cast(pWindow)));
                        return;
                    }
                }
                try
                {
                    Thread.sleep(20);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }).start();
    }

    /**
     * Depth-first search through nested containers; a match that is itself a container is searched
     * too, so results come in tree order.
     */
    static <T extends Component> List<T> find(Container pContainer, Class<T> classDef)
    {
        List<T> alFound = new ArrayList<T>();
        for (Component pComponent : pContainer.getComponents())
        {
            if (classDef.isInstance(pComponent))
            {
                alFound.add(classDef.cast(pComponent));
            }
            if (pComponent instanceof Container)
            {
                alFound.addAll(find((Container) pComponent, classDef));
            }
        }
        return alFound;
    }

    static void click(DialogBox pDialog, int nFlag)
    {
        for (HDialogButton pButton : find(pDialog, HDialogButton.class))
        {
            // Every button whose value equals the flag is clicked, not only the first.
            if (pButton.getValue() == nFlag)
            {
                pButton.doClick();
            }
        }
    }

    @Test
    public void aSumOfFlagsMakesThoseButtonsAndAClickReturnsItsFlag()
    {
        List<String> alLabels = new ArrayList<String>();
        answer(DialogBox.class, pDialog ->
        {
            for (HDialogButton pButton : find(pDialog, HDialogButton.class))
            {
                alLabels.add(pButton.getText());
            }
            click(pDialog, DialogBox.RETRY);
        });
        // The buttons are requested as OK | CANCEL | RETRY; the label list shows they are laid out
        // as Retry, Cancel, Ok, and the result is the clicked RETRY flag.
        int nResult = DialogBox.showDialogBox(null, DialogBox.WARNING, DialogBox.OK | DialogBox.CANCEL | DialogBox.RETRY, "Disk full");

        assertEquals(DialogBox.RETRY, nResult);
        assertEquals(List.of("Retry", "Cancel", "Ok"), alLabels);
    }

    @Test
    public void theEditBoxReturnsTheTypedText()
    {
        answer(DialogBox.class, pDialog ->
        {
            // The answer replaces whatever the field held, and OK then returns the field's text.
            find(pDialog, JTextField.class).get(0).setText("/opt/java/bin/java");
            click(pDialog, DialogBox.OK);
        });
        assertEquals("/opt/java/bin/java", DialogBox.showEditDialogBox(DialogBox.OK, "JVM?", "java"));
    }

    @Test
    public void theComboBoxReturnsTheChosenIndex()
    {
        answer(DialogBox.class, pDialog ->
        {
            // The combo dialog returns the chosen index, not the item text; 2 here is the third
            // item.
            find(pDialog, JComboBox.class).get(0).setSelectedIndex(2);
            click(pDialog, DialogBox.OK);
        });
        assertEquals(2, DialogBox.showComboDialogBox(DialogBox.OK, "Platform?", new String[] { "Linux", "Windows", "Mac" }));
    }
}
