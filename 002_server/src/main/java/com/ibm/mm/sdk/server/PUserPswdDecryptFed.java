/*
 * Encrypts and decrypts short strings with DES under one fixed static key, turning each block of
 * up to 8 characters into 12 characters and back. encrypt and decrypt cut the input into 8- or
 * 12-character pieces and pass each piece to CmnEncrypt. CmnEncrypt packs the piece into two
 * 32-bit halves, runs des (which builds 16 subkeys through ks and calls cyfun once per round) and
 * unpacks the result into the static field outStr. In encrypted form, high bits and zero bytes are
 * recorded in 4 trailing control bytes, so every encoded byte lies between 1 and 127. All shared
 * static state (bit masks, subkeys, C,D state, outStr) is touched only from inside the static
 * synchronized CmnEncrypt.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;

/***********************************************************************/
/**
               Federation DES Decryption/Encryption
***********************************************************************/

public class PUserPswdDecryptFed implements DKConstantFed, DKMessageIdFed
{

  public PUserPswdDecryptFed () throws Exception
  {
  }

/*****************************************************************/
/**
         Encrypt the string with DES key.
         Parameter :     String   (Plain Text) string to encrypt
         Return value :  Encrypted string, 12 characters for every
                         block of up to 8 input characters.
    Each encryption round expands the received 8 byte 
    into 12 byte structure (8 original + 4 control data).
*****************************************************************/
  public synchronized String encrypt(String instr)
  {
    String workstr = instr;
    StringBuffer retstr = new StringBuffer (300);
    int i,j=0;

    i=workstr.length();
    // Whole 8-char blocks are encrypted first, then any shorter tail goes through CmnEncrypt on
    // its own, where it is NUL-padded. For a 19-char input, rounds is 2, j becomes 16 and the
    // 3-char tail forms a third block, giving 36 output characters. An empty input yields an empty
    // result.
    int rounds = i/8;
    for (i=0;i<rounds;i++ )
	retstr.append (CmnEncrypt(workstr.substring (8*i,8*(i+1)),true));
    // j marks where the whole blocks end (8*rounds), so the substring is only the 0 to 7 leftover
    // characters.
    j=i*8;i=workstr.length();
    workstr = workstr.substring(j,i); 
    if(workstr.length() > 0)
	retstr.append (CmnEncrypt(workstr,true));
    
    return retstr.toString();
 }

/*****************************************************************/
/**
         Decrypt the string with DES key.
         Parameter :     String   (Crypt Text) string to decrypt
         Return value :  Plain string.
*****************************************************************/
 public static synchronized String decrypt(String instr)
 {
     String   workstr = instr;
     StringBuffer  retstr = new StringBuffer(300);
     int i,j=0;

     i = workstr.length();
     // Pieces are 12 characters because each encrypted block carries 8 data and 4 control
     // characters, so a 36-char input gives 3 rounds and no leftover. A leftover is always shorter
     // than 12, so strToIntD returns without filling that block.
     int rounds = i/12;
     for(i=0;i<rounds;i++) {
       retstr.append(CmnEncrypt(workstr.substring(12*i,12*(i+1)),false)); 
     }
     j = i * 12;
     i = workstr.length();
     workstr = workstr.substring(j,i);
     if(workstr.length() > 0)
	 retstr.append(CmnEncrypt(workstr,false));
     
    
    return retstr.toString();
}

 /* Common encryption/decryption routine for a single block */

 private static synchronized String CmnEncrypt(String strval, boolean encflag)
 {
	// x and y carry the 64-bit input and output as l/r halves, while v and row supply the RL int
	// pair the converters fill or read.
	PENimmenseFed y = new PENimmenseFed(); 
	PENimmenseFed x = new PENimmenseFed();
        PENbyteblockFed     v = new PENbyteblockFed();
	PENbyteblockFed     row = new PENbyteblockFed();


	/*-----------------------------------+
	| Set up pointers to the input data. |
	+-----------------------------------*/
        String inptr = null;
        String outptr = null;
	int    datalen = 0;

	// A new object is made for each block, so des rebuilds all 16 subkeys on every call.
	PENintclassFed encrypt = new PENintclassFed(1); /* 1 : subkeys still to be built. */
	// With reverse at 0, des takes subkey knr in round knr.
	int     reverse = 0;

	
	inptr  = strval;
	
	if(inptr != null)
	{
	    /*-----------------------------------+
	    | Convert the data, run DES,         |
	    | and convert the result back.       |
	    +-----------------------------------*/

	    datalen = 8;
	    
	    // Encryption reads plain characters, while decryption reads the 12-char encoded form with
	    // its control bytes.
	    if(encflag) 
	      strToIntE(v.BSTR,v.RL,inptr,datalen);
	    else
	      strToIntD(v.BSTR,v.RL,inptr,datalen);
	    
	    // The first four bytes of the block become x.l and the next four become x.r.
	    x.l  = v.RL[0];
	    x.r  = v.RL[1];

	    des (x, key, encrypt, reverse, y);

	    row.RL[0]  = y.l;
	    row.RL[1]  = y.r;
	    
	    if (encflag)
	      intToStrE(row.BSTR,row.RL,datalen);	      
	    else
	      intToStrD(row.BSTR,row.RL,datalen);	      
	}
	// outStr is the static field just written by intToStrE or intToStrD. The class lock held by
	// this method stops another block from overwriting it before it is returned.
	return outStr;

	   
 }
	

/*****************************************************************/
/**
         The DES encryption algorithm.
*****************************************************************/
  private static void des (PENimmenseFed input,
		    PENimmenseFed key,
		    PENintclassFed encrypt,
		    int reversal,
		    PENimmenseFed output)
{
  int      i,j,knr;
  PENlongclassFed  ir;
  PENimmenseFed    iv;

  // kns is reallocated with 17 slots on each call, and slot 0 stays unused because rounds and
  // subkeys are numbered 1 to 16.
  kns = new PENgreatFed[17];
  ir  = new PENlongclassFed ();
  iv  = new PENimmenseFed  ();

  for (i=0;i<17;i++) kns[i] = new PENgreatFed ();
/*
	 Build masks
*/
  if (initflag == 1){
      initflag = 0;
      bit[1] = 1;
	 for (i=2;i<=32;i++) bit[i] = bit[i-1]<<1;

  }
  // Subkeys must be built in order 1 to 16, because ks loads the C,D state from the key when
  // called with 1 and each later call rotates that state further.
  if (encrypt.i == 1){
      encrypt.i = 0;
      for (knr=1;knr<=16;knr++) ks (key,knr,kns[knr]);
  }
  iv.l = 0;

/*
     Initial permutation on input yielding V
*/
  iv.r = 0;
  // Each pass shifts left before adding a bit, so the bit chosen first ends up highest. After the
  // loop, bit n-1 of iv.r holds input bit ip[n] and bit n-1 of iv.l holds input bit ip[n+32].
  for (i=32,j=64;i>=1;i--,j--)
     {
       iv.r = (iv.r <<= 1);
       iv.r |= getbit (input,ip[i],32);
       iv.l = (iv.l <<= 1);
       iv.l |= getbit (input,ip[j],32);
     }
/*
	 Round sequence
*/
  for (knr=1;knr<=16;knr++)
     {
       if (reversal == 1)
          {
            j    = 16;
          }
       else {
            j    = knr;
          }
/*
	cy - encryption round.
	(knr) is round number.and  
	(j)   is key index.
*/
       cyfun (iv.l,kns[j],ir);
       ir.l   ^= iv.r;
       iv.r    = iv.l;
       iv.l    = ir.l;
     }
  // One extra swap, using ir.l as scratch, undoes the last round's exchange before the inverse
  // permutation.
  ir.l  = iv.r;
  iv.r  = iv.l;
  iv.l  = ir.l;
/*
	 Inverse permute V yielding output
*/
  output.l = output.r = 0;
  // This uses the same left-shift packing as the initial permutation, now choosing bits of iv
  // through ipm.
  for (i=32,j=64;i>=1;i--,j--)
     {
       output.r <<= 1;
       output.r |= getbit (iv,ipm[i],32);
       output.l <<= 1;
       output.l |= getbit (iv,ipm[j],32);
     }
}

/*****************************************************************/
/**
         Return a bit from a given bit string.
*****************************************************************/
  private static int getbit (PENimmenseFed xi, int n, int mid){
	// Positions 1 to mid are read from xi.r, and positions above mid from xi.l after subtracting
	// mid. With mid 32, n = 40 tests bit 7 of xi.l, and the result is always 0 or 1.
	if(n <= mid) {
		return(((bit[n] & xi.r) != 0) ? 1 : 0);
	} 
	return(((bit [n-mid] & xi.l) != 0) ? 1 : 0);
}
/****************************************************************/
/**    
        Make subkeys using shift and permutation tables.
****************************************************************/
 private static synchronized void ks (PENimmenseFed xi, int i, PENgreatFed subkys)
{
  int k, l, s;
  int w, t, u, v;
/*
	Make C,D the first time
*/
if (i == 1)
  {
    // Only for the first subkey is the 56-bit C,D state loaded from the key: icd.r takes key bits
    // ipci[1..28] and icd.l takes ipci[29..56], packed as in des.
    icd.r = 0;
    icd.l = 0;
    for (k = 28, l = 56;k >= 1;k--, l--)
       {
         icd.r = (icd.r <<= 1);
         icd.r |= getbit (xi,ipci[k],32);
         icd.l = (icd.l <<= 1);
         icd.l |= getbit (xi,ipci[l],32);
       }
  }

/*
	 Shift C,D
*/
  l  = ((i == 1) || (i == 2) || (i == 9) || (i == 16)) ? 1 : 2;
  // Subkeys 1, 2, 9 and 16 shift by one place and the other twelve by two, 28 places in all.
  for (k=1;k<=l;k++)
    {
       // Each pass forms a one-place rotation of a 28-bit half: the low bit is copied up to bit 28
       // and the value shifted right, so bit 0 wraps to bit 27. For 1 the result is 0x8000000.
       w = ((icd.r | ((icd.r & 0x01) << 28)) >> 1);
       t = ((icd.l | ((icd.l & 0x01) << 28)) >> 1);
       icd.r   = w;
       icd.r   = t;
    }

/*
	 Permute CD yeilding K sub i
*/
  subkys.l = subkys.r = 0;
  // The 48-bit subkey is split into three 16-bit fields: r takes ipc2[1..16], c takes ipc2[17..32]
  // and l takes ipc2[33..48]. Because mid is 28, getbit reads C for positions up to 28 and D above
  // that.
  subkys.c = 0;
  for (k=16,l=32,s=48;k >= 1;k--,l--,s--)
     {
         // The short casts keep each field at 16 bits after the shifted value has been widened to
         // int.
         u = ((subkys.r <<= 1 ) | (short) getbit (icd,ipc2[k],28));
         v = ((subkys.c <<= 1 ) | (short) getbit (icd,ipc2[l],28));
         w = ((subkys.l <<= 1 ) | (short) getbit (icd,ipc2[s],28));
         subkys.r = (short) u ;
         subkys.c = (short) v ;
         subkys.l = (short) w ;
     }
}

/*****************************************************************/
/**    
        Compute the DES round function for one round.
**
        Parameters   :     xi      right half of the data block
                           subkys  subkey of this round
                           out     receives the result in out.l
        Abstract     :     Use standard DES Algorithm
****************************************************************/
  private static void cyfun (int xi, PENgreatFed subkys, PENlongclassFed out)
{

  PENgreatFed t;
  int      n, s, i, ie, s2, s3;
  int      result;
  // cn[1..8] hold the eight 6-bit box inputs, and slot 0 is unused.
  int []   cn = new int [9];
  t  = new PENgreatFed ();

  t.l = t.c = t.r = 0;
  // Each of the 48 expanded positions copies bit iet[k] of xi, so some bits of xi appear twice.
  // Fields r, c and l take positions 1-16, 17-32 and 33-48, packed as in des.
  for (n=16,s=32,i=48;n >= 1;n--,s--,i--)
  { 
			ie = (xi & bit[iet[n]]) != 0 ? 1 : 0;
			s2 = (xi & bit[iet[s]]) != 0 ? 1 : 0;
			s3 = (xi & bit[iet[i]]) != 0 ? 1 : 0;
      t.r = (short) (t.r << 1 | ie);
      t.c = (short) (t.c << 1 | s2);
      t.l = (short) (t.l << 1 | s3);
  }
  
  t.r ^= subkys.r;
  t.c ^= subkys.c;
  t.l ^= subkys.l;

  // n joins c above r as one 32-bit value, and s places l above the upper byte of c, so all eight
  // groups can be cut from two ints.
  n  = (t.c << 16) + t.r;
  s  = ( t.l << 8) + (t.c >> 8);
  // cn[1..4] are taken from n in 6-bit steps, and cn[5..8] from s in 8-bit steps.
  for (i=1,ie=5;i<=4;i++,ie++)
     {
       cn[i]  = n & 0x3f;
       cn[ie] = s & 0x3f;
       n    >>= 6;
       s    >>= 8;
     }
  result = 0;
  for (s=8;s>=1;s--)
     {
       ie = cn[s];
       // Bits 1, 2, 3 and 4 of ie give the first index with weights 8, 4, 2 and 1, bits 0 and 5
       // give the second index with weights 2 and 1, and s picks the box. For ie = 0x21 this is
       // is[0][3][s]; for ie = 2 it is is[8][0][s].
       xi = is[( ((ie & 2) << 2) +
		 (ie & 4 ) +
		((ie & 8) >> 2) +
		((ie & 0x10) >> 4) )]
	      [( ((ie & 1) << 1 ) +
		((ie & 0x20) >> 5 ) )][s];
      // ibin reverses a nibble's bit order, so 1 becomes 8 and 3 becomes 12. Boxes are taken from
      // 8 down to 1, so box 8 ends in bits 28-31 and box 1 in bits 0-3.
      s2 = ibin[xi];
       result = result << 4 | s2;
     }
  
  n = 0;
  // Bit s-1 of the output holds bit ipp[s] of result.
  for (s=32;s>=1;s--){
      xi = (bit[ipp[s]] & result) != 0 ? 1 : 0;
      n = (n <<= 1);
      n |= xi;
  }
  out.l = n;
}

/*****************************************************************/
/**    
        Convert string to Integer.
*****************************************************************/
private static void strToIntE(char[] src, int dest[], String temp, int count)
{
  byte bpart[] = new byte[4];
  byte bpartr[] = new byte[4];
  String s[] = new String[2];
  
  s[0] = ""; s[1] = "";
  char[] tempc;
  int  i; 
  int n;
  int    b0, b1, b2, b3;
  
  int myLength = temp.length();
  
  
  // CmnEncrypt always passes count 8. A longer piece is cut to 8 characters and a shorter one
  // padded with NULs, so "abc" gains five '\0'.
  if(myLength > count)
    temp = temp.substring(0, count);
 
  
  if(myLength != count)              /* pad with NUL characters */
    { 
      String workstr = new String();   
      workstr = ""; 
      int x = count - myLength;
      for(int k = 0; k < x; k++)
        workstr = workstr + '\0';
      temp = temp + workstr;
      myLength = temp.length();
    }
  
  if(temp.length() <= count)
  {
      tempc = temp.toCharArray();

      
      for(i=0;i<(count/2);i++) 
	  s[0] = s[0] + tempc[i];
	  
      for(i=count/2;i<count;i++) 
	  s[1] = s[1] + tempc[i]; 
       
      
      // getBytes uses the platform default charset, and only the first four bytes of each half are
      // read.
      bpart  = s[0].getBytes();
      bpartr  = s[1].getBytes();
      
      n=0;
      
      // Bytes are packed little-endian with byte 0 lowest, and the masks strip the sign extension
      // of the lower bytes, so "ABCD" packs to 0x44434241.
      b0=bpart[0]; b1=bpart[1]<<8; b2=bpart[2]<<16; b3=bpart[3]<<24;
      n|=b3|0xffffff&b2|0xffff&b1|0xff&b0;
      dest[0]=n;
      
      n=0;
      
      b0=bpartr[0]; b1=bpartr[1]<<8; b2=bpartr[2]<<16; b3=bpartr[3]<<24;
      n|=b3|0xffffff&b2|0xffff&b1|0xff&b0;
      dest[1]=n;
    }	
}

private static void strToIntD(char[] src, int dest[], String temp, int count)
{

  byte bpart[] = new byte[4];
  byte bpartr[] = new byte[4];
  String s[] = new String[2];
  
  String ctrl;
  
  String tempc;
  
  byte  tempByte[];

  int index0;
  int n;
  int b0, b1, b2, b3;
  
  {
    	   // Each control byte covers two data bytes: for the even one, 16 flags a stripped high
    	   // bit and 32 a zero byte; for the odd one, 2 and 4 do the same.
    	   byte  bitc[] = {16, 2};
    	   byte  bitd[] = {32, 4};
  		
  	int byteptr, bitptr;
  	
  	// Only a full 12-char block is decoded; anything else returns with dest unchanged.
  	if(temp.length() != 12)
  	{
	    
  	       return;
   	}
			
	// Chars 0-7 are data and 8-11 are control. Control bytes 0 and 1 describe the first four data
	// bytes, and bytes 2 and 3 describe the last four.
	tempc = temp.substring(0, 8);

	/* bit control remained in the bytes */

	ctrl = temp.substring(8, 12);
	
	s[0] = tempc.substring(0, 4);
	
	s[1] = tempc.substring(4, 8);
	
	tempByte = ctrl.getBytes();
	
        bpart  = s[0].getBytes();
        bpartr  = s[1].getBytes();    
        
        /* Process Control bits */
        
        for(index0 = 0; index0 < 4; index0++)
  	{
  		byteptr = index0/2;
  		bitptr  = index0%2;
  		
  		// The zero flag is applied before the high-bit flag, so a byte that was 0x80 (stored as 1
  		// with both flags set) becomes 0 and then 0x80.
  		if((tempByte[byteptr] & bitd[bitptr]) > 0)
  			bpart[index0] = 0;
  		if((tempByte[byteptr] & bitc[bitptr]) > 0)
  			bpart[index0] |= 0x80;
  	}
  	
  	for(index0 = 0; index0 < 4; index0++)
  	{
  		byteptr = index0/2 + 2;
  		bitptr  = index0%2;
  		
  		if((tempByte[byteptr] & bitd[bitptr]) > 0)
  			bpartr[index0] = 0;
  		if((tempByte[byteptr] & bitc[bitptr]) > 0) 
  			bpartr[index0] |= 0x80;
  	}
      }
       
      n=0;
      
      b0=bpart[0]; b1=bpart[1]<<8; b2=bpart[2]<<16; b3=bpart[3]<<24;
      n|=b3|0xffffff&b2|0xffff&b1|0xff&b0;
      dest[0]=n;
      
      n=0;
      
      b0=bpartr[0]; b1=bpartr[1]<<8; b2=bpartr[2]<<16; b3=bpartr[3]<<24;
      n|=b3|0xffffff&b2|0xffff&b1|0xff&b0;
      dest[1]=n;
}

/*****************************************************************/
/**    
        Convert Integer to string for encryption.
*****************************************************************/
private static void intToStrE(char[] dest, int src[], int count)
{

   byte   bpart[] = new byte[4];
   byte   bpartr[] = new byte[4];
   // Control bytes start at 1 so none is ever zero. With every flag set, a control byte holds
   // 1|2|4|16|32 = 55.
   byte   bcontrol[] = {1,1,1,1};
   byte   bitc[] = {16, 2};
   byte   bitd[] = {32, 4};
   int     index0;
   // convch is all ones, so the mask leaves src unchanged and the byte cast keeps only the low 8
   // bits of each shift.
   byte  convch = (byte) (255 & 0xff);
   String ctrl;
   String s0;
   String s1;
      {
      	 int byteptr, bitptr;
   	bpart[0] = (byte) (convch & src[0]);	 
   	bpart[1] = (byte) (convch & (src[0] >> 8));
   	bpart[2] = (byte) (convch & (src[0] >> 16));
   	bpart[3] = (byte) (convch & (src[0] >> 24));
   	
    	bpartr[0] = (byte) (convch & src[1]);
   	bpartr[1] = (byte) (convch & (src[1] >> 8));	 
   	bpartr[2] = (byte) (convch & (src[1] >> 16));
   	bpartr[3] = (byte) (convch & (src[1] >> 24));       
   
        /* Process Control bits */
  	for(index0 = 0; index0 < 4; index0++)
  	{
  		byteptr = index0/2;
  		bitptr  = index0%2;
  		
  		// A zero byte becomes 1 with its zero flag set. A negative byte (high bit set) loses that
  		// bit and gets the high-bit flag, so 0xC1 is stored as 0x41. If nothing remains, as for
  		// 0x80, the byte also becomes 1 with the zero flag set.
  		if(bpart[index0] == 0)
  		{
  			bpart[index0] = 0x1;
  			bcontrol[byteptr] |= bitd[bitptr];
  	       	}
  	        else
  		 if(bpart[index0] < 0)
		 {
		     bpart[index0] &= 0x7f;              
		     bcontrol[byteptr] |= bitc[bitptr];
		     if(bpart[index0] == 0)
		     {
		        bpart[index0] = 0x1;
  		        bcontrol[byteptr] |= bitd[bitptr];
  		        }
  		     }
	}
  	
  	// The same rules apply to the second half, recorded in control bytes 2 and 3.
  	for(index0 = 0; index0 < 4; index0++)
  	{
  		byteptr = index0/2 + 2;
  		bitptr  = index0%2;
  		
  		if(bpartr[index0] == 0)
  		{
  			bpartr[index0] = 0x1;
  			bcontrol[byteptr] |= bitd[bitptr];
  	       	}
  	        else
  		 if(bpartr[index0] < 0)
		 {
		     bpartr[index0] &= 0x7f;              
		     bcontrol[byteptr] |= bitc[bitptr];
		     if(bpartr[index0] == 0)
		     {
		        bpartr[index0] = 0x1;
  		        bcontrol[byteptr] |= bitd[bitptr];
  		        }
  		     }
	}
   }
  
   // Every byte here is between 1 and 127. strToIntD reads the block back through getBytes, which
   // relies on the default charset mapping each such byte to one char and back.
   s0 = new String(bpart);
   s1 = new String(bpartr);
   ctrl = new String(bcontrol);
   outStr = s0 + s1 + ctrl;
}

/*****************************************************************/
/**    
        Convert Integer to string for decryption.
*****************************************************************/
private static void intToStrD(char[] dest, int src[], int count)
{
   byte   bpart[] = new byte[4];
   byte   bpartr[] = new byte[4];
   
   String s0;
   String s1;
   byte   convch;
   byte   tmpctrl[] = new byte[8];
   String ctrl;
   
   
   convch = (byte) (255 & 0xff); 
   
   // Unpacks both halves little-endian, the reverse of the packing in strToIntE.
   bpart[0] = (byte) (convch & src[0]);	 
   bpart[1] = (byte) (convch & (src[0] >> 8));
   bpart[2] = (byte) (convch & (src[0] >> 16));
   bpart[3] = (byte) (convch & (src[0] >> 24));
   
   bpartr[0] = (byte) (convch & src[1]);
   bpartr[1] = (byte) (convch & (src[1] >> 8));	 
   bpartr[2] = (byte) (convch & (src[1] >> 16));
   bpartr[3] = (byte) (convch & (src[1] >> 24));       
      
   s0 = new String(bpart);
   s1 = new String(bpartr);
   
   ctrl = s0 + s1;
   
   tmpctrl = ctrl.getBytes();

   /* strip the NUL padding */
   int i = 7;
   
   // Trailing NULs from the padding in strToIntE are dropped by scanning back from index 7, which
   // expects the eight bytes to decode to at least eight chars. An all-NUL block gives an empty
   // string.
   while((i>=0) && (ctrl.charAt(i) == '\0'))
    i--;
    
    outStr = ctrl.substring(0, i+1);
    
    

    return;
}

 void printKey()
{
}

 
/*
         Following is STATIC data
*/ 
 private static final int[] ip={0,58,50,42,34,26,18,10,2,60,52,44,36,28,20,12,4,62,54,46,
38,30,22,14,6,64,56,48,40,32,24,16,8,57,49,41,33,25,17,9,1,59,51,43,35,
27,19,11,3,61,53,45,37,29,21,13,5,63,55,47,39,31,23,15,7};

 /**
  * des uses this table for the inverse permutation. Like the other permutation tables, it is read
  * from index 1, leaving slot 0 unused.
  */
 private static final int[] ipm={0,40,8,48,16,56,24,64,32,39,7,47,15,55,23,63,31,38,6,46,
14,54,22,62,30,37,5,45,13,53,21,61,29,36,4,44,12,52,20,60,28,35,3,43,11,
51,19,59,27,34,2,42,10,50,18,58,26,33,1,41,9,49,17,57,25};

 private static final int[] ipci={0,57,49,41,33,25,17,9,1,58,50,42,34,26,18,10,2,59,51,43,
35,27,19,11,3,60,52,44,36,63,55,47,39,31,23,15,7,62,54,46,38,30,22,14,6,61,
53,45,37,29,21,13,5,28,20,12,4};

 private static final int[] ipc2={0,14,17,11,24,1,5,3,28,15,6,21,10,23,19,12,4,26,8,16,7,27,20,13,2,41,
52,31,37,47,55,30,40,51,45,33,48,44,49,39,56,34,53,46,42,50,36,29,32};

 private static final int[] iet={0,32,1,2,3,4,5,4,5,6,7,8,9,8,9,10,11,12,13,12,13,14,15,16,17,16,17,18,19,
 20,21,20,21,22,23,24,25,24,25,26,27,28,29,28,29,30,31,32,1};

 /**
  * Indexed as [middle four bits][outer two bits][box 1..8], following the index built in cyfun;
  * slot 0 of the last dimension is unused.
  */
 private static final int[][][] is = {{{0,14,15,10,7,2,12,4,13},  {0,0,3,13,13,14,10,13,1},  {0,4,0,13,10,4,9,1,7},  {0,15,13,
  1,3,11,4,6,2}},
 {{0,4,1,0,13,12,1,11,2},  {0,15,13,7,8,11,15,0,15},  {0,1,14,6,6,2,14,4,11},  {0,12,8,10,15,8,3,11,1}},
 {{0,13,8,9,14,4,10,2,8},  {0,7,4,0,11,2,4,11,13},  {0,14,7,4,9,1,15,11,4},  {0,8,10,13,0,12,2,13,14}},
 {{0,1,14,14,3,1,15,14,4},  {0,4,7,9,5,12,2,7,8},  {0,8,11,9,0,11,5,13,1},  {0,2,1,0,6,7,12,8,7}},
 {{0,2,6,6,0,7,9,15,6},  {0,14,15,3,6,4,7,4,10},  {0,13,10,8,12,10,2,12,9},  {0,4,3,6,10,1,9,1,4}},
 {{0,15,11,3,6,10,2,0,15},  {0,2,2,4,15,7,12,9,3},  {0,6,4,15,11,13,8,3,12},  {0,9,15,9,1,14,5,4,10}},
 {{0,11,3,15,9,11,6,8,11},  {0,13,8,6,0,13,9,1,7},  {0,2,13,3,7,7,12,7,14},  {0,1,4,8,13,2,15,10,8}},
 {{0,8,4,5,10,6,8,13,1},  {0,1,14,10,3,1,5,10,4},  {0,11,1,0,13,8,3,14,2},  {0,7,2,7,8,13,10,7,13}},
 {{0,3,9,1,1,8,0,3,10},  {0,10,12,2,4,5,6,14,12},  {0,15,5,11,15,15,7,10,0},  {0,5,11,4,9,6,11,9,15}},
 {{0,10,7,13,2,5,13,12,9},  {0,6,0,8,7,0,1,3,5},  {0,12,8,1,1,9,0,15,6},  {0,11,6,15,4,15,14,5,12}},
 {{0,6,2,12,8,3,3,9,3},  {0,12,1,5,2,15,13,5,6},  {0,9,12,2,3,12,4,6,10},  {0,3,7,14,5,0,1,0,9}},
 {{0,12,13,7,5,15,4,7,14},  {0,11,10,14,12,10,14,12,11},  {0,7,6,12,14,5,10,8,13},  {0,14,12,3,11,9,7,15,0}},
 {{0,5,12,11,11,13,14,5,5},  {0,9,6,12,1,3,0,2,0},  {0,3,9,5,5,6,1,0,15},  {0,10,0,11,12,10,6,14,3}},
 {{0,9,0,4,12,0,7,10,0},  {0,5,9,11,10,9,11,15,14},  {0,10,3,10,2,3,13,5,3},  {0,0,5,5,7,4,0,2,5}},
 {{0,0,5,2,4,14,5,6,12},  {0,3,11,15,14,8,3,8,9},  {0,5,2,14,8,0,11,9,5},  {0,6,14,2,2,5,8,3,6}},
 {{0,7,10,8,15,9,11,1,7},  {0,8,5,1,9,6,8,6,2},  {0,0,15,7,4,14,6,2,8},  {0,13,9,12,14,3,13,12,11}}};
    
 private static final int[] ipp={0,16,7,20,21,29,12,28,17,1,15,23,26,5,18,31,10,2,8,24,14,32,27,3,9,19,13,30,6,22,11,4,25};

 /**
  * All 16 nibble values, including 0, have an entry.
  */
 private static final int[] ibin={0,8,4,12,2,10,6,14,1,9,5,13,3,11,7,15};

 /**
  * The single DES key used by every call, held as the two int halves l and r.
  */
 private static PENimmenseFed  key = new PENimmenseFed  (1919512923,362);

/*
        LOCAL     STATIC    DATA
        Use of these variables between users
        can cause problems, suggested fix
        should be to set up an individual array
        for each user.
*/
  private static int []     bit = new int[33];
  /**
   * Holds the current call's 16 subkeys in slots 1 to 16 and is rebuilt by each des call.
   */
  private static PENgreatFed   []  kns;
  /**
   * Stays 1 until the first des call fills bit[1..32]; bit[0] is never set or read.
   */
  private static int  initflag = 1;

  /**
   * Carries C in r and D in l, 28 bits each, from one ks call to the next.
   */
  private static PENimmenseFed icd = new PENimmenseFed ();
  /**
   * The only channel through which a converted block reaches CmnEncrypt.
   */
  private static String  outStr=new String();
}
