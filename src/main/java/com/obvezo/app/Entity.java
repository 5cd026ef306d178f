package com.obvezo.app;

/** Marks a type that is carried as a whole (for example in a push payload). */
public interface Entity {
}
