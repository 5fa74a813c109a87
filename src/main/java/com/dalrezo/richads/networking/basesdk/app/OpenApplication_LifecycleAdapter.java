/*
 * Forwards the process ON_START event to OpenApplication.onMoveToForeground and ignores ON_ANY
 * dispatches and every other event. When a MethodCallsLogger is supplied, the call is made only if
 * the logger approves it under the given method name and call type.
 */
package com.dalrezo.richads.networking.basesdk.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenApplication_LifecycleAdapter implements GeneratedAdapter {
    public final OpenApplication app;

    public OpenApplication_LifecycleAdapter(OpenApplication openApplication) {
        app = openApplication;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                    app.onMoveToForeground();
                }
            }
        }
    }
}
