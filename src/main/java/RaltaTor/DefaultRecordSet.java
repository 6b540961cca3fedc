/*
 * BaseRecordSet subclass that adds no members of its own.
 */
package RaltaTor;

class DefaultRecordSet
	extends BaseRecordSet
{
}
