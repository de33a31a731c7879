/*
 * Applies a parsed link statement. Children 1 and 3 name the first entity and port, 5 and 7 name
 * the other end, and any Point2D children from index 8 on become corner points on the link. Each
 * failed lookup logs an error and returns before any corner is added.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;
import com.dalmetec.console.AConsole;

import java.util.ArrayList;

import uk.ac.ed.inf.hase.engine.HLink;
import uk.ac.ed.inf.hase.engine.HPort;
import uk.ac.ed.inf.hase.engine.entities.HEntity;

public class LinkCorner extends SymbolClass
{
    
    @Override
    public void compile(){
        String szObjectName0=m_alChildren.get(1).toString();
        String szPortName0=m_alChildren.get(3).toString();
        
        String szObjectName1=m_alChildren.get(5).toString();
        String szPortName1=m_alChildren.get(7).toString();

        final int nCount=m_alChildren.size();
        final ArrayList<Point2D> alPoint=new ArrayList<>();
        
        // Children that are not Point2D fail the cast and are skipped, so the corners keep the
        // order they have in the statement.
        for(int n=8;n<nCount;++n){
            try{
                alPoint.add((Point2D)m_alChildren.get(n));
            } catch(ClassCastException ex){
                
            }
        }
        
        
        
        ELFFile pELFFile=((ELFFile)getRoot().m_alChildren.get(0));
        
        // Entities are looked up only among the project's entities, not in the entity library.
        final HEntity pEntity0=pELFFile.m_pProject.findEntity(szObjectName0);
        if(pEntity0==null){
            AConsole.app_error("No entity named "+szObjectName0+" could be found.");
            return;
        }
        
        final HPort pPort0=pEntity0.getPort(szPortName0);
        if(pPort0==null){
            AConsole.app_error("No port named "+szPortName0+" could be found on entity named "+szObjectName0+".");
            return;
        }
        
        
        final HEntity pEntity1=pELFFile.m_pProject.findEntity(szObjectName1);
        if(pEntity1==null){
            AConsole.app_error("No entity named "+szObjectName1+" could be found.");
            return;
        }
        
        final HPort pPort1=pEntity1.getPort(szPortName1);
        if(pPort1==null){
            AConsole.app_error("No port named "+szPortName1+" could be found on entity named "+szObjectName1+".");
            return;
        }
        
        // Corners go onto whatever link the first port already holds; if it holds none, the
        // collected points are dropped without a message.
        final HLink pLink=pPort0.getLink();
        if(pLink!=null){
            for(Point2D pPoint:alPoint){
                pLink.addCorner(pPoint.m_nX, pPoint.m_nY);
            }
        
        }
        
    }
}
