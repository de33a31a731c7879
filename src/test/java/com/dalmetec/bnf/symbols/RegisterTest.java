/*
 * Checks the symbol register: an id yields a new instance of the first class registered under it,
 * each lookup makes a fresh instance, and an unregistered id gives null.
 */
package com.dalmetec.bnf.symbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.dalmetec.hase.elf.BottomCorner;
import com.dalmetec.hase.elf.LinkCorner;

import org.junit.Test;

public class RegisterTest
{
    @Test
    public void makesANewSymbolOfTheFirstClassRegisteredUnderAnId()
    {
        Register pRegister = new Register();
        pRegister.RegisterClass(LinkCorner.class, 7);
        // The second class registered under id 7 does not replace the first, so id 7 still makes
        // LinkCorner.
        pRegister.RegisterClass(BottomCorner.class, 7);
        pRegister.RegisterClass(BottomCorner.class, 300);

        assertEquals(LinkCorner.class, pRegister.NewClassID(7).getClass());
        assertEquals(BottomCorner.class, pRegister.NewClassID(300).getClass());
        assertNotSame(pRegister.NewClassID(300), pRegister.NewClassID(300));
        assertNull(pRegister.NewClassID(8));
    }
}
