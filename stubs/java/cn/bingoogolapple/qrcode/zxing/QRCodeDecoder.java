// Stand-in for the outside library "BGAQRCode" (cn.bingoogolapple.qrcode.zxing.QRCodeDecoder).
// A working replacement written for this project over zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 解析图片中的二维码
 */
public class QRCodeDecoder {

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QRCodeDecoder() {
    }

    /**
     * Decodes the QR code in bitmap, on the calling thread (call it off the UI thread).
     *
     * @return the code's text, or null when bitmap is null or holds no readable QR code
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(HINTS);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // A second try with the other binarizer reads some low-contrast images.
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e2) {
                return null;
            } finally {
                reader.reset();
            }
        } finally {
            reader.reset();
        }
        return result == null ? null : result.getText();
    }
}
