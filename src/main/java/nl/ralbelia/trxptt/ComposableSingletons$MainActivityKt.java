/*
 * Holds fixed Compose content pieces for MainActivity: eighteen static fields, filled once in the
 * static initializer, each wrap a SingletonContent or ScopedSingletonContent body in a vm together
 * with a numeric key. Public static methods forward to private bodies, and instance getters on
 * INSTANCE hand out the wrapped fields. Every body first passes bits of its int argument to k50.S.
 * Only when S returns true does it emit its content; otherwise it calls V. Every body returns
 * bs1.a either way.
 */
package nl.ralbelia.trxptt;

import unnamed.ap0;
import unnamed.bs1;
import unnamed.go1;
import unnamed.k50;
import unnamed.k81;
import unnamed.ks;
import unnamed.r40;
import unnamed.s40;
import unnamed.vm;
import unnamed.wn;
import unnamed.xc1;
import unnamed.yg0;

/**
 * Vaste Compose-lambdas (teksten, knoplabels) die MainActivity hergebruikt.
 */
public final class ComposableSingletons$MainActivityKt {
    /**
     * The getters below are instance methods, so callers reach the fields through this single
     * instance, while the emitting methods are static and need no instance.
     */
    public static final ComposableSingletons$MainActivityKt INSTANCE = new ComposableSingletons$MainActivityKt();

    /**
     * Fields typed r40 are built from SingletonContent. Fields typed s40 are built from
     * ScopedSingletonContent and share their number with the bodies below that take a scope
     * argument. All are assigned only in the static initializer and read only through the getters.
     */
    private static r40 lambda$530874062;
    private static s40 lambda$902637999;
    private static s40 lambda$1708941431;
    private static r40 lambda$778861630;
    private static r40 lambda$1210357135;
    private static s40 _lambda$_1579475803;
    private static r40 lambda$871755504;
    private static r40 lambda$1219642357;
    private static s40 _lambda$_524359628;
    private static r40 lambda$1855422682;
    private static r40 lambda$1185165805;
    private static r40 lambda$581696409;
    private static r40 _lambda$_168011668;
    private static s40 _lambda$_1813836838;
    private static s40 _lambda$_835725930;
    private static s40 _lambda$_843724904;
    private static r40 _lambda$_1151037155;
    private static s40 lambda$1519283885;

    /**
     * Forwards to the body numbered -1813836838, which emits the same "Save" text with the same
     * arguments as the one behind saveButton.
     */
    public static bs1 dialogSave(k81 dialogScope, wn composer, int i) {
        return lambda__1813836838$lambda$13(dialogScope, composer, i);
    }

    /**
     * Takes no scope, like every label whose body has only a composer and an int.
     */
    public static bs1 channelLimitLabel(wn composer, int i) {
        return lambda_1855422682$lambda$9(composer, i);
    }

    /**
     * Emits the same "Cancel" text with the same arguments as cancelDialogButton; the two bodies
     * differ only in their number.
     */
    public static bs1 cancelButton(k81 dialogScope, wn composer, int i) {
        return lambda__843724904$lambda$15(dialogScope, composer, i);
    }

    /**
     * Needs a dialog scope because its body null-checks one, even though the scope does not feed
     * into the text.
     */
    public static bs1 privacyPolicyLabel(k81 dialogScope, wn composer, int i) {
        return lambda_1519283885$lambda$17(dialogScope, composer, i);
    }

    public static bs1 saveButton(k81 dialogScope, wn composer, int i) {
        return lambda__835725930$lambda$14(dialogScope, composer, i);
    }

    /**
     * The scope here is of a different type (yg0) from the dialog bodies (k81), and this body is
     * the only one taking it.
     */
    public static bs1 spacer(yg0 columnScope, wn composer, int i) {
        return lambda__1579475803$lambda$5(columnScope, composer, i);
    }

    /**
     * Plain label with the common argument set: 6, 0 and 262142 as the last three ints.
     */
    public static bs1 serviceCodeLabel(wn composer, int i) {
        return lambda__1151037155$lambda$16(composer, i);
    }

    public static bs1 searchLabel(wn composer, int i) {
        return lambda_1210357135$lambda$4(composer, i);
    }

    public static bs1 nicknameLabel(wn composer, int i) {
        return lambda_871755504$lambda$6(composer, i);
    }

    /**
     * Forwards to the longest text in this class, which also passes a non-zero fourth argument to
     * go1.b.
     */
    public static bs1 channelKnobHint(wn composer, int i) {
        return lambda_1185165805$lambda$10(composer, i);
    }

    public static bs1 keyHint(wn composer, int i) {
        return lambda_530874062$lambda$0(composer, i);
    }

    public static bs1 encryptionKeyLabel(wn composer, int i) {
        return lambda_1219642357$lambda$7(composer, i);
    }

    private static final bs1 lambda_1185165805$lambda$10(wn composer, int i) {
        // Worked example of the bit test: i = 2 gives (2 & 3) == 2, so z is false and i2 is 0; i =
        // 3 gives z true and i2 1. Both go to k50.S, whose answer alone decides whether the text
        // is emitted.
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        // When S returns false no text is emitted and V is called instead; the method still
        // returns bs1.a.
        if (((k50) composer).S(i2, z)) {
            // Same call shape as the plain labels, except for the fourth argument xc1.e(11) and
            // the ints 24576 and 262126. Every body here with a non-zero fourth argument also
            // passes 262126 as its last int.
            go1.b("Overrides what the app knows about this model. Handy for radios with a channel knob: set it to the number of positions.",
                    null, 0L, xc1.e(11), null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 24576, 0, 262126);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_1210357135$lambda$4(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Search", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_1219642357$lambda$7(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            // The text is rebuilt on every emission from the current edition. With PRO,
            // getMAX_SLEUTEL returns 12, giving "Encryption key (4-12 characters)"; with ULTRA it
            // reads 4-32.
            String valueOf = "Encryption key (4-" + ConfigKt.getMAX_SLEUTEL() + " characters)";
            // Unlike most labels, the first trailing int here is 0 rather than 6; the other two
            // match the plain labels.
            go1.b(valueOf, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 0, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_1519283885$lambda$17(k81 dialogScope, wn composer, int i) {
        // getClass() here only forces a NullPointerException when the scope is null; the scope is
        // used for nothing else.
        dialogScope.getClass();
        // Scoped bodies test a different mask: z is false only when bits 0 and 4 read exactly 16.
        // For example, i = 16 gives false, while i = 17 or i = 0 gives true. i2 is still just bit
        // 0.
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            // Uses xc1.e(13) with the ints 24582 and 262126, the same pairing as the two "Clear"
            // bodies apart from the fourth argument.
            go1.b("Privacy policy", null, 0L, xc1.e(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 24582, 0, 262126);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_1708941431$lambda$2(k81 dialogScope, wn composer, int i) {
        dialogScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_1855422682$lambda$9(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Channel limit (0 = none)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_530874062$lambda$0(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Key (4 to 12 characters)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_581696409$lambda$11(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            // Same "Country" text and arguments as lambda_778861630$lambda$3; the two are reached
            // through countryLabel and countrySecondLabel.
            go1.b("Country", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_778861630$lambda$3(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Country", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_871755504$lambda$6(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Nickname", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda_902637999$lambda$1(k81 dialogScope, wn composer, int i) {
        dialogScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            // Emits the same "Clear" text with identical arguments as lambda__524359628$lambda$8;
            // clearButton and clearKeyButton lead to these two.
            go1.b("Clear", null, 0L, xc1.e(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 24582, 0, 262126);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__1151037155$lambda$16(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Service code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__1579475803$lambda$5(yg0 columnScope, wn composer, int i) {
        // The column scope is only null-checked here; nothing else reads it.
        columnScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            // The only body that does not call go1.b. It passes ks.E(ap0.a, 0.0f, 6.0f, 1) to ks.e
            // with the remaining arguments fixed.
            ks.e(ks.E(ap0.a, 0.0f, 6.0f, 1), 0.0f, 0L, (k50) composer, 6);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__168011668$lambda$12(wn composer, int i) {
        boolean z = (i & 3) != 2;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            // Plain label with the common argument set, despite its length; unlike the hint behind
            // channelKnobHint, it passes no fourth argument.
            go1.b("Shown next to your name. Your choice overrides detection.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__1813836838$lambda$13(k81 dialogScope, wn composer, int i) {
        dialogScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Save", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__524359628$lambda$8(k81 dialogScope, wn composer, int i) {
        dialogScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Clear", null, 0L, xc1.e(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 24582, 0, 262126);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__835725930$lambda$14(k81 dialogScope, wn composer, int i) {
        dialogScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Save", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    private static final bs1 lambda__843724904$lambda$15(k81 dialogScope, wn composer, int i) {
        dialogScope.getClass();
        boolean z = (i & 17) != 16;
        int i2 = i & 1;
        if (((k50) composer).S(i2, z)) {
            go1.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (k50) composer, 6, 0, 262142);

        } else {
            ((k50) composer).V();
        }
        return bs1.a;
    }

    /**
     * The number in the target body name matches the field lambda$902637999, whose getter is
     * getLambda$902637999$app.
     */
    public static bs1 clearButton(k81 dialogScope, wn composer, int i) {
        return lambda_902637999$lambda$1(dialogScope, composer, i);
    }

    public static bs1 countryLabel(wn composer, int i) {
        return lambda_581696409$lambda$11(composer, i);
    }

    public static bs1 cancelDialogButton(k81 dialogScope, wn composer, int i) {
        return lambda_1708941431$lambda$2(dialogScope, composer, i);
    }

    /**
     * Shares its number with _lambda$_168011668; a leading underscore in a name stands for a
     * negative number.
     */
    public static bs1 shownNextToLabel(wn composer, int i) {
        return lambda__168011668$lambda$12(composer, i);
    }

    public static bs1 clearKeyButton(k81 dialogScope, wn composer, int i) {
        return lambda__524359628$lambda$8(dialogScope, composer, i);
    }

    public static bs1 countrySecondLabel(wn composer, int i) {
        return lambda_778861630$lambda$3(composer, i);
    }

    /**
     * Each getter returns the field with the same number unchanged. Callers use the $app suffix as
     * part of the name.
     */
    public final r40 getLambda$1185165805$app() {
        return lambda$1185165805;
    }

    public final r40 getLambda$1210357135$app() {
        return lambda$1210357135;
    }

    public final r40 getLambda$1219642357$app() {
        return lambda$1219642357;
    }

    public final s40 getLambda$1519283885$app() {
        return lambda$1519283885;
    }

    public final s40 getLambda$1708941431$app() {
        return lambda$1708941431;
    }

    public final r40 getLambda$1855422682$app() {
        return lambda$1855422682;
    }

    public final r40 getLambda$530874062$app() {
        return lambda$530874062;
    }

    public final r40 getLambda$581696409$app() {
        return lambda$581696409;
    }

    public final r40 getLambda$778861630$app() {
        return lambda$778861630;
    }

    public final r40 getLambda$871755504$app() {
        return lambda$871755504;
    }

    public final r40 getLambda$_1151037155$app() {
        return _lambda$_1151037155;
    }

    /**
     * The only getter whose field pairs with the yg0-scoped body rather than a dialog-scoped one.
     */
    public final s40 getLambda$_1579475803$app() {
        return _lambda$_1579475803;
    }

    public final r40 getLambda$_168011668$app() {
        return _lambda$_168011668;
    }

    public final s40 getLambda$_1813836838$app() {
        return _lambda$_1813836838;
    }

    public final s40 getLambda$_524359628$app() {
        return _lambda$_524359628;
    }


    public final s40 getLambda$_835725930$app() {
        return _lambda$_835725930;
    }

    public final s40 getLambda$_843724904$app() {
        return _lambda$_843724904;
    }

    public final s40 getLambda$902637999$app() {
        return lambda$902637999;
    }

    static {
        SingletonContent body1 = new SingletonContent(1);
        // SingletonContent bodies (indexes 1 to 10) go to r40 fields and ScopedSingletonContent bodies
        // (indexes 1 to 8) go to s40 fields. Each index appears exactly once here.
        lambda$530874062 = new vm(530874062, false, body1);
        // Construction order follows neither field order nor body index. The content constructor's
        // index is what ties a field to its body. The vm key equals the field's number, negated
        // for names that start with an underscore: for example, _lambda$_1579475803 gets
        // -1579475803.
        ScopedSingletonContent body2 = new ScopedSingletonContent(8);
        lambda$902637999 = new vm(902637999, false, body2);
        ScopedSingletonContent body3 = new ScopedSingletonContent(1);
        lambda$1708941431 = new vm(1708941431, false, body3);
        SingletonContent body4 = new SingletonContent(2);
        lambda$778861630 = new vm(778861630, false, body4);
        SingletonContent body5 = new SingletonContent(3);
        lambda$1210357135 = new vm(1210357135, false, body5);
        ScopedSingletonContent body6 = new ScopedSingletonContent(2);
        _lambda$_1579475803 = new vm(-1579475803, false, body6);
        SingletonContent body7 = new SingletonContent(4);
        lambda$871755504 = new vm(871755504, false, body7);
        SingletonContent body8 = new SingletonContent(5);
        lambda$1219642357 = new vm(1219642357, false, body8);
        ScopedSingletonContent body9 = new ScopedSingletonContent(3);
        _lambda$_524359628 = new vm(-524359628, false, body9);
        SingletonContent body10 = new SingletonContent(6);
        lambda$1855422682 = new vm(1855422682, false, body10);
        SingletonContent body11 = new SingletonContent(7);
        lambda$1185165805 = new vm(1185165805, false, body11);
        SingletonContent body12 = new SingletonContent(8);
        lambda$581696409 = new vm(581696409, false, body12);
        SingletonContent body13 = new SingletonContent(9);
        _lambda$_168011668 = new vm(-168011668, false, body13);
        ScopedSingletonContent body14 = new ScopedSingletonContent(4);
        _lambda$_1813836838 = new vm(-1813836838, false, body14);
        ScopedSingletonContent body15 = new ScopedSingletonContent(5);
        _lambda$_835725930 = new vm(-835725930, false, body15);
        ScopedSingletonContent body16 = new ScopedSingletonContent(6);
        _lambda$_843724904 = new vm(-843724904, false, body16);
        SingletonContent body17 = new SingletonContent(10);
        _lambda$_1151037155 = new vm(-1151037155, false, body17);
        ScopedSingletonContent body18 = new ScopedSingletonContent(7);
        // After this last assignment, every one of the eighteen fields holds a new vm, all built
        // with false as the second argument.
        lambda$1519283885 = new vm(1519283885, false, body18);
    }

}
