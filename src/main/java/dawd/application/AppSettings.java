/*
 * Keeps an application's settings as string key/value pairs in memory. They are loaded once at
 * construction from a colon-separated text file under the user's home directory and written back
 * in full after every change. The constructor works out the file path, creates the parent
 * directory if needed, then loads. SetSetting and ClearSettings each rewrite the whole file
 * through a temporary file, while GetSetting only reads the map. Read and write exceptions are
 * caught and ignored, so the map stays usable even without a file.
 */
package dawd.application;

import dawd.os.OSAccess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

public class AppSettings
{
  private String                m_szAppName = null;
  private File                  m_fSettingsFile = null;
  private HashMap<String, String>          m_hmSettings = new HashMap<String, String>();

  public AppSettings(String szAppName)
  {
    m_szAppName = szAppName;

    m_fSettingsFile = new File(GetFileName());
    if (!m_fSettingsFile.getParentFile().exists())
    {
      m_fSettingsFile.getParentFile().mkdirs();
    }

    LoadSettings();
  }

  /**
   * Every branch builds the same relative part, so for an app name foo on any platform the result
   * is the user.home directory, then .foo, then settings.ini, joined with File.separator.
   */
  private String GetFileName()
  {
    OSAccess.OperatingSystem os = OSAccess.getOSType();

    String szConfigFileName = "";
    switch(os)
    {
	    case OS_WIN32_X86:
	    case OS_WIN32_X64:
	      szConfigFileName = "." + m_szAppName + File.separator + "settings.ini";
	      break;
	    case OS_LINUX_X86:
          szConfigFileName = "." + m_szAppName + File.separator + "settings.ini";
	      break;
	    case OS_MAC_X86:
          szConfigFileName = "." + m_szAppName + File.separator + "settings.ini";
	      break;
	    default:
	      szConfigFileName = "." + m_szAppName + File.separator + "settings.ini";
	      break;
    }

    szConfigFileName = System.getProperty("user.home") + File.separator + szConfigFileName;

    return szConfigFileName;
  }


  private void LoadSettings()
  {
    try
    {
      FileInputStream fstream = new FileInputStream(GetFileName());

      DataInputStream in = new DataInputStream(fstream);
      BufferedReader br = new BufferedReader(new InputStreamReader(in));

      String strLine;

      while ((strLine = br.readLine()) != null)
      {
        strLine = strLine.trim();
        // Splits at the first colon only, so the line "a: b:c" gives key "a" and value "b:c". A
        // line with no colon, or with an empty key or value after trimming, is skipped, and a
        // repeated key keeps its last value.
        String[] pSettings = strLine.split( Pattern.quote(":"), 2 );

        if (pSettings.length == 2)
        {
          String szKey = pSettings[0].trim();
          String szValue = pSettings[1].trim();

          if (szKey.length() > 0 && szValue.length() > 0)
          {
            m_hmSettings.put(szKey, szValue);
          }
        }
      }

      in.close();
    }
    catch (Exception e)
    {
    }
  }

  public static String getLineSeperator()
  {
	  // The terminator is CRLF on every platform; LoadSettings still reads it back because
	  // readLine and trim drop line endings.
	  return  "\r\n";
  }

  private void SaveSettings()
  {
    try
    {
      File file = new File(GetFileName());
      // Written beside the old file first, so a failed write leaves the old settings in place.
      File fileNew = new File(GetFileName() + ".new");

      fileNew.createNewFile();

      FileWriter fstream = new FileWriter(fileNew);
      BufferedWriter out = new BufferedWriter(fstream);

      Set<String> pKeys = m_hmSettings.keySet();
      for (String szKeys : pKeys)
      {
        // Entries are written in HashMap iteration order, not the order in which they were set.
        out.write(szKeys + ":" + m_hmSettings.get(szKeys) + getLineSeperator());
      }

      out.close();

      if (file.exists())
      {
		  // Deleting first lets the rename succeed on platforms where File.renameTo will not
		  // replace an existing file.
		  file.delete();
      }

      fileNew.renameTo(file);
    }
    catch (Exception e)
    {
    }
  }

  public void ClearSettings()
  {
    m_hmSettings.clear();
    SaveSettings();
  }

  public void SetSetting(String szSetting, String szValue)
  {
    // A null value removes the key, so it is left out of the next save and GetSetting then returns
    // null for it.
    if (szValue == null)
    {
      m_hmSettings.remove(szSetting);
    }
    else
    {
      m_hmSettings.put(szSetting, szValue);
    }

    SaveSettings();
  }

  public String GetSetting(String szSetting)
  {
    if (m_hmSettings.containsKey(szSetting))
    {
      return m_hmSettings.get(szSetting);
    }

    return null;
  }
}
