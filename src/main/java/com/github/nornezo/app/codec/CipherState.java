/*
 * Holds four int words and a long counter through getters and setters; setWords stores the
 * caller's array itself, so later changes to that array show through getWords.
 */
package com.github.nornezo.app.codec;

public final class CipherState
{
    private int[] words = new int[4];
    private long counter = 0L;

    public final int getWord(int index)
    {
        return this.words[index];
    }
    public final void setWord(int paramInt1, int paramInt2)
    {
        this.words[paramInt1] = paramInt2;
    }

    public final void setCounter(long paramLong)
    {
        this.counter = paramLong;
    }

    public final void setWords(int[] paramArrayOfInt)
    {
        this.words = paramArrayOfInt;
    }

    public final int[] getWords()
    {
        return this.words;
    }

    public final long getCounter()
    {
        return this.counter;
    }
}
