/*
 * Growable sequence of bits packed 32 per int: bit i lives in word i/32 at position i%32, least
 * significant first. Bits can be appended one at a time, from another vector, or from the low bits
 * of an int taken most significant first. They are read back by index, as bytes, or as a spaced
 * X/. string. The word array grows on demand while size counts the valid bits, and equality and
 * hashing use both.
 */
package bitset;

import java.util.Arrays;

public final class BitVector
  implements Cloneable
{
  public static int[] newWords(int capacity)
  {
    // Rounds up to whole words: capacity 33 gives 2 words, and capacity 0 gives none.
    return new int[(capacity + 31) / 32];
  }

  public int[] bits = new int[1];
  public int size;

  public void add(boolean val)
  {
    ensureCapacity(this.size + 1);
    if (val)
      bits[(this.size / 32)] |= 1 << (this.size & 0x1F);
    ++this.size;
  }

  public void append(BitVector bitVec)
  {
    int otherSize = bitVec.size;
    ensureCapacity(this.size + otherSize);
    for (int i = 0; i < otherSize; ++i)
      add(bitVec.get(i));
  }

  public void addBits(int value, int numBits)
  {
    if ((numBits < 0) || (numBits > 32))
      throw new IllegalArgumentException("Num bits must be between 0 and 32");

    ensureCapacity(this.size + numBits);
    while (numBits > 0)
    {
      // Reads from bit numBits-1 down to bit 0, so value 5 with numBits 3 appends 1, 0, 1.
      boolean nextBit = (value >> numBits - 1 & 0x1) == 1;
      add(nextBit);
      --numBits;
    }
  }

  public BitVector clone()
  {
    return new BitVector(bits.clone(), size);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BitVector))
      return false;
    BitVector other = (BitVector)o;
    return (size == other.size) && (Arrays.equals(bits, other.bits));
  }

  public final void ensureCapacity(int capacity)
  {
    // bits.length << 5 is the current capacity in bits; growing copies the old words into the
    // larger array.
    if (capacity <= (bits.length << 5))
      return;
    int[] newBits = newWords(capacity);
    System.arraycopy(bits, 0, newBits, 0, bits.length);
    bits = newBits;
  }

  public boolean get(int index)
  {
    // No check against size; an index beyond the array throws ArrayIndexOutOfBoundsException.
    return (bits[(index / 32)] & 1 << (index & 0x1F)) != 0;
  }

  public int hashCode()
  {
    return 31 * size + Arrays.hashCode(bits);
  }

  public BitVector()
  {
  }

  public BitVector(int[] inputs, int inputSize)
  {
    bits = inputs;
    size = inputSize;
  }

  public int getSize()
  {
    return size;
  }

  public int getByteLength()
  {
    // Rounds up to whole bytes: 9 bits need 2.
    return (size + 7) / 8;
  }

  /**
   * Packs bits into bytes with the first bit as the most significant: bits 1,0,1,1,0,0,0,0
   * starting at bitOffset give 0xB0.
   */
  public void toBytes(int bitOffset, byte[] array, int offset, int numBytes)
  {
    for (int bytesIndex = 0; bytesIndex < numBytes; ++bytesIndex)
    {
      int alignedBits = 0;
      for (int bit = 0; bit < 8; ++bit)
      {
        if (get(bitOffset))
          alignedBits |= 1 << 7 - bit;
        ++bitOffset;
      }
      array[(offset + bytesIndex)] = ((byte)alignedBits);
    }
  }

  public void xor(BitVector bitOther)
  {
    if (size != bitOther.size)
      throw new IllegalArgumentException("Sizes don't match");

    for (int i = 0; i < bits.length; ++i)
      bits[i] ^= bitOther.bits[i];
  }

  public String toString()
  {
    StringBuilder result = new StringBuilder(size + size / 8 + 1);
    for (int i = 0; i < size; ++i)
    {
      // A space comes before each group of eight, so the string starts with a space, and 10 bits
      // also get a space before bit 8.
      if ((i & 0x7) == 0)
        result.append(' ');
      result.append(get(i) ? 'X' : '.');
    }
    return result.toString();
  }
}
