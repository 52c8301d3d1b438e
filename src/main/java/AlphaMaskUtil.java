/**
 * Rewrites packed ARGB pixels in place, keeping RGB and setting alpha to 0 for the transparent
 * key, 255 for the opaque key, otherwise the given alpha if positive; applyAlpha's -1 keys match
 * no masked RGB.
 */
class AlphaMaskUtil {
   public static void applyColorKeyAlpha(int[] pixels, int alpha, int transparentColor, int opaqueColor) {
      int length = pixels.length;

      for(int index = 0; index < length; ++index) {
         int pixelAlpha = 0;
         int rgb = pixels[index] & 16777215;
         if(transparentColor == rgb) {
            pixelAlpha = 0;
         } else if(opaqueColor == rgb) {
            pixelAlpha = 255;
         } else if(alpha > 0) {
            pixelAlpha = alpha;
         }

         pixels[index] = rgb + (pixelAlpha << 24);
      }

   }

   public static void applyAlpha(int[] pixels, int alpha) {
      applyColorKeyAlpha(pixels, alpha, -1, -1);
   }
}
