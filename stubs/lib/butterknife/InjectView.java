// Stands in for the ButterKnife runtime: no served runtime runs the v6 (inject/Injector) and v8 (bind/Unbinder) APIs at once.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** ButterKnife 6 field binding; the runtime reads the written {@code $$ViewInjector} classes, not this. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
