/*
 * A PacketPart subtype for the body, with no members of its own.
 */
package RaltaTor;

class PacketBody extends PacketPart
{
}
