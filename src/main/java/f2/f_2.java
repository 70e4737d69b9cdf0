package f2;

/**
 * Declares no members of its own; links StringsSupport to StringsCore, so the chain
 * Strings, StringsSupport, f_2, StringsCore, a_2 is one line.
 */
abstract class f_2 extends StringsCore {
}
