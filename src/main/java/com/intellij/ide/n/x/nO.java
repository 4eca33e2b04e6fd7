package com.intellij.ide.n.x;

/** The bytes of a licence's signed part, with the licence they come from, for the signature check. */
final class nO {
  private final nj licence;
  private final byte[] signed;

  nO(nj licence, byte[] signed, long key) {
    this.licence = licence;
    this.signed = signed;
  }
}
