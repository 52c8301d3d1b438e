/*
 * Checks both alpha passes on packed ARGB pixels: the colour key becomes transparent, the opaque
 * key becomes fully opaque, and every other pixel takes the given level.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class AlphaMaskUtilTest {

    @Test
    public void colourKeyGoesTransparentOpaqueKeyOpaqueOthersTakeTheAlpha() {
        int[] pixels = { 0xFF00FF00, 0x12FFFFFF, 0xFF112233, 0x00445566 };
        // 128 is 0x80. The alpha byte is replaced rather than scaled, so the last pixel's alpha
        // goes from 0x00 to 0x80.
        AlphaMaskUtil.applyColorKeyAlpha(pixels, 128, 0x00FF00, 0xFFFFFF);
        assertArrayEquals(new int[] { 0x0000FF00, 0xFFFFFFFF, 0x80112233, 0x80445566 }, pixels);

        int[] plain = { 0xFF00FF00, 0x00112233 };
        AlphaMaskUtil.applyAlpha(plain, 64);
        assertArrayEquals(new int[] { 0x4000FF00, 0x40112233 }, plain);
    }
}
