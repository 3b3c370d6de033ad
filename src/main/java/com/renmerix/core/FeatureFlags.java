/*
 * Switches for whole features, read from the features section of the config. gymEnabled gates the
 * gym area scanner.
 */
package com.renmerix.core;

/** Interruptores de funciones del mod. */
public final class FeatureFlags {

    /** Activa los gimnasios territoriales (detección de área y selección de equipo al entrar). */
    public boolean gymEnabled = true;

    public boolean gymEnabled() {
        return gymEnabled;
    }
}
