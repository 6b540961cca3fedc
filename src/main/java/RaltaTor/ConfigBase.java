/*
 * An abstract base class that declares no members of its own.
 */
package RaltaTor;

public abstract class ConfigBase
{
}
