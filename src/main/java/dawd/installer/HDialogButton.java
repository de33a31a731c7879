/*
 * A JButton that carries the integer flag a DialogBox returns when it is clicked.
 */
package dawd.installer;

import javax.swing.JButton;

class HDialogButton extends JButton
{
    private int m_nValue;

    public HDialogButton(String szButtonTitle, int nValue)
    {
        super(szButtonTitle);
        m_nValue = nValue;
    }
    public int getValue()
    {
        return m_nValue;
    }
}
