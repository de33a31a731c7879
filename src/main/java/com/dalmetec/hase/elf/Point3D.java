/*
 * A layout-tree token carrying x, y and z, as in grid's (0, 50, 1).
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

public class Point3D extends SymbolClass
{
    public int m_nX;
    public int m_nY;
    public int m_nZ;
}
