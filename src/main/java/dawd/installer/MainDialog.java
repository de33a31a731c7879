/*
 * Builds the installer window: five pages stacked in a CardLayout, a hint label above, and Back,
 * Next and Exit buttons below, all held in static fields. showStage is the one place that switches
 * page: it records the index, copies the page's hint and button texts, shows the card, then calls
 * the page's invokeStage. Next asks the current page's completeStage before advancing or, on the
 * last page, disposing the window. Back asks reverceStage before stepping back, and Exit asks for
 * confirmation before ending the process. invokeNextStage lets code on other threads advance the
 * page through the Swing event thread.
 */
package dawd.installer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The installer's window and its start: shows one page at a time, with the page's hint above it
 * and the shared navigation buttons below.
 */
public class MainDialog extends JFrame
{
    public static JButton g_jbNext;
    public static JButton g_jbBack;
    public static JButton g_jbExitButton;
    public static MainDialog g_jfMainFrame;

    private CenterPanel[] m_pPages;
    private int m_nStage;
    private JLabel m_jlHint;
    private JPanel m_jpPages;

    public MainDialog()
    {
        super("HASE-III Setup");
        // Set before the pages are constructed, so the static reference already points at this
        // frame while their constructors run; a second MainDialog would replace it.
        g_jfMainFrame = this;
        DialogBox.setBaseFrame(this);
        // Closing the window ends the JVM directly, without the Exit button's confirmation.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The buttons come first: the pages use them from their constructors on.
        g_jbNext = new JButton();
        g_jbBack = new JButton();
        g_jbExitButton = new JButton("Exit");

        m_pPages = new CenterPanel[]
        {
            new CenterPanelWelcome(), new CenterPanelLicence(), new CenterPanelCustomise(),
            new CenterPanelInstall(), new CenterPanelFinished()
        };

        m_jlHint = new JLabel();
        m_jlHint.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        getContentPane().add(m_jlHint, BorderLayout.NORTH);

        m_jpPages = new JPanel(new CardLayout());
        for (int n = 0; n < m_pPages.length; ++n)
        {
            // Each card is named by its index as text, the same key showStage passes to
            // CardLayout.show.
            m_jpPages.add(m_pPages[n], "" + n);
        }
        getContentPane().add(m_jpPages, BorderLayout.CENTER);

        JPanel jpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jpButtons.add(g_jbBack);
        jpButtons.add(g_jbNext);
        jpButtons.add(g_jbExitButton);
        getContentPane().add(jpButtons, BorderLayout.SOUTH);

        g_jbNext.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                if (m_pPages[m_nStage].completeStage())
                {
                    // On the last page Next closes the window instead of advancing, so showStage
                    // never gets an index past the end.
                    if (m_nStage == m_pPages.length - 1)
                    {
                        dispose();
                    }
                    else
                    {
                        invokeNextStage();
                    }
                }
            }
        });
        g_jbBack.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                if (m_pPages[m_nStage].reverceStage())
                {
                    showStage(m_nStage - 1);
                }
            }
        });
        g_jbExitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // System.exit runs only when the dialog answers YES; any other answer leaves the
                // installer where it was.
                if (DialogBox.showDialogBox(DialogBox.CONFIRM, DialogBox.YES | DialogBox.NO, "Are you sure you want to exit the installer?") == DialogBox.YES)
                {
                    System.exit(0);
                }
            }
        });

        showStage(0);
        // pack runs after the first page's texts are set, and CardLayout sizes the panel to its
        // largest page.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Moves on to the next page; the install thread calls this from its own thread, so the change
     * is made on the Swing thread.
     */
    public void invokeNextStage()
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Re-posted onto the event thread; m_nStage is read there when the runnable
                    // runs, not when it was queued.
                    invokeNextStage();
                }
            });
            return;
        }
        showStage(m_nStage + 1);
    }

    private void showStage(int nStage)
    {
        // The index is stored before invokeStage runs, so the page and the button listeners
        // already see the new stage.
        m_nStage = nStage;
        CenterPanel pPage = m_pPages[nStage];
        m_jlHint.setText(pPage.getHintText());
        setButtonText(g_jbNext, pPage.getNextStageButtonText());
        setButtonText(g_jbBack, pPage.getPreviousStateButtonText());
        ((CardLayout) m_jpPages.getLayout()).show(m_jpPages, "" + nStage);
        // invokeStage comes last, after the hint, the buttons and the card are updated.
        pPage.invokeStage();
    }

    /**
     * A null text hides the button.
     */
    private static void setButtonText(JButton jButton, String szText)
    {
        // A hidden button keeps its previous text.
        jButton.setVisible(szText != null);
        if (szText != null)
        {
            jButton.setText(szText);
        }
    }

    public static void main(String[] szArgs)
    {
        // The frame is built and shown on the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new MainDialog().setVisible(true);
            }
        });
    }
}
