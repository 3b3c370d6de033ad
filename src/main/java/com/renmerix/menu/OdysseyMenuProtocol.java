/*
 * Defines the menu's two network payloads: Accion carries a button press from client to server as
 * an action name and argument, and Estado carries the whole menu state back as one JSON string;
 * each record pairs a TYPE id with the CODEC registered by OdysseyMenuServer.
 */
package com.renmerix.menu;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Payloads del menú del servidor (tecla I). */
public final class OdysseyMenuProtocol {
    private OdysseyMenuProtocol() {}

    /** El jugador pulsó un botón: acción + argumento opcional. */
    public record Accion(String accion, String arg) implements class_8710 {
        public static final class_8710.class_9154<Accion> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("cobble_go_odyssey", "menu_accion"));
        public static final class_9139<class_9129, Accion> CODEC = class_9139.method_56437(
                (buf, p) -> {
                    buf.method_10788(p.accion, 32);
                    buf.method_10788(p.arg, 64);
                },
                buf -> new Accion(buf.method_10800(32), buf.method_10800(64)));

        @Override
        public class_8710.class_9154<Accion> method_56479() {
            return TYPE;
        }
    }

    /** Estado completo del menú, serializado a JSON. */
    public record Estado(String json) implements class_8710 {
        public static final class_8710.class_9154<Estado> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("cobble_go_odyssey", "menu_estado"));
        /**
         * The 256 * 1024 (262144) bound is shared by write and read.
         */
        public static final class_9139<class_9129, Estado> CODEC = class_9139.method_56437(
                (buf, p) -> buf.method_10788(p.json, 256 * 1024),
                buf -> new Estado(buf.method_10800(256 * 1024)));

        @Override
        public class_8710.class_9154<Estado> method_56479() {
            return TYPE;
        }
    }
}
