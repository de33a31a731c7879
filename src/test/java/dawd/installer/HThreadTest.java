/*
 * Checks the lifecycle of fibers run by the thread manager: one that exits, one killed while
 * running, and one killed safely while inside a critical section. RecordingFiber logs each hook
 * call in a concurrent list, and the tests compare that list with the expected order. The manager
 * is started before every test, and startRunning waits until the fiber's run has begun so that a
 * kill does not arrive before it.
 */
package dawd.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;

public class HThreadTest
{
    /**
     * Records its hooks; runs until killed, or exits at once.
     */
    static class RecordingFiber extends HFiber
    {
        /**
         * The hooks may be called on another thread while the test thread reads the list, so a
         * concurrent list is used.
         */
        final List<String> m_alHooks = new CopyOnWriteArrayList<String>();
        final boolean m_bExit;
        /**
         * volatile, so the test thread sees the thread recorded inside run.
         */
        volatile Thread m_pThread;

        RecordingFiber(boolean bExit)
        {
            m_bExit = bExit;
        }

        public void run()
        {
            m_pThread = Thread.currentThread();
            // With m_bExit false the loop ends only when the fiber is killed; with it true, exit
            // is called at once.
            while (!m_bExit)
            {
                sleep(10);
            }
            exit();
        }

        public void enableItems()
        {
            m_alHooks.add("enable");
        }

        public void disableItems()
        {
            m_alHooks.add("disable");
        }

        public void failMessage()
        {
            m_alHooks.add("fail");
        }

        public void finishMessage()
        {
            m_alHooks.add("finish");
        }

        public void startMessage()
        {
            m_alHooks.add("start");
        }
    }

    /**
     * Starts the fiber and waits until it runs on its own thread.
     */
    static HThread startRunning(RecordingFiber pFiber) throws InterruptedException
    {
        HThread pThread = HThreadManager.newThread(pFiber);
        // Polls for up to 100 × 20 ms, two seconds; the handle is returned even if run never
        // began.
        for (int n = 0; n < 100 && pFiber.m_pThread == null; ++n)
        {
            Thread.sleep(20);
        }
        return pThread;
    }

    @Before
    public void startManager()
    {
        HThreadManager.startThreadManger();
    }

    @Test
    public void exitRunsTheFinishHooksAndMarksTheThreadDone() throws Exception
    {
        RecordingFiber pFiber = new RecordingFiber(true);
        HThread pThread = HThreadManager.newThread(pFiber);
        for (int n = 0; n < 100 && !pThread.isDone(); ++n)
        {
            Thread.sleep(20);
        }
        assertTrue(pThread.isDone());
        // A normal exit ends the hook list with enable then finish.
        assertEquals(List.of("disable", "start", "enable", "finish"), pFiber.m_alHooks);
    }

    @Test
    public void killStopsARunningFiberAndRunsTheFailHooks() throws Exception
    {
        RecordingFiber pFiber = new RecordingFiber(false);
        HThread pThread = startRunning(pFiber);
        pThread.kill();
        // Waits at most two seconds for the fiber's own thread to end.
        pFiber.m_pThread.join(2000);

        assertFalse(pFiber.m_pThread.isAlive());
        assertTrue(pThread.isDone());
        // A kill ends with enable then fail, in place of finish.
        assertEquals(List.of("disable", "start", "enable", "fail"), pFiber.m_alHooks);
    }

    @Test(timeout = 10000)
    public void safeKillWaitsForTheCriticalSectionToEnd() throws Exception
    {
        RecordingFiber pFiber = new RecordingFiber(false)
        {
            public void run()
            {
                // The section is entered before the thread is published, so startRunning returns
                // only once the fiber is inside it.
                enterCritical();
                m_pThread = Thread.currentThread();
                // Spins until safeKill has raised the kill flag, then stays inside the section a
                // while longer.
                while (!getParent().killFlag())
                {
                    sleep(10);
                }
                // long enough for safeKill's wait to be compiled
                sleep(500);
                // left is logged before the section is left, so its place ahead of enable and fail
                // shows that the kill waited.
                m_alHooks.add("left");
                exitCritical();
                // After the section the fiber never exits by itself; only the pending kill can end
                // it.
                while (true)
                {
                    sleep(10);
                }
            }
        };
        HThread pThread = startRunning(pFiber);
        pThread.safeKill();
        pFiber.m_pThread.join(2000);

        assertFalse(pFiber.m_pThread.isAlive());
        assertEquals(List.of("disable", "start", "left", "enable", "fail"), pFiber.m_alHooks);
    }

    /**
     * Starts 5000 fibers that exit at once, so exits overlap with later starts; the test passes if
     * every handle reports done and finishThreads returns within the one-minute timeout.
     */
    @Test(timeout = 60000)
    public void fibersExitingWhileOthersStartKeepTheRegisterWhole() throws Exception
    {
        List<HThread> alThreads = new ArrayList<HThread>();
        for (int n = 0; n < 5000; ++n)
        {
            alThreads.add(HThreadManager.newThread(new RecordingFiber(true)));
        }
        for (HThread pThread : alThreads)
        {
            while (!pThread.isDone())
            {
                Thread.sleep(1);
            }
        }
        HThreadManager.finishThreads();
    }
}
