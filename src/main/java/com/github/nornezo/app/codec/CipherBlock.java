/*
 * Mutable holder for one cipher block: sixteen int words and four longs, which BlockCipher fills
 * before calling transform. The array setters store the caller's array itself, so later changes
 * show through the getters. An index outside an array's bounds throws
 * ArrayIndexOutOfBoundsException.
 */
package com.github.nornezo.app.codec;

public final class CipherBlock
{
    private int[] words = new int[16];
    private long[] longs = new long[4];

    private long readLong(int paramInt)
    {
        return this.longs[paramInt];
    }

    public final int getWord(int paramInt)
    {
        return this.words[paramInt];
    }
    public final void setWord(int paramInt1, int paramInt2)
    {
        this.words[paramInt1] = paramInt2;
    }

    public final void setLong(int paramInt, long paramLong)
    {
        this.longs[paramInt] = paramLong;
    }

    public final void setWords(int[] paramArrayOfInt)
    {
        this.words = paramArrayOfInt;
    }

    public final void setLongs(long[] paramArrayOfLong)
    {
        this.longs = paramArrayOfLong;
    }

    public final int[] getWords()
    {
        return this.words;
    }

    public final long[] getLongs()
    {
        return this.longs;
    }
}
