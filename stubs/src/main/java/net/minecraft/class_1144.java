/* Stand-in for the host's SoundManager: playing a sound prints it on the console. */
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1109 sound) { net.minecraft.server.Main.print("client sound " + sound); }
}
