/*
 * Applies a parsed port layout statement. Child 0 names the entity and child 2 the port, and a
 * side, a displacement and an icon may each appear among the later children. The entity is looked
 * up in the project first and then in the entity library. A missing entity or port logs an error
 * with the source line and stops. A port that is found is always marked as displayed, and only the
 * attributes present in the statement are set on it.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;
import com.dalmetec.console.AConsole;

import uk.ac.ed.inf.hase.engine.HPort;
import uk.ac.ed.inf.hase.engine.entities.HEntity;

public class PortLayout extends SymbolClass
{
    @Override
    public void compile(){
        String szObjectName=m_alChildren.get(0).toString();
        String szPortName=m_alChildren.get(2).toString();
        PortSide pPortSide=null;
        Integer pDisplacement=null;
        PortIcon pPortIcon=null;


        int nChildren=m_alChildren.size();
        
        // Each of the three scans keeps the first child of the type it wants, and children of
        // other types fail the cast and are passed over. This lets the optional parts appear in
        // any order.
        for(int n=1;n<nChildren;++n){
            try{
                pPortSide=(PortSide)m_alChildren.get(n);
                break;
            } catch(ClassCastException ex){
                
            }
        }
        
        for(int n=1;n<nChildren;++n){
            try{
                pPortIcon=(PortIcon)m_alChildren.get(n);
                break;
            } catch(ClassCastException ex){
                
            }
        }
        
        for(int n=1;n<nChildren;++n){
            try{
                pDisplacement=(Integer)m_alChildren.get(n);
                break;
            } catch(ClassCastException ex){
                
            }
        }
        
        

        final ELFFile pELFFile=((ELFFile)getRoot().m_alChildren.get(0));

        HEntity pEntity=pELFFile.m_pProject.findEntity(szObjectName);
        if(pEntity==null){
            pEntity=pELFFile.m_pProject.getEntityLibrary().get(szObjectName);
            if(pEntity==null){
                int nLine=m_pDataSource.GetLineNumber(m_nStart);
                AConsole.app_error("No entity named "+szObjectName+" could be found on line: "+nLine);
                AConsole.app_info(m_pDataSource.GetLine(nLine));
                return;
            }
        }
        
        HPort pPort=pEntity.getPort(szPortName);
        if(pPort==null){
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_error("No port named "+szPortName+" could be found on entity named "+szObjectName+" on line: "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
            return;
        }
        
        pPort.setDisplayed(true);
        if(pPortSide!=null){
            pPort.setSide(pPortSide.m_eSide);
        }
        if(pDisplacement!=null){
            pPort.setDisplacement(pDisplacement.m_nValue);
        }
        if(pPortIcon!=null){
            pPort.setIconName(pPortIcon.toString());
        }
    }
}
