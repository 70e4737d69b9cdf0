package f2;

/**
 * Declares no members of its own; everything comes from f_2.
 */
abstract class StringsSupport extends f_2 {
}
