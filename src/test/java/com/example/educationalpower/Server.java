package com.example.educationalpower;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The replacement backend from stubs/, started once: Baseurl reads its address when first loaded,
 * so every test calls data() before it starts a screen.
 */
public final class Server {
    public static final File DIR;

    static {
        try {
            DIR = Files.createTempDirectory("backend").toFile();
            new File(DIR, "files").mkdir();
            data("{}");
            System.setProperty("baseurl", new Backend(new File(DIR, "data.json")).start(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String url() {
        return System.getProperty("baseurl");
    }

    /**
     * The data the backend answers from; missing lists are empty.
     */
    public static void data(String json) {
        try {
            String all = json.replaceFirst("^\\{", "{\"version\":[],\"popup\":[],\"courses\":[],");
            Files.writeString(new File(DIR, "data.json").toPath(), all.replace(",}", "}"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static boolean until(BooleanSupplier condition) {
        return idle(condition, 250);
    }

    /**
     * Lets the requests in flight answer, for when nothing is to show.
     */
    public static void settle() {
        idle(() -> false, 50);
    }

    private static boolean idle(BooleanSupplier condition, int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

}
