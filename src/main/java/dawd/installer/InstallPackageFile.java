/*
 * Pairs a source stream with the relative path that installFile writes it to under the install
 * path.
 */
package dawd.installer;

import java.io.InputStream;

public class InstallPackageFile
{
    public InputStream m_isSource;
    public String      m_szOutputName;

    public InstallPackageFile( InputStream isSource, String szOutputName )
    {
        m_szOutputName = szOutputName;
        m_isSource = isSource;
    }
}
