/*
 * A BaseCodec subtype that adds no members of its own.
 */
package RaltaTor;

class PkiResponse extends BaseCodec
{
}
