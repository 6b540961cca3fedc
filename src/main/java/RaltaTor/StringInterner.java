/*
 * Returns one shared String per distinct run of characters taken from a StringBuffer, so repeated
 * text yields the same instance instead of a new substring. It keeps a chained hash table seeded
 * per instance, whose bucket count is always a power of two with the mask one less. The table
 * doubles as entries fill it.
 */
package RaltaTor;

class StringInterner 
{
    private int seed;
    private Entry[] buckets;
    private int mask;
    private int size;
    
    public StringInterner() 
    {
        this.mask = 31;
        this.buckets = new Entry[this.mask + 1];
        this.seed = (int)HashSeed.generate();
    }
    
    public String intern(final StringBuffer text, final int beginIndex, final int endIndex) 
    {
        final int length = endIndex - beginIndex;
        if (length <= 0) 
        {
            return "";
        }
        
        // Mixes the seed, the length and every character, then folds the high bits down so the
        // masked low bits depend on the whole value.
        int hash = this.seed + length;
        hash += (text.charAt(beginIndex) ^ hash << 7);
        for (int i = beginIndex + 1; i < endIndex; ++i) 
        {
            hash += (text.charAt(i) ^ hash << 7);
        }
        hash -= hash >> 17;
        hash -= hash >> 11;
        hash -= hash >> 5;
        // A match needs an equal stored hash and equal characters; keeping the full hash lets grow
        // rehash without reading any text.
        for (Entry next = this.buckets[hash & this.mask]; next != null; next = next.next) 
        {
            if (next.hash == hash && regionMatches(next.text, text, beginIndex, endIndex)) 
            {
                return next.text;
            }
        }
        return this.store(text.substring(beginIndex, endIndex), hash);
    }
    
    private String store(final String text, final int hash) 
    {
        final int i = hash & this.mask;
        this.buckets[i] = new Entry(text, hash, this.buckets[i]);
        // Grows once the entry count reaches the bucket count: with 32 buckets, storing the 32nd
        // string doubles the table to 64.
        if (this.size++ == this.mask) 
        {
            this.grow();
        }
        return text;
    }
    
    private void grow() 
    {
        final int mask = (this.mask << 1) + 1;
        final Entry[] replacement = new Entry[mask + 1];
        final Entry[] array = this.buckets;
        for (int i = 0; i < array.length; ++i) 
        {
            Entry following;
            // Each entry moves to the front of its new bucket, so chain order may reverse; lookups
            // do not depend on that order.
            for (Entry next = array[i]; next != null; next = following) 
            {
                final int index = next.hash & mask;
                following = next.next;
                next.next = replacement[index];
                replacement[index] = next;
            }
        }
        this.buckets = replacement;
        this.mask = mask;
    }
    
    public static boolean regionMatches(final String str1, final StringBuffer str2, final int beginIndex, final int endIndex) 
    {
        final int length = endIndex - beginIndex;
        if (length != str1.length()) 
        {
            return false;
        }
        for (int i = 0; i < length; ++i) 
        {
            if (str1.charAt(i) != str2.charAt(beginIndex + i)) 
            {
                return false;
            }
        }
        return true;
    }
    
    class Entry 
    {
        public String text;
        public int hash;
        public Entry next;
        
        public Entry(final String text, final int hash, final Entry next) 
        {
            this.text = text;
            this.hash = hash;
            this.next = next;
        }
    }
}
