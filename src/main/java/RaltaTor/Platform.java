/*
 * A feature code that PlatformUtil.isAvailable checks.
 */
package RaltaTor;

class Platform
{
	public static final int AUTO_DETECT = 1;
}
