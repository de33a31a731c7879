/*
 * Holds an entity's name, description, icon, position, parameters, ports and state icons, plus the
 * placed instances of a library type. Lookups by name scan the lists in order and return the first
 * match or null. setStateIcon changes only states already present as keys.
 */
package uk.ac.ed.inf.hase.engine.entities;

import java.util.ArrayList;
import java.util.HashMap;

import uk.ac.ed.inf.hase.engine.HEnumTypes;
import uk.ac.ed.inf.hase.engine.HPort;
import uk.ac.ed.inf.hase.engine.parameters.HParameter;
import uk.ac.ed.inf.hase.engine.util.HPoint;

/**
 * An entity of a project: a placed one, or a type in the entity library with its instances.
 */
public class HEntity
{
    public String                     m_szName;
    public String                     m_szDescription;
    public String                     m_szIcon;
    /**
     * Null until setPosition is called; LayoutExample's text() prints that case as "-".
     */
    public HPoint                     m_pPosition;
    public ArrayList<HParameter>      m_alParameters = new ArrayList<HParameter>();
    public ArrayList<HPort>           m_alPorts = new ArrayList<HPort>();
    /**
     * One key for each state the entity has, holding that state's icon.
     */
    public HashMap<String, String>    m_hmStateIcons = new HashMap<String, String>();
    /**
     * Filled for library types, as Reg holds reg0 in LayoutExample.makeProject.
     */
    public ArrayList<HEntity>         m_alInstances = new ArrayList<HEntity>();

    public void setName(String szName)
    {
        m_szName = szName;
    }

    public void setDescription(String szDescription)
    {
        m_szDescription = szDescription;
    }

    public void setIcon(String szIcon)
    {
        m_szIcon = szIcon;
    }

    public void setPosition(HPoint pPosition)
    {
        m_pPosition = pPosition;
    }

    public HParameter getParameter(String szName)
    {
        for (HParameter pParameter : m_alParameters)
        {
            if (pParameter.m_szName.equals(szName))
            {
                return pParameter;
            }
        }
        return null;
    }

    public HPort getPort(String szName)
    {
        for (HPort pPort : m_alPorts)
        {
            if (pPort.m_szName.equals(szName))
            {
                return pPort;
            }
        }
        return null;
    }

    /**
     * False, with nothing changed, when the entity has no state of that name.
     */
    public boolean setStateIcon(String szStateName, String szStateIcon)
    {
        // makeProject puts busy with a null icon, so setStateIcon("busy", "reg_busy.gif") finds
        // the key and stores the icon, while a state never added is refused.
        if (!m_hmStateIcons.containsKey(szStateName))
        {
            return false;
        }
        m_hmStateIcons.put(szStateName, szStateIcon);
        return true;
    }

    public ArrayList<HEntity> getInstances()
    {
        return m_alInstances;
    }

    public HEnumTypes.HEntityType getEntityType()
    {
        // Fixed at ENTITY for this class.
        return HEnumTypes.HEntityType.ENTITY;
    }
}
