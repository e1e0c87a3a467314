/*
 * Cuts input into chunks of at most 16 bytes, runs each through transform and copies the collected
 * ints into the output array. Encryption XORs each real byte with 0x10 and pads the block to 16
 * words with 16. Decryption pads with 0 and, after transform, removes the 0x10 XOR from the first
 * real outputs. The encryptReady and decryptReady flags guard every chunk; within this class only
 * reset writes them, and it sets both to false.
 */
package com.github.nornezo.app.codec;

import com.github.nornezo.app.codec.exception.CipherException;
import com.github.nornezo.app.codec.exception.DecodeException;
import com.github.nornezo.app.codec.exception.EncodeException;
import com.github.nornezo.app.codec.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockCipher
{
    
    private static int KEY_WORDS = 4;
    int rounds;
    
    boolean encryptReady;
    
    boolean decryptReady;
	
	private static void loadEncryptBlock(CipherBlock paramCipherBlock, byte[] paramArrayOfByte, int paramInt)
	{
	  for (int i = 0; i < paramInt; i++) {
	    // & binds tighter than ^, so this is 0x10 ^ (byte & 0xFF): byte 0x41 gives 0x51 and byte
	    // -1 gives 0xEF.
	    paramCipherBlock.setWord(i, 0x10 ^ paramArrayOfByte[i] & 0xFF);
	  }
	  for (int i = paramInt; i < 16; i++) {
	    // Padding: a 5-byte chunk gets words 5 to 15 set to 16.
	    paramCipherBlock.setWord(i, 16);
	  }
	  paramCipherBlock.setLongs(ByteUtils.intsToLongs(paramCipherBlock.getWords()));
	}

    /**
     * 数据加密
     * @param paramArrayOfByte 输入值
     * @param paramList 输出结果
     * @param paramInt 输入长度
     */
    private void encryptChunk(byte[] paramArrayOfByte, List paramList, int paramInt)
    {
        if (!this.encryptReady)
        {
            throw new EncodeException("初始化异常！");
        }
        // The length must lie in 0..16, the size of one block.
        if ((paramInt > 16) || (paramInt < 0))
        {
            throw new CipherException("数据异常！");
        }
      CipherBlock localCipherBlock = new CipherBlock();

      loadEncryptBlock(localCipherBlock, paramArrayOfByte, paramInt);
      transform(localCipherBlock, paramList, true);
    }

    private static void loadDecryptBlock(CipherBlock paramCipherBlock, byte[] paramArrayOfByte, int paramInt)
    {
        for (int i = 0; i < paramInt; i++)
            paramCipherBlock.setWord(i, paramArrayOfByte[i] & 0xFF);

        // Unlike encryption, decryption pads with 0.
        for (int j = paramInt; j < 16; j++)
        paramCipherBlock.setWord(j, 0);

        paramCipherBlock.setLongs(ByteUtils.intsToLongs(paramCipherBlock.getWords()));
    }

    /**
     * 数据解密
     * @param paramArrayOfByte 输入值
     * @param paramList 输出结果
     * @param paramInt 输入长度
     */
    private void decryptChunk(byte[] paramArrayOfByte, List<Integer> paramList, int paramInt)
    {
        if (!this.decryptReady)
        {
            throw new DecodeException("初始化异常！");
        }

        if ((paramInt > 16) || (paramInt < 0))
        {
            throw new CipherException("数据异常！");
        }

        CipherBlock localCipherBlock1 = new CipherBlock();

        // Fills the block in the same way as loadDecryptBlock.
        for (int i = 0; i < paramInt; i++)
        {
            localCipherBlock1.setWord(i, paramArrayOfByte[i] & 0xFF);
        }
        for (int j = paramInt; j < 16; j++)
        {
            localCipherBlock1.setWord(j, 0);
        }
        localCipherBlock1.setLongs(ByteUtils.intsToLongs(localCipherBlock1.getWords()));
        transform(localCipherBlock1, paramList, false);

        // 去除加密时对输入字节做的0x10异或
        for (int k = 0; k < paramInt; k++)
        {
            // transform must have added at least paramInt entries, or set throws
            // IndexOutOfBoundsException.
            paramList.set(k, paramList.get(k) ^ 0x10);
        }
    }

    final void reset()
    {
        // KEY_WORDS is 4, so rounds becomes 10.
        this.rounds = (KEY_WORDS + 6);
        decryptReady = false;
        encryptReady = false;
    }
    /**
     * Starts not ready: the round tables are not part of this build, so encrypt and decrypt
     * throw their initialisation exceptions.
     */
    BlockCipher(boolean forEncryption)
    {
        reset();
    }

    protected void transform(CipherBlock paramCipherBlock, List paramList, boolean paramBoolean)
    {
        throw new UnsupportedOperationException("cipher tables are not loaded");
    }

    /**
     * offset is the number of input bytes to process, read from index 0 in chunks of 16. Example:
     * 40 bytes make chunks of 16, 16 and 8 at j = 0, 16 and 32. A zero or negative offset
     * processes nothing and leaves output unchanged. output must have room for every value
     * transform adds.
     */
    final void encrypt(byte[] input,int[] output,long offset)
    {
        int k = 0;
        int i = 0;
        List localArrayList1 = new ArrayList();
        for (int j = 0; offset > 0L; j += i)
        {
            // With exactly 16 bytes left, the else branch still yields a final 16-byte chunk.
            if (offset - 16L > 0L)
                i = 16;
            else {
                i = (int)offset;
            }
            byte[] dst = new byte[i];
            System.arraycopy(input, j, dst, 0, i);
            ArrayList localArrayList2 = new ArrayList(16);
            encryptChunk(dst, localArrayList2, i);
            localArrayList1.addAll(localArrayList2);
            offset -= i;
        }

        while (k < localArrayList1.size())
        {
            // The unboxing cast needs transform to add Integer values.
            output[k] = (Integer)localArrayList1.get(k);

            k++;
        }
    }

    /**
     * Uses the same chunking as encrypt, but each chunk goes through decryptChunk.
     */
    final void decrypt(byte[] input,int[] output,long offset)
    {
        int k = 0;
        int i = 0;
        List localArrayList1 = new ArrayList();
        for (int j = 0; offset > 0L; j += i)
        {
            if (offset - 16L > 0L)
                i = 16;
            else {
                i = (int)offset;
            }
            byte[] dst = new byte[i];
            System.arraycopy(input, j, dst, 0, i);
            ArrayList localArrayList2 = new ArrayList(16);

            decryptChunk(dst, localArrayList2, i);
            localArrayList1.addAll(localArrayList2);
            offset -= i;
        }

        while (k < localArrayList1.size())
        {
            output[k] = (Integer)localArrayList1.get(k);

            k++;
        }
    }
}
