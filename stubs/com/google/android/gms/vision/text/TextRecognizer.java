/* Stand-in for the Mobile Vision text API, which is not served here: it reads text with Debian's tesseract. */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import com.google.android.gms.vision.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

public final class TextRecognizer {
    private final File cacheDir;

    private TextRecognizer(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * Writes the frame's bitmap as a PNG, runs {@code tesseract <png> stdout} and returns one block
     * for each paragraph it prints; none when tesseract fails or finds no text.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File png = null;
        try {
            png = File.createTempFile("frame", ".png", cacheDir);
            try (FileOutputStream out = new FileOutputStream(png)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(new File("/dev/null")).start();
            String text;
            try (Scanner scanner = new Scanner(tesseract.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                text = scanner.hasNext() ? scanner.next() : "";
            }
            if (tesseract.waitFor() != 0) return blocks;
            for (String paragraph : text.split("\\n\\s*\\n")) {
                if (!paragraph.trim().isEmpty()) blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
            }
        } catch (IOException | InterruptedException e) {
            Log.e("TextRecognizer", "tesseract failed", e);
        } finally {
            if (png != null) png.delete();
        }
        return blocks;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
