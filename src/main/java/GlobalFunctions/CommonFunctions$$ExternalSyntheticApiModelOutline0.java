/*
 * Declares an empty final class in the GlobalFunctions package, with no fields or methods.
 */
package GlobalFunctions;

public final class CommonFunctions$$ExternalSyntheticApiModelOutline0 {
}
