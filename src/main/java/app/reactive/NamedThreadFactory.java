package app.reactive;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory implementation that creates daemon threads with a name pattern.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    /** The name prefix of the created threads. */
    public final String namePrefix;

    /**
     * Constructs the ThreadFactory.
     * @param namePrefix the name prefix
     */
    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The inherited counter starts at zero, so prefix "io-" yields "io-1", "io-2";
        // incrementAndGet keeps names unique under concurrent calls.
        Thread t = new Thread(r, namePrefix + incrementAndGet());
        t.setDaemon(true);
        return t;
    }

}
