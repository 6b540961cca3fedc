/*
 * The options a query rewrite can be given, as keys of RewriteOptions.
 */
package RaltaTor;

public enum RewriteOption {
	FixUniqueAlias
}
