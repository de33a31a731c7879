/*
 * Shows the licence stage: a read-only text area in a scroll pane holds the licence, and the
 * buttons read "I Agree" and "I Disagree". Both completeStage and reverceStage return true, so
 * this stage puts no condition on moving forward or back. Each time the stage is entered,
 * invokeStage scrolls the text back to the top.
 */
package dawd.installer;

public class CenterPanelLicence extends CenterPanel
{
    @Override
    public String getNextStageButtonText()
    {
        return "I Agree";
    }
    @Override
    public String getPreviousStateButtonText()
    {
        return "I Disagree";
    }
    @Override
    public String getHintText()
    {
        return "Before proceeding with installation you must agree to the licence below.";
    }
    @Override
    public boolean completeStage()
    {
        // Always true, so pressing "I Agree" is accepted with no further check in this class.
        return true;
    }
    @Override
    public boolean reverceStage()
    {
        // Also always true, so "I Disagree" is accepted and the caller's reverse action goes
        // ahead.
        return true;
    }


    /** Creates new form CenterPanelLicence */
    public CenterPanelLicence()
    {
        initComponents();
    }
    @Override
    public void invokeStage()
    {
        // Moving the caret to offset 0 makes the scroll pane show the top of the licence, even if
        // the user scrolled down on an earlier visit.
        jTextArea1.setCaretPosition(0);
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        // BorderLayout CENTER lets the scroll pane fill the whole panel, so the licence uses all
        // the space it is given.
        setLayout(new java.awt.BorderLayout());

        // There is no horizontal scroll bar. Together with line wrapping on word boundaries, the
        // long paragraphs wrap to the viewport width and only scroll vertically.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Read-only, so the user can select and scroll the text but cannot change it.
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setText("Conditions of Licence:\n\n1. Title to and copyright of HASE remains with the Halvorsen Institute.\n\n2. The licensee will not pass HASE to anyone outside his/her organisation.\n\n3. The Halvorsen Institute makes no representations or warranties of any kind, either express or implied, as to any matter whatsoever, including (but not limited to) implied warranties of\nmerchantability or fitness for any particular purpose or that the use of HASE will give any particular results or will not infringe any intellectual property rights of a third party. In acquiring or using HASE in any way, the licensee:-\n\nAcknowledges that HASE may be experimental or still under development and may not be free from bugs or defects; licensees are nevertheless encouraged to report to the CSRG any problems with or suggestions for improvement to HASE. agrees that the Halvorsen Institute shall not be held liable in respect of any claim by the licensee (or by any third party with whom the licensee may be acting, or to whom the licensee may be supplying services of any kind, in connection with HASE) arising from or on account of use of HASE, regardless of the form of action, or basis of any claim, including negligence, except to the extent that such liability is unavoidable at law.\n\n4. The licensee may modify the supplied HASE software on condition that any significant changes are notified to the CSRG and made available to the CSRG such that they may be incorporated within future releases of HASE and licenced under the conditions of this licence agreement. Licencees are strongly advised to consult the CSRG before starting such work in order to avoid duplication and to assess the feas ibility of the work. The licensee undertakes to use HASE only for internal, noncommercial, non-profit educational and research purposes. \n\n5. Licencees will acknowledge the CSRG and the Halvorsen Institute as the designers of HASE and implementors of this implementation in any relevant document or publication.");
        jTextArea1.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextArea1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

    }
// Variables declaration
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
// End of variables declaration
}
