package RaltaTor;

/**
 * Declares no members; it only gives its subclasses a common type.
 */
abstract class CipherBase
{
}
