/*
 * A class that declares no fields, methods or constructors of its own.
 */
package RaltaTor;

class Element
{
}
