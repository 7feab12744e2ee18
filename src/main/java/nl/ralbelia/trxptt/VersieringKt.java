/*
 * Draws an animated seasonal decoration over a canvas and a small crown shape. Versiering runs
 * inside a restart group. It folds the changed flags into a dirty mask and returns early for GEEN.
 * Otherwise it creates a looping transition with a pulse float and remembers a draw block keyed on
 * the pulse state and the season. drawSeasonImpl picks one of four painters by season, and each
 * reads the canvas size packed into a long plus the pulse value as progress. KroontjeOpKnop
 * follows the same group pattern with a draw block created once, and the recompose methods
 * re-enter the composables with bit 0 of changed set.
 */
package nl.ralbelia.trxptt;

import android.graphics.Path;

import java.util.Iterator;
import java.util.List;

import unnamed.AnimatedValueState;
import unnamed.ArgbColor;
import unnamed.CapturedFunction;
import unnamed.ChangedFlags;
import unnamed.ColorFactory;
import unnamed.ComposeUi;
import unnamed.ComposerHandle;
import unnamed.DefaultComposer;
import unnamed.DrawFunction;
import unnamed.DrawingScope;
import unnamed.EasingCurve;
import unnamed.EasingCurves;
import unnamed.EmptySlot;
import unnamed.EmptyUiModifier;
import unnamed.FillDrawStyle;
import unnamed.IndexedFunction;
import unnamed.ListUtils;
import unnamed.LoopingTransition;
import unnamed.PathFactory;
import unnamed.PathHolder;
import unnamed.RangeUtils;
import unnamed.RepeatStyle;
import unnamed.RepeatingAnimationSpec;
import unnamed.RestartScope;
import unnamed.SeededRandom;
import unnamed.SizeMath;
import unnamed.SizeModifiers;
import unnamed.TweenAnimationSpec;
import unnamed.UiModifier;
import unnamed.UnitResult;
import unnamed.ValuePair;
import unnamed.ValueState;
import unnamed.ValueTriple;
import unnamed.VersieringRestarter;

public final class VersieringKt {
   /**
    * Pastel colours for the eggs, picked by egg index modulo the list size, so with seven eggs and
    * five colours the last two eggs reuse the first two colours.
    */
   private static final List<ArgbColor> PASTEL = ListUtils.listOf(new ArgbColor[]{new ArgbColor(ColorFactory.fromArgb(4286503363L)), new ArgbColor(ColorFactory.fromArgb(4294424530L)), new ArgbColor(ColorFactory.fromArgb(4294959754L)), new ArgbColor(ColorFactory.fromArgb(4290169074L)), new ArgbColor(ColorFactory.fromArgb(4291293088L))});
   /**
    * Lamp colours for the garland, picked by lamp index modulo five, so the twelve lamps cycle
    * through the list more than twice.
    */
   private static final List<ArgbColor> LAMPJES = ListUtils.listOf(new ArgbColor[]{new ArgbColor(ColorFactory.fromArgb(4293212469L)), new ArgbColor(ColorFactory.fromArgb(4282622023L)), new ArgbColor(ColorFactory.fromArgb(4294947584L)), new ArgbColor(ColorFactory.fromArgb(4280191205L)), new ArgbColor(ColorFactory.fromArgb(4292352864L))});
   /**
    * Base colour for the full-canvas tint drawn behind the flags.
    */
   private static final long ORANJE = ColorFactory.fromArgb(4294938399L);

   /**
    * Composable entry point: paints nothing for GEEN and otherwise fills the modifier's area with
    * a canvas whose drawing depends on the season and an animated pulse.
    */
   public static final void Versiering(Seizoen seizoen, UiModifier modifier, ComposerHandle composerHandle, int changed, int defaults) {
      // Throws NullPointerException when seizoen is null, before any group is started.
      seizoen.getClass();
      DefaultComposer composer = (DefaultComposer)composerHandle;
      composer.startRestartGroup(1999968235);
      int dirty;
      // Bits 1–2 hold the season's change state; when the caller left them at 0, the ordinal is
      // compared with the stored one, giving 4 for changed and 2 for unchanged.
      if ((changed & 6) == 0) {
         dirty = (composer.changedInt(seizoen.ordinal()) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // Bit 1 of defaults means the caller omitted the modifier; its bits 4–5 are then set to 48
      // so it never counts as changed.
      int modifierDefault = defaults & 2;
      if (modifierDefault != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         // Bits 4–5 get 32 when the modifier differs from the stored one, otherwise 16.
         dirty |= composer.changed(modifier) ? 32 : 16;
      }

      RestartScope scope;
      UiModifier actualModifier;
      // The body may be skipped only when (dirty & 19) == 18, meaning both parameters are
      // unchanged (2 and 16) and bit 0 is clear; setting bit 0, as the recompose methods do,
      // forces a run.
      if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
         if (modifierDefault != 0) {
            actualModifier = EmptyUiModifier.INSTANCE;
         } else {
            actualModifier = modifier;
         }

         // GEEN ends the group before any transition or canvas is created, so no animation runs
         // for it; the restart block is still registered so a later season change can recompose.
         if (seizoen == Seizoen.GEEN) {
            scope = composer.endRestartGroup();
            if (scope != null) {
               // This restarter gets 0 as its last argument, while the normal exit at the end of
               // the method passes 1.
               scope.updateBlock = new VersieringRestarter(seizoen, actualModifier, changed, defaults, 0);
            }

            return;
         }

         LoopingTransition transition = ComposeUi.rememberInfiniteTransition("versiering", composer);
         EasingCurve easing = EasingCurves.STANDARD;
         TweenAnimationSpec tween = new TweenAnimationSpec(2000, easing);
         // The pulse value animates toward 1.0 with a 2000-long tween using the standard easing,
         // repeated with RepeatStyle.Restart; its current value is read by seasonSize as the
         // progress for each painter.
         AnimatedValueState pulse = ComposeUi.animateFloat(transition, 1.0F, new RepeatingAnimationSpec(tween, RepeatStyle.Restart), "puls", composer, 29112);
         // The canvas fills the whole available size, so the painters' fractional coordinates map
         // onto the full area.
         UiModifier canvasModifier = actualModifier.then(SizeModifiers.FILL_MAX_SIZE);
         // True only when the season's bits are 4, that is, compared and found changed.
         boolean seizoenChanged = (dirty & 14) == 4;
         // A non-short-circuit OR, so composer.changed(pulse) is always called and records the
         // pulse state even when the season already changed.
         boolean invalid = composer.changed(pulse) | seizoenChanged;
         Object drawBlock = composer.rememberedValue();
         // The draw block is rebuilt on a new pulse state, a new season or an empty slot, and is
         // reused from the slot otherwise.
         if (invalid || drawBlock == EmptySlot.INSTANCE) {
            drawBlock = new CapturedFunction(seizoen, 28, pulse);
            composer.updateRememberedValue(drawBlock);
         }

         ComposeUi.canvas(canvasModifier, (DrawFunction)drawBlock, composer, 0);
      } else {
         // On a skip the caller's modifier is kept as given, so the restarter below holds the
         // original argument rather than the default.
         composer.skipToGroupEnd();
         actualModifier = modifier;
      }

      // A null scope means nothing can restart this group, so no update block is attached.
      scope = composer.endRestartGroup();
      if (scope == null) {
         return;
      }

      scope.updateBlock = new VersieringRestarter(seizoen, actualModifier, changed, defaults, 1);
   }

   /**
    * Re-runs Versiering with bit 0 of changed set; force is not used.
    */
   public static UnitResult recomposeVersiering(Seizoen seizoen, UiModifier modifier, int changed, int defaults, ComposerHandle composer, int force) {
      return recomposeVersieringImpl(seizoen, modifier, changed, defaults, composer, force);
   }

   /**
    * Public access to the season dispatcher.
    */
   public static UnitResult drawSeason(Seizoen seizoen, ValueState pulse, DrawingScope scope) {
      return drawSeasonImpl(seizoen, pulse, scope);
   }

   /**
    * Re-runs KroontjeOpKnop with bit 0 of changed set.
    */
   public static UnitResult recomposeKroontje(UiModifier modifier, int changed, int defaults, ComposerHandle composer, int force) {
      return recomposeKroontjeImpl(modifier, changed, defaults, composer, force);
   }

   /**
    * Public access to the crown painter.
    */
   public static UnitResult drawKnopIcon(DrawingScope scope) {
      return drawKnopIconImpl(scope);
   }

   /**
    * Same effect as recomposeVersiering: both end in Versiering with bit 0 set.
    */
   public static UnitResult recomposeVersieringAlt(Seizoen seizoen, UiModifier modifier, int changed, int defaults, ComposerHandle composer, int force) {
      return recomposeVersieringAltImpl(seizoen, modifier, changed, defaults, composer, force);
   }

   /**
    * Unboxes the animated state's current value as a float; it throws if the value is not a
    * Number.
    */
   private static final float seasonSize(ValueState state) {
      return ((Number)state.getValue()).floatValue();
   }

   /**
    * Reads the pulse once per painter call and passes it on as progress together with the scope's
    * packed size; GEEN draws nothing and still returns the unit result.
    */
   private static final UnitResult drawSeasonImpl(Seizoen seizoen, ValueState pulse, DrawingScope scope) {
      scope.getClass();
      switch (seizoen) {
         case PASEN:
            tekenEitjes_12SF9DM(scope, scope.getSize(), seasonSize(pulse));
            break;
         case KERST:
            tekenKerst_12SF9DM(scope, scope.getSize(), seasonSize(pulse));
            break;
         case KONINGSDAG:
            tekenKoningsdag_12SF9DM(scope, scope.getSize(), seasonSize(pulse));
            break;
         case NIEUWJAAR:
            tekenVuurwerk_12SF9DM(scope, scope.getSize(), seasonSize(pulse));
            break;
         case GEEN:
            break;
         // Reached only for an enum constant not listed above; it signals the unmatched case and
         // returns null instead of the unit result.
         default:
            EasingCurve.noWhenBranchMatched();
            return null;
      }

      return UnitResult.INSTANCE;
   }

   private static final UnitResult recomposeKroontjeImpl(UiModifier modifier, int changed, int defaults, ComposerHandle composer, int force) {
      // Bit 0 forces the body to run regardless of the comparison in shouldExecute.
      KroontjeOpKnop(modifier, composer, ChangedFlags.update(changed | 1), defaults);
      return UnitResult.INSTANCE;
   }

   /**
    * Composable that fills the modifier's area with a canvas whose draw block is created once and
    * kept in the remembered slot.
    */
   public static final void KroontjeOpKnop(UiModifier modifier, ComposerHandle composerHandle, int changed, int defaults) {
      DefaultComposer composer = (DefaultComposer)composerHandle;
      composer.startRestartGroup(-1648488845);
      // Unlike Versiering, the modifier is the first parameter here, so it uses defaults bit 0 and
      // changed bits 1–2.
      int modifierDefault = defaults & 1;
      int dirty;
      if (modifierDefault != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         // 4 marks a modifier that differs from the stored one, 2 marks one that is the same.
         dirty = (composer.changed(modifier) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // The body is skipped only when the modifier bits equal 2 and bit 0 is clear.
      if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
         if (modifierDefault != 0) {
            modifier = EmptyUiModifier.INSTANCE;
         }

         Object drawBlock = composer.rememberedValue();
         // The block captures nothing, so it is built only when the slot is empty and never
         // rebuilt afterwards.
         if (drawBlock == EmptySlot.INSTANCE) {
            drawBlock = new IndexedFunction(7);
            composer.updateRememberedValue(drawBlock);
         }

         // Passes the modifier's change bits through to canvas and adds 48 for the draw block
         // argument.
         ComposeUi.canvas(modifier, (DrawFunction)drawBlock, composer, dirty & 14 | 48);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         UiModifier finalModifier = modifier;
         // finalModifier copies the resolved modifier, so a restart calls back with the default
         // modifier when one was substituted.
         scope.updateBlock = (restartComposer, restartForce) -> recomposeKroontje(finalModifier, changed, defaults, (ComposerHandle)restartComposer, (Integer)restartForce);
      }

   }

   /**
    * Paints a five-point crown outline as a filled path, then a band whose two packed values are
    * (left, baseY) and (right, 0.14·height). For a 100 × 50 canvas the path runs (10,40) →
    * (20,12.5) → (35,29) → (50,7.5) → (65,29) → (80,12.5) → (90,40) and then closes.
    */
   private static final UnitResult drawKnopIconImpl(DrawingScope scope) {
      scope.getClass();
      // sizes and offsets are packed into a long: x in the high 32 bits, y in the low 32 bits
      float width = Float.intBitsToFloat((int)(scope.getSize() >> 32));
      // Reads the low 32 bits as a float, giving the height.
      float height = Float.intBitsToFloat((int)(scope.getSize() & 4294967295L));
      long gold = ColorFactory.fromArgb(4294955853L);
      PathHolder crown = PathFactory.create();
      // left and right are reused for the band, so the crown's base starts at 0.1·width but its
      // right end sits at 0.9·width, past the band's 0.8·width.
      float left = 0.1F * width;
      float baseY = height * 0.8F;
      Path path = crown.path;
      path.moveTo(left, baseY);
      float outerTipY = 0.25F * height;
      crown.lineTo(0.2F * width, outerTipY);
      // Both inner valleys share this y, while the outer tips share 0.25·height.
      float valleyY = 0.58F * height;
      crown.lineTo(0.35F * width, valleyY);
      crown.lineTo(0.5F * width, 0.15F * height);
      crown.lineTo(0.65F * width, valleyY);
      float right = 0.8F * width;
      crown.lineTo(right, outerTipY);
      crown.lineTo(width * 0.9F, baseY);
      path.close();
      // Path and band use the same gold at alpha 0.92.
      scope.drawPath(crown, ArgbColor.withAlpha(0.92F, gold));
      // 120 is the default mask passed to drawRectDefault.
      DrawingScope.drawRectDefault(scope, ArgbColor.withAlpha(0.92F, gold), (long)Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(baseY) & 4294967295L, (long)Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(height * 0.14F) & 4294967295L, 120);
      return UnitResult.INSTANCE;
   }

   /**
    * Kept alongside recomposeVersieringAltImpl; both perform the same call.
    */
   private static final UnitResult recomposeVersieringImpl(Seizoen seizoen, UiModifier modifier, int changed, int defaults, ComposerHandle composer, int force) {
      Versiering(seizoen, modifier, composer, ChangedFlags.update(changed | 1), defaults);
      return UnitResult.INSTANCE;
   }

   private static final UnitResult recomposeVersieringAltImpl(Seizoen seizoen, UiModifier modifier, int changed, int defaults, ComposerHandle composer, int force) {
      Versiering(seizoen, modifier, composer, ChangedFlags.update(changed | 1), defaults);
      return UnitResult.INSTANCE;
   }

   /**
    * Paints seven egg shapes, each with two stripes. Every egg sways horizontally by a sine of
    * progress offset by its index, so neighbouring eggs are out of step. For a 1000 × 2000 canvas
    * and scale 1.0, an egg is 45 wide and 60.75 tall, and it sways by at most 2.7.
    */
   private static final void tekenEitjes_12SF9DM(DrawingScope scope, long size, float progress) {
      // Each triple holds the centre as fractions of width and height, plus a size scale.
      Iterator eggs = ListUtils.listOf(new ValueTriple[]{new ValueTriple(0.06F, 0.16F, 1.0F), new ValueTriple(0.93F, 0.11F, 0.85F), new ValueTriple(0.1F, 0.83F, 0.9F), new ValueTriple(0.88F, 0.78F, 1.0F), new ValueTriple(0.5F, 0.94F, 0.75F), new ValueTriple(0.22F, 0.46F, 0.7F), new ValueTriple(0.79F, 0.52F, 0.7F)}).iterator();

      for(int index = 0; eggs.hasNext(); ) {
         Object item = eggs.next();
         int next = index + 1;
         // Guards the running index against int overflow before it is used;
         // ListUtils.throwIndexOverflow signals the error.
         if (index < 0) {
            ListUtils.throwIndexOverflow();
            throw null;
         }

         ValueTriple egg = (ValueTriple)item;
         float fx = ((Number)egg.first).floatValue();
         float fy = ((Number)egg.second).floatValue();
         float scale = ((Number)egg.third).floatValue();
         List<ArgbColor> palette = PASTEL;
         long color = palette.get(index % palette.size()).value;
         // The width scales with the smaller canvas side, so eggs keep their shape in portrait and
         // landscape.
         float eggWidth = SizeMath.minDimension(size) * 0.045F * scale;
         float eggHeight = 1.35F * eggWidth;
         float centerX = Float.intBitsToFloat((int)(size >> 32)) * fx;
         float centerY = Float.intBitsToFloat((int)(size & 4294967295L)) * fy;
         // Packs the centre as x in the high 32 bits and y in the low 32 bits, then unpacks it
         // again below.
         long center = (long)Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 4294967295L;
         // The phase is progress·2π + index. At progress 0.25 and index 1 that is about 2.57 rad,
         // and the sine of about 0.54 gives a shift of about 1.46 for a 45-wide egg.
         float wobble = (float)Math.sin((float)(progress * 2.0F * 3.141592653589793 + index)) * eggWidth * 0.06F;
         long shellColor = ArgbColor.withAlpha(0.3F, color);
         int centerXBits = (int)(center >> 32);
         float halfWidth = eggWidth / 2.0F;
         int centerYBits = (int)(center & 4294967295L);
         // The top-left corner is the centre minus half the width and half the height, so the oval
         // is centred on (fx·width, fy·height) before the sway is added.
         float top = Float.intBitsToFloat(centerYBits) - eggHeight / 2.0F;
         // The oval is filled at alpha 0.3 of the palette colour.
         scope.drawOval(shellColor, (long)Float.floatToRawIntBits(Float.intBitsToFloat(centerXBits) - halfWidth + wobble) << 32 | Float.floatToRawIntBits(top) & 4294967295L, (long)Float.floatToRawIntBits(eggWidth) << 32 | Float.floatToRawIntBits(eggHeight) & 4294967295L, FillDrawStyle.INSTANCE);

         for(int stripe = 0; stripe < 2; ++stripe) {
            // The stripes sit eggHeight/3 apart, starting a quarter height above centre. For a
            // height of 60.75 they land at centreY − 15.19 and centreY + 5.06.
            float stripeY = stripe * eggHeight / 3.0F + (Float.intBitsToFloat(centerYBits) - eggHeight / 4.0F);
            long stripeColor = ArgbColor.withAlpha(0.5F, color);
            float stripeLeft = Float.intBitsToFloat(centerXBits) - halfWidth + wobble;
            // Each stripe is shortened by 12% of the egg width at both ends and moves with the
            // same sway as the shell.
            float inset = 0.12F * eggWidth;
            scope.drawLine(stripeColor, (long)Float.floatToRawIntBits(stripeLeft + inset) << 32 | Float.floatToRawIntBits(stripeY) & 4294967295L, (long)Float.floatToRawIntBits(Float.intBitsToFloat(centerXBits) + halfWidth + wobble - inset) << 32 | Float.floatToRawIntBits(stripeY) & 4294967295L, eggWidth * 0.08F);
         }

         index = next;
      }

   }

   /**
    * Draws a sagging wire across the top of the canvas and twelve lamps hung on it, a third of
    * which glow depending on progress. It then draws three short branches fanning up from each
    * bottom corner.
    */
   private static final void tekenKerst_12SF9DM(DrawingScope scope, long size, float progress) {
      int heightBits = (int)(size & 4294967295L);
      // The sag depth is 4.5% of the height; for a height of 2000 the wire dips 90 below its end
      // points.
      float sag = Float.intBitsToFloat(heightBits) * 0.045F;
      float previousX = 0.0F;
      // Starts the polyline at x = 0 so the first segment begins at the left edge.
      float previousY = kerstCurve(size, sag, 0.0F);
      int segment = 1;

      // garland wire drawn as 24 straight segments
      int widthBits;
      // Runs segments 1 to 24 inclusive; widthBits is assigned inside the loop, and the lamp and
      // corner code below reuse it.
      while(true) {
         float t = segment / 24.0F;
         widthBits = (int)(size >> 32);
         float x = Float.intBitsToFloat(widthBits) * t;
         float y = kerstCurve(size, sag, t);
         scope.drawLine(ColorFactory.fromArgb(4281285167L), (long)Float.floatToRawIntBits(previousX) << 32 | Float.floatToRawIntBits(previousY) & 4294967295L, (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L, 3.0F);
         // Breaks after drawing the 24th segment, which ends at t = 1, the right edge.
         if (segment == 24) {
            break;
         }

         ++segment;
         previousY = y;
         previousX = x;
      }

      for(int lamp = 0; lamp < 12; ++lamp) {
         // Lamps sit at the midpoints of twelve equal slices, so t runs from 1/24 to 23/24 and
         // never reaches the edges.
         float t = (lamp + 0.5F) / 12.0F;
         float x = Float.intBitsToFloat(widthBits) * t;
         float y = kerstCurve(size, sag, t);
         // every third lamp is lit, shifting along with the animation
         boolean lit = ((int)(12.0F * progress) + lamp) % 3 == 0;
         List<ArgbColor> palette = LAMPJES;
         long color = palette.get(lamp % palette.size()).value;
         // A lit lamp uses alpha 0.85 and a radius of 0.013·min side; an unlit lamp uses alpha
         // 0.25 and a radius of 0.01·min side.
         long lampColor = ArgbColor.withAlpha(lit ? 0.85F : 0.25F, color);
         float minDimension = SizeMath.minDimension(size);
         // The lamp hangs 6 below the wire point, an offset that does not scale with the canvas.
         float lampY = y + 6.0F;
         DrawingScope.drawCircleDefault(scope, lampColor, minDimension * (lit ? 0.013F : 0.01F), (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(lampY) & 4294967295L, 120);
         if (lit) {
            // Lit lamps also get a faint halo of radius 0.03·min side at alpha 0.18.
            DrawingScope.drawCircleDefault(scope, ArgbColor.withAlpha(0.18F, color), SizeMath.minDimension(size) * 0.03F, (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(lampY) & 4294967295L, 120);
         }
      }

      // Anchors near the bottom-left and bottom-right corners, as fractions of width and height.
      Iterator corners = ((List<ValuePair>)ListUtils.listOf(new ValuePair[]{new ValuePair(0.04F, 0.95F), new ValuePair(0.96F, 0.95F)})).iterator();

      while(corners.hasNext()) {
         ValuePair corner = (ValuePair)corners.next();
         float fx = ((Number)corner.first).floatValue();
         float fy = ((Number)corner.second).floatValue();
         float anchorX = Float.intBitsToFloat(widthBits) * fx;
         float anchorY = Float.intBitsToFloat(heightBits) * fy;
         long anchor = (long)Float.floatToRawIntBits(anchorX) << 32 | Float.floatToRawIntBits(anchorY) & 4294967295L;

         for(int branch = 0; branch < 3; ++branch) {
            long branchColor = ArgbColor.withAlpha(0.35F, ColorFactory.fromArgb(4281236786L));
            float baseX = Float.intBitsToFloat((int)(anchor >> 32));
            // The three branch angles are −0.6, 0 and 0.6 rad.
            double angle = branch * 0.6F + -0.6F;
            float cos = (float)Math.cos(angle);
            float endX = SizeMath.minDimension(size) * cos * 0.1F + baseX;
            float baseY = Float.intBitsToFloat((int)(anchor & 4294967295L));
            float sin = Math.abs((float)Math.sin(angle));
            // The end point is lifted by 0.08·min·|sin| plus a fixed 0.02·min. With a min side of
            // 1000 the ±0.6 branches end about 82.5 right of and 65.2 above the anchor, and the
            // middle branch ends 100 right of and 20 above it.
            float endY = baseY - SizeMath.minDimension(size) * sin * 0.08F - SizeMath.minDimension(size) * 0.02F;
            // Every branch starts at the packed anchor itself.
            scope.drawLine(branchColor, anchor, (long)Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 4294967295L, 5.0F);
         }
      }

   }

   /**
    * A parabola through both ends: 4·sag·t·(1 − t) plus 1.2% of the height. For a height of 2000
    * and a sag of 90, it gives 24 at t = 0 and t = 1, and 114 at t = 0.5.
    */
   private static final float kerstCurve(long size, float sag, float t) {
      return (1.0F - t) * (sag * 4.0F * t) + Float.intBitsToFloat((int)(size & 4294967295L)) * 0.012F;
   }

   /**
    * Tints the whole canvas, then draws ten small three-stripe flags on poles that bob vertically
    * with a sine of progress, each offset in phase by 0.7 rad per index.
    */
   private static final void tekenKoningsdag_12SF9DM(DrawingScope scope, long size, float progress) {
      // A top-left of 0L packs (0, 0), so together with the full size the rect covers the canvas;
      // 122 is the mask passed to drawRectDefault here.
      DrawingScope.drawRectDefault(scope, ArgbColor.withAlpha(0.06F, ORANJE), 0L, size, 122);
      Iterator flags = ListUtils.listOf(new ValuePair[]{new ValuePair(0.08F, 0.1F), new ValuePair(0.3F, 0.06F), new ValuePair(0.55F, 0.09F), new ValuePair(0.8F, 0.05F), new ValuePair(0.05F, 0.42F), new ValuePair(0.92F, 0.38F), new ValuePair(0.12F, 0.72F), new ValuePair(0.86F, 0.7F), new ValuePair(0.45F, 0.93F), new ValuePair(0.68F, 0.88F)}).iterator();

      for(int index = 0; flags.hasNext(); ) {
         Object item = flags.next();
         int next = index + 1;
         if (index < 0) {
            ListUtils.throwIndexOverflow();
            throw null;
         }

         ValuePair flag = (ValuePair)item;
         float fx = ((Number)flag.first).floatValue();
         float fy = ((Number)flag.second).floatValue();
         // For a min side of 1000, a flag is 75 wide and 49.5 tall, with stripes 16.5 tall and a
         // bob of at most ±4.95.
         float flagWidth = SizeMath.minDimension(size) * 0.075F;
         float flagHeight = 0.66F * flagWidth;
         float wave = (float)Math.sin((float)(index * 0.7 + progress * 2.0F * 3.141592653589793)) * flagHeight * 0.1F;
         // The flag is centred horizontally on fx·width, and the wave moves only its top, not its
         // left edge.
         float left = Float.intBitsToFloat((int)(size >> 32)) * fx - flagWidth / 2.0F;
         float top = wave + (Float.intBitsToFloat((int)(size & 4294967295L)) * fy - flagHeight / 2.0F);
         // The three stripes stack directly, each a third of the flag height, from top to top +
         // 2·stripeHeight.
         float stripeHeight = flagHeight / 3.0F;
         DrawingScope.drawRectDefault(scope, ArgbColor.withAlpha(0.32F, ColorFactory.fromArgb(4289600552L)), (long)Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 4294967295L, (long)Float.floatToRawIntBits(flagWidth) << 32 | Float.floatToRawIntBits(stripeHeight) & 4294967295L, 120);
         DrawingScope.drawRectDefault(scope, ArgbColor.withAlpha(0.28F, ArgbColor.WHITE), (long)Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top + stripeHeight) & 4294967295L, (long)Float.floatToRawIntBits(flagWidth) << 32 | Float.floatToRawIntBits(stripeHeight) & 4294967295L, 120);
         DrawingScope.drawRectDefault(scope, ArgbColor.withAlpha(0.32F, ColorFactory.fromArgb(4280370827L)), (long)Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(stripeHeight * 2.0F + top) & 4294967295L, (long)Float.floatToRawIntBits(flagWidth) << 32 | Float.floatToRawIntBits(stripeHeight) & 4294967295L, 120);
         long poleColor = ArgbColor.withAlpha(0.3F, ColorFactory.fromArgb(4287458915L));
         // The pole stands 2 to the left of the flag and reaches from 0.15·height above the top to
         // 1.25·height below it, so it sticks out at both ends.
         float poleX = left - 2.0F;
         scope.drawLine(poleColor, (long)Float.floatToRawIntBits(poleX) << 32 | Float.floatToRawIntBits(top - 0.15F * flagHeight) & 4294967295L, (long)Float.floatToRawIntBits(poleX) << 32 | Float.floatToRawIntBits(flagHeight * 1.25F + top) & 4294967295L, 3.0F);
         index = next;
      }

   }

   /**
    * Draws four bursts of twelve sparks each. Every burst grows from a small ring and fades as its
    * phase advances, with the phases spread a quarter cycle apart.
    */
   private static final void tekenVuurwerk_12SF9DM(DrawingScope scope, long size, float progress) {
      ArgbColor[] colors = new ArgbColor[]{new ArgbColor(ColorFactory.fromArgb(4294956367L)), new ArgbColor(ColorFactory.fromArgb(4283417591L)), new ArgbColor(ColorFactory.fromArgb(4293943954L)), new ArgbColor(ColorFactory.fromArgb(4286695300L)), new ArgbColor(ColorFactory.fromArgb(4294948685L))};
      List<ArgbColor> palette = ListUtils.listOf(colors);
      // Burst centres as fractions of width and height.
      Iterator bursts = ListUtils.listOf(new ValuePair[]{new ValuePair(0.18F, 0.18F), new ValuePair(0.74F, 0.14F), new ValuePair(0.3F, 0.72F), new ValuePair(0.82F, 0.66F)}).iterator();
      int index = 0;

      while(bursts.hasNext()) {
         Object item = bursts.next();
         int next = index + 1;
         if (index < 0) {
            ListUtils.throwIndexOverflow();
            throw null;
         }

         ValuePair burst = (ValuePair)item;
         float fx = ((Number)burst.first).floatValue();
         float fy = ((Number)burst.second).floatValue();
         // The index shift staggers the bursts. At progress 0.9 the phases are 0.9, 0.15, 0.4 and
         // 0.65.
         float phase = (index * 0.25F + progress) % 1.0F;
         // The radius grows from 0.02 to 0.18 of the min side over one phase. At phase 0.15 with a
         // min side of 1000 it is 44.
         float radius = (0.16F * phase + 0.02F) * SizeMath.minDimension(size);
         // Alpha falls linearly as the burst expands. At phase 0.15 the fade is 0.85, and the
         // sparks are drawn at 0.45·0.85 ≈ 0.38.
         float fade = RangeUtils.coerceIn(1.0F - phase, 0.0F, 1.0F);
         long color = palette.get(index % palette.size()).value;
         float centerX = Float.intBitsToFloat((int)(size >> 32)) * fx;
         float centerY = Float.intBitsToFloat((int)(size & 4294967295L)) * fy;
         long center = (long)Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 4294967295L;
         // seeded with the burst index, so each burst keeps the same spark angles every frame
         int seedHigh = index >> 31;
         int seedInverse = ~index;
         // Builds the generator state directly from the index and its sign bits, so identical
         // indices give identical sequences.
         SeededRandom random = new SeededRandom();
         random.x = index;
         random.y = seedHigh;
         random.z = 0;
         random.w = 0;
         random.v = seedInverse;
         random.addend = index << 10 ^ seedHigh >>> 4;
         if ((index | seedHigh | seedInverse) != 0) {
            // Draws and discards 64 values before any use.
            for(int warmUp = 0; warmUp < 64; ++warmUp) {
               random.nextInt();
            }

            for(int spark = 0; spark < 12; ++spark) {
               // Sparks are spaced 2π/12 ≈ 0.52 rad apart, each turned by a seeded offset in [0,
               // 0.2) taken from 24 random bits divided by 2^24.
               float angle = random.nextBits(24) / 1.6777216E07F * 0.2F + spark / 12.0F * 2.0F * 3.1415927F;
               float baseX = Float.intBitsToFloat((int)(center >> 32));
               double angleRadians = angle;
               float sparkX = (float)Math.cos(angleRadians) * radius + baseX;
               float baseY = Float.intBitsToFloat((int)(center & 4294967295L));
               float sparkY = (float)Math.sin(angleRadians) * radius + baseY;
               long sparkCenter = (long)Float.floatToRawIntBits(sparkX) << 32 | Float.floatToRawIntBits(sparkY) & 4294967295L;
               // Sparks are small dots of radius 0.006·min side placed on the circle of the
               // current radius.
               DrawingScope.drawCircleDefault(scope, ArgbColor.withAlpha(0.45F * fade, color), SizeMath.minDimension(size) * 0.006F, sparkCenter, 120);
            }

            index = next;
            continue;
         }

         // Reports the generator's rule that its state needs a non-zero element, then stops
         // drawing the remaining bursts.
         EasingCurve.illegalArgument("Initial state must have at least one non-zero element.");
         return;
      }

   }
}
