/*
 * Holds a single public static array of twelve integer ids in ascending order: three starting
 * 0x0101, then nine starting 0x7f04.
 */
package g0;

public abstract class StyleAttrs {

    public static int[] ids = {
            0x010100c4,
            0x010100eb,
            0x010100f1,
            0x7f040158,
            0x7f040159,
            0x7f04015a,
            0x7f04015b,
            0x7f04015c,
            0x7f040185,
            0x7f040202,
            0x7f04024a,
            0x7f040265,
    };

}
