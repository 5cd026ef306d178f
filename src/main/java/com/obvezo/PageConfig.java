package com.obvezo;

/** A page that a CommonActivity can host (the app's fragments implement it). */
public interface PageConfig {
}
