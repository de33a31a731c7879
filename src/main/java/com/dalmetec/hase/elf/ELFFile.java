package com.dalmetec.hase.elf;

import com.dalmetec.bnf.symbols.SymbolClass;

import uk.ac.ed.inf.hase.engine.HProject;

/**
 * A layout file: the first child of the tree's root; its statements change m_pProject.
 */
public class ELFFile extends SymbolClass
{
    public HProject m_pProject;
}
