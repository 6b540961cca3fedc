/*
 * A PacketPart subtype for the header, with no members of its own.
 */
package RaltaTor;

class PacketHeader extends PacketPart
{
}
