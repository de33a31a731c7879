/*
 * Builds the list of relative file paths to install for a given platform. A fixed set of common
 * entries is always added first. The constructor's switch then calls one platform-specific method
 * for the Windows, Linux, 64-bit Mac or x86 Mac values. The list is built once in the constructor
 * and handed out by getInstallList.
 */
package dawd.installer;

import dawd.os.OSAccess;

import java.util.ArrayList;

public class CInstallList
{
	ArrayList<String>        m_vecFilesList = new ArrayList<String>();

	public CInstallList(OSAccess.OperatingSystem eOS)
	{
		addCommonFiles();

		// Any other value, including the bare family values and OS_UNKNOWN, falls to default and
		// gets only the common entries.
		switch (eOS)
		{
		  case OS_WIN32_X64:
		  case OS_WIN32_X86:
			  addWindowsFiles();
			  break;
		  case OS_LINUX_X64:
		  case OS_LINUX_X86:
			  addLinuxFiles();
			  break;
		  case OS_MAC_X64:
			  addMacFiles();
			  break;
		  case OS_MAC_X86:
			  addMacx86Files();
			  break;
		  default:
			  break;
		}
	}

	/**
	 * Returns the field itself, so any change a caller makes to the list is seen by this object.
	 */
	public ArrayList<String> getInstallList()
	{
		return m_vecFilesList;
	}

	/**
	 * Adds 37 entries: the GUI jar, 33 headers and three engine libraries, all with forward
	 * slashes as separators. The Mac and Windows libraries are added for every platform. Calling
	 * this method again after construction appends a second copy of each entry, because ArrayList
	 * keeps duplicates.
	 */
	public void addCommonFiles()
	{
		m_vecFilesList.add("bin/HASEIII_GUI.jar");

		m_vecFilesList.add("include/hase3.h");
        m_vecFilesList.add("include/Array.h");
        m_vecFilesList.add("include/ArrayLabel.h");
        m_vecFilesList.add("include/ArrayManager.h");
        m_vecFilesList.add("include/entity.h");
        m_vecFilesList.add("include/evqueue.h");
        m_vecFilesList.add("include/HAbstractManager.h");
        m_vecFilesList.add("include/HaseArray.h");
        m_vecFilesList.add("include/HaseInstrArray.h");
        m_vecFilesList.add("include/HManager.h");
        m_vecFilesList.add("include/HProject.h");
        m_vecFilesList.add("include/InstanceInfo.h");
        m_vecFilesList.add("include/kernel.h");
        m_vecFilesList.add("include/MemoryCache.h");
        m_vecFilesList.add("include/predicate.h");
        m_vecFilesList.add("include/semaphore.h");
        m_vecFilesList.add("include/simkernel.h");
        m_vecFilesList.add("include/simpp.h");
        m_vecFilesList.add("include/sim_entity.h");
        m_vecFilesList.add("include/sim_event.h");
        m_vecFilesList.add("include/sim_nt.h");
        m_vecFilesList.add("include/sim_port.h");
        m_vecFilesList.add("include/sim_predicate.h");
        m_vecFilesList.add("include/sim_system.h");
        m_vecFilesList.add("include/sim_types.h");
        m_vecFilesList.add("include/threads.h");
        m_vecFilesList.add("include/hmutex.h");
        m_vecFilesList.add("include/Type.h");
        m_vecFilesList.add("include/sync/Biclocked.h");
        m_vecFilesList.add("include/sync/Clock.h");
        m_vecFilesList.add("include/sync/Clocked.h");
        m_vecFilesList.add("include/sync/Clockphase.h");
        m_vecFilesList.add("include/sync/Pll.h");

        m_vecFilesList.add("lib/HEngineMac32.a");
        m_vecFilesList.add("lib/HEngineMac64.a");
        m_vecFilesList.add("lib/HEngineWin32.lib");
	}

	public void addMacFiles()
	{

	}

	public void addMacx86Files()
	{

	}

	public void addWindowsFiles()
	{

	}

	public void addLinuxFiles()
	{

	}
}
