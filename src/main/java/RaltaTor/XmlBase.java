package RaltaTor;

/**
 * Implementing Cloneable lets Object.clone work on subclasses without CloneNotSupportedException.
 */
public abstract class XmlBase implements Cloneable
{
}
