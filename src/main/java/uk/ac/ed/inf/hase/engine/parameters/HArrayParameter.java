package uk.ac.ed.inf.hase.engine.parameters;

/**
 * A parameter holding an array; it can't be shown on the screen.
 */
public class HArrayParameter extends HParameter
{
    public HArrayParameter(String szName)
    {
        super(szName);
    }
}
