/*
 * Shows the installation step of the wizard, with a current-file label, a per-file progress bar
 * and a total progress bar. When the stage is entered, invokeStage starts the thread manager and
 * then calls install, which queues a single HInstallThread. The static only_once flag keeps later
 * calls from queuing a second thread. The constructor disables Next and stores the instance in the
 * static g_pCenterPanelInstall, which makes the public label and progress bars reachable from
 * elsewhere.
 */
package dawd.installer;

public class CenterPanelInstall extends CenterPanel
{
    @Override
    public String getNextStageButtonText()
    {
        return null;
    }
    @Override
    public String getPreviousStateButtonText()
    {
        return null;
    }
    @Override
    public String getHintText()
    {
        return "File and installtion information are now being copyed to your hard drive";
    }
    @Override
    public boolean completeStage()
    {
        return true;
    }
    @Override
    public boolean reverceStage()
    {
        return true;
    }
    /**
     * Static, so it is shared by every instance: only the first install call in the process queues
     * a thread.
     */
    static boolean only_once = true;
    public void install()
    {

        // When this is false the method does nothing, so entering the stage again does not start a
        // second copy job.
        if (only_once)
        {
            HInstallThread pInstallThread = new HInstallThread();
            HThreadManager.newThread(pInstallThread);
        }
        // Cleared on every call, so after the first call this stays false.
        only_once = false;
    }
    @Override
    public void invokeStage()
    {
        // The manager is started before install hands it the new thread, and it is started on
        // every entry to the stage.
        HThreadManager.startThreadManger();
        install();
    }
    /** Creates new form CenterPanelInstall */
    public CenterPanelInstall()
    {
        initComponents();
        // Next stays disabled from construction, so this stage cannot be left through Next until
        // something enables it again.
        disableNext();
        // Each new instance overwrites this static reference, so it always points to the most
        // recently built panel.
        g_pCenterPanelInstall = this;
    }
    public static CenterPanelInstall g_pCenterPanelInstall;
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        m_jlCurrentFile = new javax.swing.JLabel();
        m_jpbFileProgress = new javax.swing.JProgressBar();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        m_jpbTotalProgress = new javax.swing.JProgressBar();

        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jLabel1.setText("Current File: ");
        jPanel3.add(jLabel1);

        m_jlCurrentFile.setText("[[Curent File]]");
        jPanel3.add(m_jlCurrentFile);

        jPanel1.add(jPanel3);

        // The file bar prefers 400 pixels and the total bar 200, and both paint their percentage
        // as text.
        m_jpbFileProgress.setPreferredSize(new java.awt.Dimension(400, 18));
        m_jpbFileProgress.setStringPainted(true);
        jPanel1.add(m_jpbFileProgress);

        jLabel2.setText("Total Progress");
        jPanel2.add(jLabel2);

        jPanel1.add(jPanel2);

        m_jpbTotalProgress.setPreferredSize(new java.awt.Dimension(200, 18));
        m_jpbTotalProgress.setStringPainted(true);
        jPanel1.add(m_jpbTotalProgress);

        add(jPanel1);

    }
// Variables declaration
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    public javax.swing.JLabel m_jlCurrentFile;
    public javax.swing.JProgressBar m_jpbFileProgress;
    public javax.swing.JProgressBar m_jpbTotalProgress;
// End of variables declaration
}
