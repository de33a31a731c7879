/*
 * Runs an HFiber under start, stop and finish control. The constructor makes this object the
 * fiber's parent and registers it with HThreadManager. run is executed on the parent thread that
 * HThreadManager.newThread starts: it calls the fiber's start hooks, then action starts a second
 * thread that runs the fiber. kill and safeKill stop that second thread and call the failure
 * hooks, while exit calls the finish hooks. All three unregister the object and mark it done.
 * enterCritical and exitCritical set a flag that safeKill waits on.
 */
package dawd.installer;

public class HThread implements Runnable
{
    private HFiber  m_pHFiber;
    private Thread  m_pThread;
    /**
     * These flags are volatile so that changes made on one thread are seen by the thread that
     * polls them.
     */
    private volatile boolean m_bCritical;
    private volatile boolean m_bKillFlag;

    private boolean m_bDone = false;

    /**
     * HThreadManager.newThread sets this field before starting the thread, and removeThread stops
     * this thread.
     */
    public Thread m_pParentThread;

    public HThread( HFiber pHFiber )
    {
        m_pHFiber = pHFiber;
        m_pHFiber.setParent( this );
        m_bKillFlag = false;
        HThreadManager.addThread(this);
    }

    public void enterCritical()
    {
        this.m_bCritical = true;
    }

    public void exitCritical()
    {
        this.m_bCritical = false;
    }

    public boolean killFlag()
    {
        return this.m_bKillFlag;
    }

    public void run()
    {
        this.m_pHFiber.disableItems();
        this.m_pHFiber.startMessage();

        // m_pThread exists only from here on. kill and safeKill need it set.
        action();
    }

    /**
     * This stops the fiber immediately, even inside a critical section, unlike safeKill.
     */
    public void kill()
    {
        this.m_pThread.stop();
        this.m_pHFiber.enableItems();
        this.m_pHFiber.failMessage();

        HThreadManager.removeThread( this );
        this.m_bDone = true;
    }

    /**
     * Sets the kill flag, then waits, yielding, until the fiber leaves its critical section before
     * stopping it.
     */
    public void safeKill()
    {
        this.m_bKillFlag = true;

        // The loop keeps yielding until the fiber calls exitCritical. If the fiber never leaves
        // its critical section, this call does not return.
        while( this.m_bCritical ) { Thread.yield(); }

        this.m_pThread.stop();
        this.m_pHFiber.enableItems();
        this.m_pHFiber.failMessage();

        HThreadManager.removeThread(this);
        this.m_bDone = true;
    }

    /**
     * This is the normal end path: it calls the finish hooks instead of the failure hooks.
     */
    public void exit()
    {
        this.m_pHFiber.enableItems();
        this.m_pHFiber.finishMessage();

        HThreadManager.removeThread( this );
        this.m_bDone = true;
    }

    public boolean isDone()
    {
        return this.m_bDone;
    }

    /**
     * run calls this method; it creates the thread that kill and safeKill later stop.
     */
    public void action()
    {
        this.m_pThread = new Thread( this.m_pHFiber );
        this.m_pThread.setPriority( Thread.NORM_PRIORITY );
        this.m_pThread.start();
    }

    /**
     * Pauses the calling thread, not m_pThread.
     */
    public void sleep( long lMSecs )
    {
        try
        {
            Thread.sleep( lMSecs );
        }
        catch( InterruptedException e )
        {
            // Ignored
        }
    }
}
