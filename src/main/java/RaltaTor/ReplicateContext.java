package RaltaTor;

/** The state of one REPLICATE run that its status table is opened for. */
public class ReplicateContext {
}
