/*
 * Interns character ranges of a StringBuffer, so equal text yields one shared String. It uses a
 * chained hash table with a per-instance seed from HashSeed. A lookup computes a seeded hash and
 * walks that bucket's chain comparing hash and characters. On a miss it inserts the substring, and
 * the table doubles once the entry count reaches the bucket count.
 */
package RaltaTor;

class StringInternCache
{
	class Entry
	{
		public String	text;
		public int	hash;
		public Entry	next;

		public Entry(String text, int hash, Entry next)
		{
			this.text = text;
			this.hash = hash;
			this.next = next;
		}
	}

	private Entry[]	buckets;
	private int	count;
	/**
	 * Bucket count minus one. The bucket count stays a power of two, so hash & mask picks a
	 * bucket.
	 */
	private int	mask	= 32 - 1;
	private int	seed;

	public StringInternCache()
	{
		buckets = new Entry[mask + 1];
		seed = (int)(HashSeed.generate());
	}

	public String intern(StringBuffer s, int start, int end)
	{
		int length;

		// Empty or reversed ranges return the empty string without touching the table.
		if ((length = end - start) <= 0)
		{
			return "";
		}

		// seeded hash of the characters in [start, end)
		int h = seed + length + (s.charAt(start) ^ ((seed + length) << 7));
		// Each character is mixed into the running hash, starting from a seed- and
		// length-dependent value.
		for (int i = start + 1; i < end; i++)
		{
			h += s.charAt(i) ^ (h << 7);
		}
		// These shifts fold high bits into the low bits that the mask keeps.
		h = h - (h >> 17);
		h = h - (h >> 11);
		h = h - (h >> 5);

		Entry e = buckets[h & mask];
		while (e != null)
		{
			// Characters are compared only when the stored hash matches.
			if (e.hash == h && regionEquals(e.text, s, start, end))
			{
				return e.text;
			}
			e = e.next;
		}

		return insert(s.substring(start, end), h);
	}

	private String insert(String text, int hash)
	{
		int index = hash & mask;
		Entry e = new Entry(text, hash, buckets[index]);
		buckets[index] = e;

		// The 32nd insert sees count 31 equal to mask 31 and grows the table to 64 buckets.
		if (count++ == mask)
		{
			resize();
		}

		return text;
	}

	private void resize()
	{
		// Entries are relinked by their stored hash, without rehashing any text.
		int newMask = (mask << 1) + 1;
		Entry[] a = new Entry[newMask + 1];

		Entry[] b = buckets;

		for (int i = 0; i < b.length; ++i)
		{
			Entry e = b[i];
			while (e != null)
			{
				int index = e.hash & newMask;
				Entry next = e.next;
				e.next = a[index];
				a[index] = e;
				e = next;
			}
		}

		buckets = a;
		mask = newMask;
	}

	public static boolean regionEquals(String a, StringBuffer b, int start, int end)
	{
		int length = end - start;

		if (length != a.length())
		{
			return false;
		}

		for (int i = 0; i < length; ++i)
		{
			if (a.charAt(i) != b.charAt(start + i))
			{
				return false;
			}
		}

		return true;
	}
}
