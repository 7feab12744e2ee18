/*
 * Computes a Row's measure policy with the real composer, wraps it in j81, and only then copies
 * the composer's inserting flag and key hash into k.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** rowMeasurePolicy: the measure policy of a Row. */
public final class i81 {
    public static j81 a(Arrangement.Horizontal rangschikking, Alignment.Vertical uitlijning, k50 k, int changed) {
        j81 beleid = new j81(RowKt.rowMeasurePolicy(rangschikking, uitlijning, k.getReal(), changed));
        // Runs after the policy call, so S and T match the composer once that call returns.
        k.ververs();
        return beleid;
    }
}
