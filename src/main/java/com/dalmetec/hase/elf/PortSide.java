/*
 * A layout-tree token carrying a port side, such as RIGHT.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

import uk.ac.ed.inf.hase.engine.HEnumTypes;

public class PortSide extends SymbolClass
{
    public HEnumTypes.HPortSide m_eSide;
}
