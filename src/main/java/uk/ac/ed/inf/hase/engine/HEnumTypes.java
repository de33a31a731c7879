package uk.ac.ed.inf.hase.engine;

public class HEnumTypes
{
    public enum HEntityType
    {
        ENTITY,
        MESH
    }

    /**
     * How a parameter is shown on the screen.
     */
    public enum HDisplayMode
    {
        HIDDEN,
        VALUE,
        NAME_VALUE
    }

    public enum HPortSide
    {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
}
