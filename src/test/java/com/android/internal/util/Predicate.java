package com.android.internal.util;

/** Old Android's predicate, which ACRA 4.9.2 uses and sdk 35 no longer has. */
public interface Predicate<T> {
    boolean apply(T t);
}
