/*
 * Encodes text as a QR code with zxing's QRCodeWriter, then copies the resulting bit matrix into
 * an ARGB bitmap one pixel at a time.
 */
package com.pelrefen.adclub.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps with zxing. It does the work on the calling thread, so call it off the
 * main thread.
 */
public class QRCodeEncoder {

    /**
     * Encodes content as a square QR code of sizePx pixels, foregroundColor on white; null when
     * encoding fails.
     */
    public static Bitmap syncEncodeQRCode(String content, int sizePx, int foregroundColor) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-ASCII text be encoded; level H is the highest error correction, so
            // the code still reads when part of it is covered.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // No quiet zone, so the modules fill the whole bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
            int[] pixels = new int[sizePx * sizePx];
            for (int y = 0; y < sizePx; y++) {
                for (int x = 0; x < sizePx; x++) {
                    // Row-major order: with sizePx 200, the module at x 3, y 1 lands at index 203.
                    pixels[y * sizePx + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, sizePx, 0, 0, sizePx, sizePx);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
