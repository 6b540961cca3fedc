/*
 * An empty subclass of DerWriter, used as the scratch buffer for element encoding.
 */
package RaltaTor;

class DerBuffer extends DerWriter
{
}
