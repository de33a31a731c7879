package com.dalmetec.bnf;

/**
 * The text a symbol tree was parsed from; symbols keep offsets into it.
 */
public class DataSource
{
    public final String m_szText;

    public DataSource(String szText)
    {
        m_szText = szText;
    }

    /**
     * The 1-based line that holds the text offset nOffset.
     */
    public int GetLineNumber(int nOffset)
    {
        int nLine = 1;
        for (int n = 0; n < nOffset; ++n)
        {
            if (m_szText.charAt(n) == '\n')
            {
                ++nLine;
            }
        }
        return nLine;
    }

    /**
     * The text of the 1-based line nLine, without its line break.
     */
    public String GetLine(int nLine)
    {
        return m_szText.split("\n", -1)[nLine - 1];
    }
}
