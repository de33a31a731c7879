/*
 * Builds layout statement trees with the example helper over a fresh example project, compiles the
 * root while capturing standard error, then checks both the printed warnings and errors and the
 * changes made to the project's entities, parameters, ports and links. Each test first sets up the
 * example and project held in the fields, because statement building, compile and the lookup
 * helpers all read them. Most expected messages end with the line, in the text handed to the
 * example, that holds the statement's words.
 */
package com.dalmetec.hase.elf;

import static com.dalmetec.hase.elf.LayoutExample.BOTTOM_CORNER;
import static com.dalmetec.hase.elf.LayoutExample.ENTITY_LAYOUT;
import static com.dalmetec.hase.elf.LayoutExample.LINK_CORNER;
import static com.dalmetec.hase.elf.LayoutExample.PARAMETER_LAYOUT;
import static com.dalmetec.hase.elf.LayoutExample.PORT_LAYOUT;
import static com.dalmetec.hase.elf.LayoutExample.STATE_ASSIGNMENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;

import uk.ac.ed.inf.hase.engine.HEnumTypes;
import uk.ac.ed.inf.hase.engine.HPort;
import uk.ac.ed.inf.hase.engine.HProject;
import uk.ac.ed.inf.hase.engine.entities.HEntity;
import uk.ac.ed.inf.hase.engine.entities.HEntityIcon;
import uk.ac.ed.inf.hase.engine.entities.HMeshEntity;
import uk.ac.ed.inf.hase.engine.parameters.HArrayParameter;
import uk.ac.ed.inf.hase.engine.parameters.HParameter;
import uk.ac.ed.inf.hase.engine.util.HPoint;

/**
 * Each statement compiled from a tree built as the layout example builds it, on the example's
 * project: cpu (parameter speed, state busy, port out linked to mem's port in), mem, the mesh grid,
 * reg0, the library type Reg and the global parameter clock.
 */
public class LayoutStatementsTest
{
    private LayoutExample m_pLayout;
    private HProject m_pProject;

    /**
     * Makes a new example project and an example over szText and keeps both in fields, so each
     * test starts from an unmodified project.
     */
    private LayoutExample layout(String szText)
    {
        m_pProject = LayoutExample.makeProject();
        m_pLayout = new LayoutExample(szText, m_pProject);
        return m_pLayout;
    }

    /**
     * Compiles the root and returns what was printed on standard error.
     */
    private String compile()
    {
        // Standard error is swapped for an autoflushing buffer and restored in finally, so a
        // compile that throws does not leave later tests writing into the buffer.
        PrintStream pErr = System.err;
        ByteArrayOutputStream pBuffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(pBuffer, true));
        try
        {
            m_pLayout.m_pRoot.compile();
        }
        finally
        {
            System.setErr(pErr);
        }
        return pBuffer.toString();
    }

    private HEntity entity(String szName)
    {
        return m_pProject.findEntity(szName);
    }

    /**
     * Compares the three coordinates as one string, so a failure shows all of them at once, for
     * example "10,20,0" against the actual point.
     */
    private static void assertPoint(int nX, int nY, int nZ, HPoint pt)
    {
        assertEquals(nX + "," + nY + "," + nZ, pt.m_nX + "," + pt.m_nY + "," + pt.m_nZ);
    }

    /**
     * An icon entity is expected to carry its own name as its icon name, and the given position.
     */
    private void assertIcon(String szName, int nX, int nY, int nZ)
    {
        HEntity pIcon = entity(szName);
        assertTrue(pIcon instanceof HEntityIcon);
        assertEquals(szName, pIcon.m_szIcon);
        assertPoint(nX, nY, nZ, pIcon.m_pPosition);
    }

    @Test
    public void entityLayoutPlacesEntitiesAndLaysOutMeshes()
    {
        // The grid line gives a 3-D point, two spacings and a mixed-case layout word; spacings 4
        // and 8 land under dimensions 1 and 2, and "hOrizontal" still sets horizontal layout.
        LayoutExample e = layout("cpu : (10, 20);\ngrid : (1, 2, 3) 4 8 hOrizontal;\n");
        e.statement(ENTITY_LAYOUT, e.word("cpu"), e.word(":"), e.point("(10, 20)", 10, 20));
        e.statement(ENTITY_LAYOUT, e.word("grid"), e.word(":"), e.point3D("(1, 2, 3)", 1, 2, 3), e.integer(4), e.integer(8), e.token(new MeshLayoutOrder(), "hOrizontal"));

        assertEquals("", compile());
        // A 2-D point is stored with z set to 0.
        assertPoint(10, 20, 0, entity("cpu").m_pPosition);
        HMeshEntity pGrid = (HMeshEntity) entity("grid");
        assertPoint(1, 2, 3, pGrid.m_pPosition);
        assertEquals(Map.of(1, 4, 2, 8), pGrid.m_hmSpacing);
        assertTrue(pGrid.m_bHorizontal);
    }

    @Test
    public void entityLayoutMakesAnIconOfAPlainUnknownNameOnly()
    {
        // logo and icons are not entities of the project, so each becomes a new icon; cpu.alu
        // contains a dot and is reported instead of becoming an icon.
        LayoutExample e = layout("logo : (5, 6);\nicons : (1, 2, 3);\ncpu.alu : (5, 5);\n");
        e.statement(ENTITY_LAYOUT, e.word("logo"), e.word(":"), e.point("(5, 6)", 5, 6));
        e.statement(ENTITY_LAYOUT, e.word("icons"), e.word(":"), e.point3D("(1, 2, 3)", 1, 2, 3));
        e.statement(ENTITY_LAYOUT, e.word("cpu.alu"), e.word(":"), e.point("(5, 5)", 5, 5));

        assertEquals("ERROR: Could not find entity named 'cpu.alu' on line: 3\n", compile());
        assertIcon("logo", 5, 6, 0);
        assertIcon("icons", 1, 2, 3);
        assertNull(entity("cpu.alu"));
    }

    @Test
    public void entityLayoutWarnsOfToplevelGlobalAndAMissingPosition()
    {
        // TopLevel and global are warned about even though they give a position, and the
        // mixed-case TopLevel still matches; cpu and nowhere give no position at all.
        LayoutExample e = layout("TopLevel : (1, 1);\nglobal : (2, 2);\ncpu;\nnowhere;\n");
        e.statement(ENTITY_LAYOUT, e.word("TopLevel"), e.word(":"), e.point("(1, 1)", 1, 1));
        e.statement(ENTITY_LAYOUT, e.word("global"), e.word(":"), e.point("(2, 2)", 2, 2));
        e.statement(ENTITY_LAYOUT, e.word("cpu"));
        e.statement(ENTITY_LAYOUT, e.word("nowhere"));
        // The entity count is taken before compile, so the check below shows that no warned
        // statement, not even the unknown name nowhere, adds an entity.
        int nEntities = m_pProject.getEntityTree().size();

        assertEquals("WARNING: toplevel should not have position on line: 1\n"
            + "WARNING: global should not have position on line 2\n"
            + "WARNING: Position not found for 'cpu' on line: 3\n"
            + "WARNING: Position not found for 'nowhere' on line: 4\n", compile());
        assertEquals(nEntities, m_pProject.getEntityTree().size());
        // cpu stays unplaced, because its statement gave no position.
        assertNull(entity("cpu").m_pPosition);
    }

    @Test
    public void parameterLayoutSetsTheModeAndPositionOfEntityLibraryAndGlobalParameters()
    {
        // The project is built by hand here so that a parameter width can be added to the library
        // type Reg before the example is made.
        m_pProject = LayoutExample.makeProject();
        HParameter pWidth = new HParameter("width");
        m_pProject.getEntityLibrary().get("Reg").m_alParameters.add(pWidth);
        // Display modes are written in upper and lower case, and both are accepted.
        m_pLayout = new LayoutExample("cpu.speed : VALUE (30, 40) (50, 60);\nReg.width : hidden;\nGLOBALS.clock : name_value (7, 8);\n", m_pProject);
        LayoutExample e = m_pLayout;
        // Two points are given; the assertion on the position shows the later one, (50, 60), is
        // kept.
        e.statement(PARAMETER_LAYOUT, e.word("cpu"), e.word("."), e.word("speed"), e.word(":"), e.word("VALUE"), e.point("(30, 40)", 30, 40), e.point("(50, 60)", 50, 60));
        e.statement(PARAMETER_LAYOUT, e.word("Reg"), e.word("."), e.word("width"), e.word(":"), e.word("hidden"));
        e.statement(PARAMETER_LAYOUT, e.word("GLOBALS"), e.word("."), e.word("clock"), e.word(":"), e.word("name_value"), e.point("(7, 8)", 7, 8));

        assertEquals("", compile());
        HParameter pSpeed = entity("cpu").getParameter("speed");
        assertEquals(HEnumTypes.HDisplayMode.VALUE, pSpeed.m_eDisplayMode);
        assertPoint(50, 60, 0, pSpeed.m_pPosition);
        assertEquals(HEnumTypes.HDisplayMode.HIDDEN, pWidth.m_eDisplayMode);
        // hidden with no point leaves the position null.
        assertNull(pWidth.m_pPosition);
        HParameter pClock = m_pProject.getGlobalParameters().get("clock");
        assertEquals(HEnumTypes.HDisplayMode.NAME_VALUE, pClock.m_eDisplayMode);
        assertPoint(7, 8, 0, pClock.m_pPosition);
    }

    @Test
    public void parameterLayoutReportsWhatItCannotShowAndChangesNothing()
    {
        // mem gets an array parameter cells, which the last statement tries to show.
        m_pProject = LayoutExample.makeProject();
        m_pProject.findEntity("mem").m_alParameters.add(new HArrayParameter("cells"));
        m_pLayout = new LayoutExample("disk.speed : value;\ncpu.size : value;\nGLOBALS.size : value;\nmem.cells : value;\n", m_pProject);
        LayoutExample e = m_pLayout;
        e.statement(PARAMETER_LAYOUT, e.word("disk"), e.word("."), e.word("speed"), e.word(":"), e.word("value"));
        e.statement(PARAMETER_LAYOUT, e.word("cpu"), e.word("."), e.word("size"), e.word(":"), e.word("value"));
        e.statement(PARAMETER_LAYOUT, e.word("GLOBALS"), e.word("."), e.word("size"), e.word(":"), e.word("value"));
        e.statement(PARAMETER_LAYOUT, e.word("mem"), e.word("."), e.word("cells"), e.word(":"), e.word("value"));

        // Each of the four statements fails in its own way: an unknown entity, an unknown
        // parameter on an entity, an unknown global parameter, and an array parameter.
        assertEquals("ERROR: No entity named disk could be found on line: 1\n"
            + "ERROR: No parameter named size could be found on entity named cpu on line: 2\n"
            + "ERROR: No parameter named size could be found in Global parameter list on line: 3\n"
            + "ERROR: Parameter cells is an array. Cannot be displayed on the screen on line: 4\n", compile());
        // The array parameter keeps a null display mode, so the rejected statement set nothing.
        assertNull(entity("mem").getParameter("cells").m_eDisplayMode);
    }

    /**
     * An unknown display mode is not printed as an error; the exception escapes compile instead,
     * and compile still restores standard error in its finally.
     */
    @Test(expected = IllegalArgumentException.class)
    public void parameterLayoutThrowsOnAnUnknownDisplayMode()
    {
        LayoutExample e = layout("cpu.speed : blinking;\n");
        e.statement(PARAMETER_LAYOUT, e.word("cpu"), e.word("."), e.word("speed"), e.word(":"), e.word("blinking"));
        compile();
    }

    @Test
    public void portLayoutShowsAPortWithItsSideDisplacementAndIcon()
    {
        LayoutExample e = layout("cpu.out : 5 arrow.gif LEFT;\nmem.in;\n");
        // The side reaches the statement as a PortSide object with its side already set, not as
        // text to parse.
        PortSide pSide = new PortSide();
        pSide.m_eSide = HEnumTypes.HPortSide.LEFT;
        e.statement(PORT_LAYOUT, e.word("cpu"), e.word("."), e.word("out"), e.word(":"), e.integer(5), e.token(new PortIcon(), "arrow.gif"), e.token(pSide, "LEFT"));
        // mem.in has no colon part, so it is only marked displayed, leaving its side and icon
        // null.
        e.statement(PORT_LAYOUT, e.word("mem"), e.word("."), e.word("in"));

        assertEquals("", compile());
        HPort pOut = entity("cpu").getPort("out");
        assertTrue(pOut.m_bDisplayed);
        assertEquals(HEnumTypes.HPortSide.LEFT, pOut.m_eSide);
        assertEquals(5, pOut.m_nDisplacement);
        assertEquals("arrow.gif", pOut.m_szIconName);
        HPort pIn = entity("mem").getPort("in");
        assertTrue(pIn.m_bDisplayed);
        assertNull(pIn.m_eSide);
        assertNull(pIn.m_szIconName);
    }

    @Test
    public void portLayoutReportsAnUnknownEntityOrPort()
    {
        // disk is not an entity, and cpu has no port named in.
        LayoutExample e = layout("disk.out;\ncpu.in;\n");
        e.statement(PORT_LAYOUT, e.word("disk"), e.word("."), e.word("out"));
        e.statement(PORT_LAYOUT, e.word("cpu"), e.word("."), e.word("in"));

        assertEquals("ERROR: No entity named disk could be found on line: 1\n"
            + "ERROR: No port named in could be found on entity named cpu on line: 2\n", compile());
        // cpu's out port is still not displayed after the failed statements.
        assertFalse(entity("cpu").getPort("out").m_bDisplayed);
    }

    @Test
    public void stateAssignmentsSetIconsOnAPlacedEntityAndOnEveryInstanceOfALibraryType()
    {
        // cpu is a placed entity and Reg a library type; reg0 is expected to change with Reg,
        // since it is an instance of that type.
        LayoutExample e = layout("cpu { busy = cpu.gif; idle = grey.gif }\nReg { busy = reg.gif }\n");
        e.statement(STATE_ASSIGNMENTS, e.word("cpu"), e.stateIcon("busy", "cpu.gif"), e.stateIcon("idle", "grey.gif"));
        e.statement(STATE_ASSIGNMENTS, e.word("Reg"), e.stateIcon("busy", "reg.gif"));

        // idle is not a state of cpu, so it is only warned about and skipped, while busy is still
        // set.
        assertEquals("WARNING: No state named 'idle' could be found on entity cpu on line: 1\n", compile());
        assertEquals(Map.of("busy", "cpu.gif"), entity("cpu").m_hmStateIcons);
        assertEquals("reg.gif", m_pProject.getEntityLibrary().get("Reg").m_hmStateIcons.get("busy"));
        assertEquals("reg.gif", entity("reg0").m_hmStateIcons.get("busy"));
    }

    @Test
    public void linkCornerAddsCornersInOrderToTheFirstPortsLinkOnly()
    {
        // The second statement names the same link again, starting from mem's side.
        LayoutExample e = layout("LINK cpu.out -> mem.in (40, 20) (40, 60);\nLINK mem.in -> cpu.out (1, 1);\n");
        e.statement(LINK_CORNER, e.word("LINK"), e.word("cpu"), e.word("."), e.word("out"), e.word("->"), e.word("mem"), e.word("."), e.word("in"), e.point("(40, 20)", 40, 20), e.point("(40, 60)", 40, 60));
        e.statement(LINK_CORNER, e.word("LINK"), e.word("mem"), e.word("."), e.word("in"), e.word("->"), e.word("cpu"), e.word("."), e.word("out"), e.point("(1, 1)", 1, 1));
        // With mem.in's link cleared, the second statement's first port has no link; the count of
        // 2 corners below shows its point is then not added through cpu.out, and no error is
        // printed.
        entity("mem").getPort("in").m_pLink = null;

        assertEquals("", compile());
        // The corners keep the order of the points, (40, 20) then (40, 60).
        assertEquals(2, entity("cpu").getPort("out").getLink().m_alCorners.size());
        assertPoint(40, 20, 0, entity("cpu").getPort("out").getLink().m_alCorners.get(0));
        assertPoint(40, 60, 0, entity("cpu").getPort("out").getLink().m_alCorners.get(1));
    }

    @Test
    public void linkCornerReportsAnUnknownEntityOrPortAndAddsNothing()
    {
        LayoutExample e = layout("LINK disk.out -> mem.in (1, 1);\nLINK cpu.out -> mem.bus (2, 2);\n");
        e.statement(LINK_CORNER, e.word("LINK"), e.word("disk"), e.word("."), e.word("out"), e.word("->"), e.word("mem"), e.word("."), e.word("in"), e.point("(1, 1)", 1, 1));
        e.statement(LINK_CORNER, e.word("LINK"), e.word("cpu"), e.word("."), e.word("out"), e.word("->"), e.word("mem"), e.word("."), e.word("bus"), e.point("(2, 2)", 2, 2));

        // These messages carry no line number, unlike those of the other statements.
        assertEquals("ERROR: No entity named disk could be found.\n"
            + "ERROR: No port named bus could be found on entity named mem.\n", compile());
        assertTrue(entity("cpu").getPort("out").getLink().m_alCorners.isEmpty());
    }

    @Test
    public void bottomCornerPlacesAnEntityIcon()
    {
        // A bottom corner statement with an unknown plain name places an icon just as an entity
        // layout does.
        LayoutExample e = layout("logo : (0, 100);\n");
        e.statement(BOTTOM_CORNER, e.word("logo"), e.word(":"), e.point("(0, 100)", 0, 100));

        assertEquals("", compile());
        assertIcon("logo", 0, 100, 0);
    }
}
