/*
 * Builds modal "Setup" dialogs with an icon, a message and a row of buttons chosen by bit flags.
 * Static helpers construct the dialog and block in showOpenDialog until a button disposes it. They
 * then return that button's flag, the selected combo index, or the text from the edit field. The
 * parent frame is kept in a static field set by setBaseFrame or by a non-null parent passed to the
 * first helper. The edit field and combo box are also kept in static fields so the helpers can
 * read them after the dialog closes.
 */
package dawd.installer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class DialogBox extends JDialog
{
    /**
     * Mode values select an icon (ERROR to WARNING) or an extra input (EDIT, COMBO). They are
     * consecutive numbers, not flags.
     */
    public static final int ERROR = 0x00, CONFIRM = 0x01, INFORMATION = 0x02, WARNING = 0x03, EDIT = 0x04, COMBO = 0x05;
    /**
     * The button values are distinct powers of two, so several can be combined, for example OK |
     * CANCEL = 12.
     */
    public final static int YES = 1, NO = 2;
    public final static int OK = 4, CANCEL = 8;
    public final static int ABORT = 16, RETRY = 32, FAIL = 64;

    /**
     * Label index i matches the flag 1 << i; for example, index 3 "Cancel" goes with CANCEL = 8.
     */
    public final String[] g_szButtonLabels =
    {
        "Yes", "No", "Ok", "Cancel", "Abort", "Retry", "Fail"
    };
    /**
     * Stays 0 when the dialog is closed by the window frame rather than a button, since only a
     * button click sets it.
     */
    private int m_nReturnValue = 0;

    public int showOpenDialog()
    {
        // The dialog is modal, so this blocks until a button disposes it.
        setVisible(true);
        return m_nReturnValue;
    }

    private static Frame g_parent;
    private static JComboBox g_jComboBox;
    private static JTextField g_jTextField;

    public static int showDialogBox(Frame parent, int nIcon, int nButtons, String szMessage)
    {
        // A null parent keeps the frame from an earlier call or from setBaseFrame.
        if (parent != null)
        {
            g_parent = parent;
        }
        DialogBox pDialogBox = new DialogBox(g_parent, nIcon, nButtons, szMessage, null, null);
        return pDialogBox.showOpenDialog();
    }

    public static int showDialogBox(int nMode, int nButtons, String szMessage)
    {
        DialogBox pDialogBox = new DialogBox(g_parent, nMode, nButtons, szMessage, null, null);
        return pDialogBox.showOpenDialog();
    }

    public static int showComboDialogBox(int nButtons, String szMessage, String[] szItems)
    {
        DialogBox pDialogBox = new DialogBox(g_parent, COMBO, nButtons, szMessage, null, szItems);
        pDialogBox.showOpenDialog();
        // Returns the selected index whichever button was pressed, so callers must check the
        // choice separately if Cancel matters.
        return g_jComboBox.getSelectedIndex();
    }

    public static String showEditDialogBox(int nButtons, String szMessage, String szInitialValue)
    {
        DialogBox pDialogBox = new DialogBox(g_parent, EDIT, nButtons, szMessage, szInitialValue, null);
        pDialogBox.showOpenDialog();
        // Returns the field's text even after Cancel, because the return value of the button is
        // discarded here.
        return g_jTextField.getText();
    }

    public static void setBaseFrame(Frame parent)
    {
        g_parent = parent;
    }

    public DialogBox(Frame parent, int nIcon, int nButtons, String szMessage, String szInitialValue, String[] szItems)
    {
        // Modal (true), which is what makes showOpenDialog block until the dialog is disposed.
        super(parent, true);

        initComponents();
        setResizable(false);
        setTitle("Setup");
        m_jLabelMessage.setText(szMessage);

        // Walks the flags from FAIL (64) down to YES (1) by halving, with nIndex tracking the
        // matching label. Each matched flag is subtracted so lower flags can be tested. Trace for
        // 12: 64, 32 and 16 are skipped, 8 adds Cancel and leaves 4, then 4 adds Ok and leaves 0.
        // The buttons therefore appear as Cancel, Ok.
        int nIndex = 6;
        for (int nButton = FAIL; nButton > 0; nButton /= 2)
        {
            if (nButtons >= nButton)
            {
                JButton jButton = new HDialogButton(g_szButtonLabels[nIndex], nButton);
                jButton.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent evt)
                    {
                        // Disposing ends the modal wait in showOpenDialog, which then returns this
                        // value.
                        dispose();
                        m_nReturnValue = ((HDialogButton) evt.getSource()).getValue();
                    }
                });
                m_JButtonPanel.add(jButton);
                nButtons -= nButton;
            }
            nIndex--;
        }

        // There is no default case, so any other mode keeps the empty icon from initComponents.
        switch (nIcon)
        {
            case ERROR:
                m_jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/dawd/installer/graphics/error.png")));
                break;
            case CONFIRM:
                m_jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/dawd/installer/graphics/confirm.png")));
                break;
            case INFORMATION:
                m_jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/dawd/installer/graphics/info.png")));
                break;
            case WARNING:
                m_jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/dawd/installer/graphics/warning.png")));
                break;
            case EDIT:
                remove(m_jLabelIcon);
                g_jTextField = new JTextField(szInitialValue);
                g_jTextField.setMinimumSize(new Dimension(200, g_jTextField.getMinimumSize().height));
                g_jTextField.setPreferredSize(new Dimension(200, g_jTextField.getPreferredSize().height));
                // Index 0 places the text field first in the center panel.
                m_jCenterPanel.add(g_jTextField, 0);
                break;
            case COMBO:
                remove(m_jLabelIcon);
                g_jComboBox = new JComboBox<>(szItems);
                // Index 0 puts the combo box before the buttons in the button row.
                m_JButtonPanel.add(g_jComboBox, 0);
        }
        // pack must run before center, because center uses the packed size to compute the
        // position.
        pack();
        center();
    }

    private void center()
    {
        setLocationByPlatform(false);
        //Center the window
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = getSize().width;
        int h = getSize().height;
        // For a 1920x1080 screen and a 300x120 dialog, x = (1920 - 300) / 2 = 810 and y = (1080 -
        // 120) / 2 = 480.
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;
        setLocation(x, y);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jMessagePanel = new javax.swing.JPanel();
        m_jLabelIcon = new javax.swing.JLabel();
        m_jLabelMessage = new javax.swing.JLabel();
        m_JButtonPanel = new javax.swing.JPanel();
        m_jCenterPanel = new javax.swing.JPanel();

        // Closing through the window frame disposes the dialog without setting a return value, so
        // showOpenDialog returns 0.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Always on top, so the dialog stays above the installer window while it blocks.
        setAlwaysOnTop(true);
        m_jLabelIcon.setIcon(new javax.swing.ImageIcon(""));
        jMessagePanel.add(m_jLabelIcon);

        m_jLabelMessage.setText("Message");
        jMessagePanel.add(m_jLabelMessage);

        getContentPane().add(jMessagePanel, java.awt.BorderLayout.NORTH);

        getContentPane().add(m_JButtonPanel, java.awt.BorderLayout.SOUTH);

        m_jCenterPanel.setLayout(new java.awt.BorderLayout());

        getContentPane().add(m_jCenterPanel, java.awt.BorderLayout.CENTER);

        pack();
    }
    // Variables declaration
    private javax.swing.JPanel jMessagePanel;
    private javax.swing.JPanel m_JButtonPanel;
    private javax.swing.JPanel m_jCenterPanel;
    private javax.swing.JLabel m_jLabelIcon;
    private javax.swing.JLabel m_jLabelMessage;
    // End of variables declaration
}
