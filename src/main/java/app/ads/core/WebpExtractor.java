/*
 * Recognises WebP input in sniff and hands reading, seeking and output setup to a WebpReader,
 * passing the image/webp MIME type at init.
 */
package app.ads.core;

public final class WebpExtractor implements Extractor {
    public final ParsableByteArray header = new ParsableByteArray(4);
    public final WebpReader webpReader = new WebpReader();

    @Override
    public final boolean sniff(ExtractorInput input) {
        // The four-byte buffer is reused, so it is reset before every peek; peeking leaves the
        // read position unchanged.
        header.reset(4);
        DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
        peekInput.peekFully(header.data, 0, 4, false);
        // "RIFF" container followed by a "WEBP" form type
        if (header.readUnsignedInt() == 1380533830L) {
            // Skips the four bytes between the two tags before peeking the second tag, and any
            // mismatch falls through to false.
            peekInput.advancePeekPosition(4, false);
            header.reset(4);
            peekInput.peekFully(header.data, 0, 4, false);
            if (header.readUnsignedInt() == 1464156752L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) {
        return webpReader.read(input);
    }

    @Override
    public final void seek(long position, long timeUs) {
        webpReader.seek(position);
    }

    @Override
    public final void init(ExtractorOutput output) {
        webpReader.init(output, "image/webp");
    }
}
