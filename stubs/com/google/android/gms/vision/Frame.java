/* Stand-in for the Mobile Vision text API, which is not served here: it reads text with Debian's tesseract. */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public final class Frame {
    private Bitmap bitmap;

    private Frame() {}

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
