// Stand-in for React Native's ReadableArray: an array JavaScript passes in, backed by a list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;

public class ReadableArray {
    private final ArrayList<Object> items;

    public ReadableArray(Object... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public int size() {
        return items.size();
    }

    public String getString(int index) {
        return (String) items.get(index);
    }

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(items);
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
