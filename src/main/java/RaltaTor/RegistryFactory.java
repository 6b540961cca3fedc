package RaltaTor;

public final class RegistryFactory {

    private RegistryFactory() {
    }

    /** The registry of the script host's operations. */
    public static Registry create() {
        return new Registry(ScriptHost.OPS);
    }
}
