/*
 * Turns a string into an Aztec barcode bitmap of a requested size. Both encode overloads settle
 * the charset, error-correction percentage and layer count, either from hints or from defaults.
 * They then call encodeWithCharset. That method turns the text into bytes, has the ZXing encoder
 * build the symbol, and passes it to renderMatrix, which scales it by a whole factor and centers
 * it in the output.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    public static BitMatrix encodeWithCharset(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        } else {
            // String.getBytes swaps characters the charset cannot map for its replacement byte
            // instead of failing, so such text encodes without error but loses those characters.
            AztecCode code = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
            return renderMatrix(code, width, height);
        }
    }

    public static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        } else {
            // Scale every module by the largest whole factor that fits and center the result.
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            // A requested size smaller than the symbol is raised to the symbol's size, so the
            // output is never smaller than the symbol and the scale factor is at least 1.
            int outputWidth = Math.max(width, inputWidth);
            int outputHeight = Math.max(height, inputHeight);
            int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
            // Example: a 15x15 symbol in a 100x80 request gives multiple min(6, 5) = 5, a 75x75
            // image, left padding (100-75)/2 = 12 and top padding (80-75)/2 = 2. An odd leftover
            // pixel goes to the right or bottom edge.
            int leftPadding = (outputWidth - inputWidth * multiple) / 2;
            int topPadding = (outputHeight - inputHeight * multiple) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);

            int inputY = 0;
            int outputY = topPadding;

            while(inputY < inputHeight) {
                int inputX = 0;

                for(int outputX = leftPadding; inputX < inputWidth; outputX += multiple) {
                    if (input.get(inputX, inputY)) {
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }

                    ++inputX;
                }

                ++inputY;
                outputY += multiple;
            }

            return output;
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // Defaults apply when hints is null or lacks a key: ISO-8859-1 text, 33 percent error
        // correction, and 0 layers, which the ZXing encoder takes as choosing the size itself.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values are read through toString, so either a Charset or its name works. An
                // unknown name makes Charset.forName throw, and a non-numeric value in the hints
                // below makes Integer.parseInt throw NumberFormatException.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }

        return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);

    }
}
