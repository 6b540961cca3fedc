/*
 * An empty subclass of BaseCodec that declares no members of its own.
 */
package RaltaTor;

class DerParameters extends BaseCodec
{
}
