/*
 * A java.util.Random seeded at construction, so equal seeds produce equal sequences.
 */
package RaltaTor;

import java.util.Random;

class RandomSource extends Random
{
	RandomSource(long seed)
	{
		super(seed);
	}
}
