/*
 * Keeps a process-wide bit set of platform flags that is sent to a FlagReporter. The static
 * initializer sets bit 2 when ComponentFactory reports it is available and bit 1 when Unity is
 * detected. Later calls either set bits 4, 8, 0x40 and 0x80 permanently or switch 0x10 and 0x20 on
 * and off. reportFlags reads the field inside the queued task, so it sends whatever bits are set
 * when the task runs, not when it was queued.
 */
package ad.engine;

import android.content.Context;

public abstract class PlatformFlags {

    public static int flags;

    static {
        if (ComponentFactory.isAvailable()) {
            flags |= 2;
        }

        if (isUnityPresent()) {
            flags |= 1;
        }
    }

    /**
     * Unity counts as present if the player activity class loads or, failing that, a native
     * library named unity loads. Any Throwable from either attempt counts as absent.
     */
    public static boolean isUnityPresent() {
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
            return true;
        } catch (final Throwable ignored) {
        }

        try {
            Runtime.getRuntime().loadLibrary("unity");
            return true;
        } catch (final Throwable ignored) {
        }

        return false;
    }

    public static int getFlags() {
        return flags;
    }

    public static void setFlag4() {
        flags |= 4;
    }

    public static void setFlag8() {
        flags |= 8;
    }

    public static void setFlag10(final boolean flagEnabled) {
        // Example: with flags at 0x13 and false, 0x13 & ~0x10 gives 0x03.
        flags = flagEnabled ? flags | 0x10 : flags & (~0x10);
    }

    public static void setFlag20(final boolean flagEnabled) {
        flags = flagEnabled ? flags | 0x20 : flags & (~0x20);
    }

    public static void setFlag40() {
        flags |= 0x40;
    }

    public static void setFlag80() {
        flags |= 0x80;
    }

    public static void reportFlags(final Context context) {
        AsyncExecutors.executeSequential(() -> {
            final FlagReporter flagReporter = FlagReporter.getInstance(context);
            flagReporter.sendFlags(flags);
        });
    }
}
