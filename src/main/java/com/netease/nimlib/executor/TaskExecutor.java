/*
 * Runs tasks on a thread pool whose waiting tasks are ordered by priority, then by sequence
 * number. The executor is built from the stored pool config in start(), which runs either from the
 * constructor or a later call. submitTask and execute pass work on only while that executor exists
 * and is not shut down, and drop it silently otherwise. shutdown() detaches the executor, so a
 * later start() builds a fresh one.
 */
package com.netease.nimlib.executor;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.nativelib.task.PriorityTask;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor implements Executor {

    public ExecutorService executorService;
    public final String threadName;

    public final PoolConfig poolConfig;

    /**
     * Core threads may also exit after the idle timeout, so an unused pool can end up holding no
     * threads.
     */
    public static PoolConfig defaultPool = new PoolConfig(3, 5, 30000, true);

    /**
     * One thread that is kept when idle, so queued tasks run one at a time, highest priority
     * first.
     */
    public static PoolConfig singlePool = new PoolConfig(1, 1, 30000, false);

    // 优先级高的先执行，优先级相同时按序号先后执行
    public Comparator<Runnable> taskComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            // Every queued element must be a PriorityTask or this cast throws. Example: priorities
            // 5 and 2 give 2 - 5 = -3, so the priority-5 task sorts first; equal priorities with
            // seqIds 7 and 9 give -2, so seqId 7 goes first.
            PriorityTask l = (PriorityTask) lhs;
            PriorityTask r = (PriorityTask) rhs;
            int lp = l.priority;
            int rp = r.priority;
            return lp != rp ? rp - lp : l.seqId - r.seqId;
        }
    };

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;
        public final ThreadGroup threadGroup;

        public NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the
            // caller's group; names run name#1, name#2 and so on.
            threadGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = name + "#";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // New threads inherit daemon status and priority from their creator, so both are reset
            // to give non-daemon threads at normal priority.
            Thread t = new Thread(threadGroup, runnable, namePrefix + threadCounter.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }


    public static class PoolConfig {
        public int corePoolSize;
        public int maximumPoolSize;
        public boolean allowCoreThreadTimeout;

        public PoolConfig(int corePoolSize, int maximumPoolSize, int keepAliveTime, boolean allowCoreThreadTimeout) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.allowCoreThreadTimeout = allowCoreThreadTimeout;
        }
    }


    public final ExecutorService createExecutor(PoolConfig poolConfig) {
        // Keep-alive is fixed at 30000 ms here. DiscardPolicy drops rejected tasks, such as those
        // arriving after shutdown, without throwing.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolConfig.corePoolSize, poolConfig.maximumPoolSize,
                30000, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(11, taskComparator),
                new NamedThreadFactory(threadName), new ThreadPoolExecutor.DiscardPolicy());

        threadPoolExecutor.allowCoreThreadTimeOut(poolConfig.allowCoreThreadTimeout);
        return threadPoolExecutor;
    }

    public TaskExecutor(String name, PoolConfig poolConfig, boolean asyncStart) {
        threadName = name;
        this.poolConfig = poolConfig;
        if (asyncStart) {
            start();
        }
    }

    public void start() {
        synchronized (this) {
            // Rebuilds after shutdown; a second call while running keeps the current pool.
            if (executorService == null || executorService.isShutdown()) {
                executorService = createExecutor(poolConfig);
            }
        }
    }

    public final void submitTask(PriorityTask task) {
        synchronized (this) {
            if (executorService != null && !executorService.isShutdown()) {
                executorService.execute(task);
            }
        }
    }

    public void shutdown() {
        ExecutorService shutDowning = null;
        // Clearing the field under the lock stops further submits at once, while shutdown itself
        // runs outside the lock and still lets already queued tasks finish.
        synchronized (this) {
            if (executorService != null) {
                shutDowning = executorService;
                executorService = null;
            }
        }
        if (shutDowning != null && !shutDowning.isShutdown()) {
            shutDowning.shutdown();
        }
    }

    public int getQueueSize() {
        // Read once into a local because no lock is taken and shutdown may null the field
        // meanwhile; only waiting tasks are counted, not running ones.
        ExecutorService service = executorService;
        if (service != null) {
            if (service instanceof ThreadPoolExecutor) {
                Queue<Runnable> responseQueue = ((ThreadPoolExecutor) service).getQueue();
                int size = 0;
                if (responseQueue != null) {
                    size = responseQueue.size();
                }
                NimHelper.logUi("response queue size = " + size);
                return size;
            }
        }
        return 0;
    }

    @Override
    public void execute(Runnable command) {
        // Priority 0, so a plain Runnable waits behind any queued task with a higher priority.
        PriorityTask priorityTask = new PriorityTask(command, 0);
        submitTask(priorityTask);
    }
}
