/*
 * Computes a Column's measure policy with the real composer, wraps it in j81, and only then copies
 * the composer's inserting flag and key hash into k.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** columnMeasurePolicy: the measure policy of a Column. */
public final class nl_2 {
    public static j81 a(Arrangement.Vertical rangschikking, Alignment.Horizontal uitlijning, k50 k, int changed) {
        j81 beleid = new j81(ColumnKt.columnMeasurePolicy(rangschikking, uitlijning, k.getReal(), changed));
        // Runs after the policy call, so S and T reflect the composer once it returns.
        k.ververs();
        return beleid;
    }
}
