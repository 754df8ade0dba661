/*
 * Adds a suppressed exception to a throwable through a reflectively found addSuppressed method,
 * and does nothing when no such method was found. It also hands out a random number source. The
 * nested holder class resolves the method once, in its static initializer. The private rethrow
 * helper lets any failure from the reflective call escape without being wrapped or declared.
 */
package exceptions;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public class ThrowableSupport {
    public void addSuppressedException(Throwable cause, Throwable exception) {
        try {
            // Reading this field runs the holder's one-time lookup on first use; later calls reuse
            // the cached Method or null.
            Method addSuppressedMethod = AddSuppressedMethod.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Failures from invoke are thrown as they are rather than wrapped, including
            // InvocationTargetException when addSuppressed itself throws.
            throw rethrow(thrown);
        }
    }

    public Random newRandom() {
        return new s3.b_2();
    }

    /**
     * Its static initializer runs only when addSuppressedMethod is first read, not when the outer
     * class loads.
     */
    public static final class AddSuppressedMethod {
        public static final Method addSuppressedMethod;

        // Looks up Throwable.addSuppressed(Throwable) by reflection; stays null where it is missing.
        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            int length = throwableMethods.length;
            int getSuppressedIndex = 0;
            int methodIndex = 0;
            Method method;
            while (true) {
                // Reset on every pass so that running out of methods leaves null rather than the
                // last method checked.
                method = null;
                Object candidate = null;
                if (methodIndex >= length) {
                    break;
                }
                method = throwableMethods[methodIndex];
                boolean sameName = Intrinsics.areEqual(method.getName(), "addSuppressed");
                int matches = 1;
                if (sameName) {
                    Class[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length == 1) {
                        candidate = parameterTypes[0];
                    }
                    if (!Intrinsics.areEqual(candidate, Throwable.class)) {
                        matches = 0;
                    }
                } else {
                    matches = 0;
                }
                if (matches != 0) {
                    candidate = method;
                    break;
                }
                methodIndex++;
            }
            addSuppressedMethod = method;
            int length1 = throwableMethods.length;
            for (; getSuppressedIndex < length1
                    && !Intrinsics.areEqual(throwableMethods[getSuppressedIndex].getName(), "getSuppressed");
                    getSuppressedIndex++) {
            }
        }
    }

    /**
     * The cast to the type parameter is erased, so the throwable is thrown unchanged and no throws
     * clause is needed. The RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
