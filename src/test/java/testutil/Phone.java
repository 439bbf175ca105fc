package testutil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Boots a variant's MIDlet in MicroEmulator, as its start command does, and drives its canvas. */
public final class Phone {

    private Phone() {
    }

    /** Starts the MIDlet with the attributes of the JAD, the given ones replacing or adding theirs. */
    public static MIDlet start(String midletClass, String jad, Map<String, String> attributes) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(new File(jad).toPath())) {
            int colon = line.indexOf(':');
            if (colon < 0 || !attributes.containsKey(line.substring(0, colon).trim())) {
                lines.add(line);
            }
        }
        attributes.forEach((name, value) -> lines.add(name + ": " + value));
        File copy = File.createTempFile("phone", ".jad");
        copy.deleteOnExit();
        Files.write(copy.toPath(), lines);
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass, "--propertiesjad", copy.getPath()});
        await(() -> MIDletBridge.getCurrentMIDlet() != null, 10000);
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Waits until the condition holds; fails after the given milliseconds. */
    public static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + millis + " ms");
            }
            Thread.sleep(50);
        }
    }

    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /**
     * Presses a key as the phone's keypad does: MicroEmulator's event thread hands it to the current
     * canvas, so that its repaints come from that thread alone; returns once the key is handled.
     */
    public static void press(int key) {
        CountDownLatch handled = new CountDownLatch(1);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(handled::countDown);
        try {
            handled.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
