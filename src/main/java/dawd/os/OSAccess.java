/*
 * Detects the host operating system and processor architecture from JVM system properties, and
 * reads environment variables. getOSType maps the os.name and os.arch properties onto one
 * OperatingSystem constant. getOSInfoString joins the raw name, architecture and version
 * properties, and main prints that string. GetVar finds a variable by scanning the whole
 * environment map.
 */
package dawd.os;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OSAccess
{
	// define O/S types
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
	};
	
	/*
	* returns the value of given environment variable 
	* @param szVar is the environment variable name
	* @return the value of the environment variable
	* 
	*/
	public static String GetVar(String szVar)
	{
		// Compares every key using exact, case-sensitive equals, and returns null when no key
		// matches, including when szVar is null.
		Map<String,String> map = System.getenv();
		Set<String> keys = map.keySet();
		Iterator<String> iterator = keys.iterator();
		while(iterator.hasNext())
		{
			String key = iterator.next();
			if (key.equals(szVar))
			{
				return map.get(key);
			}
		}
		return null;
	}
	/**
	 * Utility method for API calls to determine the operating system type of this machine.
	 * @return operating system type e.g OS_LINUX_X86
	 */
	public static OperatingSystem getOSType()
	{
		// Stays OS_UNKNOWN when os.name names none of Windows, Linux or Mac OS X.
		OperatingSystem eSys = OperatingSystem.OS_UNKNOWN;
		String szOSName = System.getProperty("os.name");
		String szOSArch = System.getProperty("os.arch");
		if (szOSName.contains("Windows"))
		{
			// The tests are substring matches, so both an x64 and an amd64 architecture string map
			// to the 64-bit constant.
			if (szOSArch.contains("x64"))
			{
				eSys = OperatingSystem.OS_WIN32_X64;
			}
			else if (szOSArch.contains("amd64"))
			{
				eSys = OperatingSystem.OS_WIN32_X64;
			}
			else if (szOSArch.contains("x86"))
			{
				eSys = OperatingSystem.OS_WIN32_X86;
			}
			else
			{ // generic Windows
				eSys = OperatingSystem.OS_WIN32;
			}
		}
		else if (szOSName.indexOf("Linux") > -1 )
		{
			// x86_64 is tested before x86 because it also contains x86; if the two tests were
			// swapped, a 64-bit Linux architecture string would map to OS_LINUX_X86.
			if (szOSArch.contains("x86_64"))
			{
				eSys = OperatingSystem.OS_LINUX_X64;
			} 
			else if (szOSArch.contains("amd64"))
			{
				eSys = OperatingSystem.OS_LINUX_X64;
			}
			else if (szOSArch.contains("x86"))
			{
				eSys = OperatingSystem.OS_LINUX_X86;
			}
			else if (szOSArch.contains("i386"))
			{
				eSys = OperatingSystem.OS_LINUX_X86;
			}
			else
			{ // generic Linux
				eSys = OperatingSystem.OS_LINUX;
			}
		} 
		else if ( szOSName.contains("Mac OS X") )
		{
			if (szOSArch.contains("x86_64"))
			{
				eSys = OperatingSystem.OS_MAC_X64;
			} 
			else if (szOSArch.contains("i386"))
			{
				eSys = OperatingSystem.OS_MAC_X86;
			} 
			else if(szOSArch.contains("aarch64"))
			{
				eSys = OperatingSystem.OS_MAC_AARCH64;
			}
			else if(szOSArch.contains("aarch32"))
			{
				eSys = OperatingSystem.OS_MAC_AARCH32;
			}
			else
			{ // generic Darwin
				eSys = OperatingSystem.OS_MAC;
			}
		}
		return eSys;
	}
	
	public static void main (String [] szArgs)
	{
		System.out.println(getOSInfoString());
	}
	
	public static String getOSInfoString()
	{
	    String szOSName = System.getProperty("os.name");
		String szOSArch = System.getProperty("os.arch");
		String szOSVer = System.getProperty("os.version");
		
		// For example, os.name Linux, os.arch amd64 and os.version 6.1 give "Linux, amd64, 6.1".
		return szOSName + ", " + szOSArch + ", " + szOSVer;
	}
}
