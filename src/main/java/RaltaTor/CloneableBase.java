/*
 * Abstract base marking its subclasses Cloneable, so Object.clone can copy them.
 */
package RaltaTor;

public abstract class CloneableBase implements Cloneable
{
}
