package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

/**
 * Its text is the icon name.
 */
public class PortIcon extends SymbolClass
{
}
