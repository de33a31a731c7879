/*
 * Applies a parsed list of state icons to an entity named by child 0. Each StateIcon child maps
 * one state name to an icon. When the name is found only in the entity library, each icon is also
 * set on every instance of that library entity.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;
import com.dalmetec.console.AConsole;

import uk.ac.ed.inf.hase.engine.entities.HEntity;

public class StateAssignments extends SymbolClass
{
    @Override
    public void compile(){
        final String szObjectName=m_alChildren.get(0).toString();
        
        final ELFFile pELFFile=((ELFFile)getRoot().m_alChildren.get(0));
        HEntity pEntity=pELFFile.m_pProject.findEntity(szObjectName);
        // Set when the entity comes from the library, so that each change is also copied to that
        // entity's instances.
        boolean bType=false;
        if(pEntity==null){
            pEntity=pELFFile.m_pProject.getEntityLibrary().get(szObjectName);
            bType=true;
        } if(pEntity==null){
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_error("No entity named '"+szObjectName+"' could be found on line: "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
            return;
        }
        
        // Children that are not StateIcon fail the cast and are skipped.
        for(SymbolClass pSymbol:m_alChildren){
            try{
                StateIcon pIcon=(StateIcon)pSymbol;
                // An unknown state name only raises a warning, and the loop goes on to the next
                // icon; the result of the copy to instances is not checked.
                if(pEntity.setStateIcon(pIcon.m_szStateName, pIcon.m_szStateIcon)==false){
                    int nLine=m_pDataSource.GetLineNumber(m_nStart);
                    AConsole.app_warning("No state named '"+pIcon.m_szStateName+"' could be found on entity "+szObjectName+" on line: "+nLine);
                    AConsole.app_info(m_pDataSource.GetLine(nLine));
                }
                if(bType){
                    for(HEntity pHEntity:pEntity.getInstances()){
                        pHEntity.setStateIcon(pIcon.m_szStateName, pIcon.m_szStateIcon);
                    }
                }
            } catch(ClassCastException ex) {
            
            }
        }
    }
}
