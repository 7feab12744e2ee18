package nl.ralbelia.trxptt;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

/**
 * Algemene instellingen van de app: het serveradres en de grenzen per editie.
 */
public final class ConfigKt {
    public static final String SERVER_URL = "ws://server.example:8081/porto";

    // Hoeveel kanalen dit toestel kan; 0 = onbekend, dan geldt het maximum van de editie.
    private static volatile int KANALEN_TOESTEL;

    // Minimale sleutellengte.
    public static final int MIN_SLEUTEL = 4;

    public static final int getAANTAL_KANALEN() {
        int i = KANALEN_TOESTEL;
        // The device value counts only from 1 up to one below the edition maximum. For example,
        // FREE (40) with a device value of 16 gives 16, while 0 or 64 gives 40.
        if (1 <= i && i < getKANALEN_EDITIE()) {
            return i;
        }
        return getKANALEN_EDITIE();
    }

    /**
     * De code van de huidige editie.
     */
    public static final String getEDITIE() {
        return Editie.INSTANCE.getCode();
    }

    /**
     * Het maximum aantal kanalen voor de huidige editie. Het aantal echt gebruikte kanalen is het kleinste
     * van dit en wat het toestel kan ([getAANTAL_KANALEN]).
     */
    public static final int getKANALEN_EDITIE() {
        Rang huidig = Editie.INSTANCE.getHuidig();
        switch (huidig) {
            case ULTRA:
                return 120;
            case FREE:
                return 40;
            case PRO:
                return 80;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Hoeveel kanalen dit toestel kan. 0 als nog niet bekend.
     */
    public static final int getKANALEN_TOESTEL() {
        return KANALEN_TOESTEL;
    }

    /**
     * De max sleutel-lengte van deze editie (0 = versleutelen uit).
     */
    public static final int getMAX_SLEUTEL() {
        Rang huidig = Editie.INSTANCE.getHuidig();
        switch (huidig) {
            case ULTRA:
                return 32;
            case FREE:
                return 0;
            case PRO:
                return 12;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * De maximale zendtijd in seconden voor deze editie; 0 = geen limiet.
     */
    public static final int getMAX_ZENDTIJD_SEC() {
        Rang huidig = Editie.INSTANCE.getHuidig();
        switch (huidig) {
            case FREE:
                return 30;
            case ULTRA:
                return 0;
            case PRO:
                return 120;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Versleutelen kan vanaf PRO.
    public static final boolean getSLEUTEL_BESCHIKBAAR() {
        return Editie.INSTANCE.minstens(Rang.PRO);
    }

    public static final void setKANALEN_TOESTEL(int i) {
        KANALEN_TOESTEL = i;
    }

    /**
     * Stel de kanaalgrens van het toestel in: de opgeslagen kanaalgrens, anders die van het bekende
     * portofoonmodel. Valt het huidige kanaal daarbuiten, dan wordt het hoogste toegestane kanaal gekozen.
     */
    public static final void stelKanaalgrensIn(Context context) {
        context.getClass();
        Instellingen instellingen = new Instellingen(context);
        int kanaalgrens = instellingen.getKanaalgrens();
        // A zero or negative saved value falls through to the known model. An unknown model (null)
        // leaves 0, which makes getAANTAL_KANALEN use the edition maximum.
        if (kanaalgrens <= 0) {
            Integer integer = Portofoons.INSTANCE.kanaalgrens();
            kanaalgrens = integer != null ? integer : 0;
        }
        // Must be set before the check below, because getAANTAL_KANALEN reads it.
        KANALEN_TOESTEL = kanaalgrens;
        if (!Kanaalkaart.INSTANCE.mag(context.getSharedPreferences("porto", Context.MODE_PRIVATE).getInt("kanaal", 1), getAANTAL_KANALEN())) {
            // The replacement is the highest allowed channel, for example 40 on FREE when no
            // device limit is known.
            instellingen.setKanaal(getAANTAL_KANALEN());
        }
    }
}
