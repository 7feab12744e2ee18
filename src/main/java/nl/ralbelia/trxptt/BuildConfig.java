package nl.ralbelia.trxptt;

/**
 * Gegenereerde constanten over de build (gestempeld door Gradle tijdens compileren).
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "nl.ralbelia.trxptt";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.9.1.15";
    public static final int VERSION_CODE = 81;
    public static final boolean TEST_PRO_UNLOCK = false;

}
