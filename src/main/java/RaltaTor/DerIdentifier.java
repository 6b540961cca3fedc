/*
 * An empty subclass of ContentTypeHeader that declares no members of its own.
 */
package RaltaTor;

class DerIdentifier extends ContentTypeHeader
{
}
