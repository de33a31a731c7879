/*
 * A wizard page where the user chooses between installing for everyone or just themselves, sets
 * the JVM command and the install directory, and sees the detected platform summary. invokeStage
 * fills in the path and selection when the page is shown. The radio buttons swap the path field
 * between InstallManager's two default paths, and the "..." buttons open file choosers; each of
 * these then calls dirUpdated. dirUpdated passes the path to InstallManager only when it names an
 * existing directory. completeStage finally hands InstallManager the install-for choice, the JVM
 * text and the path with a trailing separator.
 */
package dawd.installer;

import dawd.os.OSAccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CenterPanelCustomise extends CenterPanel

{				
	private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JRadioButton jRadioButton1;
    private JButton m_jbChangeDirectory;
    private JButton m_jbChangeJVM;
    private ButtonGroup m_jbgComponents;
    private ButtonGroup m_jbgInstallFor;
    private JRadioButton m_jbrInstallForAll;
    private JRadioButton m_jbrInstallForMe;
    private JPanel m_jpLinuxPath;
    private JTextField m_jtfInstallPath;
    private JTextField m_jtfJVM;
    private JTextField m_jtfOSName;

    /** Creates new form CenterPanelCustomise */
    public CenterPanelCustomise()
    {
        initComponents();
    }
 
    /**
     * This method and the next two return fixed text: the labels for the wizard buttons and the
     * hint shown for this page.
     */
    public String getNextStageButtonText()
    {
    	return "Next";
    }
 
    public String getPreviousStateButtonText()
    {
    	return "Back";
    }
    
    public String getHintText()
    {
    	return "Select an installation option"; 
    }			

    /**
     * Always returns true, so this page never stops the wizard from moving on. Unlike dirUpdated,
     * it does not check that the directory exists.
     */
    public boolean completeStage()
    {
    	InstallManager.setInstallForEveryone(m_jbrInstallForAll.isSelected());
    	// The JVM text is passed exactly as typed, whether it is a bare command such as java or a
    	// full path chosen with the file dialog.
    	InstallManager.setJVM(m_jtfJVM.getText());
    
    	// The field itself is rewritten to end with a separator before it is read: a backslash for
    	// the two Windows values and a slash for everything else. For example, /opt/HASE-III
    	// becomes /opt/HASE-III/.
    	switch (OSAccess.getOSType())
    	{
    	  case OS_WIN32_X86:
    	  case OS_WIN32_X64:
    		  {
    			if (!m_jtfInstallPath.getText().endsWith("\\"))
    			{
    				m_jtfInstallPath.setText(m_jtfInstallPath.getText() + "\\");
    			}
    		  }
    		  break;
    	  default:
    		  {
    			if (!m_jtfInstallPath.getText().endsWith("/"))
    			{
    				m_jtfInstallPath.setText(m_jtfInstallPath.getText() + "/");
    			}
    		  }
    		  break;
    	}    	

    	InstallManager.setInstallPath(m_jtfInstallPath.getText());

    	return true;					
    }
    
    /**
     * Always returns true, so going back from this page is never refused and nothing set here is
     * undone.
     */
    public boolean reverceStage()
    {  				
    	return true;
    }
    
    /**
     * Replaces the Everyone default set in initComponents with Just Me and the Just Me path.
     * setSelected fires no ActionEvent, so neither the Just Me listener nor dirUpdated runs here,
     * and InstallManager gets no path until a listener or completeStage runs.
     */
    public void invokeStage()
    {  				
    	m_jtfInstallPath.setText(InstallManager.getInstallPathJustMe());
    	m_jbrInstallForMe.setSelected(true);
        m_jtfOSName.setText(OSAccess.getOSInfoString());
    }
    
    /**
     * Opens a modal chooser with no parent, limited to one directory and starting at
     * szStartDirectory. It returns the chosen directory's absolute path, or szStartDirectory
     * unchanged if the user cancels, so callers can write the result straight back into their
     * field.
     */
    public static String chooseDirectoryAsString(String szStartDirectory)
    {
    	JFileChooser jfcDirChooser = new JFileChooser(szStartDirectory);
    	jfcDirChooser.setMultiSelectionEnabled(false);
    	jfcDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	
    	if (jfcDirChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
    	{
    		return jfcDirChooser.getSelectedFile().getAbsolutePath();
    	}
    	
    	return szStartDirectory;
    }
    
    /**
     * Works like chooseDirectoryAsString but picks a single file. On cancel it returns the start
     * value unchanged, which for the JVM field may be a bare command such as java.
     */
    public static String chooseJavaAsString(String szStartDirectory)
    {
    	JFileChooser jfcFileChooser = new JFileChooser(szStartDirectory);
    	jfcFileChooser.setMultiSelectionEnabled(false);
    	jfcFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	if (jfcFileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
    	{
    		return jfcFileChooser.getSelectedFile().getAbsolutePath();
    	}
    	
    	return szStartDirectory;
    }    
    
    /**
     * Adds the platform separator to a copy of the path field; for example, C:\Tools becomes
     * C:\Tools\ on Windows. The copy goes to InstallManager only if it names an existing
     * directory, so a missing directory leaves InstallManager unchanged. The text field itself is
     * not rewritten here, so it may lack the separator until completeStage.
     */
    private void dirUpdated()
    {
    	String szFolder = m_jtfInstallPath.getText();		
    	switch (OSAccess.getOSType())
    	{
    	  case OS_WIN32_X86:
    	  case OS_WIN32_X64:
    		  {
    			if (!szFolder.endsWith("\\"))
    			{
    				szFolder = szFolder + "\\";
    			}
    		  }
    		  break;
    	  default:
    		  {
    			if (!szFolder.endsWith("/"))
    			{
    				szFolder = szFolder + "/";
    			}
    		  }
    		  break;
    	}

    	File hFile = new File(szFolder);
    	if (hFile.exists() && hFile.isDirectory())
    	{
    		InstallManager.setInstallPath(szFolder);
    	}
    }
    
    /** 
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        m_jbgInstallFor = new ButtonGroup();
        m_jbgComponents = new ButtonGroup();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        m_jbrInstallForAll = new JRadioButton();
        m_jbrInstallForMe = new JRadioButton();
        jPanel5 = new JPanel();
        jRadioButton1 = new JRadioButton();
        jPanel6 = new JPanel();
        m_jtfOSName = new JTextField();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        m_jtfJVM = new JTextField();
        jLabel2 = new JLabel();
        m_jbChangeJVM = new JButton();
        m_jpLinuxPath = new JPanel();
        jLabel3 = new JLabel();
        m_jtfInstallPath = new JTextField();
        m_jbChangeDirectory = new JButton();

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        jPanel3.setBorder(BorderFactory.createTitledBorder("Installation Options"));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        jPanel4.setBorder(BorderFactory.createTitledBorder("Install for"));
        // Putting both install-for buttons in one ButtonGroup means only one can be selected.
        // Everyone starts selected until invokeStage switches to Just Me.
        m_jbgInstallFor.add(m_jbrInstallForAll);
        m_jbrInstallForAll.setSelected(true);
        m_jbrInstallForAll.setText("Everyone (requires root/administrator access)");
        m_jbrInstallForAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_jbrInstallForAllActionPerformed(evt);
            }
        });

        jPanel4.add(m_jbrInstallForAll);

        m_jbgInstallFor.add(m_jbrInstallForMe);
        m_jbrInstallForMe.setText("Just Me");
        m_jbrInstallForMe.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_jbrInstallForMeActionPerformed(evt);
            }
        });

        jPanel4.add(m_jbrInstallForMe);

        jPanel3.add(jPanel4);

        jPanel5.setBorder(BorderFactory.createTitledBorder("Components"));
        // Full Install is the only component choice, so this group always has it selected.
        m_jbgComponents.add(jRadioButton1);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Full Install");
        jPanel5.add(jRadioButton1);

        jPanel3.add(jPanel5);

        jPanel6.setBorder(BorderFactory.createTitledBorder("Operating System"));
        // This field is read-only and borderless; invokeStage replaces its initial text with the
        // platform summary.
        m_jtfOSName.setEditable(false);
        m_jtfOSName.setText("OS Name");
        m_jtfOSName.setBorder(null);
        m_jtfOSName.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_jtfOSNameActionPerformed(evt);
            }
        });

        jPanel6.add(m_jtfOSName);

        jPanel3.add(jPanel6);

        jPanel7.setBorder(BorderFactory.createTitledBorder("Paths"));
        jPanel7.setPreferredSize(new Dimension(500, 82));
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.Y_AXIS));

        jPanel8.setLayout(new BorderLayout());

        // The default JVM command, used as is unless the user edits it or picks a file.
        m_jtfJVM.setText("java");
        m_jtfJVM.setToolTipText("If your V1.5 JVM is not the default JVM on your system enter its path here");
        m_jtfJVM.setMinimumSize(new Dimension(150, 19));
        jPanel8.add(m_jtfJVM, BorderLayout.CENTER);

        jLabel2.setText("JMV");
        jLabel2.setMaximumSize(new Dimension(100, 14));
        jLabel2.setMinimumSize(new Dimension(100, 14));
        jLabel2.setPreferredSize(new Dimension(100, 14));
        jPanel8.add(jLabel2, BorderLayout.WEST);

        m_jbChangeJVM.setText("...");
        m_jbChangeJVM.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_jbChangeJVMActionPerformed(evt);
            }
        });

        jPanel8.add(m_jbChangeJVM, BorderLayout.EAST);

        jPanel7.add(jPanel8);

        m_jpLinuxPath.setLayout(new BorderLayout());

        jLabel3.setText("Install Path");
        jLabel3.setMaximumSize(new Dimension(100, 14));
        jLabel3.setMinimumSize(new Dimension(100, 14));
        jLabel3.setPreferredSize(new Dimension(100, 14));
        m_jpLinuxPath.add(jLabel3, BorderLayout.WEST);

        // The initial path; invokeStage replaces it with InstallManager's Just Me path.
        m_jtfInstallPath.setText("/opt/HASE-III/");
        m_jtfInstallPath.setMinimumSize(new Dimension(150, 19));
        m_jpLinuxPath.add(m_jtfInstallPath, BorderLayout.CENTER);

        m_jbChangeDirectory.setText("...");
        m_jbChangeDirectory.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_jbChangeDirectoryActionPerformed(evt);
            }
        });

        m_jpLinuxPath.add(m_jbChangeDirectory, BorderLayout.LINE_END);

        jPanel7.add(m_jpLinuxPath);

        jPanel3.add(jPanel7);

        jPanel2.add(jPanel3);

        add(jPanel2);

    }//GEN-END:initComponents

    /**
     * Writes the chosen file back into the JVM field, then runs dirUpdated, which checks the
     * install path field and not the JVM value. The JVM value reaches InstallManager only in
     * completeStage.
     */
    private void m_jbChangeJVMActionPerformed(ActionEvent evt)//GEN-FIRST:event_m_jbChangeJVMActionPerformed
    {//GEN-HEADEREND:event_m_jbChangeJVMActionPerformed
    	m_jtfJVM.setText(chooseJavaAsString(m_jtfJVM.getText()));
    	dirUpdated();
    }//GEN-LAST:event_m_jbChangeJVMActionPerformed

    /**
     * Writes the chosen directory back into the field, or the unchanged text if the user cancels,
     * before dirUpdated checks it.
     */
    private void m_jbChangeDirectoryActionPerformed(ActionEvent evt)//GEN-FIRST:event_m_jbChangeDirectoryActionPerformed
    {//GEN-HEADEREND:event_m_jbChangeDirectoryActionPerformed
    	m_jtfInstallPath.setText(chooseDirectoryAsString(m_jtfInstallPath.getText()));
    	dirUpdated();
    }//GEN-LAST:event_m_jbChangeDirectoryActionPerformed
    
    /**
     * Switching to Just Me replaces any typed path with InstallManager's Just Me default.
     * dirUpdated then passes it on only if that directory exists.
     */
    private void m_jbrInstallForMeActionPerformed(ActionEvent evt)//GEN-FIRST:event_m_jbrInstallForMeActionPerformed
    {//GEN-HEADEREND:event_m_jbrInstallForMeActionPerformed
    	m_jtfInstallPath.setText(InstallManager.getInstallPathJustMe());
    	dirUpdated();
    }//GEN-LAST:event_m_jbrInstallForMeActionPerformed

    private void m_jtfOSNameActionPerformed(ActionEvent evt)//GEN-FIRST:event_m_jtfOSNameActionPerformed
    {//GEN-HEADEREND:event_m_jtfOSNameActionPerformed
    }//GEN-LAST:event_m_jtfOSNameActionPerformed

    private void m_jbrInstallForAllActionPerformed(ActionEvent evt)//GEN-FIRST:event_m_jbrInstallForAllActionPerformed
    {//GEN-HEADEREND:event_m_jbrInstallForAllActionPerformed
    	// Same as the Just Me handler but uses the Everyone path. Which radio button is selected
    	// is read only in completeStage.
    	m_jtfInstallPath.setText(InstallManager.getInstallPathEveryone());
    	dirUpdated();
    }//GEN-LAST:event_m_jbrInstallForAllActionPerformed
}
