// Stand-in for the unserved external binary-to-text codec: standard Base64.
package external.lib.codec.binary.text;

import java.util.Base64;

public class ByteCodec {
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] text) {
        return Base64.getDecoder().decode(text);
    }
}
