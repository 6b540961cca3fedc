/*
 * Adds no members to BaseCodec and behaves as its base.
 */
package RaltaTor;

class Asn1Parameters extends BaseCodec
{
}
