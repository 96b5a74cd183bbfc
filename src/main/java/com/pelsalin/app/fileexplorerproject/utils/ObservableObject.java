/*
 * Holds one process-wide Observable, created eagerly, so every observer and notifier that calls
 * getInstance shares the same object.
 */
package com.pelsalin.app.fileexplorerproject.utils;

import java.util.Observable;

/**
 * The one Observable that HomeActivity watches.
 */
public class ObservableObject extends Observable {
    private static final ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }
}
