package com.ibm.mm.sdk.server;

/**
 * One 8 character block of PUserPswdDecryptFed and its two 32 bit halves.
 */
class PENbyteblockFed
{
  char[] BSTR = new char[8];
  int[]  RL = new int[2];
}
