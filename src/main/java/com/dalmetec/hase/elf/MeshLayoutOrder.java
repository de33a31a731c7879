package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

/**
 * Its text is the layout order.
 */
public class MeshLayoutOrder extends SymbolClass
{
}
