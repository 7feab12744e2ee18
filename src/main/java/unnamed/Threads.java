package unnamed;

/** Hands on to kotlin-stdlib's thread(): a started, non-daemon thread. */
public final class Threads {
    private Threads() {}

    public static Thread thread(String naam, kotlin.jvm.functions.Function0<kotlin.Unit> blok, int prioriteit) {
        return kotlin.concurrent.ThreadsKt.thread(true, false, null, naam, prioriteit, blok);
    }
}
