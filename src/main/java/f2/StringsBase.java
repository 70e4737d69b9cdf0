package f2;

/**
 * The root of the facade chain; declares no members.
 */
abstract class StringsBase {
}
