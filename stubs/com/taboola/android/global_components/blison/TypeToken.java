// Replacement of the TypeToken of the Gson copy bundled in the Taboola SDK ("blison"): a holds the
// type to parse JSON into, worked out by Gson's own TypeToken.
package com.taboola.android.global_components.blison;

import java.lang.reflect.Type;

public class TypeToken<T> {

    public final Type a;

    public TypeToken(Class<T> type) {
        a = com.google.gson.reflect.TypeToken.get(type).getType();
    }
}
