package invoke;

import java.lang.reflect.Method;

/**
 * Calls a no-argument method of an object by name; a class without that method is left alone.
 */
public class MethodInvoker {
    public final Object target;
    public final Class<?> type;
    public final String name;

    public MethodInvoker(Object target, Class<?> type, String name) {
        this.target = target;
        this.type = type;
        this.name = name;
    }

    public void invoke() {
        try {
            Method method = type.getMethod(name);
            method.invoke(target);
        } catch (NoSuchMethodException e) {
            // nothing to continue with
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
