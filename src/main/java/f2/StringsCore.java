package f2;

/**
 * Declares no members of its own; everything comes from StringsBase.
 */
abstract class StringsCore extends StringsBase {
}
