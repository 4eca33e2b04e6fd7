package com.jetbrains.codeWithMe.model;

public class ArgumentPacker {
  private static final Object[] cache;

  private static final String[] names;

  // Decodes the string stored at the index packed into the given value and caches it in names.
  private static int decodeString(final long encoded,
                                  long seed) {
    // The seed is XORed into both the low 16 bits and bits 48 and up, so the same seed must be
    // passed as when the value was packed.
    final long decoded = encoded ^ (seed << 48 | seed);
    // The top 18 bits give the index, so it always falls within 0 to 262143.
    final int address = (int)(decoded >>> 46);
    // Each index is decoded at most once; later calls only return the index.
    if (names[address] != null) return address;
    final Object data = cache[address];
    // Entries that are not strings are never decoded, and names stays null for them.
    if (!(data instanceof String)) return address;
    final char[] value = ((String)data).toCharArray();
    final int shift;
    switch((int)((decoded >>> 42) & 0x3f)) {
      case 0:  shift = 45; break;
      case 1:  shift =  9; break;
      case 2:  shift = 25; break;
      case 3:  shift = 26; break;
      case 4:  shift = 53; break;
      case 5:  shift = 10; break;
      case 6:  shift = 39; break;
      case 7:  shift = 46; break;
      case 8:  shift = 22; break;
      case 9:  shift = 59; break;
      case 10: shift = 54; break;
      case 11: shift = 31; break;
      case 12: shift = 33; break;
      case 13: shift = 17; break;
      case 14: shift =  1; break;
      case 15: shift = 40; break;
      case 16: shift = 38; break;
      case 17: shift = 34; break;
      case 18: shift = 63; break;
      case 19: shift = 29; break;
      case 20: shift =  6; break;
      case 21: shift = 18; break;
      case 22: shift = 51; break;
      case 23: shift = 56; break;
      case 24: shift = 60; break;
      case 25: shift = 27; break;
      case 26: shift = 32; break;
      case 27: shift = 13; break;
      case 28: shift = 44; break;
      case 29: shift = 62; break;
      case 30: shift = 35; break;
      case 31: shift = 58; break;
      case 32: shift = 12; break;
      case 33: shift = 49; break;
      case 34: shift = 52; break;
      case 35: shift =  0; break;
      case 36: shift = 55; break;
      case 37: shift =  4; break;
      case 38: shift = 61; break;
      case 39: shift = 24; break;
      case 40: shift = 36; break;
      case 41: shift = 16; break;
      case 42: shift = 48; break;
      case 43: shift = 41; break;
      case 44: shift =  3; break;
      case 45: shift =  5; break;
      case 46: shift = 57; break;
      case 47: shift = 42; break;
      case 48: shift = 19; break;
      case 49: shift = 43; break;
      case 50: shift = 28; break;
      case 51: shift = 30; break;
      case 52: shift = 14; break;
      case 53: shift = 11; break;
      case 54: shift = 47; break;
      case 55: shift =  7; break;
      case 56: shift = 15; break;
      case 57: shift =  2; break;
      case 58: shift = 50; break;
      case 59: shift =  8; break;
      case 60: shift = 20; break;
      case 61: shift = 23; break;
      case 62: shift = 21; break;
      default: shift = 37;
    }
    final int[] key = new int[6];
    for (int i = 0; i < key.length; ++i) {
      // Each 7-bit field is reduced by shift and wrapped into 0..127, for example 5 - 9 = -4,
      // which becomes 124.
      key[i] = (int)((decoded >>> (7 * (5 - i))) & 0x7f) - shift;
      if (key[i] < 0) key[i] += 128;
    }
    for (int i = 0; i < value.length; ++i) {
      final int k = key[i % key.length];
      // A zero key ends decoding early and leaves the remaining characters unchanged.
      if (k != 0) value[i] ^= k;
      else break;
    }
    names[address] = new String(value);
    return address;
  }
}
