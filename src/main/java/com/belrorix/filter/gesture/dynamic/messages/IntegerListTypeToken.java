/*
 * Gson type token that holds ArrayList<Integer>, so the generic type survives erasure.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
    public IntegerListTypeToken() {
    }
}
