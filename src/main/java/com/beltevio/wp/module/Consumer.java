/*
 * Single-method callback interface that receives one value of type T.
 */
package com.beltevio.wp.module;

public interface Consumer<T> {
    void accept(T t);
}
