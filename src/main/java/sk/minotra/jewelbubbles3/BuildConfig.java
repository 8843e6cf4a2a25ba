package sk.minotra.jewelbubbles3;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
