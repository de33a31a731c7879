/*
 * Holds one port's name, its display settings (shown or not, side, displacement, icon name) and
 * its link. The setters only store their argument; nothing is checked.
 */
package uk.ac.ed.inf.hase.engine;

public class HPort
{
    public String                 m_szName;
    public boolean                m_bDisplayed;
    public HEnumTypes.HPortSide   m_eSide;
    public int                    m_nDisplacement;
    public String                 m_szIconName;
    /**
     * Ports can share one HLink object, as cpu.out and mem.in do in LayoutExample.makeProject.
     */
    public HLink                  m_pLink;

    public HPort(String szName)
    {
        m_szName = szName;
    }

    public void setDisplayed(boolean bDisplayed)
    {
        m_bDisplayed = bDisplayed;
    }

    public void setSide(HEnumTypes.HPortSide eSide)
    {
        m_eSide = eSide;
    }

    public void setDisplacement(int nDisplacement)
    {
        m_nDisplacement = nDisplacement;
    }

    public void setIconName(String szIconName)
    {
        m_szIconName = szIconName;
    }

    /**
     * Null when the port is not linked.
     */
    public HLink getLink()
    {
        return m_pLink;
    }
}
