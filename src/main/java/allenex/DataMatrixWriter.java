package allenex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

/**
 * This object renders a Data Matrix code as a BitMatrix.
 */
public final class DataMatrixWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  /**
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width in pixels
   * @param height The preferred height in pixels
   * @param hints Additional parameters to supply to the encoder
   * @return {@link BitMatrix} representing encoded barcode image
   */

    //以下为生成dataMatrix方法
  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) {
    // A null contents throws NullPointerException from isEmpty before any other check. An empty
    // string is rejected outright.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }
    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is accepted for either side. renderScaled then falls back to the bare matrix size at
    // one pixel per module.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x'
          + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    // Each hint overrides its default only when present. A value of the wrong type fails its cast
    // with ClassCastException.
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint)
          hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    //2. step: ECC generation
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement =
        new DefaultPlacement(codewords,symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // This call has to come before buildMatrix, which reads placement through getBit(col, row).
    placement.place();

    //4. step: low-level encoding
    return buildMatrix(placement, symbolInfo, width, height);
  }

  //渲染等比datamatrix的绘制方法
  public static BitMatrix renderScaled(ByteMatrix placement,
                                        int reqWidth,
                                        int reqHeight){
    int matrixWidth = placement.getWidth();
    int matrixHeight = placement.getHeight();
    // The output is never smaller than the matrix, so multiple is at least 1 for a non-empty
    // matrix.
    int outputWidth = Math.max(reqWidth, matrixWidth);
    int outputHeight = Math.max(reqHeight, matrixHeight);

    // This is the largest whole block size that fits both directions. Example: with matrixWidth
    // and matrixHeight of 12 and a 100x50 request, multiple = min(8, 4) = 4, leftPadding = (100 -
    // 48) / 2 = 26 and topPadding = (50 - 48) / 2 = 1.
    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix output;

    // remove padding if requested width and height are too small
    if (reqHeight < matrixHeight || reqWidth < matrixWidth) {
      // When either requested side is short, multiple is already 1, so the output is exactly
      // matrix-sized with no centering.
      leftPadding = 0;
      topPadding = 0;
      output = new BitMatrix(matrixWidth, matrixHeight);
    } else {
      output = new BitMatrix(reqWidth, reqHeight);
    }

    output.clear();
    // Each cell equal to 1 becomes a multiple-by-multiple block, offset by the padding.
    for (int matrixY = 0, outputY = topPadding; matrixY < matrixHeight; matrixY++, outputY += multiple) {
      // Write the contents of this row of the bytematrix
      for (int matrixX = 0, outputX = leftPadding; matrixX < matrixWidth; matrixX++, outputX += multiple) {
        if (placement.get(matrixX, matrixY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;

  }

  //构建DataMatrix的方法
  public static  BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int reqWidth, int reqHeight){
    int sWidth = symbolInfo.getSymbolDataWidth();
    int sHeight = symbolInfo.getSymbolDataHeight();
    // The rows and columns emitted below must fit within getSymbolWidth() by
    // getSymbolHeight(), or set writes past the matrix.
    ByteMatrix placementMatrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
    // matrixHeight counts output rows and runs ahead of row, because border rows are inserted
    // between blocks.
    int matrixHeight = 0;
    for (int row = 0; row < sHeight; row++) {
      // An extra row is emitted before rows 0, e, 2e, and so on.
      if ((row % symbolInfo.matrixHeight) == 0) {
        //top edge with alternating modules
        int matrixWidth = 0;
        for (int col = 0; col < symbolInfo.getSymbolWidth(); col++) {
          placementMatrix.set(matrixWidth,matrixHeight,col % 2 == 0);
          matrixWidth++;
        }
        matrixHeight++;
      }
      //solid left edge, data modules, alternating right edge
      int matrixWidth = 0;
      for (int col = 0; col < sWidth; col++) {
        // A column is inserted before source columns 0, d, 2d, and so on. Together with the check
        // below, each d source columns span d + 2 output columns.
        if ((col % symbolInfo.matrixWidth) == 0) {
          placementMatrix.set(matrixWidth,matrixHeight,true);
          matrixWidth++;
        }
        placementMatrix.set(matrixWidth,matrixHeight,placement.getBit(col,row));
        matrixWidth++;
        // Example with d = 10: column 9 gets an extra column after it, so source columns 0 to 9
        // fill output columns 0 to 11.
        if((col % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)){
          placementMatrix.set(matrixWidth,matrixHeight,row % 2 == 0);
          matrixWidth++;
        }
      }
      matrixHeight++;
      //solid bottom edge
      if (row % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
        int matrixWidth1 = 0;
        for (int col = 0;col < symbolInfo.getSymbolWidth(); col++){
          placementMatrix.set(matrixWidth1,matrixHeight,true);
          matrixWidth1++;
        }
        matrixHeight++;
      }
    }
    return renderScaled(placementMatrix,reqWidth,reqHeight);
  }

}
