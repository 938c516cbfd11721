// Replacement of ikidou TypeBuilder for this project, written from the app's calls: builds a
// ParameterizedType such as ElemInfo<T> for Gson.
package ikidou.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects type arguments in call order; build() pairs them with the raw class and its enclosing
 * class as owner.
 */
public class TypeBuilder {
    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Class<?> clazz) {
        args.add(clazz);
        return this;
    }

    public Type build() {
        Type[] actual = args.toArray(new Type[0]);
        Type owner = raw.getEnclosingClass();
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return actual.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return owner;
            }
        };
    }
}
