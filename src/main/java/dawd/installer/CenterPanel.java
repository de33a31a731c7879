/*
 * Lets each wizard page enable or disable the Next and Back buttons, which are held as static
 * fields of MainDialog.
 */
package dawd.installer;

import javax.swing.JPanel;

public abstract class CenterPanel extends JPanel implements CenterPanelInterface
{
    public void disableNext()
    {
		MainDialog.g_jbNext.setEnabled(false);
    }

    public void enableNext()
    {
    	MainDialog.g_jbNext.setEnabled(true);
    }

    public void enableBack()
    {
    	MainDialog.g_jbBack.setEnabled(true);
    }

    public void disableBack()
    {
    	MainDialog.g_jbBack.setEnabled(false);
    }
}
