/*
 * Picks a colour at random from a fixed palette. The constructor is private, so MATERIAL and
 * DEFAULT are the only instances.
 */
package com.quarerio.pos.newpos.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Background colours for the initials placeholder of items without a picture.
 */
public class ColorGenerator {

    /**
     * Material design 500 shades.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae));

    /**
     * Muted shades.
     */
    public static final ColorGenerator DEFAULT = new ColorGenerator(Arrays.asList(
            0xfff16364, 0xfff58559, 0xfff9a43e, 0xffe4c62e, 0xff67bf74,
            0xff59a2be, 0xff2093cd, 0xffad62a7, 0xff805781));

    private final List<Integer> colors;
    /**
     * Seeded with the current time; each pick is independent of the last, so the same colour can
     * come up twice in a row.
     */
    private final Random random = new Random(System.currentTimeMillis());

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor() {
        return getRandomColor();
    }

    public int getRandomColor() {
        // nextInt(size) yields 0 to size minus one, so any entry of the palette can be returned.
        return colors.get(random.nextInt(colors.size()));
    }
}
