/*
 * A ContentTypeHeader subtype that adds no members of its own.
 */
package RaltaTor;

class PrimaryCodec extends ContentTypeHeader
{
}
