package dawd.installer;

import java.security.CodeSource;
import java.util.jar.JarFile;

public class JarFileAccessor
{
    public JarFileAccessor()
    {
        
    }
    
    /**
     * Returns null if the class was not loaded from a jar file, or if its location can't be turned
     * into a path.
     */
    public JarFile getJarFile()
    {
        CodeSource codeSource = getClass().getProtectionDomain().getCodeSource();                
                
        try
        {
            JarFile jarFile = new JarFile(codeSource.getLocation().toURI().getPath());
            return jarFile;
        }
        catch ( Exception ex )
        {
            return null;
        }
    }
}
