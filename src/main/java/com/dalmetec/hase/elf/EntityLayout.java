/*
 * Applies one parsed layout statement to the project, whose child 0 names an object. An existing
 * entity gets its position from a Point2D or Point3D child, and a mesh entity also takes spacing
 * and layout settings from later children. A name that is not found but holds "[" or "." is
 * reported as an error. Any other unknown name that has a position becomes a new HEntityIcon in
 * the project's entity tree. Problems go to AConsole together with the source line they came from.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;
import com.dalmetec.console.AConsole;

import java.util.ArrayList;

import uk.ac.ed.inf.hase.engine.HEnumTypes;
import uk.ac.ed.inf.hase.engine.entities.HEntity;
import uk.ac.ed.inf.hase.engine.entities.HEntityIcon;
import uk.ac.ed.inf.hase.engine.entities.HMeshEntity;
import uk.ac.ed.inf.hase.engine.util.HPoint;

public class EntityLayout extends SymbolClass
{
    @Override
    public void compile(){
        
        final int nCount=m_alChildren.size();
        String szObjectName=m_alChildren.get(0).toString();
        
        // Case-insensitive; these two names are reported and skipped, so no position is ever
        // applied to them.
        if(szObjectName.toLowerCase().equals("toplevel")){
            // m_nStart is turned into a line number so that the warning and the echoed source text
            // point at where this statement begins.
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_warning("toplevel should not have position on line: "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
            return;
        } else if(szObjectName.toLowerCase().equals("global")){
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_warning("global should not have position on line "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
            return;
        }

        // Each lookup gives null when no such child is found, and later branches test the 2D
        // result before the 3D one.
        Point2D pt2D=(Point2D)findFirst(Point2D.class);
        
        Point3D pt3D=(Point3D)findFirst(Point3D.class);
        
        
        final ArrayList<Integer> alParameters=new ArrayList<>();
        
        // Integer here is this package's symbol class with m_nValue, not java.lang.Integer.
        // Children from index 3 that are not one are skipped, and the rest keep their order.
        for(int n=3;n<nCount;++n){
            try{
                alParameters.add((Integer)m_alChildren.get(n));
            } catch(ClassCastException ex){

            }
        }
        
        // If this stays null, the mesh's layout flag is left untouched.
        MeshLayoutOrder pMeshLayoutOrder=null;
        // Only the first layout order from index 3 on is used.
        for(int n=3;n<nCount;++n){
            try{
                pMeshLayoutOrder=(MeshLayoutOrder)m_alChildren.get(n);
                break;
            } catch(ClassCastException ex){

            }
        }
        
        // The project is reached through the root's first child, which is cast to ELFFile.
        final ELFFile pELFFile=((ELFFile)getRoot().m_alChildren.get(0));
        // A null result does not stop processing; it sends control to the reporting and
        // icon-creating branches below.
        HEntity pEntity=pELFFile.m_pProject.findEntity(szObjectName);
        if(pEntity!=null){
            // A 2D position takes precedence when both are present.
            if(pt2D!=null){
                pEntity.setPosition(new HPoint(pt2D.m_nX, pt2D.m_nY, 0));
            } else if(pt3D!=null){
                pEntity.setPosition(new HPoint(pt3D.m_nX, pt3D.m_nY, pt3D.m_nZ));
            } else {
                int nLine=m_pDataSource.GetLineNumber(m_nStart);
                AConsole.app_warning("Position not found for '"+szObjectName+"' on line: "+nLine);
                AConsole.app_info(m_pDataSource.GetLine(nLine));
            }
            
            // Only mesh entities use the integer parameters and layout order, so for any other
            // entity type those children are collected and then ignored.
            if(pEntity.getEntityType().equals(HEnumTypes.HEntityType.MESH)){
                final HMeshEntity pMeshEntity=(HMeshEntity)pEntity;
                
                // With no integer children the loop does not run and spacing keeps its current
                // values.
                final int nDimLim=alParameters.size();
                for(int n=0;n<nDimLim;++n){
                    // Spacing dimensions are numbered from 1: integers 4 then 8 give setSpacing(1,
                    // 4) and setSpacing(2, 8).
                    pMeshEntity.setSpacing(n+1, alParameters.get(n).m_nValue);
                }

                
                if(pMeshLayoutOrder!=null){
                    // Any text other than HORIZONTAL, in any case, passes false.
                    pMeshEntity.setLayout(pMeshLayoutOrder.toString().equalsIgnoreCase("HORIZONTAL"));
                }
            }
        } else if(szObjectName.contains("[") || szObjectName.contains(".")){
            // A name such as "cpu.alu" or "bus[2]" reaches this branch when nothing matches, so it
            // is never turned into an icon.
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_error("Could not find entity named '"+szObjectName+"' on line: "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
        } else if(pt2D!=null){
            //Instatiate a copy
            HEntity pEntityIcon=new HEntityIcon();
            // The object name serves as both the icon's name and its icon, and a 2D point is
            // placed at z 0.
            pEntityIcon.setName(szObjectName);
            pEntityIcon.setPosition(new HPoint(pt2D.m_nX, pt2D.m_nY, 0));
            pEntityIcon.setDescription("A instance of an entity icon");
            pEntityIcon.setIcon(szObjectName);
            pELFFile.m_pProject.getEntityTree().add(pEntityIcon);
        } else if(pt3D!=null){
            //Instatiate a copy
            HEntity pEntityIcon=new HEntityIcon();
            pEntityIcon.setName(szObjectName);
            pEntityIcon.setPosition(new HPoint(pt3D.m_nX, pt3D.m_nY, pt3D.m_nZ));
            pEntityIcon.setDescription("A instance of an entity icon");
            pEntityIcon.setIcon(szObjectName);
            pELFFile.m_pProject.getEntityTree().add(pEntityIcon);
        } else {
            // With no entity and no position, nothing is added to the tree.
            int nLine=m_pDataSource.GetLineNumber(m_nStart);
            AConsole.app_warning("Position not found for '"+szObjectName+"' on line: "+nLine);
            AConsole.app_info(m_pDataSource.GetLine(nLine));
        }
        
        
    }
}
