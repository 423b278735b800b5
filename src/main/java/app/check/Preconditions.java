package app.check;

import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * Checks whether arguments/parameters/objects are valid similar to {@link Objects}
 */
public abstract class Preconditions {

    public static Function<Object, Object> identityTransformer = new Preconditions.IdentityFunction();

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    /** A call of the face engine reported failure. */
    public static void checkResult(boolean succeeded) {
        if (!succeeded) {
            throw new IllegalStateException("engine call failed");
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T requireNonNull(T reference, String argumentName) {
        // Returns the same reference, so the check can be inlined in an assignment.
        Objects.requireNonNull(reference, argumentName);
        return reference;
    }

    /**
     * Requires that the value is larger than 0, throws an {@link IllegalArgumentException}
     * otherwise.
     *
     * @param value        the value to check
     * @param variableName the variable name used in the error message
     * @return value
     * @throws IllegalArgumentException if the value is not larger than 0.
     */
    public static int checkPositive(int value, String variableName) {
        // Zero fails as well as negatives. For example, checkPositive(0, "count") throws with
        // "count > 0 required but it was 0".
        if (value > 0) {
            return value;
        } else {
            throw new IllegalArgumentException(
                    variableName + " > 0 required but it was " + value);
        }
    }

    /**
     * Compares two {@code int} values.
     *
     * @param x the first {@code int} to compare
     * @param y the second {@code int} to compare
     * @return the value {@code 0} if {@code x == y};
     * a value less than {@code 0} if {@code x < y}; and
     * a value greater than {@code 0} if {@code x > y}
     */
    public static int compareInts(int x, int y) {
        // Compares explicitly instead of returning x - y, which can overflow. For example,
        // Integer.MIN_VALUE - 1 wraps to a positive value and would give the wrong sign.
        if (x < y) {
            return -1;
        } else if (x > y) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Compares two {@code long} values.
     *
     * @param x the first {@code long} to compare
     * @param y the second {@code long} to compare
     * @return the value {@code 0} if {@code x == y};
     * a value less than {@code 0} if {@code x < y}; and
     * a value greater than {@code 0} if {@code x > y}
     */
    public static int compareLongs(long x, long y) {
        // Explicit comparison for the same reason: a long subtraction can overflow, and narrowing
        // it to int would also lose the sign.
        if (x < y) {
            return -1;
        } else if (x > y) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Tests if two ({@code null}-able) objects are equal.
     *
     * @param x the first object to compare
     * @param y the second object to compare
     * @return {@code true} if the arguments are equal to each other and {@code false} otherwise
     */
    public static boolean equalsNullable(Object x, Object y) {
        // x == y covers both being null or the same instance. Otherwise only x.equals(y) decides,
        // so the result follows x's equals and may differ with the arguments swapped.
        return (x == y) || (x != null && x.equals(y));
    }

    public static final class IdentityFunction implements Function<Object, Object> {
        @Override
        public Object apply(Object value) {
            return value;
        }
    }

}
