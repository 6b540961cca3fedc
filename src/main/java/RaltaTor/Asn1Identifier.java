/*
 * Adds no members to ContentTypeHeader and behaves as its base.
 */
package RaltaTor;

class Asn1Identifier extends ContentTypeHeader
{
}
