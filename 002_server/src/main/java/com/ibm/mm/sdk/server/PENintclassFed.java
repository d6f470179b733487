package com.ibm.mm.sdk.server;

/**
 * An int that PUserPswdDecryptFed's des() can change for its caller.
 */
class PENintclassFed
{
  int i;

  PENintclassFed (int i)
  {
    this.i = i;
  }
}
