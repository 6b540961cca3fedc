package RaltaTor;

/**
 * Only one category, GENERAL, is defined.
 */
enum TraceCategory
{
	GENERAL
}
