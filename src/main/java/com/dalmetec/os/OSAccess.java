/*
 * Classifies the running platform into the OperatingSystem enum using the os.name and os.arch
 * system properties. It also checks a platform family name against such a value, reads environment
 * variables, and formats a one-line platform summary. getOSType and getOSInfoString read the
 * system properties again on every call and keep no state. main only prints that summary.
 */
package com.dalmetec.os;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OSAccess
{
	/**
	 * Values with an architecture suffix name a specific build. getOSType returns the bare family
	 * values OS_WIN32, OS_LINUX and OS_MAC when the family matches but the architecture string
	 * does not, and OS_UNKNOWN when no family matches.
	 */
	public enum OperatingSystem
	{
		OS_WIN32_X86,
		OS_WIN32_X64,
		OS_WIN32,
		OS_LINUX_X86,
		OS_LINUX_X64,
		OS_LINUX,
		OS_MAC_X86,
		OS_MAC_X64,
		OS_MAC_PPC_32,
		OS_MAC_PPC_64,
		OS_MAC_AARCH32,
		OS_MAC_AARCH64,
		OS_MAC,
		OS_UNKNOWN
	}

	/**
	 * Returns true only when szOSName is a known family name and eOS is one of that family's two
	 * listed architectures, or when szOSName is OS_ANY, which accepts every eOS. For example,
	 * OS_LINUX with OS_LINUX_X64 gives true, but OS_LINUX with the bare OS_LINUX gives false, as
	 * does any unrecognised name. The comparison is exact and case-sensitive.
	 */
	public boolean isCompatable(String szOSName, OperatingSystem eOS)
	{
		if (szOSName.equals("OS_WIN32"))
		{
			if (eOS == OperatingSystem.OS_WIN32_X86 || eOS == OperatingSystem.OS_WIN32_X64)
			{
				return true;
			}
		}
		else if (szOSName.equals("OS_LINUX"))
		{
			if (eOS == OperatingSystem.OS_LINUX_X86 || eOS == OperatingSystem.OS_LINUX_X64)
			{
				return true;
			}
		}
		else if (szOSName.equals("OS_MAC"))
		{
			if (eOS == OperatingSystem.OS_MAC_X86 || eOS == OperatingSystem.OS_MAC_X64)
			{
				return true;
			}
		}
		else if (szOSName.equals("OS_MAC_PPC"))
		{
			if (eOS == OperatingSystem.OS_MAC_PPC_32 || eOS == OperatingSystem.OS_MAC_PPC_64)
		    {
		    	return true;
		    }
		}
		else if (szOSName.equals("OS_ANY"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Scans every environment key for an exact, case-sensitive match and returns that key's value,
	 * or null when no key matches.
	 */
	public static String GetVar(String szVar)
	{
	  Map<String, String> map = System.getenv();
      Set<String> keys = map.keySet();
      for (Iterator<String> iterator =  keys.iterator(); iterator.hasNext();)
      {
          String key = iterator.next();
          if (key.equals(szVar))
          {
          	return map.get(key);
          }
      }
      return null;
	}

    public static OperatingSystem getOSType()
    {
        String szOSName = System.getProperty("os.name");
        String szOSArch = System.getProperty("os.arch");

        // The family is found by a substring test on os.name, and the first branch that matches
        // wins.
        if (szOSName.contains("Windows"))
        {
            // Both x64 and amd64 count as 64-bit, so os.arch amd64 on Windows gives OS_WIN32_X64.
            if (szOSArch.contains("x64"))
            {
            	return OperatingSystem.OS_WIN32_X64;
            }
            else if (szOSArch.contains("amd64"))
            {
                return OperatingSystem.OS_WIN32_X64;
            }
            else if (szOSArch.contains("x86"))
            {
                return OperatingSystem.OS_WIN32_X86;
            }

            return OperatingSystem.OS_WIN32;
        }
        else if (szOSName.indexOf("Linux")>-1)
        {
            // x86_64 is tested before x86 because x86_64 also contains x86; if the order were
            // reversed, a 64-bit Linux would be reported as OS_LINUX_X86.
            if (szOSArch.contains("x86_64"))
            {
            	return OperatingSystem.OS_LINUX_X64;
            }
            else if (szOSArch.contains("amd64"))
            {
                return OperatingSystem.OS_LINUX_X64;
            }
            else if (szOSArch.contains("x86"))
            {
                return OperatingSystem.OS_LINUX_X86;
            }
            else if (szOSArch.contains("i386"))
            {
                return OperatingSystem.OS_LINUX_X86;
            }

            return OperatingSystem.OS_LINUX;
        }
        else if (szOSName.contains("Mac OS X"))
        {
            if (szOSArch.contains("x86_64"))
            {
            	return OperatingSystem.OS_MAC_X64;
            }
            else if (szOSArch.contains("i386"))
            {
                return OperatingSystem.OS_MAC_X86;
            }
            else if (szOSArch.contains("aarch64"))
            {
                return OperatingSystem.OS_MAC_AARCH64;
            }
            else if (szOSArch.contains("aarch32"))
            {
                return OperatingSystem.OS_MAC_AARCH32;
            }

            return OperatingSystem.OS_MAC;
        }

        return OperatingSystem.OS_UNKNOWN;
    }

    public static void main(String[] szArgs)
    {
        System.out.println(getOSInfoString());

    }

    public static String getOSInfoString()
    {
        String szOSName = System.getProperty("os.name");
        String szOSArch = System.getProperty("os.arch");
        String szOSVer = System.getProperty("os.version");

        return szOSName+", "+szOSArch+", "+szOSVer;
    }
};
