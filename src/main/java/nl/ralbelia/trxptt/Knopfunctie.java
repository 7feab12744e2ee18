/*
 * Lists the functions a button can trigger. Each has a storage name, which Instellingen puts in
 * its preference keys, and an English description. getEntries gives the fixed order in which
 * Instellingen builds its key and signal maps.
 */
package nl.ralbelia.trxptt;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Functies die aan een knop gekoppeld kunnen worden. */
public enum Knopfunctie {
    PTT("ptt", "Push to talk"), 
    KANAAL_OMHOOG("kanaal_op", "Channel up"), 
    KANAAL_OMLAAG("kanaal_neer", "Channel down"), 
    SCAN("scan", "Scan on/off"), 
    KANAAL_ZEGGEN("kanaal_zeggen", "Say current channel");
    /**
     * Part of the preference keys, so changing it makes earlier stored button assignments
     * unreachable.
     */
    private final String opslagnaam;
    private final String omschrijving;
    Knopfunctie(String opslagnaam, String omschrijving) {
        
        this.opslagnaam = opslagnaam;
        this.omschrijving = omschrijving;
    }
    
    public static final Companion Companion = new Companion();
    
    public String getOpslagnaam() {
        return this.opslagnaam;
    }
    
    public String getOmschrijving() {
        return this.omschrijving;
    }
    
    private static final Set<Knopfunctie> ALLEEN_INDRUKKEN;

    static {
        // Every function except PTT is in this set.
        Set<Knopfunctie> functies = SetsKt.setOf(
        KANAAL_OMHOOG, KANAAL_OMLAAG, SCAN, KANAAL_ZEGGEN
        );
        ALLEEN_INDRUKKEN = functies;
    }

    public static final class Companion {

        public Set<Knopfunctie> getALLEEN_INDRUKKEN() {
            return ALLEEN_INDRUKKEN;
        }

        private Companion() {
        }

    }    
    
    /**
     * Created once from values(), so the order is the declaration order.
     */
    private static final EnumEntries<Knopfunctie> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Knopfunctie> getEntries() {
        return ENTRIES;
    }

}
