/*
 * Groups five public static int arrays; none is final, so any code can replace an array or change
 * its entries. themeIds and spinnerIds begin with the same value.
 */
package styleables;

public abstract class StyleableIds {
    public static int[] themeIds = {16843173, 16843551, 16844359, 2130968632, 2130968962};
    public static int[] buttonIds = {2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934};
    public static int[] textIds = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968926, 2130968935, 2130968936, 2130968937, 2130969295};
    public static int[] viewIds = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] spinnerIds = {16843173, 16844052};

}
