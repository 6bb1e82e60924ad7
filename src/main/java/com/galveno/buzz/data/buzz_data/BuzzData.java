/*
 * Pairs a payload of any type with an int type code; Java serialization succeeds only when the
 * payload is itself serializable.
 */
package com.galveno.buzz.data.buzz_data;

import java.io.Serializable;

public class BuzzData<T> implements Serializable {

    public T data;
    public int dataType;

    public BuzzData() {
    }

    public BuzzData(T data, int dataType) {
        this.data = data;
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "BuzzData{" +
                "data=" + data +
                ", dataType=" + dataType +
                '}';
    }
}
