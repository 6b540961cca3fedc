/*
 * A package-private interface that declares no methods.
 */
package RaltaTor;

interface CryptoProvider
{
}
