/*
 * A ContentTypeHeader subtype that adds no members of its own.
 */
package RaltaTor;

class ObjectElement extends ContentTypeHeader
{
}
