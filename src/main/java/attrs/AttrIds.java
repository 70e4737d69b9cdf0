/*
 * Exposes a public static, non-final int array that any code can read or reassign.
 */
package attrs;

public abstract class AttrIds {
    public static int[] ids = {16843071, 16843072, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736};

}
