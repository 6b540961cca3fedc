/*
 * Abstract type with no members, serving only as a shared base.
 */
package RaltaTor;

abstract class BaseBlock
{
}
