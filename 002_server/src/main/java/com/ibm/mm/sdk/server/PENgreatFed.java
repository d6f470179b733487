package com.ibm.mm.sdk.server;

/**
 * A 48 bit subkey for PUserPswdDecryptFed, in three 16 bit parts.
 */
class PENgreatFed
{
  short l;
  short c;
  short r;
}
