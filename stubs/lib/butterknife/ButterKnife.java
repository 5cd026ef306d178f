// Stands in for the ButterKnife runtime: no served runtime runs the v6 (inject/Injector) and v8 (bind/Unbinder) APIs at once.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.Utils;

public final class ButterKnife {
    /** Written per target class as {@code Target$$ViewInjector} (ButterKnife 6). */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    /** Finds views by id in a View, an Activity or a Dialog (ButterKnife 6). */
    public static final class Finder {
        private Finder() {
        }

        public View findRequiredView(Object source, int id, String who) {
            View view;
            Context context;
            if (source instanceof View) {
                view = ((View) source).findViewById(id);
                context = ((View) source).getContext();
            } else if (source instanceof Activity) {
                view = ((Activity) source).findViewById(id);
                context = (Activity) source;
            } else {
                view = ((Dialog) source).findViewById(id);
                context = ((Dialog) source).getContext();
            }
            if (view == null) {
                throw new IllegalStateException("Required view '" + Utils.idName(context, id) + "' with ID " + id
                        + " for " + who + " was not found.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public static <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    private static final Finder FINDER = new Finder();
    private static final Map<Class<?>, Injector<Object>> INJECTORS = new HashMap<>();
    private static final Map<Class<?>, Constructor<?>> BINDINGS = new HashMap<>();

    private ButterKnife() {
    }

    public static void inject(Activity target) {
        inject(target, (Object) target);
    }

    public static void inject(Object target, View source) {
        inject(target, (Object) source);
    }

    private static void inject(Object target, Object source) {
        Injector<Object> injector = injector(target.getClass());
        if (injector != null) {
            injector.inject(FINDER, target, source);
        }
    }

    public static void reset(Object target) {
        Injector<Object> injector = injector(target.getClass());
        if (injector != null) {
            injector.reset(target);
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<?> constructor = binding(target.getClass());
        if (constructor == null) {
            return new Unbinder() {
                @Override
                public void unbind() {
                }
            };
        }
        try {
            return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            // A RuntimeException thrown by the binding's constructor is rethrown as it is, as in
            // ButterKnife, but an Error is wrapped in a RuntimeException in this stub, unlike
            // ButterKnife, which rethrows an Error unchanged.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding for " + target.getClass().getName(), e);
        }
    }

    private static boolean isFramework(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    @SuppressWarnings("unchecked")
    private static Injector<Object> injector(Class<?> cls) {
        if (INJECTORS.containsKey(cls)) {
            return INJECTORS.get(cls);
        }
        Injector<Object> injector;
        if (cls == null || isFramework(cls)) {
            injector = null;
        } else {
            try {
                injector = (Injector<Object>) Class.forName(cls.getName() + "$$ViewInjector").getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = injector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create injector for " + cls.getName(), e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }

    private static Constructor<?> binding(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<?> constructor = null;
        if (cls != null && !isFramework(cls)) {
            try {
                constructor = Class.forName(cls.getName() + "_ViewBinding").getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = binding(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + cls.getName(), e);
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
