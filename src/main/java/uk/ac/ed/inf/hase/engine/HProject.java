package uk.ac.ed.inf.hase.engine;

import java.util.ArrayList;
import java.util.HashMap;

import uk.ac.ed.inf.hase.engine.entities.HEntity;
import uk.ac.ed.inf.hase.engine.parameters.HParameter;

/**
 * A project: its global parameters and entity library by name, and the entities placed in it.
 */
public class HProject
{
    public HashMap<String, HParameter>  m_hmGlobalParameters = new HashMap<String, HParameter>();
    public HashMap<String, HEntity>     m_hmEntityLibrary = new HashMap<String, HEntity>();
    public ArrayList<HEntity>           m_alEntityTree = new ArrayList<HEntity>();

    public HashMap<String, HParameter> getGlobalParameters()
    {
        return m_hmGlobalParameters;
    }

    public HashMap<String, HEntity> getEntityLibrary()
    {
        return m_hmEntityLibrary;
    }

    public ArrayList<HEntity> getEntityTree()
    {
        return m_alEntityTree;
    }

    /**
     * The placed entity of that name, or null.
     */
    public HEntity findEntity(String szName)
    {
        for (HEntity pEntity : m_alEntityTree)
        {
            if (szName.equals(pEntity.m_szName))
            {
                return pEntity;
            }
        }
        return null;
    }
}
