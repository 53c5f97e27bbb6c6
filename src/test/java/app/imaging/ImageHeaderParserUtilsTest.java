/*
 * Exercises ImageHeaderParserUtils against Glide's DefaultImageHeaderParser, using tiny images
 * encoded on the fly with ImageIO. A 2x2 JPEG gets an EXIF segment spliced in so that an
 * orientation can be read back. Streams are wrapped so that they report no mark support, which
 * exercises the utilities on streams that cannot rewind themselves. The test then checks
 * orientation and type for JPEG and PNG, both from streams and from a ByteBuffer, along with the
 * fallback values: -1 when there is no orientation and UNKNOWN for a null stream.
 */
package app.imaging;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageHeaderParserUtilsTest {
    /**
     * A single-element list, so every result asserted below comes from DefaultImageHeaderParser.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    /**
     * Byte-array pool handed to the stream-based calls; the ByteBuffer call takes none.
     */
    private final ArrayPool pool = new LruArrayPool();

    /**
     * Encodes a blank 2x2 RGB image in the named ImageIO format, such as "jpg" or "png", and
     * returns the whole file's bytes.
     */
    private static byte[] image(String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /** A JPEG with an EXIF APP1 segment right after SOI, holding orientation 6 (rotate 90). */
    private static byte[] jpegWithOrientation6() throws IOException {
        byte[] jpeg = image("jpg");
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1,
                0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The slices 0..2 and 2..end split the encoded file just after its start marker, so the
        // segment lands in between and no image byte is dropped or duplicated.
        out.write(jpeg, 0, 2);
        out.write(app1, 0, app1.length);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }

    /**
     * The only change is that markSupported returns false; reads pass straight through to the byte
     * array.
     */
    private static InputStream noMark(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void orientationAndTypeFromJpegAndPng() throws Exception {
        byte[] jpeg = jpegWithOrientation6();
        byte[] png = image("png");
        // Orientation 6 is read back even though the stream cannot mark, which is the case the
        // noMark wrapper exists to exercise.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, noMark(jpeg), pool));
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getImageType(parsers, noMark(jpeg), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getImageType(parsers, new ByteArrayInputStream(png), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getImageTypeFromBuffer(parsers, ByteBuffer.wrap(png)));
        // A PNG carries no EXIF orientation, so -1 comes back rather than an exception.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(png), pool));
        // A null stream yields UNKNOWN instead of throwing.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getImageType(parsers, null, pool));
    }
}
