package f2;

/**
 * Declares no members of its own; everything comes from StringsLink.
 */
abstract class StringsSupport extends StringsLink {
}
