/*
 * fail always throws IllegalArgumentException, with the template formatted by its arguments.
 */
package unnamed;

public class Preconditions {
    public static void fail(String errorMessageTemplate, Object... errorMessageArgs) {
        throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
    }
}
