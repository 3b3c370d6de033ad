/* Stand-in for the host's NamedScreenHandlerFactory: a menu factory with a title. */
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
