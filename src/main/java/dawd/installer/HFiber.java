/*
 * An abstract unit of work run as a Runnable, with hooks for enabling and disabling items and for
 * start, finish and fail messages. Control calls (exit, sleep, critical sections) are passed to
 * the parent HThread given through setParent. While no parent is set, these calls silently do
 * nothing.
 */
package dawd.installer;

public abstract class HFiber implements Runnable
{
    private HThread m_pHThread;

    @Override
    public abstract void run();
    public abstract void enableItems();
    public abstract void disableItems();
    public abstract void failMessage();
    public abstract void finishMessage();
    public abstract void startMessage();
    
    public void setParent(HThread pHThread)
    {
        m_pHThread = pHThread;
    }
    public HThread getParent()
    {
        return m_pHThread;
    }
    public void exit()
    {
        // The null check makes each delegating call a no-op until setParent has run.
        if (m_pHThread != null)
        {
            m_pHThread.exit();
        }
    }
    public void sleep(long lMSecs)
    {

        if (m_pHThread != null)
        {
            m_pHThread.sleep(lMSecs);
        }
    }
    public void enterCritical()
    {
        if (m_pHThread != null)
        {
            m_pHThread.enterCritical();
        }
    }
    public void exitCritical()
    {
        if (m_pHThread != null)
        {
            m_pHThread.exitCritical();
        }
    }
}
