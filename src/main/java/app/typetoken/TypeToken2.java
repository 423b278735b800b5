/*
 * Captures a generic Java type at runtime, either from the type argument of an anonymous subclass
 * or from a Type passed in, and canonicalizes it through Gson's internal $Gson$Types helpers. The
 * raw class and hash code are computed once in the constructor and then returned by the getters,
 * hashCode and toString.
 */
package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

@SuppressWarnings("unchecked")
public class TypeToken2<T> {

  public Class<? super T> rawType;
  public Type type;
  public int hash;

  /**
   * Works only from a subclass, such as new TypeToken2<List<String>>() {}: the generic superclass
   * then carries the argument. A direct new TypeToken2() has Object as its superclass, which is a
   * Class, so it throws.
   */
  public TypeToken2() {
    Type superclassTypeParameter = getClass().getGenericSuperclass();
    if (superclassTypeParameter instanceof Class<?>) {
      throw new RuntimeException("Missing type parameter.");
    }
    // Takes index 0 of the superclass's type arguments, the one TypeToken2 declares.
    this.type = $Gson$Types.canonicalize(((ParameterizedType) superclassTypeParameter).getActualTypeArguments()[0]);
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    this.hash = type.hashCode();
  }

  public TypeToken2(final Type type) {
    // A null type fails the checkNotNull precondition before anything is canonicalized.
    this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.hash = this.type.hashCode();
  }

  public static <T> TypeToken2<T> of(final Class<T> type) {
    return new TypeToken2<T>(type);
  }

  /**
   * Returns a wildcard-typed token because the compile-time type of a bare Type is unknown.
   */
  public static TypeToken2<?> ofType(final Type type) {
    return new TypeToken2(type);
  }

  public final Class<? super T> getRawType() {
    return rawType;
  }

  public final Type getType() {
    return type;
  }

  @Override
  public final boolean equals(final Object obj) {
    // Compares the canonical types through $Gson$Types.equals, not the raw classes.
    return obj instanceof TypeToken2 && $Gson$Types.equals(this.type, ((TypeToken2)obj).type);
  }

  @Override
  public final int hashCode() {
    // Returns the hash cached from the canonical type, so it stays tied to the type that equals
    // compares.
    return hash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
