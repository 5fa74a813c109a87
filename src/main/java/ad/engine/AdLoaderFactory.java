/*
 * Holds a q1 queue and a Context so callers can make AdLoader2 instances and j2_2 components
 * without passing these in each time.
 */
package ad.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.my.target.j2_2;
import com.my.target.q1;

public final class AdLoaderFactory {

    @NonNull
    public final q1 queue;
    @NonNull
    public final Context context;

    public boolean enabled = true;


    public AdLoaderFactory(@NonNull q1 queue, @NonNull Context context) {
        this.queue = queue;
        this.context = context;
    }

    @NonNull
    public static AdLoaderFactory create(@NonNull q1 queue, @NonNull Context context) {
        return new AdLoaderFactory(queue, context);
    }

    @NonNull
    public AdLoader2 createLoader(AdEventListener listener) {
        return AdLoader2.create(listener, queue, context);
    }

    @NonNull
    public j2_2 createComponent() {
        // enabled is read on each call and starts true, so setEnabled affects only components
        // created after it.
        return ComponentFactory.create(enabled, context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
