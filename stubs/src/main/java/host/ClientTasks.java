// Stand-in host part: work queued for the client thread (network messages); the client tick drains it.
package host;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ClientTasks {
    private static final Queue<Runnable> QUEUE = new ConcurrentLinkedQueue<>();

    private ClientTasks() {}

    public static void submit(Runnable task) { QUEUE.add(task); }

    /** Runs everything queued so far; call once per client tick, on the client thread, before ClientTickEvent START. */
    public static void drain() {
        for (Runnable r; (r = QUEUE.poll()) != null; ) r.run();
    }
}
