/*
 * Marks a file as encrypted by AES-128-encrypting only its first headerSize bytes in place and
 * appending a fixed footer, and undoes that by decrypting those bytes and cutting the footer off
 * again. hasFooter is the test both methods share: encryptFile skips a file that already ends with
 * the footer, and decryptFile skips one that doesn't. Because of that check, a repeated call
 * leaves the file as it is. The footer, key and codec are built once in the static initializer and
 * used by every method.
 */
package aesutil;

import java.io.File;
import java.io.RandomAccessFile;

import keys.AesKeys;

public class AesFileCrypto {
    public static byte[] footer;
    public static byte[] key;
    private static AesCodec codec;

    /**
     * Writes each byte as two uppercase hex digits, so the output is twice the input length; for
     * example, {0x1A, -1} gives "1AFF".
     */
    public static String toHex(byte[] bArray)
    {
        char[] pszDigits = new char[]{'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] pszTmp = new char[bArray.length * 2];
        for (int i = 0; i < bArray.length; i++) {
            // Masking turns a negative byte such as -1 into 255; without it, the shift below would
            // give an index outside the 16-entry table.
            int iInt = bArray[i] & 0xFF;
            int iIdx = i * 2;
            pszTmp[iIdx] = pszDigits[iInt >>> 4];
            pszTmp[iIdx + 1] = pszDigits[iInt & 0x0F];
        }
        return new String(pszTmp);
    }

    /**
     * Synchronized on the class, so it cannot interleave with encryptFile on the same file.
     */
    public synchronized static void decryptFile(String filePath, int headerSize) {
        if (!hasFooter(filePath)) {
            return;
        }
        try {
            RandomAccessFile fa = new RandomAccessFile(new File(filePath), "rw");
            byte[] headBytes = new byte[headerSize];
            fa.read(headBytes, 0, headBytes.length);
            byte[] encHeadBytes = codec.decrypt(headBytes);
            fa.seek(0);
            fa.write(encHeadBytes, 0, encHeadBytes.length);

            // The footer is removed only after the header has been rewritten, and exactly
            // footer.length bytes are dropped.
            fa.setLength(fa.length() - footer.length);  //Truncate footer off
            fa.getFD().sync();
            fa.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized static void encryptFile(String filePath, int headerSize) {
        if (hasFooter(filePath)) {
            return;
        }
        try {
            RandomAccessFile fa = new RandomAccessFile(new File(filePath), "rw");
            byte[] headBytes = new byte[headerSize];
            fa.read(headBytes, 0, headBytes.length);
            byte[] encHeadBytes = codec.encrypt(headBytes);
            fa.seek(0);
            fa.write(encHeadBytes, 0, encHeadBytes.length);
            // The footer goes on after the header rewrite, so hasFooter is true only once the
            // header is already encrypted.
            fa.seek(fa.length());
            fa.write(footer, 0, footer.length);
            toHex(footer);
            fa.getFD().sync();
            fa.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasFooter(String filePath) {
        if (filePath == null || filePath.equals("") || !new File(filePath).exists()) {
            return false;
        }
        try {
            RandomAccessFile fa = new RandomAccessFile(new File(filePath), "rw");
            byte[] footr = new byte[16];
            int bytesRead;
            try {
                // Reads from where the footer would start; a file shorter than the footer gives a
                // negative offset, which throws and is caught below, returning false.
                fa.seek(fa.length() - footer.length);
                bytesRead = fa.read(footr, 0, footr.length);
            } finally {
                fa.close();
            }
            if (bytesRead < 16) {
                return false;
            }
            toHex(footr);
            // Only the first 16 footer bytes are compared, and the first mismatch returns false.
            for (int i = 0; i < footr.length; i++) {
                if (footr[i] != footer[i]) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static {
        footer = org.herac.tuxguitar.android.transport.a_2.a();
        key = AesKeys.getKey();
        // Must come after key is loaded, since the codec is built from it.
        codec = new AesCodec(AesCodec.AES_CODE_BIT.AES_128BIT, key);
    }
}
