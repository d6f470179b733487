package com.ibm.mm.sdk.server;

/**
 * A 64 bit block for PUserPswdDecryptFed: the left and the right 32 bits.
 */
class PENimmenseFed
{
  int l;
  int r;

  PENimmenseFed ()
  {
  }

  PENimmenseFed (int l, int r)
  {
    this.l = l;
    this.r = r;
  }
}
