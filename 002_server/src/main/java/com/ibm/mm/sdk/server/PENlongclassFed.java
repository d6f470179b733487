package com.ibm.mm.sdk.server;

/**
 * A 32 bit result of the round function of PUserPswdDecryptFed.
 */
class PENlongclassFed
{
  int l;
}
