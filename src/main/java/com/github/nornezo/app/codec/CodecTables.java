package com.github.nornezo.app.codec;

public final class CodecTables {
    private static final int keyBits = KeySize.KEY128.getKeySize();
    public int[][][][] wordTable;
    public CipherBlock[][][] blockTable;
    public CipherState[][][] primaryEntries;
    public CipherState[][][] secondaryEntries;
    public int[][][][] primaryBytes;
    public int[][][][] secondaryBytes;

    public CodecTables() {
        this.wordTable = new int[2][15][32][128];
        this.blockTable = new CipherBlock[2][16][256];
        // If keyBits is 128, this dimension is 9, which is the count TableLoader reads for entry
        // and byte tables.
        this.primaryEntries = new CipherState[(keyBits / 32) + 5][16][256];
        this.secondaryEntries = new CipherState[(keyBits / 32) + 5][16][256];
        this.primaryBytes = new int[(keyBits / 32) + 5][12][8][128];
        this.secondaryBytes = new int[(keyBits / 32) + 5][12][8][128];
    }
}
