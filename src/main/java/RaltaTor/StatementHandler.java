package RaltaTor;

/**
 * A handler exposes only its kind.
 */
public interface StatementHandler {

	HandlerKind getKind();
}
