/*
 * Shows the first wizard stage: a titled welcome box, and a hint that includes the version
 * reported by Version.getVersion(). Entering the stage enables the shared Next button, which is
 * labelled "Start Installation". reverceStage returns false and no previous-button text is given,
 * so this stage offers no way back.
 */
package dawd.installer;

import uk.ac.ed.inf.hase.Version;

public class CenterPanelWelcome extends CenterPanel
{
    @Override
    public String getNextStageButtonText()
    {
        return "Start Installation";
    }
    @Override
    public String getPreviousStateButtonText()
    {
        // Null, where the other stages return a label.
        return null;
    }
    @Override
    public String getHintText()
    {
        // The version is read on each call, so the hint reflects whatever Version reports at the
        // time.
        return "HASE-III Version " + Version.getVersion() + " Setup";
    }
    @Override
    public boolean completeStage()
    {
        return true;
    }
    @Override
    public boolean reverceStage()
    {
        // Returns false, unlike the install and licence stages, so a reverse request from this
        // stage is refused.
        return false;
    }

    /** Creates new form CenterPanelWelcome */
    public CenterPanelWelcome()
    {
        initComponents();
    }
    @Override
    public void invokeStage()
    {
        // Enables the static Next button of MainDialog directly, so Next is usable whenever this
        // stage is entered.
        MainDialog.g_jbNext.setEnabled(true);
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jTextArea2 = new javax.swing.JTextArea();

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("HASE III"));

        // Using the look-and-feel's panel background makes the read-only text area blend into the
        // panel like a wrapped label.
        jTextArea2.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        jTextArea2.setEditable(false);
        jTextArea2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        jTextArea2.setLineWrap(true);
        jTextArea2.setText("Welcome to the HASE-III installer. This appliction will install HASE-III onto your system, or upgrade an existing HASE-III installation.");
        jTextArea2.setWrapStyleWord(true);
        // The minimum and preferred sizes are both fixed at 550 by 50, so the welcome text wraps
        // within that box.
        jTextArea2.setMinimumSize(new java.awt.Dimension(550, 50));
        jTextArea2.setPreferredSize(new java.awt.Dimension(550, 50));
        jPanel2.add(jTextArea2);

        jPanel1.add(jPanel2, java.awt.BorderLayout.NORTH);

        add(jPanel1);

    }
// Variables declaration
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextArea jTextArea2;
// End of variables declaration
}
