// Stands in for the ButterKnife runtime: no served runtime runs the v6 (inject/Injector) and v8 (bind/Unbinder) APIs at once.
package butterknife;

/** Returned by {@link ButterKnife#bind}; clears the bound fields and listeners. */
public interface Unbinder {
    void unbind();
}
