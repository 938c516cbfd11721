// Replacement of the zxingscanner QR encoder for this project, written from the app's calls: a
// real QR code from ZXing core's QRCodeWriter, in the given colours, with the logo in the centre.
// The contents are encoded as given (the app only passes ParsedResultType.TEXT).
package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QREncode {
    private final Builder b;

    private QREncode(Builder b) {
        this.b = b;
    }

    /** The QR code as a square bitmap, or null when the contents can't be encoded. */
    public Bitmap encodeAsBitmap() {
        DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
        int size = Math.max(200, Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, b.margin);
        // high error correction keeps the code readable under the logo
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(b.contents, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? b.color : b.background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (b.logo != null) {
            int side = Math.min(w, h) / 5;
            Rect dst = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            new Canvas(bitmap).drawBitmap(b.logo, null, dst, null);
        }
        return bitmap;
    }

    public static class Builder {
        private final Context context;
        private int color = Color.BLACK;
        private int background = Color.WHITE;
        private ParsedResultType type = ParsedResultType.TEXT;
        private String contents;
        private int margin = 4;
        private Bitmap logo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) { this.color = color; return this; }
        public Builder setQrBackground(int color) { this.background = color; return this; }
        public Builder setParsedResultType(ParsedResultType type) { this.type = type; return this; }
        public Builder setContents(String contents) { this.contents = contents; return this; }
        public Builder setMargin(int margin) { this.margin = margin; return this; }
        public Builder setLogoBitmap(Bitmap logo) { this.logo = logo; return this; }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
