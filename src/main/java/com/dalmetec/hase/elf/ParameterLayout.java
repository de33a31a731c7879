/*
 * Applies a parsed parameter layout statement. Child 0 names the owner, child 2 the parameter and
 * child 4 the display mode, and a Point2D after index 4 may give a screen position. An owner named
 * GLOBALS, in any case, selects the project's global parameter list. Any other owner name is tried
 * first as an entity in the project and then in the entity library. Each failed lookup logs an
 * error with the source line number and that line's text, then returns before anything is changed.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;
import com.dalmetec.console.AConsole;

import uk.ac.ed.inf.hase.engine.HEnumTypes;
import uk.ac.ed.inf.hase.engine.entities.HEntity;
import uk.ac.ed.inf.hase.engine.parameters.HArrayParameter;
import uk.ac.ed.inf.hase.engine.parameters.HParameter;
import uk.ac.ed.inf.hase.engine.util.HPoint;

public class ParameterLayout extends SymbolClass
{
    @Override
    public void compile(){
        final int nCount=m_alChildren.size();
        final String szObjectName=m_alChildren.get(0).toString();
        final String szParamName=m_alChildren.get(2).toString();
        final String szParamMode=m_alChildren.get(4).toString();
        
        Point2D pt=null;
        // The loop does not stop at a match, so if several Point2D children follow, the last one
        // is used.
        for(int n=5;n<nCount;++n){
            try{
                pt=(Point2D)m_alChildren.get(n);
            } catch(ClassCastException ex){

            }
        }
        
        HParameter pParameter;
        
        final ELFFile pELFFile=((ELFFile)getRoot().m_alChildren.get(0));
        if(szObjectName.equalsIgnoreCase("GLOBALS")){
            //search in global
            
            pParameter=pELFFile.m_pProject.getGlobalParameters().get(szParamName);
            if(pParameter==null){
                int nLine=m_pDataSource.GetLineNumber(m_nStart);
                AConsole.app_error("No parameter named "+szParamName+" could be found in Global parameter list on line: "+nLine);
                AConsole.app_info(m_pDataSource.GetLine(nLine));
                return;
            }            
        } else {
            //search in entity list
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
            
            pParameter=pEntity.getParameter(szParamName);
            if(pParameter==null){
                int nLine=m_pDataSource.GetLineNumber(m_nStart);
                AConsole.app_error("No parameter named "+szParamName+" could be found on entity named "+szObjectName+" on line: "+nLine);
                AConsole.app_info(m_pDataSource.GetLine(nLine));
                return;
            }            
        }
        
        
        
        // isAssignableFrom also catches subclasses of HArrayParameter; such parameters get neither
        // a display mode nor a position.
        if(HArrayParameter.class.isAssignableFrom(pParameter.getClass())){
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_error("Parameter "+szParamName+" is an array. Cannot be displayed on the screen on line: "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
            return;
        }
        
        
        // Enum valueOf matches constant names exactly, which is why the text is upper-cased first;
        // for example, mode text abc is looked up as ABC. Text with no matching constant throws
        // IllegalArgumentException here.
        final HEnumTypes.HDisplayMode eMode=HEnumTypes.HDisplayMode.valueOf(szParamMode.toUpperCase());
        pParameter.setDisplayMode(eMode);
        
        // Without a point, only the display mode changes and the parameter keeps its current
        // position.
        if(pt!=null){
            pParameter.setPosition(new HPoint(pt.m_nX, pt.m_nY, 0));
        }
    }
}
