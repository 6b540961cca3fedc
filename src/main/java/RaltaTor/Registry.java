package RaltaTor;

import java.util.Map;
import java.util.function.Supplier;

/** The operations that scripts call, by op name. */
public class Registry {

    private final Map<String, Supplier<Loadable>> operations;

    public Registry(Map<String, Supplier<Loadable>> operations) {
        this.operations = operations;
    }

}
