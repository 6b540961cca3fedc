/*
 * Lets a type expose an integer error code through one getter.
 */
package RaltaTor;

public interface ErrorCoded
{
	int getErrorCode();
}
