/*
 * BaseBlock subclass that adds no members of its own.
 */
package RaltaTor;

class DefaultBlockStub
	extends BaseBlock
{
}
