/*
 * Holds a named parameter's display mode and on-screen position; the name comes from the
 * constructor, and the mode and position stay null until their setters are called.
 */
package uk.ac.ed.inf.hase.engine.parameters;

import uk.ac.ed.inf.hase.engine.HEnumTypes;
import uk.ac.ed.inf.hase.engine.util.HPoint;

public class HParameter
{
    public String                   m_szName;
    public HEnumTypes.HDisplayMode  m_eDisplayMode;
    public HPoint                   m_pPosition;

    public HParameter(String szName)
    {
        m_szName = szName;
    }

    public void setDisplayMode(HEnumTypes.HDisplayMode eDisplayMode)
    {
        m_eDisplayMode = eDisplayMode;
    }

    public void setPosition(HPoint pPosition)
    {
        m_pPosition = pPosition;
    }
}
