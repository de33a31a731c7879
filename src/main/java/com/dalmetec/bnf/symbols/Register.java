/*
 * Maps parse IDs to symbol classes so that a node of the right SymbolClass can be created for each
 * parse ID. RegisterClass appends to two parallel lists, and NewClassID finds the ID and creates
 * an instance by reflection.
 */
package com.dalmetec.bnf.symbols;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Register
{
    /**
     * Entry i here and entry i of m_alRegisteredClassIDs belong to the same registration, so both
     * lists must always be appended together.
     */
    public ArrayList<Class> m_alRegisteredClasses= new ArrayList<>();
    public ArrayList<Integer> m_alRegisteredClassIDs= new ArrayList<>();
    
    public void RegisterClass(Class classDef, int nParseID){
        m_alRegisteredClasses.add(classDef);
        m_alRegisteredClassIDs.add(nParseID);
    }
    
    public SymbolClass NewClassID(int nParseID){
        for(Integer n:m_alRegisteredClassIDs){
            if(n==nParseID){
                try{
                    // indexOf returns the first position holding this ID, so if an ID is
                    // registered twice the earliest class wins.
                    return (SymbolClass)m_alRegisteredClasses.get(m_alRegisteredClassIDs.indexOf(n)).newInstance();
                } catch (Exception ex) {
                    Logger.getLogger(Register.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                
                
                
                return null;
            }
        }
        
        
        
        
        // An unregistered ID returns null, the same as a failed instantiation.
        return null;
    }
    
    
}
