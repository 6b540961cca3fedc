/*
 * Class with no members; its instances carry no state of their own.
 */
package RaltaTor;

class BatchItem
{
}
