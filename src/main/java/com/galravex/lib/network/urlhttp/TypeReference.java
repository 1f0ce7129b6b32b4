/*
 * An anonymous subclass such as new TypeReference<List<User>>() {} records List<User>, read back
 * from its generic superclass.
 */
package com.galravex.lib.network.urlhttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型引用
 */
public abstract class TypeReference<T> {

    final Type type;

    protected TypeReference() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
