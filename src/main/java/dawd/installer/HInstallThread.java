/*
 * Installs the package contents, then writes a launcher for the installed program. It creates the
 * install root and its bin/, lib/, include/ and include/sync/ folders. It lists the packaged
 * resources for the current OS and copies each one to the install path, checking the copy by
 * comparing MD5 digests of the bytes read and the bytes written. It then stores the install path
 * in the "hase_iii" settings, writes a launcher script, and on non-Windows systems sets the
 * script's permissions and, for all-user installs, links it into /usr/bin. Failures go to
 * InstallManager.reportError and the run carries on. It shares the global install list and the
 * optional install panel, and every panel update is skipped when the panel is null.
 */
package dawd.installer;

import com.dalmetec.console.AConsole;

import dawd.application.AppSettings;
import dawd.os.OSAccess;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HInstallThread extends HFiber
{
    /**
     * HThread calls this hook and the three message hooks below on the fiber at start, kill and
     * exit; this class leaves them all empty.
     */
    public void enableItems()
    {
    }

    public void disableItems()
    {
    }

    public void failMessage()
    {
    }

    public void finishMessage()
    {
    }

    public void startMessage()
    {
    }

    /**
     * Copies one package entry to getInstallPath() + m_szOutputName and returns false if any step
     * failed. A failed delete or directory creation marks the result false, but the copy is still
     * attempted.
     */
    public boolean installFile( InstallPackageFile ipfFile )
    {
        boolean bOK = true;
        
        // The panel may be absent, so every progress and label update in this class is guarded
        // this way.
        if ( CenterPanelInstall.g_pCenterPanelInstall != null )
            CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( ipfFile.m_szOutputName );

        try
        {
            if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                CenterPanelInstall.g_pCenterPanelInstall.m_jpbFileProgress.setValue( 0 );

            // Two separate digests are used: mdIn is fed by the input wrapper and mdOut by the
            // output wrapper, and they are compared at the end.
            MessageDigest mdIn = MessageDigest.getInstance("MD5");
            MessageDigest mdOut = MessageDigest.getInstance("MD5");
            // The digest wraps the source beneath the buffer, so mdIn sees the bytes as the buffer
            // pulls them from the source.
            InputStream pInputStream = new DigestInputStream( ipfFile.m_isSource, mdIn );
            BufferedInputStream pBufferedInputStream = new BufferedInputStream( pInputStream );
            System.out.println("Extracting " + ipfFile.m_szOutputName + " ...");

            // Plain string concatenation relies on getInstallPath() ending in a separator, as the
            // "bin/" paths in run do too.
            File pOutputFile = new File( InstallManager.getInstallPath() + ipfFile.m_szOutputName );

            // If the old file cannot be deleted, only the result is marked false. The
            // FileOutputStream below still truncates and rewrites the file.
            if( pOutputFile.exists() )
                if( pOutputFile.delete() == false )
                {
                    System.out.println("Could not delete old file " + pOutputFile.getAbsolutePath() );
                    bOK = false;
                }

            File pParentDir = pOutputFile.getParentFile();

            // The result of mkdirs is not used; checking again whether the folder exists decides
            // success, so a folder that already appeared still counts.
            if( pParentDir.exists() == false )
            {
                 pParentDir.mkdirs();

                 if( pParentDir.exists() == false )
                 {
                     System.out.println("Error creating dir: " + pParentDir.getAbsolutePath() );
                     bOK = false;
                 }
            }

            // If the file already exists, createNewFile returns false, and that result is not
            // used; the FileOutputStream below creates or truncates the file either way.
            pOutputFile.createNewFile();

            DigestOutputStream pOutputStream = new DigestOutputStream( new FileOutputStream( pOutputFile ), mdOut );

            // The size comes from available(), the count of bytes readable without blocking, and
            // the progress arithmetic treats it as the entry's full length.
            int nTotalBytes = pBufferedInputStream.available();
            int nCurrentBytes = 0;
            // Each burst is 1% of the total, so one burst moves the file bar by one step. For
            // example, 25,000 bytes gives 250-byte bursts. Entries under 100 bytes give 0, which
            // skips this loop and leaves the whole copy to the remainder loop.
            int nBurst = nTotalBytes / 100;
            
            // The loop stops one burst short of the end. With 25,000 and 250, after 99 bursts the
            // current count is 24,750, which is not below 24,750, so the last 250 bytes go to the
            // second loop.
            while( ( nBurst != 0 ) && ( nCurrentBytes < nTotalBytes - nBurst ) )
            {
                byte[] pBurst = new byte[nBurst];
                int nRead = pBufferedInputStream.read( pBurst );
                // A negative count means end of stream; whatever is still counted as remaining is
                // left to the loop below.
                if ( nRead < 0 )
                    break;
                pOutputStream.write( pBurst, 0, nRead );

                // The bar goes up one step per burst, so it reaches at most 99 here before it is
                // set to 100 below.
                if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                    CenterPanelInstall.g_pCenterPanelInstall.m_jpbFileProgress.setValue( CenterPanelInstall.g_pCenterPanelInstall.m_jpbFileProgress.getValue() + 1 );

                // A read may hand over less than a burst, so only what it read is counted.
                nCurrentBytes += nRead;
            }

            // The tail is read into one array sized to what is left, and the loop repeats because
            // a read may return fewer bytes.
            int nRemaining = nTotalBytes - nCurrentBytes;

            while( nRemaining > 0 )
            {
                byte[] pBurst = new byte[nRemaining];
                int nRead = pBufferedInputStream.read(pBurst);
                if ( nRead < 0 )
                    break;
                pOutputStream.write( pBurst, 0, nRead );
                nRemaining -= nRead;
            }

            // Closing the buffered stream also closes the wrapped source. Closing the output
            // stream finishes the file before ranlib is run on it.
            pBufferedInputStream.close();
            pOutputStream.close();

            if ( CenterPanelInstall.g_pCenterPanelInstall != null )
            {
                CenterPanelInstall.g_pCenterPanelInstall.m_jpbFileProgress.setValue( 100 );

                // The total bar is set to this file's zero-based index, so with 10 files the last
                // one shows 9 of a maximum of 10 until run sets the bar to full.
                CenterPanelInstall.g_pCenterPanelInstall.m_jpbTotalProgress.setValue(InstallManager.g_alInstallList.indexOf(ipfFile));
            }
            
            OSAccess.OperatingSystem eOS = OSAccess.getOSType();
            
            // This runs only for .a files on the two macOS types; on other systems library files
            // are copied as they are.
            if ( ( ( eOS == OSAccess.OperatingSystem.OS_MAC_X86 ) || (  eOS == OSAccess.OperatingSystem.OS_MAC_X64 ) ) && ( ipfFile.m_szOutputName.endsWith( ".a" ) == true ) )
            {
                // On macOS, run ranlib on each extracted static library
                try
                {
                    // Only a failure to start the process counts as an error here; the process's
                    // exit status is not read.
                    Runtime.getRuntime().exec( new String[] { "ranlib", InstallManager.getInstallPath() + ipfFile.m_szOutputName } );
                }
                catch( IOException pError )
                {
                    System.out.println( "Problem executing the following command: ranlib" );
                    bOK = false;
                }
                catch( IllegalArgumentException pError )
                {
                    System.out.println( "Problem executing the following command: ranlib" );
                    bOK = false;
                }
            }
            
            // Compare the MD5 checksums of the data read and written
            byte[] pInMD5 = mdIn.digest();
            // Each digest() call finishes its digest, so equal arrays mean the written bytes hash
            // the same as the bytes read from the input wrapper.
            byte[] pOutMD5 = mdOut.digest();
            
            if ( Arrays.equals( pInMD5, pOutMD5) == false  )
            {
                System.out.println( "Checksum missmatch between read and write!" );
                bOK = false;                
            }            
        }
        catch( IOException pError )
        {
            bOK = false;
            // The message names the source as package path plus entry name, not the target path.
            System.out.println( "IOException copying the following file: " + InstallManager.g_szPackagePath + ipfFile.m_szOutputName );
            pError.printStackTrace();
            
        }
        catch( IllegalArgumentException pError )
        {
            pError.printStackTrace();

            System.out.println( "IllegalArgumentException unpacking the following file: " + InstallManager.g_szPackagePath + ipfFile.m_szOutputName );
            bOK = false;
        }
        catch (NoSuchAlgorithmException ex) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            Logger.getLogger(HInstallThread.class.getName()).log(Level.SEVERE, null, ex);
        }     
        
        
        return bOK;
    }

    public void run()
    {
        // Sleep for a bit
        sleep( 50 );

        // Each folder is an error only when it is missing and mkdirs fails. The error is reported
        // and the run continues with the next step.
        File pDir = new File( InstallManager.getInstallPath() );

        if ( ( pDir.exists() == false ) && ( pDir.mkdirs() == false ) )
        {
            AConsole.app_error( "Failed to create directory " +  pDir.getAbsolutePath() );
            InstallManager.reportError();
        }

        pDir = new File( InstallManager.getInstallPath() + "bin/" );

        if ( ( pDir.exists() == false ) && ( pDir.mkdirs() == false ) )
        {
            AConsole.app_error( "Failed to create directory " +  pDir.getAbsolutePath() );
            InstallManager.reportError();
        }

        pDir = new File( InstallManager.getInstallPath() + "lib/" );

        if ( ( pDir.exists() == false ) && ( pDir.mkdirs() == false ) )
        {
            AConsole.app_error( "Failed to create directory " +  pDir.getAbsolutePath() );
            InstallManager.reportError();
        }

        pDir = new File( InstallManager.getInstallPath() + "include/" );

        if ( ( pDir.exists() == false ) && ( pDir.mkdirs() == false ) )
        {
            AConsole.app_error( "Failed to create directory " +  pDir.getAbsolutePath() );
            InstallManager.reportError();
        }

        pDir = new File( InstallManager.getInstallPath() + "include/sync/" );

        if ( ( pDir.exists() == false ) && ( pDir.mkdirs() == false ) )
        {
            AConsole.app_error( "Failed to create directory " +  pDir.getAbsolutePath() );
            InstallManager.reportError();
        }

        // Let the installer classes do the rest of the work...
        CInstallList ilListBuilder = new CInstallList( OSAccess.getOSType() );
        // Each path becomes an entry whose stream is the classpath resource under g_szPackagePath.
        // The shared list's order drives both the copy loop and the index-based total progress.
        for ( String szPath : ilListBuilder.getInstallList() )
            InstallManager.g_alInstallList.add( new InstallPackageFile( HInstallThread.class.getClassLoader().getResourceAsStream( InstallManager.g_szPackagePath + szPath ), szPath ) );

        // The maximum equals the file count, to match the index values set in installFile.
        if ( CenterPanelInstall.g_pCenterPanelInstall != null )
            CenterPanelInstall.g_pCenterPanelInstall.m_jpbTotalProgress.setMaximum( InstallManager.g_alInstallList.size() );

        // A failed file is reported, and the remaining files are still installed.
        for ( InstallPackageFile ipfFile : InstallManager.g_alInstallList )
            if ( installFile( ipfFile ) == false )
                InstallManager.reportError();
        // Swing's bar model clamps values to its maximum, so 100 with, for example, 10 files shows
        // the bar as full.
        if ( CenterPanelInstall.g_pCenterPanelInstall != null )  
            CenterPanelInstall.g_pCenterPanelInstall.m_jpbTotalProgress.setValue( 100 );
       
        // Make HASE-III bootstrapper
        try
        {
            if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( "Creating HASE-III bootstrap" );

            File pOutputFile = null;

            // The launcher is Hase.bat on the two Windows types and a plain Hase script everywhere
            // else.
            switch ( OSAccess.getOSType() )                             
            {
                case OS_WIN32_X86:

                case OS_WIN32_X64:

                    pOutputFile = new File( InstallManager.getInstallPath() + "bin/Hase.bat" );

                    break;

                default:

                    pOutputFile = new File( InstallManager.getInstallPath() + "bin/Hase" );

                    break;
                    
            }

            if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( "Updating HASE-III settings" );

            // The install path is stored before the launcher is written, so it is saved even if
            // writing the launcher fails later.
            AppSettings pSetting = new AppSettings( "hase_iii" );
            pSetting.SetSetting( "Hase3Path", InstallManager.getInstallPath() );

            if( pOutputFile.exists() )
                pOutputFile.delete();

            pOutputFile.createNewFile();

            FileOutputStream pOutputStream = new FileOutputStream( pOutputFile );
            String szBootStrap;
            String szJavaW = InstallManager.g_szJVM;

            try
            {
                // This builds the windowed launcher command by inserting "w" after the last
                // "java". For example, C:\jdk\bin\java.exe becomes start "HASE-III"
                // "C:\jdk\bin\javaw.exe". The result is only used in the Windows case.
                int nJIndex = szJavaW.lastIndexOf("java");
                // A path without "java" throws here so that the catch below falls back to the
                // unchanged path.
                if ( nJIndex < 0 )
                    throw new IllegalArgumentException( szJavaW );
                szJavaW = "start \"HASE-III\" \"" + szJavaW.substring(0, nJIndex + 4) + "w" + szJavaW.substring(nJIndex + 4) + "\"";
            }
            // Fall back to quoting the JVM path as given
            catch ( Exception e )
            {
                // The fallback only quotes the path and has no start prefix.
                szJavaW = "\"" + InstallManager.g_szJVM + "\"";
            }

            switch ( OSAccess.getOSType() )
            {
                case OS_WIN32_X86:

                case OS_WIN32_X64:

                    // The command runs the Main class from bin\HASEIII_GUI.jar with a 32 MB
                    // starting heap and a 1024 MB maximum heap.
                    szBootStrap = szJavaW + " -Xms32m -Xmx1024m -cp \"" + InstallManager.getInstallPath() + "bin\\HASEIII_GUI.jar\" uk.ac.ed.inf.hase.gui.Main";
                    break;
                    
                default:

                    // Non-Windows systems call the configured JVM path directly, quoted, with the
                    // same heap and class settings.
                    szBootStrap = "\"" + InstallManager.g_szJVM + "\" -Xms32m -Xmx1024m -cp \"" + InstallManager.getInstallPath() + "bin/HASEIII_GUI.jar\" uk.ac.ed.inf.hase.gui.Main";

                    break;
            }

            // getBytes uses the platform default charset, and no trailing newline is written.
            pOutputStream.write( szBootStrap.getBytes() );
            pOutputStream.close();
        }
        catch( IOException pError )
        {
            // A launcher failure is reported, but the link and permission steps below still run.
            InstallManager.reportError();
        }
        catch( IllegalArgumentException pError )
        {
            InstallManager.reportError();
        }

        if ( CenterPanelInstall.g_pCenterPanelInstall != null )
            CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( "Creating system link to HASE-III" );
        
        // Windows types need no link or permission step, so they only fall through to break.
        switch ( OSAccess.getOSType() )
        {
            case OS_WIN32_X86:
                // NOTE: drop through

            case OS_WIN32_X64:

                break;
            
            default:
            {
                if ( InstallManager.isInstallForEveryone() )
                {
                    // This string is only used in the error messages; the command itself is run
                    // from an argument array.
                    String szLinkCommand = "ln -s " + InstallManager.getInstallPath() + "bin/Hase /usr/bin/Hase";

                    try
                    {
                        // Only failures to start ln are reported; the exit codes of it and the
                        // chmod calls below are not read.
                        Runtime.getRuntime().exec( new String[] { "ln", "-s", InstallManager.getInstallPath() + "bin/Hase", "/usr/bin/Hase" } );
                        if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                            CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( "Installtion finsihed" );
                    }
                    catch( IOException pError )
                    {
                        System.out.println( "Problem executing the following command: " + szLinkCommand );
                        InstallManager.reportError();
                    }
                    catch( IllegalArgumentException pError )
                    {
                        System.out.println( "Problem executing the following command: " + szLinkCommand );
                        InstallManager.reportError();
                    }
                    try
                    {
                        Runtime.getRuntime().exec( new String[] { "chmod", "755", InstallManager.getInstallPath() + "bin/Hase" } );
                        // The single-string form of exec splits the command on whitespace into its
                        // arguments.
                        Runtime.getRuntime().exec( "chmod 755 /usr/bin/Hase" );
                        if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                            CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( "Installtion finsihed" );
                    }
                    catch( IOException pError )
                    {
                        InstallManager.reportError();
                        System.out.println( "Problem executing the following command: " + "chmod 755 " +  InstallManager.getInstallPath() + "bin/Hase" );
                    }
                    catch( IllegalArgumentException pError )
                    {
                        InstallManager.reportError();
                        System.out.println( "Problem executing the following command: " + "chmod 755 " +  InstallManager.getInstallPath() + "bin/Hase" );
                    }
                }
                else
                {
                    // Per-user installs skip the /usr/bin link and only make the launcher
                    // executable.
                    try
                    {
                        Runtime.getRuntime().exec( new String[] { "chmod", "755", InstallManager.getInstallPath() + "bin/Hase" } );
                        if ( CenterPanelInstall.g_pCenterPanelInstall != null )
                            CenterPanelInstall.g_pCenterPanelInstall.m_jlCurrentFile.setText( "Installtion finsihed" );
                    }
                    catch( IOException pError )
                    {
                        InstallManager.reportError();
                        System.out.println( "Problem executing the following command: " + "chmod 755 " +  InstallManager.getInstallPath() + "bin/Hase" );
                    }
                }
            }
        }

        // The wizard moves to its next stage only when the main frame exists.
        if ( MainDialog.g_jfMainFrame != null )
            MainDialog.g_jfMainFrame.invokeNextStage();
        
        exit();
    }
}
