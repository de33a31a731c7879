/*
 * Opens the jar file this class was loaded from, found through its code source location. Any
 * failure, such as running from a folder rather than a jar, returns null.
 */
package dawd.installer;

import java.security.CodeSource;
import java.util.jar.JarFile;

public class JarFileAccessor
{
    public JarFileAccessor()
    {
        
    }
    
    public JarFile getJarFile()
    {
        CodeSource codeSource = getClass().getProtectionDomain().getCodeSource();                
                
        try
        {
            return new JarFile(codeSource.getLocation().toURI().getPath());
        }
        catch ( Exception ex )
        {
            return null;
        }
    }
}
