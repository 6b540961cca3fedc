/*
 * A public interface that declares no methods.
 */
package RaltaTor;

public interface DataListener
{
}
