/*
 * A PacketPart subtype for the trailer, with no members of its own.
 */
package RaltaTor;

class PacketTrailer extends PacketPart
{
}
