/*
 * Builds each array once at class load. Every RGB channel of the base moves toward black for
 * indexes 0 to 4 and toward white for 6 to 11, and index 5 keeps the base unchanged.
 */
package com.veldafen.coloringtest;

/**
 * Twelve "#RRGGBB" shades of each base color: darker before index 5, the base, then lighter.
 */
public class OtherColors {

    public static final String[] coralShades = shades(0xFF7F50),
            pinkShades = shades(0xFF69B4),
            purpleShades = shades(0x9C27B0),
            blueShades = shades(0x2196F3),
            cyanShades = shades(0x00BCD4),
            greenShades = shades(0x4CAF50),
            yellowShades = shades(0xFFEB3B),
            peachShades = shades(0xFFDAB9),
            tanShades = shades(0xD2B48C),
            slateBlueShades = shades(0x6A5ACD),
            greyTealShades = shades(0x5F8A8B),
            greyShades = shades(0x9E9E9E);

    private static String[] shades(int base) {
        String[] shades = new String[12];
        for (int i = 0; i < 12; i++) {
            int rgb = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int c = (base >> shift) & 0xFF;
                // The steps use integer division: a channel of 80 gives 13 at index 0 and 80 + 175
                // * 6 / 7 = 230 at index 11, so pure white is never reached.
                c = i <= 5 ? c * (i + 1) / 6 : c + (255 - c) * (i - 5) / 7;
                rgb |= c << shift;
            }
            shades[i] = String.format("#%06X", rgb);
        }
        return shades;
    }
}
