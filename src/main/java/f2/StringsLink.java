package f2;

/**
 * Declares no members of its own; links StringsSupport to StringsCore, so the chain
 * Strings, StringsSupport, StringsLink, StringsCore, StringsBase is one line.
 */
abstract class StringsLink extends StringsCore {
}
