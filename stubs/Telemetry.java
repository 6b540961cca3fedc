package RaltaTor;

/**
 * Stand-in for the product's usage telemetry: it collects and sends nothing.
 */
public class Telemetry {
}
