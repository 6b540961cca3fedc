/*
 * Encrypts and decrypts a byte array in place as one block of big-endian 32-bit words. It uses a
 * 128-bit key that loadKey first turns into four ints. decrypt undoes encrypt by running the same
 * passes in reverse.
 */
package RaltaTor;

public class BlockTeaCipher extends CipherBase {
	private static int readBigEndianInt(byte[] octets, int idx) {
		// Because << binds tighter than &, the first mask is 0xFF000000. The other masks strip
		// sign extension from the lower bytes.
		return (octets[(idx)] << 24) & 0xFFFFFFFF << 24
				| (octets[(idx + 1)] << 16) & 0x00FF0000
				| (octets[(idx + 2)] << 8) & 0x0000FF00
				| (octets[(idx + 3)] & 0x000000FF);
	}

	private static void writeBigEndianInt(int num, byte[] octets, int idx) {
		octets[(idx)] = (byte) (num >>> 24);
		octets[(idx + 1)] = (byte) (num >>> 16);
		octets[(idx + 2)] = (byte) (num >>> 8);
		octets[(idx + 3)] = (byte) num;
	}

	static void loadKey(byte[] key, int[] k) {
		for (int i = 0; i < 4; i++) {
			k[i] = readBigEndianInt(key, i << 2);
		}
	}

	static void encrypt(byte[] octets, int[] key) {
		// Only whole 4-byte words are processed, and trailing bytes stay as they are. Fewer than 4
		// bytes makes length zero, so the division below throws.
		int length = octets.length >>> 2;
		// Short blocks get more rounds: 2 words give 6 + 26 = 32 rounds, and 4 words give 19.
		int rounds = 6 + 52 / length;
		int next;
		int e;
		int sum = 0;
		int delta = -1640531527;
		int p;
		int[] nums = new int[length];
		for (int i = 0; i < nums.length; i++) {
			nums[i] = readBigEndianInt(octets, i << 2);
		}
		int y = nums[(length - 1)];
		for (int round = rounds; round > 0; round--) {
			sum += delta;
			e = sum >>> 2 & 0x3;
			for (p = 0; p < length - 1; p++) {
				next = nums[(p + 1)];
				nums[p] += (y >>> 5 ^ next << 2) + (next >>> 3 ^ y << 4) ^ (sum ^ next) + (key[(p & 0x3 ^ e)] ^ y);
				y = nums[p];
			}
			next = nums[0];
			nums[(length - 1)] += (y >>> 5 ^ next << 2) + (next >>> 3 ^ y << 4) ^ (sum ^ next)
					+ (key[(p & 0x3 ^ e)] ^ y);
			y = nums[(length - 1)];
		}
		for (p = 0; p < length; p++) {
			writeBigEndianInt(nums[p], octets, p << 2);
		}
	}

	static void decrypt(byte[] octets, int[] key) {
		int length = octets.length >>> 2;
		int rounds = 6 + 52 / length;
		int prev;
		int p;
		int delta = -1640531527;
		// Starting at delta times rounds and subtracting delta each pass reaches zero after
		// exactly rounds passes, because delta is odd.
		int sum = delta * rounds;
		int e;
		int[] num = new int[length];
		for (int i = 0; i < num.length; i++) {
			num[i] = readBigEndianInt(octets, i << 2);
		}
		int y = num[0];
		while (sum != 0) {
			e = sum >>> 2 & 0x3;
			for (p = num.length - 1; p > 0; p--) {
				prev = num[(p - 1)];
				num[p] -= (prev >>> 5 ^ y << 2) + (y >>> 3 ^ prev << 4) ^ (sum ^ y) + (key[(p & 0x3 ^ e)] ^ prev);
				y = num[p];
			}
			prev = num[(num.length - 1)];
			num[0] -= (prev >>> 5 ^ y << 2) + (y >>> 3 ^ prev << 4) ^ (sum ^ y)
					+ (key[(p & 0x3 ^ e)] ^ prev);
			y = num[0];
			sum -= delta;
		}
		for (p = 0; p < num.length; p++) {
			writeBigEndianInt(num[p], octets, p << 2);
		}
	}
}
