package RaltaTor;

/** A script that a ConnectorRegistry finds by name and runs. */
public interface Connector {

    String getName();
}
