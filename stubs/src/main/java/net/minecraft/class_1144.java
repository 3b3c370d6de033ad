/* Stand-in for the host's SoundManager: playing a sound prints it on the console. */
package net.minecraft;

public class class_1144 {
    /** play */
    public void method_4873(class_1113 sound) {
        String what = sound instanceof class_1109 positioned ? positioned.hostDescribe() : String.valueOf(sound.method_4775());
        net.minecraft.server.Main.print("client sound " + what);
    }
}
