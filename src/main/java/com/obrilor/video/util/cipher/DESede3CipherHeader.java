/*
 * Builds and reads a fixed 36-byte little-endian header for data padded to 8-byte blocks. On the
 * encrypt side, createForEncrypt stores the data's pair-swapped SHA-1 and padding count, and
 * paddingInputData appends zero bytes up to a multiple of 8. insertHeaderToData then writes the
 * header fields before the padded bytes. On the decrypt side, createForDecrypt parses the first 36
 * bytes, checkInputData compares id, type, total size and algorithm, and adjust strips the padding
 * and verifies the SHA-1.
 */
package com.obrilor.video.util.cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

// Multi-byte header fields are stored little-endian:
//load byte[2]   ->   int
//load byte[4]   ->   long
//store int      ->   byte[2]
//store long     ->   byte[4]
public final class DESede3CipherHeader
{
    //const members(begin)
    private static final int CIPHER_ALGORITHM = 2;//2: 3DES
    private static final int CIPHER_BLOCK_SIZE = 8;
    private static final int FILE_ID = 0xFAEE;
    private static final long FILE_TYPE = 0x53444B54;

    /**
     * The sizes follow the write order in insertHeaderToData: id 2, type 4, total size 4,
     * algorithm 1, offset 2, SHA-1 20, padding count 1, reserved 2.
     */
    public static final int HEADER_LENGTH = 2 + 4 + 4 + 1 + 2 + 20 + 1 + 2;//36
    //const members(end)

    //splice bytes[] into header
    private int     _fileId_UShort          = FILE_ID;
    private long    _fileType_UInt          = FILE_TYPE;
    private long    _totalSizeInBytes_UInt  = 0;// includes padding and HEADER_LENGTH
    private int     _cipherAlgorithm_UByte  = CIPHER_ALGORITHM;
    /**
     * Written into the header and read back, but not compared in checkInputData.
     */
    private int     _offsetInUShort         = HEADER_LENGTH;//offset from the header begin

    private byte[] _sha1CheckSum = new byte[20];//sha1 is 20 bytes

    private int _emptyCount_UByte;//padding byte count, not greater than 7

    private byte[] _reserved = new byte[2];

    private DESede3CipherHeader()
    {
    }

    ////////////////////////////////////// for create CipherHeader for encrypt (begin)
    public static DESede3CipherHeader createForEncrypt(byte[] originalData) throws Exception
    {
        DESede3CipherHeader instance = new DESede3CipherHeader();
        instance.initForEncrypt(originalData);
        return instance;
    }

    private void initForEncrypt(byte[] originalData) throws Exception
    {
        byte[] sha1 = this.getSHA1InLittleEndian(originalData);
        System.arraycopy(sha1, 0, this._sha1CheckSum, 0, this._sha1CheckSum.length);

        // For example, 13 bytes: 13 % 8 = 5, so 3 padding bytes and a total of 13 + 3 + 36 = 52.
        // For 16 bytes the result is 8, which becomes 0, so padding ranges from 0 to 7.
        int eCnt = CIPHER_BLOCK_SIZE - originalData.length % CIPHER_BLOCK_SIZE;
        this._emptyCount_UByte = eCnt == CIPHER_BLOCK_SIZE ? 0 : eCnt;

        this._totalSizeInBytes_UInt = originalData.length + this._emptyCount_UByte + HEADER_LENGTH;
    }

    /**
     * @return byte[] padding empty before encrypt
     */
    public byte[] paddingInputData(byte[] originalData) throws Exception
    {
        // With no padding, the data is returned as is, without the SHA-1 check below.
        if(this._emptyCount_UByte <= 0) return originalData;

        int totalLength = this._emptyCount_UByte + originalData.length;

        if(totalLength % 8 != 0)//important!
            throw new Exception();
        // The content must equal what was given to createForEncrypt; otherwise the checksum
        // differs and this throws.
        if (!sha1Check(originalData))//important!
            throw new Exception();

        ByteArrayOutputStream arr = new ByteArrayOutputStream();
        arr.write(originalData);
        // New byte arrays are zero-filled, so every padding byte is 0.
        byte[] empty = new byte[this._emptyCount_UByte];//padding empty
        arr.write(empty);
        return arr.toByteArray();
    }

    /**
     * The write order here must match the reads in initForDecrypt; the output is 36 bytes longer
     * than paddingData.
     */
    public byte[] insertHeaderToData(byte[] paddingData) throws Exception
    {
        ByteArrayOutputStream arr = new ByteArrayOutputStream();
        this.putUShort(arr, this._fileId_UShort);
        this.putUInt(arr, this._fileType_UInt);
        this.putUInt(arr, this._totalSizeInBytes_UInt);
        this.putUByte(arr,this._cipherAlgorithm_UByte);
        this.putUShort(arr, this._offsetInUShort);
        arr.write(this._sha1CheckSum);
        this.putUByte(arr,this._emptyCount_UByte);
        arr.write(this._reserved);//for int align
        arr.write(paddingData);
        return arr.toByteArray();
    }
    ////////////////////////////////////// for create CipherHeader for encrypt (end)


    ////////////////////////////////////// for create CipherHeader for decrypt (begin)
    public static DESede3CipherHeader createForDecrypt(byte[] inputData) throws Exception
    {
        DESede3CipherHeader instance = new DESede3CipherHeader();
        instance.initForDecrypt(inputData);
        return instance;
    }

    private void initForDecrypt(byte[] inputData) throws Exception
    {
        // Input shorter than 36 bytes throws; only the first 36 bytes are read, and the rest is
        // left to the caller.
        if (inputData.length < DESede3CipherHeader.HEADER_LENGTH) throw new Exception();

        ByteArrayInputStream inputStream = new ByteArrayInputStream(inputData, 0, DESede3CipherHeader.HEADER_LENGTH);
        DataInputStream dis = new DataInputStream(inputStream);

        this._fileId_UShort = this.getUShort(dis);
        this._fileType_UInt = this.getUInt(dis);
        this._totalSizeInBytes_UInt = this.getUInt(dis);
        this._cipherAlgorithm_UByte = dis.readUnsignedByte();
        this._offsetInUShort = this.getUShort(dis);
        dis.read(this._sha1CheckSum);
        this._emptyCount_UByte = dis.readUnsignedByte();
        dis.read(this._reserved);
        dis.close();
    }

    //verify data
    public boolean checkInputData(byte[] paddingData) throws Exception
    {
        if (this._fileId_UShort != FILE_ID)
            return false;
        if (this._fileType_UInt != FILE_TYPE)
            return false;
        // The stored total includes the header, so this holds only for the full
        // header-plus-payload length, for example 52 for 13 data bytes.
        if (this._totalSizeInBytes_UInt != paddingData.length)
            return false;
        if (this._cipherAlgorithm_UByte != CIPHER_ALGORITHM)
            return false;
        return true;
    }
    ////////////////////////////////////// for create CipherHeader for decrypt (end)


    // util (begin)
    ////////////////////////////////////// for aligns into stream when SAVE (begin)
    private void putUByte(OutputStream arr, int b) throws Exception
    {
        // Only the low 8 bits are kept, so 256 is written as 0.
        byte[] bs = {(byte) (b & 0xFF)};
        arr.write(bs);
    }

    private int getUShort(DataInputStream dis) throws Exception
    {
        //low | high
        int low = dis.readUnsignedByte();
        int high = dis.readUnsignedByte();
        // The low byte comes first: bytes 0x34 then 0x12 give 0x1234.
        int us = (high << 8) + low;
        return us;
    }

    private void putUShort(OutputStream arr, int us) throws Exception
    {
        byte[] bs = new byte[2];

        // The masks keep bits 0 to 15 only, so values above 0xFFFF lose their higher bits.
        int high = (us >> 8) & 0xFF;
        bs[1] = (byte) high;

        int low = (us & 0xFF);
        bs[0] = (byte) low;

        arr.write(bs);
    }

    private long getUInt(DataInputStream dis) throws Exception
    {
        //low | hl | hh | hhh
        long low = dis.readUnsignedByte();
        long hl = dis.readUnsignedByte();
        long hh = dis.readUnsignedByte();
        long hhh = dis.readUnsignedByte();
        // Built in a long so that values at or above 2^31 stay positive: bytes 0x78 0x56 0x34 0x12
        // give 0x12345678.
        long ui = (hhh << 24) + (hh << 16) + (hl << 8) + (low);
        return ui;
    }

    private void putUInt(OutputStream arr, long ui) throws Exception
    {
        byte[] bs = new byte[4];

        long hhh = (ui >> 24) & 0xFF;
        bs[3] = (byte) hhh;

        long hh = (ui >> 16) & 0xFF;
        bs[2] = (byte) hh;

        long hl = (ui >> 8) & 0xFF;
        bs[1] = (byte) hl;

        long low = (ui) & 0xFF;
        bs[0] = (byte) low;

        arr.write(bs);
    }
    ////////////////////////////////////// for aligns into stream when SAVE (end)


    public byte[] adjust(byte[] arr) throws Exception
    {
        // Drops the trailing padding bytes and checks the SHA-1 of the rest, so arr must start at
        // the payload, not at the header. For example, 16 bytes with 3 padding keep 13.
        int nLen = arr.length - _emptyCount_UByte;
        if (nLen < 0)
            throw new Exception();

        byte[] newArray = new byte[nLen];
        System.arraycopy(arr, 0, newArray, 0, nLen);

        if (!sha1Check(newArray))
            throw new Exception();

        return newArray;
    }

    private byte[] getSHA1InLittleEndian(byte[] bytes) throws Exception
    {
        MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
        sha1Digest.update(bytes);
        byte[] sha1 = sha1Digest.digest();
        if (sha1.length != this._sha1CheckSum.length)
            throw new Exception();
        int COUNT = 10;
        // Swaps each adjacent pair; 10 swaps cover all 20 bytes, so a digest starting AB CD EF 01
        // becomes CD AB 01 EF.
        for (int i = 0; i < COUNT; i++)
        {
            byte tmp = sha1[2 * i];
            sha1[2 * i] = sha1[2 * i + 1];
            sha1[2 * i + 1] = tmp;
        }
        return sha1;
    }

    private boolean sha1Check(byte[] newArray) throws Exception
    {
        byte[] sha1 = getSHA1InLittleEndian(newArray);

        //sha1.equals(this._sha1CheckSum) can not use
        boolean isEquals = Arrays.equals(this._sha1CheckSum, sha1);
        return isEquals;
    }

    // util(end)

}
