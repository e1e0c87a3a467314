package com.github.nornezo.app.codec;

import com.github.nornezo.app.codec.util.ByteUtils;

import java.nio.ByteBuffer;

/**
 * Fills a CodecTables from one flat byte stream. The read order in load fixes the layout, so
 * reordering any call shifts every table read after it.
 */
public final class TableLoader {

    /**
     * Reads 2 x 15 x 32 rows of 128 bytes, 122,880 bytes in all, with each byte widened to an
     * unsigned int from 0 to 255.
     */
    private static void readWordTable(ByteBuffer buffer, CodecTables tables) {
        byte[] buf = new byte[128];
        for (int i = 0; i < 2; i++) {
            for (int i1 = 0; i1 < 15; i1++) {
                for (int i2 = 0; i2 < 32; i2++) {
                    buffer.get(buf, 0, 128);
                    int[] wordTable = ByteUtils.bytesToInts(buf);
                    tables.wordTable[i][i1][i2] = wordTable;
                    buf = new byte[128];
                }
            }
        }
    }

    /**
     * Reads 9 x 16 x 256 entries of 4 bytes (36,864 bytes). Each entry keeps the four unsigned
     * bytes and the same bytes as a little-endian counter, e.g. 01 02 03 04 gives 0x04030201.
     */
    private static void readEntryTable(ByteBuffer buffer, CodecTables tables, boolean encrypt) {
        byte[] buf = new byte[4];
        for (int i = 0; i < 9; i++) {
            for (int i1 = 0; i1 < 16; i1++) {
                for (int i2 = 0; i2 < 256; i2++) {
                    buffer.get(buf, 0, 4);
                    int[] entryWord = ByteUtils.bytesToInts(buf);
                    long counter = ByteUtils.bytesToLong(buf);
                    CipherState entry = new CipherState();
                    entry.setWords(entryWord);
                    entry.setCounter(counter);
                    // Here encrypt=true fills secondaryEntries, while readByteTable maps
                    // encrypt=true to primaryBytes.
                    if (encrypt) {
                        tables.secondaryEntries[i][i1][i2] = entry;
                    } else {
                        tables.primaryEntries[i][i1][i2] = entry;
                    }
                    buf = new byte[4];
                }
            }
        }
    }

    /**
     * Reads 2 x 16 x 256 blocks of 16 bytes (131,072 bytes). Each block holds its 16 unsigned
     * bytes and four little-endian 32-bit words.
     */
    private static void readBlockTable(ByteBuffer buffer, CodecTables tables) {
        byte[] buf = new byte[16];
        for (int i = 0; i < 2; i++) {
            for (int i1 = 0; i1 < 16; i1++) {
                for (int i2 = 0; i2 < 256; i2++) {
                    buffer.get(buf, 0, 16);
                    int[] wordBlock = ByteUtils.bytesToInts(buf);
                    long[] longBlock = ByteUtils.bytesToLongs(buf);
                    CipherBlock block = new CipherBlock();
                    block.setWords(wordBlock);
                    block.setLongs(longBlock);
                    tables.blockTable[i][i1][i2] = block;
                    buf = new byte[16];
                }
            }
        }
    }

    /**
     * Reads 9 x 12 x 8 rows of 128 bytes (110,592 bytes).
     */
    private static void readByteTable(ByteBuffer buffer, CodecTables tables, boolean encrypt) {
        byte[] buf = new byte[128];
        for (int i = 0; i < 9; i++) {
            for (int i1 = 0; i1 < 12; i1++) {
                for (int i2 = 0; i2 < 8; i2++) {
                    buffer.get(buf, 0, 128);
                    int[] byteTable = ByteUtils.bytesToInts(buf);
                    if (encrypt) {
                        tables.primaryBytes[i][i1][i2] = byteTable;
                    } else {
                        tables.secondaryBytes[i][i1][i2] = byteTable;
                    }
                    buf = new byte[128];
                }
            }
        }
    }

    /**
     * Consumes 548,864 bytes in total. ByteBuffer.get throws BufferUnderflowException if fewer
     * remain; otherwise the result is always true.
     */
    boolean load(CodecTables tables, ByteBuffer buffer) {
        /* the second table set is allocated but never filled */
        CodecTables[] dat = {tables, new CodecTables()};
        boolean valid = true;

        /* a single pass that always fills the first table set */
        for (int i = 0; i <= 0; i++) {
            /* word and block tables */
            readWordTable(buffer, dat[0]);
            readBlockTable(buffer, dat[0]);

            /* entry tables */
            readEntryTable(buffer, dat[0], false);
            readEntryTable(buffer, dat[0], true);

            /* byte tables */
            readByteTable(buffer, dat[0], true);
            readByteTable(buffer, dat[0], false);
        }

        /* no errors */
        return valid;
    }
}
