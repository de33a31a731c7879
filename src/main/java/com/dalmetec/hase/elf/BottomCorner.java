/*
 * Turns a parsed icon statement into a new entity icon in the project's entity tree. Child 0 gives
 * both the icon's name and its icon, and child 2 gives its position, with z fixed at 0.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

import uk.ac.ed.inf.hase.engine.entities.HEntity;
import uk.ac.ed.inf.hase.engine.entities.HEntityIcon;
import uk.ac.ed.inf.hase.engine.util.HPoint;

public class BottomCorner extends SymbolClass
{
    @Override
    public void compile(){
        String szObjectName=m_alChildren.get(0).toString();
        Point2D pt=(Point2D)m_alChildren.get(2);

        //Instatiate a copy
        HEntity pEntityIcon=new HEntityIcon();
        pEntityIcon.setName(szObjectName);
        pEntityIcon.setPosition(new HPoint(pt.m_nX, pt.m_nY, 0));
        pEntityIcon.setDescription("A instance of an entity icon");
        pEntityIcon.setIcon(szObjectName);
        // The project is reached through the first child of the parse root, which must be the
        // ELFFile.
        final ELFFile pELFFile=((ELFFile)getRoot().m_alChildren.get(0));
        pELFFile.m_pProject.getEntityTree().add(pEntityIcon);
        
    }
}
