package nl.ralbelia.trxptt

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Bepaalt het huidige seizoen/gelegenheid op basis van de datum.
 */
object Kalender {

    /**
     * Counts whole calendar days from a to b (negative when b is earlier); times of day are
     * dropped first so the hour of a does not shift the count, and the span is rounded so a clock
     * change between them (a day of 23 or 25 hours) does not either.
     */
    private fun dagenTussen(a: Calendar, b: Calendar): Long {
        val a0 = GregorianCalendar(a.get(Calendar.YEAR), a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH))
        val b0 = GregorianCalendar(b.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH))
        val msDag = 24L * 60 * 60 * 1000
        return Math.round((b0.timeInMillis - a0.timeInMillis).toDouble() / msDag)
    }

    /** Eerste paasdag volgens de Meeus/Jones/Butcher methode (Computus). */
    fun eerstePaasdag(jaar: Int): Calendar {
        val a = jaar % 19
        val b = jaar / 100
        val c = jaar % 100
        val d = b / 4
        val e = b % 4
        val f = (b + 8) / 25
        val g = (b - f + 1) / 3
        val h = (19 * a + b - d - g + 15) % 30
        val i = c / 4
        val k = c % 4
        val l = (32 + 2 * e + 2 * i - h - k) % 7
        val m = (a + 11 * h + 22 * l) / 451
        // Packs month and day as month * 31 + (day - 1); for 2024 this is 123, giving month 3 and
        // day 31 (31 March).
        val month = h + l - 7 * m + 114
        val maand = month / 31
        val day = month % 31 + 1
        // Calendar months are 0-based, hence maand - 1.
        return GregorianCalendar(jaar, maand - 1, day, 12, 0, 0)
    }

    /**
     * Moves to 26 April when 27 April is a Sunday.
     */
    fun koningsdag(jaar: Int): Calendar {
        val kd = GregorianCalendar(jaar, Calendar.APRIL, 27, 12, 0, 0)
        val dow = kd.get(Calendar.DAY_OF_WEEK) // 1 = zondag in Java (Sunday)
        if (dow == Calendar.SUNDAY) {
            kd.add(Calendar.DAY_OF_MONTH, -1)
        }
        return kd
    }

    fun nu(nu: Calendar = GregorianCalendar()): Seizoen {
        val jaar = nu.get(Calendar.YEAR)
        val maand = nu.get(Calendar.MONTH) // 0-based (Calendar.DECEMBER = 11)
        val dag = nu.get(Calendar.DAY_OF_MONTH)
        val uur = nu.get(Calendar.HOUR_OF_DAY)

        // Oudjaarsdag
        if (maand == Calendar.DECEMBER && dag == 31) {
            return Seizoen.NIEUWJAAR
        }

        // Koningsdag zelf, of de avond ervoor vanaf 18:00
        val kd = koningsdag(jaar)
        // 0 is Koningsdag itself, 1 the day before.
        val kdOvermorgen = dagenTussen(nu, kd)
        // Checked before Easter, so it wins when a late Easter window reaches the end of April.
        if (kdOvermorgen == 0L || (kdOvermorgen == 1L && uur >= 18)) {
            return Seizoen.KONINGSDAG
        }

        // Kerst: van 5 dagen ervoor tot 2 dagen erna
        val kerst0 = GregorianCalendar(jaar, Calendar.DECEMBER, 25, 12, 0, 0)
        // A result from -2 to 5 covers 20 December (5) through 27 December (-2).
        if (dagenTussen(nu, kerst0).let { -2 <= it && it < 6 }) {
            return Seizoen.KERST
        }

        // Eerste paasdag: van 5 dagen ervoor tot 2 dagen erna
        val pasen0 = eerstePaasdag(jaar)
        if (dagenTussen(nu, pasen0).let { -2 <= it && it < 6 }) {
            return Seizoen.PASEN
        }

        return Seizoen.GEEN
    }
}
