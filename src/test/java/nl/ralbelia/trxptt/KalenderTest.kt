/*
 * Checks Kalender's holiday calculations and which Seizoen it reports for a given moment; when
 * several seasons overlap, the test pins down which one wins.
 */
package nl.ralbelia.trxptt

import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test

class KalenderTest {
    /**
     * Month takes the 0-based Calendar constants, and the hour defaults to noon.
     */
    private fun op(jaar: Int, maand: Int, dag: Int, uur: Int = 12) = Kalender.nu(GregorianCalendar(jaar, maand, dag, uur, 0))

    @Test
    fun pasen() {
        assertEquals(Calendar.MARCH, Kalender.eerstePaasdag(2024).get(Calendar.MONTH))
        assertEquals(31, Kalender.eerstePaasdag(2024).get(Calendar.DAY_OF_MONTH))
        assertEquals(20, Kalender.eerstePaasdag(2025).get(Calendar.DAY_OF_MONTH))
        // The Easter season runs from five days before Easter Sunday through two days after it,
        // both inclusive.
        assertEquals(Seizoen.GEEN, op(2024, Calendar.MARCH, 25))
        assertEquals(Seizoen.PASEN, op(2024, Calendar.MARCH, 26))
        assertEquals(Seizoen.PASEN, op(2024, Calendar.APRIL, 2))
        assertEquals(Seizoen.GEEN, op(2024, Calendar.APRIL, 3))
    }

    @Test
    fun koningsdagOpZaterdagAlsDe27eEenZondagIs() {
        assertEquals(26, Kalender.koningsdag(2025).get(Calendar.DAY_OF_MONTH))
        // When the usual day is a Sunday it moves to the Saturday before, and the usual day itself
        // then gives GEEN.
        assertEquals(Seizoen.KONINGSDAG, op(2025, Calendar.APRIL, 26))
        assertEquals(Seizoen.GEEN, op(2025, Calendar.APRIL, 27))
        // The season starts at 18:00 the evening before: hour 17 gives GEEN, hour 18 gives
        // KONINGSDAG.
        assertEquals(Seizoen.GEEN, op(2025, Calendar.APRIL, 25, 17))
        assertEquals(Seizoen.KONINGSDAG, op(2025, Calendar.APRIL, 25, 18))
        // Pasen 2038 valt op 25 april; Koningsdag gaat voor.
        assertEquals(Seizoen.KONINGSDAG, op(2038, Calendar.APRIL, 27))
        assertEquals(Seizoen.PASEN, op(2038, Calendar.APRIL, 25))
    }

    @Test
    fun kerstEnOudjaar() {
        assertEquals(Seizoen.GEEN, op(2025, Calendar.DECEMBER, 19))
        // Christmas runs from midnight five days before Christmas Day through the late hours two
        // days after it.
        assertEquals(Seizoen.KERST, op(2025, Calendar.DECEMBER, 20, 0))
        assertEquals(Seizoen.KERST, op(2025, Calendar.DECEMBER, 27, 23))
        assertEquals(Seizoen.GEEN, op(2025, Calendar.DECEMBER, 28))
        // New Year starts at midnight on the last day of the year and has ended by the second day
        // of January.
        assertEquals(Seizoen.NIEUWJAAR, op(2025, Calendar.DECEMBER, 31, 0))
        assertEquals(Seizoen.GEEN, op(2026, Calendar.JANUARY, 2))
    }
}
