package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** The resources (engine databases) of the queries run since the scope was last initialized. */
public class QueryScope {

    private final List<AutoCloseable> resources = new ArrayList<AutoCloseable>();

    public synchronized void add(AutoCloseable resource) {
        resources.add(resource);
    }

    /** Starts a new query: releases what the earlier ones held. */
    public void initialize() throws Exception {
        dispose();
    }

    public synchronized void dispose() throws Exception {
        for (AutoCloseable resource : resources) {
            resource.close();
        }
        resources.clear();
    }
}
