/* Stand-in for the Mobile Vision text API, which is not served here: it reads text with Debian's tesseract. */
package com.google.android.gms.vision.text;

/** One paragraph of the recognised text. */
public final class TextBlock {
    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
