/*
 * Holds fixed tables of integer attribute ids as public static int arrays, with no methods. Every
 * array lists its values in strictly ascending order with no repeats, so values starting 0x0101
 * always come before values starting 0x7f04. The arrays are separate objects but share many
 * values. A position in one array has nothing to do with the same position in another. Inserting,
 * removing or reordering an entry shifts what any reader indexing by position would get.
 */
package app.res.attrs;

/**
 * Abstract with no constructor of its own and only static fields, so it is used through the class
 * name and never instantiated directly.
 */
public abstract class AttrIds {

    /**
     * Twenty-nine values, all starting 0x7f04. Five of them (0x7f040042, 0x7f040043, 0x7f04016e,
     * 0x7f04026e, 0x7f0402a8) also appear in attrs4, and the run 0x7f040096 to 0x7f04009b
     * reappears in attrs26. The field is public, static and not final, so assigning a new array or
     * writing an element changes it for every reader.
     */
    public static int[] attrs1 = {
            0x7f040042,
            0x7f040043,
            0x7f040044,
            0x7f040096,
            0x7f040097,
            0x7f040098,
            0x7f040099,
            0x7f04009a,
            0x7f04009b,
            0x7f0400b5,
            0x7f0400f5,
            0x7f0400f6,
            0x7f04012a,
            0x7f04016e,
            0x7f04016f,
            0x7f040171,
            0x7f040172,
            0x7f040177,
            0x7f04017e,
            0x7f040181,
            0x7f0401a8,
            0x7f0401c0,
            0x7f0401cf,
            0x7f0401d2,
            0x7f0401d3,
            0x7f04026b,
            0x7f04026e,
            0x7f04029f,
            0x7f0402a8
    };

    /**
     * A single-entry array, so position 0 is the only valid index.
     */
    public static int[] attrs2 = {
            0x010100b3,
    };

    /**
     * Also a single entry. The same value 0x0101013f sits inside attrs23 and attrs27, so changing
     * it here does not change those arrays.
     */
    public static int[] attrs3 = {
            0x0101013f,
    };

    /**
     * Six values. Apart from 0x7f040084, every one also appears in attrs1, but at different
     * positions: 0x7f04016e is position 3 here and position 13 in attrs1.
     */
    public static int[] attrs4 = {
            0x7f040042,
            0x7f040043,
            0x7f040084,
            0x7f04016e,
            0x7f04026e,
            0x7f0402a8
    };

    /**
     * Two values, both starting 0x7f04, and neither appears in any other array of this class.
     */
    public static int[] attrs5 = {
            0x7f04014d,
            0x7f04017f,
    };

    /**
     * One 0x0101 value followed by seven 0x7f04 values. The leading 0x010100f2 is shared with
     * attrs29.
     */
    public static int[] attrs6 = {
            0x010100f2,
            0x7f04005b,
            0x7f04005c,
            0x7f04018e,
            0x7f04018f,
            0x7f0401bd,
            0x7f040234,
            0x7f040235,
    };

    /**
     * Four values: one starting 0x0101, then three starting 0x7f04.
     */
    public static int[] attrs7 = {
            0x01010119,
            0x7f040264,
            0x7f04029d,
            0x7f04029e,
    };

    /**
     * Same shape as attrs7. Its first value, 0x01010142, also appears in attrs24 at position 2.
     */
    public static int[] attrs8 = {
            0x01010142,
            0x7f04029a,
            0x7f04029b,
            0x7f04029c,
    };

    /**
     * Seven values, all starting 0x0101. The first, 0x01010034, also opens attrs10, and the other
     * six appear in no other array.
     */
    public static int[] attrs9 = {
            0x01010034,
            0x0101016d,
            0x0101016e,
            0x0101016f,
            0x01010170,
            0x01010392,
            0x01010393,
    };

    /**
     * Twenty-two values: 0x01010034 first, then twenty-one starting 0x7f04. Four of them
     * (0x7f04015f, 0x7f040168, 0x7f040286 and 0x7f040293) are also the first four 0x7f04 values of
     * attrs25.
     */
    public static int[] attrs10 = {
            0x01010034,
            0x7f04003d,
            0x7f04003e,
            0x7f04003f,
            0x7f040040,
            0x7f040041,
            0x7f040117,
            0x7f040118,
            0x7f040119,
            0x7f04011a,
            0x7f04011c,
            0x7f04011d,
            0x7f04011e,
            0x7f04011f,
            0x7f04012b,
            0x7f04015d,
            0x7f04015f,
            0x7f040168,
            0x7f040183,
            0x7f040189,
            0x7f040286,
            0x7f040293,
    };

    /**
     * The largest table, with 127 values: two starting 0x0101, then an ascending run of 0x7f04
     * values, many consecutive, such as 0x7f040005 to 0x7f040011. 0x010100ae is shared with
     * attrs19 and 0x7f040171 with attrs1.
     */
    public static int[] attrs11 = {
            0x01010057,
            0x010100ae,
            0x7f040005,
            0x7f040006,
            0x7f040007,
            0x7f040008,
            0x7f040009,
            0x7f04000a,
            0x7f04000b,
            0x7f04000c,
            0x7f04000d,
            0x7f04000e,
            0x7f04000f,
            0x7f040010,
            0x7f040011,
            0x7f040013,
            0x7f040014,
            0x7f040015,
            0x7f040016,
            0x7f040017,
            0x7f040018,
            0x7f040019,
            0x7f04001a,
            0x7f04001b,
            0x7f04001c,
            0x7f04001d,
            0x7f04001e,
            0x7f04001f,
            0x7f040020,
            0x7f040021,
            0x7f040022,
            0x7f040023,
            0x7f040024,
            0x7f040025,
            0x7f040028,
            0x7f040032,
            0x7f040033,
            0x7f040034,
            0x7f040035,
            0x7f04003c,
            0x7f04004c,
            0x7f040054,
            0x7f040055,
            0x7f040056,
            0x7f040057,
            0x7f040058,
            0x7f04005e,
            0x7f04005f,
            0x7f04007f,
            0x7f040080,
            0x7f040089,
            0x7f04008a,
            0x7f04008b,
            0x7f04008c,
            0x7f04008d,
            0x7f04008e,
            0x7f04008f,
            0x7f040090,
            0x7f040091,
            0x7f040093,
            0x7f0400a3,
            0x7f0400f2,
            0x7f0400f3,
            0x7f0400f4,
            0x7f0400f7,
            0x7f0400f9,
            0x7f040124,
            0x7f040126,
            0x7f040127,
            0x7f040128,
            0x7f040129,
            0x7f040171,
            0x7f04017d,
            0x7f04018a,
            0x7f04018b,
            0x7f04018c,
            0x7f04018d,
            0x7f040190,
            0x7f040191,
            0x7f040192,
            0x7f040193,
            0x7f040194,
            0x7f040195,
            0x7f040196,
            0x7f040197,
            0x7f040198,
            0x7f0401cb,
            0x7f0401cc,
            0x7f0401cd,
            0x7f0401ce,
            0x7f0401d0,
            0x7f0401dd,
            0x7f0401df,
            0x7f0401e0,
            0x7f0401e1,
            0x7f040228,
            0x7f040229,
            0x7f04022a,
            0x7f04022b,
            0x7f04024d,
            0x7f04024e,
            0x7f04027a,
            0x7f040287,
            0x7f040288,
            0x7f040289,
            0x7f04028a,
            0x7f04028b,
            0x7f04028c,
            0x7f04028d,
            0x7f04028e,
            0x7f040290,
            0x7f040291,
            0x7f0402aa,
            0x7f0402ab,
            0x7f0402ac,
            0x7f0402ad,
            0x7f0402d3,
            0x7f0402d6,
            0x7f0402d7,
            0x7f0402d8,
            0x7f0402d9,
            0x7f0402da,
            0x7f0402db,
            0x7f0402dc,
            0x7f0402dd,
            0x7f0402de,
            0x7f0402df,
    };

    /**
     * One value, and 0x7f040037 appears in no other array here.
     */
    public static int[] attrs12 = {
            0x7f040037,
    };

    /**
     * Four values: one starting 0x0101, then the consecutive run 0x7f04007c to 0x7f04007e.
     */
    public static int[] attrs13 = {
            0x01010108,
            0x7f04007c,
            0x7f04007d,
            0x7f04007e,
    };

    /**
     * Built like attrs13: one 0x0101 value, then 0x7f040059 followed by the consecutive pair
     * 0x7f040060 and 0x7f040061.
     */
    public static int[] attrs14 = {
            0x01010107,
            0x7f040059,
            0x7f040060,
            0x7f040061,
    };

    /**
     * Nine values, five starting 0x0101 and four starting 0x7f04. 0x010100af is shared with
     * attrs26, and 0x7f0400f6 with attrs1.
     */
    public static int[] attrs15 = {
            0x010100af,
            0x010100c4,
            0x01010126,
            0x01010127,
            0x01010128,
            0x7f0400f6,
            0x7f0400f8,
            0x7f0401bb,
            0x7f040232,
    };

    /**
     * Two consecutive 0x0101 values and nothing else.
     */
    public static int[] attrs16 = {
            0x010102ac,
            0x010102ad,
    };

    /**
     * Six values, all starting 0x0101. All but 0x010101e0 also appear in attrs18, so this array is
     * not a subset of that one.
     */
    public static int[] attrs17 = {
            0x0101000e,
            0x010100d0,
            0x01010194,
            0x010101de,
            0x010101df,
            0x010101e0,
    };

    /**
     * Twenty-three values, thirteen starting 0x0101 and ten starting 0x7f04. 0x0101000e and
     * 0x010100d0 sit at positions 1 and 2 here but at 0 and 1 in attrs17, so a shared value has a
     * different index in each array.
     */
    public static int[] attrs18 = {
            0x01010002,
            0x0101000e,
            0x010100d0,
            0x01010106,
            0x01010194,
            0x010101de,
            0x010101df,
            0x010101e1,
            0x010101e2,
            0x010101e3,
            0x010101e4,
            0x010101e5,
            0x0101026f,
            0x7f040012,
            0x7f040026,
            0x7f040027,
            0x7f040039,
            0x7f040095,
            0x7f040178,
            0x7f040179,
            0x7f0401c4,
            0x7f040231,
            0x7f0402ae,
    };

    /**
     * Nine values: 0x010100ae (shared with attrs11), the consecutive run 0x0101012c to 0x01010131,
     * then two 0x7f04 values.
     */
    public static int[] attrs19 = {
            0x010100ae,
            0x0101012c,
            0x0101012d,
            0x0101012e,
            0x0101012f,
            0x01010130,
            0x01010131,
            0x7f0401d1,
            0x7f040268,
    };

    /**
     * Three values, and 0x01010176 also appears in attrs23.
     */
    public static int[] attrs20 = {
            0x01010176,
            0x010102c9,
            0x7f0401c6,
    };

    /**
     * Two 0x7f04 values only.
     */
    public static int[] attrs21 = {
            0x7f0401c7,
            0x7f0401ca,
    };

    /**
     * Seventeen values, four starting 0x0101 and thirteen starting 0x7f04. 0x010100da is shared
     * with attrs27.
     */
    public static int[] attrs22 = {
            0x010100da,
            0x0101011f,
            0x01010220,
            0x01010264,
            0x7f040083,
            0x7f040094,
            0x7f0400c5,
            0x7f04016b,
            0x7f04017a,
            0x7f040184,
            0x7f0401da,
            0x7f0401db,
            0x7f040226,
            0x7f040227,
            0x7f04026a,
            0x7f04026f,
            0x7f0402d4,
    };

    /**
     * Twenty-seven values: six starting 0x0101, then 0x7f0401cf, then the unbroken run 0x7f040250
     * to 0x7f040263, which is twenty consecutive ids.
     */
    public static int[] attrs23 = {
            0x010100b2,
            0x0101013f,
            0x01010140,
            0x01010176,
            0x0101017b,
            0x01010262,
            0x7f0401cf,
            0x7f040250,
            0x7f040251,
            0x7f040252,
            0x7f040253,
            0x7f040254,
            0x7f040255,
            0x7f040256,
            0x7f040257,
            0x7f040258,
            0x7f040259,
            0x7f04025a,
            0x7f04025b,
            0x7f04025c,
            0x7f04025d,
            0x7f04025e,
            0x7f04025f,
            0x7f040260,
            0x7f040261,
            0x7f040262,
            0x7f040263,
    };

    /**
     * Fourteen values, three starting 0x0101 and eleven starting 0x7f04.
     */
    public static int[] attrs24 = {
            0x01010124,
            0x01010125,
            0x01010142,
            0x7f040233,
            0x7f04024f,
            0x7f040278,
            0x7f040279,
            0x7f04027b,
            0x7f040297,
            0x7f040298,
            0x7f040299,
            0x7f0402cc,
            0x7f0402cd,
            0x7f0402ce,
    };

    /**
     * Twenty-two values: seventeen starting 0x0101, including the run 0x01010095 to 0x0101009b,
     * then five starting 0x7f04.
     */
    public static int[] attrs25 = {
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x01010099,
            0x0101009a,
            0x0101009b,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x0101038c,
            0x010103ac,
            0x0101045d,
            0x010104b6,
            0x010104b7,
            0x01010585,
            0x7f04015f,
            0x7f040168,
            0x7f040286,
            0x7f040293,
            0x7f0402d0,
    };

    /**
     * Thirty values, two starting 0x0101 and twenty-eight starting 0x7f04. Its tail, 0x7f04029f to
     * 0x7f0402a7, is nine consecutive ids, and 0x7f040096 to 0x7f04009b matches a run in attrs1.
     */
    public static int[] attrs26 = {
            0x010100af,
            0x01010140,
            0x7f04005a,
            0x7f040086,
            0x7f040087,
            0x7f040096,
            0x7f040097,
            0x7f040098,
            0x7f040099,
            0x7f04009a,
            0x7f04009b,
            0x7f0401a8,
            0x7f0401a9,
            0x7f0401b9,
            0x7f0401bc,
            0x7f0401be,
            0x7f0401bf,
            0x7f0401cf,
            0x7f04026b,
            0x7f04026c,
            0x7f04026d,
            0x7f04029f,
            0x7f0402a0,
            0x7f0402a1,
            0x7f0402a2,
            0x7f0402a3,
            0x7f0402a4,
            0x7f0402a5,
            0x7f0402a6,
            0x7f0402a7,
    };

    /**
     * Thirty values: twenty-seven starting 0x0101, among them the run 0x010100d4 to 0x010100da,
     * then three starting 0x7f04.
     */
    public static int[] attrs27 = {
            0x01010000,
            0x01010063,
            0x0101007f,
            0x010100d4,
            0x010100d5,
            0x010100d6,
            0x010100d7,
            0x010100d8,
            0x010100d9,
            0x010100da,
            0x010100dc,
            0x010100e0,
            0x0101013f,
            0x01010140,
            0x01010215,
            0x010102a8,
            0x010102a9,
            0x010102aa,
            0x010103a5,
            0x010103b0,
            0x010103b1,
            0x010103b2,
            0x010103b3,
            0x010103b4,
            0x01010440,
            0x0101046b,
            0x0101046c,
            0x7f0401c8,
            0x7f0401c9,
            0x7f040295,
    };

    /**
     * Three values. 0x010100d4 also appears in attrs27, at position 3 there.
     */
    public static int[] attrs28 = {
            0x010100d4,
            0x7f040045,
            0x7f040046,
    };

    /**
     * Three 0x0101 values. 0x010100d0 also appears in attrs17 and attrs18, and 0x010100f2 also
     * appears in attrs6.
     */
    public static int[] attrs29 = {
            0x010100d0,
            0x010100f2,
            0x010100f3,
    };

}
