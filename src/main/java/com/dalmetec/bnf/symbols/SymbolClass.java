package com.dalmetec.bnf.symbols;

import com.dalmetec.bnf.DataSource;

import java.util.ArrayList;

/**
 * One node of a parsed symbol tree; m_nStart and m_nEnd mark its text in m_pDataSource. The
 * parser sets the fields and fills the children, each child's m_pParent pointing back here.
 */
public class SymbolClass
{
    public ArrayList<SymbolClass> m_alChildren = new ArrayList<>();
    public SymbolClass m_pParent;
    public DataSource m_pDataSource;
    public int m_nStart;
    public int m_nEnd;

    /**
     * The top of the tree.
     */
    public SymbolClass getRoot()
    {
        SymbolClass pSymbol = this;
        while (pSymbol.m_pParent != null)
        {
            pSymbol = pSymbol.m_pParent;
        }
        return pSymbol;
    }

    /**
     * The first child of the given class, or null.
     */
    public SymbolClass findFirst(Class classDef)
    {
        for (SymbolClass pChild : m_alChildren)
        {
            if (classDef.isInstance(pChild))
            {
                return pChild;
            }
        }
        return null;
    }

    /**
     * Compiles the children in order.
     */
    public void compile()
    {
        for (SymbolClass pChild : m_alChildren)
        {
            pChild.compile();
        }
    }

    @Override
    public String toString()
    {
        return m_pDataSource.m_szText.substring(m_nStart, m_nEnd);
    }
}
