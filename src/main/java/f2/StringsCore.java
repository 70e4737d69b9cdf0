package f2;

/**
 * Declares no members of its own; everything comes from a_2.
 */
abstract class StringsCore extends a_2 {
}
