/*
 * A three-coordinate integer point whose public fields the constructor fills in the order x, y, z.
 */
package uk.ac.ed.inf.hase.engine.util;

public class HPoint
{
    public int m_nX;
    public int m_nY;
    public int m_nZ;

    public HPoint(int nX, int nY, int nZ)
    {
        m_nX = nX;
        m_nY = nY;
        m_nZ = nZ;
    }
}
