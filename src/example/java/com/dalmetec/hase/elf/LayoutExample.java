/*
 * Builds a symbol tree by hand over the LAYOUT text, compiles it against a project made in code,
 * then prints what the project holds. The constructor registers the six statement classes by parse
 * id and hangs an ELFFile, carrying the project, under m_pRoot. The leaf helpers claim successive
 * spans of the text through one shared cursor, so they must be called in the order their text
 * appears. statement() wraps the leaves it is given and appends the result to the ELFFile.
 * Compiling m_pRoot then walks the ELFFile and its statements in the order they were added.
 */
package com.dalmetec.hase.elf;

import com.dalmetec.bnf.DataSource;
import com.dalmetec.bnf.symbols.Register;
import com.dalmetec.bnf.symbols.SymbolClass;

import uk.ac.ed.inf.hase.engine.HEnumTypes;
import uk.ac.ed.inf.hase.engine.HLink;
import uk.ac.ed.inf.hase.engine.HPort;
import uk.ac.ed.inf.hase.engine.HProject;
import uk.ac.ed.inf.hase.engine.entities.HEntity;
import uk.ac.ed.inf.hase.engine.entities.HMeshEntity;
import uk.ac.ed.inf.hase.engine.parameters.HParameter;
import uk.ac.ed.inf.hase.engine.util.HPoint;

/**
 * Does the layout parser's part by hand: registers the statements, makes each from its parse id,
 * fills in its children from the layout text below, then compiles the tree into a small project.
 */
public class LayoutExample
{
    /**
     * Parse ids: each is registered once in the constructor and passed to statement() to choose
     * the class to make.
     */
    public static final int ENTITY_LAYOUT = 1, PARAMETER_LAYOUT = 2, PORT_LAYOUT = 3, STATE_ASSIGNMENTS = 4, LINK_CORNER = 5, BOTTOM_CORNER = 6;

    /**
     * Symbol offsets index into this text, and the statements in main follow it line by line in
     * the same order.
     */
    static final String LAYOUT =
        "cpu : (10, 20);\n" +
        "grid : (0, 50, 1) 4 8 horizontal;\n" +
        "cpu.speed : value (30, 40);\n" +
        "GLOBALS.clock : name_value;\n" +
        "cpu.out : RIGHT 5 arrow.gif;\n" +
        "Reg { busy = reg_busy.gif };\n" +
        "LINK cpu.out -> mem.in (40, 20) (40, 60);\n" +
        "logo : (0, 100);\n" +
        "cpu.alu : (5, 5);\n";

    public final Register m_pRegister = new Register();
    /**
     * Top of the tree; its only child is m_pELFFile, whose children are the statements in the
     * order statement() made them.
     */
    public final SymbolClass m_pRoot = new SymbolClass();
    public final ELFFile m_pELFFile = new ELFFile();
    private final DataSource m_pSource;
    /**
     * Where the next token search starts: the end of the previous token, or 0 before the first.
     */
    private int m_nCursor = 0;

    public LayoutExample(String szLayout, HProject pProject)
    {
        // Registration has to come before any statement() call, because statement() asks
        // m_pRegister for a new object by id.
        m_pRegister.RegisterClass(EntityLayout.class, ENTITY_LAYOUT);
        m_pRegister.RegisterClass(ParameterLayout.class, PARAMETER_LAYOUT);
        m_pRegister.RegisterClass(PortLayout.class, PORT_LAYOUT);
        m_pRegister.RegisterClass(StateAssignments.class, STATE_ASSIGNMENTS);
        m_pRegister.RegisterClass(LinkCorner.class, LINK_CORNER);
        m_pRegister.RegisterClass(BottomCorner.class, BOTTOM_CORNER);

        m_pSource = new DataSource(szLayout);
        // The statements are attached beneath this ELFFile, and it carries the project they
        // change, so the project must be set before compiling.
        m_pELFFile.m_pProject = pProject;
        add(m_pRoot, m_pELFFile);
    }

    private static void add(SymbolClass pParent, SymbolClass pChild)
    {
        // Both links are set together, so getRoot from any statement or leaf climbs to m_pRoot.
        pParent.m_alChildren.add(pChild);
        pChild.m_pParent = pParent;
    }

    /**
     * Gives pSymbol the next place in the text where szText stands.
     */
    public <T extends SymbolClass> T token(T pSymbol, String szText)
    {
        pSymbol.m_pDataSource = m_pSource;
        pSymbol.m_nStart = m_pSource.m_szText.indexOf(szText, m_nCursor);
        pSymbol.m_nEnd = pSymbol.m_nStart + szText.length();
        // Moving the cursor past this token makes a repeated text, such as the ":" on every line,
        // match the following occurrence.
        m_nCursor = pSymbol.m_nEnd;
        return pSymbol;
    }

    public SymbolClass word(String szText)
    {
        return token(new SymbolClass(), szText);
    }

    public Point2D point(String szText, int nX, int nY)
    {
        // token returns the same object it was given, typed as T, so the coordinates can be set on
        // it afterwards.
        Point2D pt = token(new Point2D(), szText);
        pt.m_nX = nX;
        pt.m_nY = nY;
        return pt;
    }

    public Point3D point3D(String szText, int nX, int nY, int nZ)
    {
        Point3D pt = token(new Point3D(), szText);
        pt.m_nX = nX;
        pt.m_nY = nY;
        pt.m_nZ = nZ;
        return pt;
    }

    public StateIcon stateIcon(String szStateName, String szStateIcon)
    {
        // The span covers the name, " = " and the icon, so the text must hold them with exactly
        // one space on each side of =, as "busy = reg_busy.gif" does.
        StateIcon pIcon = token(new StateIcon(), szStateName + " = " + szStateIcon);
        pIcon.m_szStateName = szStateName;
        pIcon.m_szStateIcon = szStateIcon;
        return pIcon;
    }

    public Integer integer(int nValue)
    {
        // Integer here is this package's symbol class, not java.lang.Integer. Its digits are
        // searched as text, so integer(4) claims the next "4" after the cursor.
        Integer i = token(new Integer(), "" + nValue);
        i.m_nValue = nValue;
        return i;
    }

    /**
     * Makes the statement registered under nParseID, with these children, as the next in the file.
     */
    public SymbolClass statement(int nParseID, SymbolClass... pChildren)
    {
        SymbolClass pStatement = m_pRegister.NewClassID(nParseID);
        pStatement.m_pDataSource = m_pSource;
        // The statement spans from its first child's start to its last child's end, so it needs at
        // least one child. With none, pChildren[0] throws ArrayIndexOutOfBoundsException.
        pStatement.m_nStart = pChildren[0].m_nStart;
        pStatement.m_nEnd = pChildren[pChildren.length - 1].m_nEnd;
        for (SymbolClass pChild : pChildren)
        {
            add(pStatement, pChild);
        }
        // Appending here fixes the compile order, which is the order of the statement() calls.
        add(m_pELFFile, pStatement);
        return pStatement;
    }

    /**
     * cpu, with a parameter, a state and a port linked to mem's; the mesh grid; the library type
     * Reg with its instance reg0; the global parameter clock.
     */
    public static HProject makeProject()
    {
        HProject pProject = new HProject();
        HEntity pCpu = entity(pProject, new HEntity(), "cpu");
        pCpu.m_alParameters.add(new HParameter("speed"));
        // A state exists only as a key, so busy is added with a null icon that setStateIcon can
        // fill in later.
        pCpu.m_hmStateIcons.put("busy", null);
        HPort pOut = new HPort("out");
        pOut.m_pLink = new HLink();
        pCpu.m_alPorts.add(pOut);
        HPort pIn = new HPort("in");
        // in shares out's HLink object, so corners added to that link show on both ports.
        pIn.m_pLink = pOut.m_pLink;
        entity(pProject, new HEntity(), "mem").m_alPorts.add(pIn);
        entity(pProject, new HMeshEntity(), "grid");

        // Reg goes into the library map only, not the entity tree, so main's loop does not list
        // it. reg0 is placed in the tree and also kept as Reg's instance.
        HEntity pReg = new HEntity();
        pReg.setName("Reg");
        pReg.m_hmStateIcons.put("busy", null);
        pProject.getEntityLibrary().put("Reg", pReg);
        HEntity pReg0 = entity(pProject, new HEntity(), "reg0");
        pReg0.m_hmStateIcons.put("busy", null);
        pReg.m_alInstances.add(pReg0);

        pProject.getGlobalParameters().put("clock", new HParameter("clock"));
        return pProject;
    }

    /**
     * Names the entity and appends it to the tree, so tree order is creation order: cpu, mem,
     * grid, reg0.
     */
    private static HEntity entity(HProject pProject, HEntity pEntity, String szName)
    {
        pEntity.setName(szName);
        pProject.getEntityTree().add(pEntity);
        return pEntity;
    }

    public static void main(String[] szArgs)
    {
        HProject pProject = makeProject();
        LayoutExample e = new LayoutExample(LAYOUT, pProject);

        e.statement(ENTITY_LAYOUT, e.word("cpu"), e.word(":"), e.point("(10, 20)", 10, 20));
        // The grid line takes a 3-D point, two integers and an order word. Because the cursor
        // stands after "(0, 50, 1)", integer(4) and integer(8) match the 4 and 8 that follow it.
        e.statement(ENTITY_LAYOUT, e.word("grid"), e.word(":"), e.point3D("(0, 50, 1)", 0, 50, 1), e.integer(4), e.integer(8), e.token(new MeshLayoutOrder(), "horizontal"));
        e.statement(PARAMETER_LAYOUT, e.word("cpu"), e.word("."), e.word("speed"), e.word(":"), e.word("value"), e.point("(30, 40)", 30, 40));
        e.statement(PARAMETER_LAYOUT, e.word("GLOBALS"), e.word("."), e.word("clock"), e.word(":"), e.word("name_value"));
        // The side value is set on the symbol by hand, before token() gives the symbol its span
        // over RIGHT.
        PortSide pSide = new PortSide();
        pSide.m_eSide = HEnumTypes.HPortSide.RIGHT;
        e.statement(PORT_LAYOUT, e.word("cpu"), e.word("."), e.word("out"), e.word(":"), e.token(pSide, "RIGHT"), e.integer(5), e.token(new PortIcon(), "arrow.gif"));
        e.statement(STATE_ASSIGNMENTS, e.word("Reg"), e.word("{"), e.stateIcon("busy", "reg_busy.gif"), e.word("}"));
        e.statement(LINK_CORNER, e.word("LINK"), e.word("cpu"), e.word("."), e.word("out"), e.word("->"), e.word("mem"), e.word("."), e.word("in"), e.point("(40, 20)", 40, 20), e.point("(40, 60)", 40, 60));
        e.statement(BOTTOM_CORNER, e.word("logo"), e.word(":"), e.point("(0, 100)", 0, 100));
        // cpu.alu is taken as a single word whose span includes the dot.
        e.statement(ENTITY_LAYOUT, e.word("cpu.alu"), e.word(":"), e.point("(5, 5)", 5, 5));

        // Runs only after all statements are attached: the root, then the ELFFile, then each
        // statement in turn.
        e.m_pRoot.compile();

        for (HEntity pEntity : pProject.getEntityTree())
        {
            System.out.println(pEntity.getClass().getSimpleName() + " " + pEntity.m_szName + " at " + text(pEntity.m_pPosition) + " states " + pEntity.m_hmStateIcons);
            for (HParameter pParameter : pEntity.m_alParameters)
            {
                System.out.println("  parameter " + pParameter.m_szName + ": " + pParameter.m_eDisplayMode + " at " + text(pParameter.m_pPosition));
            }
            for (HPort pPort : pEntity.m_alPorts)
            {
                System.out.print("  port " + pPort.m_szName + ": displayed " + pPort.m_bDisplayed + ", " + pPort.m_eSide + " " + pPort.m_nDisplacement + " " + pPort.m_szIconName + ", link corners");
                // getLink() is null for an unlinked port. Every port here has a link, and mem.in
                // prints the same corners as cpu.out because the two share one link.
                for (HPoint pCorner : pPort.getLink().m_alCorners)
                {
                    System.out.print(" " + text(pCorner));
                }
                System.out.println();
            }
            if (pEntity instanceof HMeshEntity)
            {
                System.out.println("  spacing " + ((HMeshEntity) pEntity).m_hmSpacing + ", horizontal " + ((HMeshEntity) pEntity).m_bHorizontal);
            }
        }
        HParameter pClock = pProject.getGlobalParameters().get("clock");
        System.out.println("global parameter clock: " + pClock.m_eDisplayMode + " at " + text(pClock.m_pPosition));
        System.out.println("library type Reg states " + pProject.getEntityLibrary().get("Reg").m_hmStateIcons);
    }

    private static String text(HPoint pt)
    {
        // A missing position prints as "-"; otherwise all three coordinates print, z included.
        return pt == null ? "-" : "(" + pt.m_nX + ", " + pt.m_nY + ", " + pt.m_nZ + ")";
    }
}
