package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

/**
 * An integer in a layout file; inside this package the name hides java.lang.Integer.
 */
public class Integer extends SymbolClass
{
    public int m_nValue;
}
