package bitset;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

  /**
   * Number of bits in use. The bits array may have room for more than this.
   */
  public int size;
  public int[] bits;

  public void ensureCapacity(int size) {
    // bits.length << 5 is the capacity in bits. For example, 2 ints hold 64 bits, so size 65 grows
    // the array to (65 + 31) / 32 = 3 ints.
    if (size > bits.length << 5) {
      int[] newBits = new int[(size + 31) / 32];
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      this.bits = newBits;
    }
  }

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  /**
   * Appends one bit to the end of this BitArray
   *
   * @param bit boolean true/false
   */
  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // Bit n lives in word n / 32 at position n mod 32, least significant first. For example, bit
      // 37 is bit 5 of word 1.
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * Appends bits from anther BitArray to the end of this BitArray
   *
   * @param anther another BitArray to be appended
   */
  public void appendBitArray(BitArray anther) {
    int otherSize = anther.size;
    // Grows once up front so the per-bit appends below do not reallocate.
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(anther.getBit(i));
    }
  }

  /**
   * Utility method, append bits of an integer value to end of this BitArray
   *
   * @param value   int value to be appended
   * @param numBits num bits to be append
   */
  public void appendBits(int value, int numBits) {
    // numBits of 0 is allowed and appends nothing.
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }

    ensureCapacity(size + numBits);
    // Takes the low numBits bits, most significant first. For example, value 6 with numBits 3
    // appends 1, 1, 0.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  /**
   * clone a BitArray
   *
   * @return cloned BitArray
   * @throws CloneNotSupportedException throws
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Copies the word array so the clone and the original do not share storage.
    return new BitArray(bits.clone(), size);
  }

  /**
   * Returns whether the bit at the given index is set.
   *
   * @param i bit index
   * @return true if the bit at index i is set
   */
  public boolean getBit(int i) {
    return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof BitArray)) {
      return false;
    }

    BitArray otherArray = (BitArray) other;
    return size == otherArray.size && Arrays.equals(bits, otherArray.bits);
  }

  /**
   * Number of bytes needed to hold all bits.
   *
   * @return bytes size
   */
  public int getByteSize() {
    // Rounds up. For example, 9 bits need 2 bytes.
    return (size + 7) / 8;
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    // One char per bit plus one space per group of eight.
    StringBuilder builder = new StringBuilder(size / 8 + size + 1);
    for (int i = 0; i < size; i++) {
      // A space precedes each group of eight bits. For example, 10 set bits print as " XXXXXXXX
      // XX".
      if ((i & 0x07) == 0) {
        builder.append(' ');
      }
      builder.append(getBit(i) ? 'X' : '.');
    }
    return builder.toString();
  }
}
