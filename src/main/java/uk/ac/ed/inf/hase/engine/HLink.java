package uk.ac.ed.inf.hase.engine;

import java.util.ArrayList;

import uk.ac.ed.inf.hase.engine.util.HPoint;

/**
 * A link between two ports, drawn through its corners in order.
 */
public class HLink
{
    public ArrayList<HPoint> m_alCorners = new ArrayList<HPoint>();

    public void addCorner(int nX, int nY)
    {
        m_alCorners.add(new HPoint(nX, nY, 0));
    }
}
