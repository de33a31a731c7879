/*
 * Keeps a global list of HThread objects behind static synchronized methods. startThreadManger
 * must run first, because every other method dereferences the single instance it creates.
 * newThread builds an HThread, which registers itself, then wraps it in a parent thread and starts
 * it. removeThread drops an entry and stops its parent thread. finishThreads drains the list,
 * joining each parent thread in turn.
 */
package dawd.installer;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HThreadManager
{
    private static HThreadManager g_pHThreadManager;
    protected ArrayList<HThread> m_pHThreads;

    private HThreadManager()
    {
        m_pHThreads = new ArrayList<HThread>();
    }

    public static void startThreadManger()
    {
        g_pHThreadManager = new HThreadManager();
    }

    protected static synchronized void addThread( HThread pHThread )
    {
        g_pHThreadManager.m_pHThreads.add( pHThread );
    }

    protected static synchronized void removeThread( HThread pHThread )
    {
        g_pHThreadManager.m_pHThreads.remove( pHThread );
        // Get rid of the thread rather than leaving it hanging around
        pHThread.m_pParentThread.stop();
    }

    protected static synchronized void finishThreads()
    {
        // Each pass removes the head entry before joining it, so the list shrinks by one every
        // pass.
        while( g_pHThreadManager.m_pHThreads.isEmpty() == false )
        {
            HThread pThread = g_pHThreadManager.m_pHThreads.get( 0 );
            g_pHThreadManager.m_pHThreads.remove( 0 );

            try {
                pThread.m_pParentThread.join();
            } catch (InterruptedException ex) {
                Logger.getLogger(HThreadManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static HThread newThread( HFiber pHFiber )
    {
        HThread pHThread = new HThread( pHFiber );
        Thread pThread = new Thread( pHThread );
        pThread.setPriority(Thread.NORM_PRIORITY );
        // The parent thread is set before start, so run and removeThread never see it as null.
        pHThread.m_pParentThread = pThread;
        pThread.start();

        return pHThread;
    }
}
