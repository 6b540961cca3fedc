/*
 * Stretches a seed into any number of bytes by hashing the seed followed by a 4-byte big-endian
 * block counter, once per hash-sized block, and joining the digests. The named hash (SHA1 unless
 * changed) is created on each call.
 */
package RaltaTor;

public class DigestKeyDerivation extends MaskGeneratorBase
{
  private String algorithmName = "SHA1";

  public void setAlgorithmName(String value) throws Exception
  {
    // A null name is refused, so the hash lookup never receives null.
    if (value == null)
      throw new NullArgumentException("value");
    algorithmName = value;
  }

  public byte[] generateBytes(byte[] rgbSeed, int cbReturn) throws CryptoException
  {
    if (rgbSeed == null)
      throw new NullArgumentException("rgbSeed");
    if (cbReturn < 0)
      throw new IndexOutOfBoundsException("Argument cannot be neagtive (cbReturn).");

    // prepare our return value
    byte[] result = new byte[cbReturn];
    // get the hash algorithm
    HashAlgorithm hashAlgorithm = BitCounter.create(algorithmName);
    // get the counter variable
    byte[] counter = new byte[4];
    // Hash size is given in bits; for SHA1's 160 bits each block yields 20 bytes.
    int hashLength = BitCounter.getHashSize(hashAlgorithm)/8;
    // For cbReturn = 50 with a 20-byte hash, the loop runs for n = 0, 1, 2 at i = 0, 20, 40 and
    // fills 20, 20 and 10 bytes. For cbReturn = 0 the loop never runs and an empty array is
    // returned.
    for (int n = 0, i = 0; i < cbReturn; i += hashLength, n++)
    {
      // write the counter value big-endian
      counter[0] = (byte)(n >> 24);
      counter[1] = (byte)(n >> 16);
      counter[2] = (byte)(n >> 8);
      counter[3] = (byte)n;
      // hash the seed and counter, and fill the result
      byte[] output = new byte[rgbSeed.length];
      hashAlgorithm.transformBlock(rgbSeed, 0, rgbSeed.length, output, 0);
      hashAlgorithm.transformFinalBlock(counter, 0, 4);
      byte[] hashValue = BitCounter.getHash(hashAlgorithm);
      // Only the final block can be short; its digest is cut to the bytes still needed.
      if (hashLength <= cbReturn - i)
        System.arraycopy(hashValue, 0, result, i, hashLength);
      else
        System.arraycopy(hashValue, 0, result, i, cbReturn - i);
      // reinit the hash function
      hashAlgorithm.initialize();
    }
    return result;
  }
}
