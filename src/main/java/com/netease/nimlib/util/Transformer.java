/*
 * Single-method contract that maps one untyped value to another; each implementer defines the
 * mapping.
 */
package com.netease.nimlib.util;

public interface Transformer {
    Object transform(Object value);
}
