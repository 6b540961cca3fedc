/*
 * Abstract base with no members that declares Cloneable, so Object.clone is allowed on its
 * subclasses.
 */
package RaltaTor;

public abstract class SchemaNode implements Cloneable
{
}
