package uk.ac.ed.inf.hase.engine.entities;

import java.util.HashMap;

import uk.ac.ed.inf.hase.engine.HEnumTypes;

/**
 * An entity laid out as a mesh of copies.
 */
public class HMeshEntity extends HEntity
{
    /**
     * The spacing of each dimension, numbered from 1.
     */
    public HashMap<Integer, Integer> m_hmSpacing = new HashMap<Integer, Integer>();
    public boolean                   m_bHorizontal;

    public void setSpacing(int nDimension, int nSpacing)
    {
        m_hmSpacing.put(nDimension, nSpacing);
    }

    public void setLayout(boolean bHorizontal)
    {
        m_bHorizontal = bHorizontal;
    }

    @Override
    public HEnumTypes.HEntityType getEntityType()
    {
        return HEnumTypes.HEntityType.MESH;
    }
}
