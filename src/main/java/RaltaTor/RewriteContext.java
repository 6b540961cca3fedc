package RaltaTor;

/** What a rewrite of a query may consult beyond its options; none is needed yet. */
public interface RewriteContext {
}
