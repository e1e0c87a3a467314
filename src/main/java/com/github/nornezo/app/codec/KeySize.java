/*
 * A single constant, KEY128, whose getKeySize returns 128, the value its constructor stores.
 */
package com.github.nornezo.app.codec;

public enum KeySize
{
    KEY128(128);

    private int keySize = 128;

    private KeySize(int paramInt)
    {
        this.keySize = paramInt;
    }

    public final int getKeySize()
    {
        return this.keySize;
    }
}
