/*
 * A PacketPart subtype for the footer, with no members of its own.
 */
package RaltaTor;

class PacketFooter extends PacketPart
{
}
