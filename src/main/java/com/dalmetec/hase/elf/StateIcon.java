/*
 * A token holding a state name and icon, as in busy = reg_busy.gif.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

public class StateIcon extends SymbolClass
{
    public String m_szStateName;
    public String m_szStateIcon;
}
