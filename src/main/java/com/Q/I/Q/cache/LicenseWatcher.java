/*
 * Keeps a license check running for one license key across a set of licensed plugins, as a Guard
 * subclass that supplies its own repository, presenter and action store. start() turns each plugin
 * into a CacheEntry with its own LicenseSource, then either completes at once or schedules
 * periodic rechecks and activates against the first entry's product once the project is available.
 * Pause, resume and license-ready events are forwarded to the two caller-supplied callbacks on the
 * IDE application thread, with every failure swallowed. Most library calls go through the
 * reflective invoke helper, and user-visible strings come from a lazily decrypted, cached table.
 */
package com.Q.I.Q.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.product.license.core.ClientContext;
import com.product.license.core.DeferredLicenseFactory;
import com.product.license.core.Description;
import com.product.license.core.LicenseHandler;
import com.product.license.core.LicenseInfo;
import com.product.license.core.Messages;
import com.product.license.core.ProductInfo;
import com.Q.I.Q.dialog.LicenseActions;
import com.product.license.core.plugins.LicenseSource;
import com.product.license.core.plugins.LicensedPlugin;
import com.product.license.core.plugins.PluginDescriptorLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class LicenseWatcher extends Guard {
   private final LicenseInfo presenter;
   private final ClientContext repository;
   private final LicenseHandler store;
   /**
    * Called with the project and true on resume or false on pause, and only while that project is
    * not disposed.
    */
   private final BiConsumer<? super Project, Boolean> onProjectReady;
   /**
    * Called with the project and the LicensingFacade once the deferred license resolves to one,
    * provided the project future qualified when getDeferredLicense was called.
    */
   private final BiConsumer<? super Project, ? super LicensingFacade> onLicensingFacadeReady;
   /**
    * Source of the project for both callbacks and for activation in start; it may still be pending
    * when the check starts.
    */
   private final Future<? extends Project> projectFuture;
   private final ProductInfo context;
   private final String licenseKey;
   private final File licenseFile;
   private final Collection<LicensedPlugin> plugins;
   private final String featureName;
   /**
    * Volatile so that a dispose on one thread is seen by isActive on any other; it starts true and
    * is only ever set back to false, in onDispose.
    */
   private volatile boolean active = true;
   private static final String[] ENCRYPTED_STRINGS;
   /**
    * Same length as the packed table and filled one slot at a time by decrypt, so each entry is
    * decoded at most once per slot and then served from here.
    */
   private static final String[] DECRYPTED_STRINGS;

   // Unpacks the encrypted string table in two parts (key 103, then key 58).
   static {
      String[] strings = new String[13];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // The first chunk has a fixed length; each later chunk's length is read from the single
      // character stored just after the previous chunk.
      int chunkLength = 21;
      int key = 103;
      boolean lastPart = false;
      int index = -1;
      while (true) {
         // Because index is pre-incremented from -1, the first chunk is the substring from 0 to
         // 21; on later passes the pre-increment steps over the length character.
         String chunk = packed.substring(++index, index + chunkLength);
         char[] chars = chunk.toCharArray();
         int position = 0;
         do {
            int mask;
            // The XOR mask cycles through seven values by position within the chunk, so positions
            // 0, 7 and 14 share the same mask.
            switch (position % 7) {
               case 0: mask = 59; break;
               case 1: mask = 14; break;
               case 2: mask = 86; break;
               case 3: mask = 47; break;
               case 4: mask = 10; break;
               case 5: mask = 69; break;
               default: mask = 71; break;
            }
            // Each character is XORed with the part's key combined with the positional mask, so
            // the same plain character encodes differently at different positions and in the two
            // parts.
            chars[position] = (char) (chars[position] ^ (key ^ mask));
            position++;
         } while (position < chars.length);
         strings[count++] = new String(chars).intern();
         // Worked example: after the first 21-character chunk, index becomes 21, the character at
         // 21 gives the next length, and the next pass reads from 22 up to 22 plus that length.
         if ((index += chunkLength) < packedLength) {
            chunkLength = packed.charAt(index);
            continue;
         }
         // The loop runs over exactly two packed parts; finishing the second part ends it, while
         // finishing the first resets the packing state for the second.
         if (lastPart) {
            break;
         }
         packed = "";
         packedLength = packed.length();
         chunkLength = 6;
         key = 58;
         lastPart = true;
         index = -1;
      }
      ENCRYPTED_STRINGS = strings;
      DECRYPTED_STRINGS = new String[13];
   }

   /**
    * The int code goes only to the LicenseRepository, and licenseFile and featureName are kept for
    * the per-plugin LicenseSource objects built in start.
    */
   public LicenseWatcher(ProductInfo context, int code, String licenseKey, Collection<LicensedPlugin> plugins, String featureName, Future<? extends Project> projectFuture, BiConsumer<? super Project, Boolean> onProjectReady, BiConsumer<? super Project, ? super LicensingFacade> onLicensingFacadeReady, @NotNull File licenseFile) {
      super(new LicenseCoroutineScope(() -> null));
      this.context = context;
      this.featureName = featureName;
      // The incoming plugins collection is passed through a static reflective call, with a null
      // target, and its result is what every later step iterates.
      this.plugins = (Collection) invoke(-7830497826890409955L, 107093495943958L, null, ReflectionHelper.pack(plugins));
      this.projectFuture = projectFuture;
      this.licenseKey = licenseKey;
      this.licenseFile = licenseFile;
      this.repository = new LicenseRepository(context, licenseKey, code);
      this.presenter = new LicenseInfo(context);
      // Builds the action store from a descriptor loader tied to this product's code; the other
      // loader arguments are fixed constants.
      this.store = new LicenseActions(new PluginDescriptorLoader(context.getProductCode(), (char) 0, (short) 28818, 1610432195));
      this.onProjectReady = onProjectReady;
      this.onLicensingFacadeReady = onLicensingFacadeReady;
   }

   /**
    * Lets the base class see whether onDispose has already run.
    */
   @Override
   protected boolean isActive() {
      return this.active;
   }

   @Override
   public LicenseHandler getStore() {
      return this.store;
   }

   @Override
   @NotNull
   public LicenseInfo getPresenter() {
      return this.presenter;
   }

   @Override
   public String getTitle() {
      // The same seed is given to both lookups, so a different seed would select different slots
      // and decode different table entries.
      long seed = 33552426149019L;
      return Messages.get(
         decrypt(-141686670 - -(char) -15070, 141686670 - (char) -28838, (int) seed),
         this.licenseKey + decrypt(-141686670 - -(char) -15069, 141686670 - (char) -25497, (int) seed)
      );
   }

   @Override
   @NotNull
   public ClientContext getRepository() {
      return this.repository;
   }

   /**
    * This watcher never reports itself as cancelled; stopping it goes through onDispose instead.
    */
   @Override
   public boolean isCancelled() {
      return false;
   }

   /**
    * Final, so subclasses cannot make this check blocking.
    */
   @Override
   protected final boolean isBlocking() {
      return false;
   }

   @Override
   public void start(@NotNull Description description) {
      long seed = 14407648148529L;
      try {
         // prepare runs inside try so the finally block still sets up entries, starts the check
         // and schedules it even if prepare throws; that exception then propagates once the
         // finally block ends.
         description.prepare();
      } finally {
         // Installs a supplier rather than a fixed list; each call maps the plugins afresh into
         // new CacheEntry objects.
         this.setEntries(() -> {
            long entrySeed = 95160791625738L;
            Object source = invoke(8086741311974663649L, entrySeed, this.plugins, ReflectionHelper.noArguments());
            return (Iterator) invoke(8091432965265197220L, entrySeed, null, ReflectionHelper.pack(source, (Function<LicensedPlugin, CacheEntry>) plugin -> {
               // Each plugin gets its own LicenseSource, sharing this watcher's feature name and
               // license file and a fixed numeric argument.
               LicenseSource licenseSource = new LicenseSource(plugin, this.featureName, 0x3F19EBC2247AL, this.licenseFile);
               return new CacheEntry(this, plugin, licenseSource);
            }));
         });
         // Gathers the entries before started is set, so the flag only becomes true once the
         // entries exist.
         Collection entries = this.collectEntries(true, null);
         this.started = true;
         // If the reflective check on the collected entries is true, the check finishes at once
         // with Description.NONE and nothing is scheduled or activated.
         if ((Boolean) invoke(-284135388433464078L, seed, entries, ReflectionHelper.noArguments())) {
            this.complete(Description.NONE);
         } else {
            // The recheck delay is the base interval clamped to between 5 seconds and 15 minutes:
            // for example, 1000 ms becomes 5000 ms, 60000 ms stays as it is, and 3600000 ms
            // becomes 900000 ms.
            this.scheduler.schedule(Math.min(Math.max(5000L, this.getCheckInterval()), 900000L), this);
            // Two reflective calls take a cursor over the entries and then one entry from it, and
            // only that entry's product is used for activation.
            Object cursor = invoke(-287460759197685286L, seed, entries, ReflectionHelper.noArguments());
            Object entry = invoke(-287655179338816999L, seed, cursor, ReflectionHelper.noArguments());
            ProductInfo product = ((CacheEntry) entry).getProduct();
            // Activation is deferred through runLater on the project future rather than done here,
            // so start returns without waiting for the project.
            ComponentRoot.runLater(this.projectFuture, application -> this.activate(application, product, null));
         }
      }
   }

   @Override
   protected final void onPause() {
      this.notifyListener(false);
   }

   @Override
   protected final void onResume() {
      this.notifyListener(true);
   }

   /**
    * Shared by onPause and onResume, with resumed telling the callback which of the two happened.
    */
   private void notifyListener(boolean resumed) {
      long seed = 57009985315237L;
      try {
         // Fetches the project with a 10 ms timeout argument; if the project is not ready in time,
         // the resulting throwable is swallowed by the catch below and no callback is made.
         Project project = (Project) invoke(7055488736020550990L, seed, this.projectFuture, ReflectionHelper.pack(10L, TimeUnit.MILLISECONDS));
         if (project == null) {
            return;
         }
         if (!project.isDisposed()) {
            Application application = ApplicationManager.getApplication();
            if (application == null) {
               return;
            }
            // The project is checked for disposal again inside the runnable, because it can be
            // disposed between posting and running.
            Object[] arguments = ReflectionHelper.pack((Runnable) () -> {
               if (!project.isDisposed()) {
                  invoke(-1777432571377006907L, 124899589482348L, this.onProjectReady, ReflectionHelper.pack(project, Boolean.valueOf(resumed)));
               }
            }, ModalityState.nonModal());
            // Hands the runnable and modality to the application through a reflective call, so the
            // callback runs on the application's thread rather than on the caller's.
            invoke(7054138905246442383L, seed, application, arguments);
         }
      } catch (Throwable e) {
         // failures while notifying are ignored
      }
   }

   @Override
   @NotNull
   public Deferred<?> getDeferredLicense() {
      long seed = 65574080353831L;
      long mapKey = seed ^ 0x211a0d037bfeL;
      Deferred deferred = super.getDeferredLicense();
      // If the first reflective check on the project future is false or the second is true, the
      // base deferred is returned untouched and onLicensingFacadeReady is never called from here.
      if (!(Boolean) invoke(1593427935092171594L, seed, this.projectFuture, ReflectionHelper.noArguments())
         || (Boolean) invoke(1614710706503536136L, seed, this.projectFuture, ReflectionHelper.noArguments())) {
         return deferred;
      }

      // Maps the base deferred in the global scope; the mapping passes every result through
      // unchanged and only adds the callback as a side effect.
      return DeferredLicenseFactory.map(mapKey, GlobalScope.INSTANCE, deferred, result -> {
         // Only a LicensingFacade result triggers the callback; any other result is returned
         // without notifying anyone.
         if (result instanceof LicensingFacade) {
            long resultSeed = 38062353438800L;
            try {
               Project project = (Project) invoke(6349884936877203768L, resultSeed, this.projectFuture, ReflectionHelper.noArguments());
               Application application = ApplicationManager.getApplication();
               Object[] arguments = ReflectionHelper.pack((Runnable) () ->
                  invoke(8033088575424745195L, 132601243529026L, this.onLicensingFacadeReady, ReflectionHelper.pack(project, (LicensingFacade) result)),
                  ModalityState.any());
               invoke(6345647406353750650L, resultSeed, application, arguments);
            } catch (Throwable e) {
               // failures while notifying are ignored
            }
         }
         return result;
      });
   }

   @Override
   protected void onDispose() {
      try {
         // active is cleared before the state change, so isActive already reports false to
         // anything reacting to DISPOSED.
         this.active = false;
         this.updateState(DISPOSED);
      } finally {
         // The base disposal runs in finally so that its cleanup still happens if updateState
         // throws.
         super.onDispose();
      }
   }

   // Invokes the method that the given key resolves to.
   private static Object invoke(long key, long seed, Object target, Object[] arguments) {
      try {
         // The key and seed pair picks the method, and a null target is passed for the static
         // calls in this class.
         Method method = ReflectionHelper.resolve(key, seed);
         return method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
         // Unwraps InvocationTargetException so callers see the exception the target method itself
         // threw, not the reflection wrapper.
         throw sneakyThrow(e.getTargetException());
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Decrypts and caches an entry of the encrypted string table.
   private static String decrypt(int index, int mask, int seed) {
      // Only the low 16 bits of index, seed and the constant XORed together select the slot, so
      // callers must pass a combination that lands inside the table.
      int slot = (index ^ seed ^ 0xffffe90f) & 0xffff;
      // Each slot is decoded only on its first request; later calls return the cached interned
      // string.
      if (DECRYPTED_STRINGS[slot] == null) {
         char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
         int offset;
         // The low byte of the first encrypted character picks a starting offset from this table
         // of 256 entries.
         switch (chars[0] & 0xff) {
            case 0: offset = 59; break;
            case 1: offset = 16; break;
            case 2: offset = 198; break;
            case 3: offset = 128; break;
            case 4: offset = 221; break;
            case 5: offset = 201; break;
            case 6: offset = 172; break;
            case 7: offset = 21; break;
            case 8: offset = 126; break;
            case 9: offset = 14; break;
            case 10: offset = 125; break;
            case 11: offset = 18; break;
            case 12: offset = 155; break;
            case 13: offset = 167; break;
            case 14: offset = 141; break;
            case 15: offset = 251; break;
            case 16: offset = 10; break;
            case 17: offset = 192; break;
            case 18: offset = 187; break;
            case 19: offset = 184; break;
            case 20: offset = 247; break;
            case 21: offset = 159; break;
            case 22: offset = 53; break;
            case 23: offset = 64; break;
            case 24: offset = 233; break;
            case 25: offset = 154; break;
            case 26: offset = 68; break;
            case 27: offset = 180; break;
            case 28: offset = 142; break;
            case 29: offset = 234; break;
            case 30: offset = 73; break;
            case 31: offset = 203; break;
            case 32: offset = 22; break;
            case 33: offset = 207; break;
            case 34: offset = 173; break;
            case 35: offset = 175; break;
            case 36: offset = 114; break;
            case 37: offset = 244; break;
            case 38: offset = 86; break;
            case 39: offset = 156; break;
            case 40: offset = 92; break;
            case 41: offset = 150; break;
            case 42: offset = 148; break;
            case 43: offset = 138; break;
            case 44: offset = 30; break;
            case 45: offset = 35; break;
            case 46: offset = 75; break;
            case 47: offset = 76; break;
            case 48: offset = 43; break;
            case 49: offset = 79; break;
            case 50: offset = 171; break;
            case 51: offset = 80; break;
            case 52: offset = 60; break;
            case 53: offset = 237; break;
            case 54: offset = 163; break;
            case 55: offset = 129; break;
            case 56: offset = 188; break;
            case 57: offset = 222; break;
            case 58: offset = 183; break;
            case 59: offset = 3; break;
            case 60: offset = 17; break;
            case 61: offset = 65; break;
            case 62: offset = 230; break;
            case 63: offset = 61; break;
            case 64: offset = 227; break;
            case 65: offset = 131; break;
            case 66: offset = 130; break;
            case 67: offset = 81; break;
            case 68: offset = 121; break;
            case 69: offset = 77; break;
            case 70: offset = 48; break;
            case 71: offset = 242; break;
            case 72: offset = 211; break;
            case 73: offset = 146; break;
            case 74: offset = 169; break;
            case 75: offset = 216; break;
            case 76: offset = 190; break;
            case 77: offset = 151; break;
            case 78: offset = 100; break;
            case 79: offset = 197; break;
            case 80: offset = 58; break;
            case 81: offset = 219; break;
            case 82: offset = 6; break;
            case 83: offset = 252; break;
            case 84: offset = 41; break;
            case 85: offset = 245; break;
            case 86: offset = 20; break;
            case 87: offset = 145; break;
            case 88: offset = 170; break;
            case 89: offset = 217; break;
            case 90: offset = 40; break;
            case 91: offset = 235; break;
            case 92: offset = 182; break;
            case 93: offset = 248; break;
            case 94: offset = 2; break;
            case 95: offset = 139; break;
            case 96: offset = 164; break;
            case 97: offset = 24; break;
            case 98: offset = 42; break;
            case 99: offset = 119; break;
            case 100: offset = 84; break;
            case 101: offset = 13; break;
            case 102: offset = 157; break;
            case 103: offset = 161; break;
            case 104: offset = 55; break;
            case 105: offset = 236; break;
            case 106: offset = 127; break;
            case 107: offset = 105; break;
            case 108: offset = 89; break;
            case 109: offset = 97; break;
            case 110: offset = 215; break;
            case 111: offset = 179; break;
            case 112: offset = 249; break;
            case 113: offset = 47; break;
            case 114: offset = 111; break;
            case 115: offset = 229; break;
            case 116: offset = 112; break;
            case 117: offset = 206; break;
            case 118: offset = 250; break;
            case 119: offset = 82; break;
            case 120: offset = 28; break;
            case 121: offset = 83; break;
            case 122: offset = 1; break;
            case 123: offset = 11; break;
            case 124: offset = 63; break;
            case 125: offset = 160; break;
            case 126: offset = 255; break;
            case 127: offset = 91; break;
            case 128: offset = 56; break;
            case 129: offset = 239; break;
            case 130: offset = 189; break;
            case 131: offset = 122; break;
            case 132: offset = 210; break;
            case 133: offset = 90; break;
            case 134: offset = 205; break;
            case 135: offset = 25; break;
            case 136: offset = 74; break;
            case 137: offset = 196; break;
            case 138: offset = 243; break;
            case 139: offset = 162; break;
            case 140: offset = 240; break;
            case 141: offset = 19; break;
            case 142: offset = 191; break;
            case 143: offset = 246; break;
            case 144: offset = 220; break;
            case 145: offset = 176; break;
            case 146: offset = 241; break;
            case 147: offset = 12; break;
            case 148: offset = 168; break;
            case 149: offset = 66; break;
            case 150: offset = 49; break;
            case 151: offset = 224; break;
            case 152: offset = 103; break;
            case 153: offset = 185; break;
            case 154: offset = 69; break;
            case 155: offset = 133; break;
            case 156: offset = 27; break;
            case 157: offset = 88; break;
            case 158: offset = 95; break;
            case 159: offset = 9; break;
            case 160: offset = 174; break;
            case 161: offset = 99; break;
            case 162: offset = 115; break;
            case 163: offset = 45; break;
            case 164: offset = 7; break;
            case 165: offset = 200; break;
            case 166: offset = 253; break;
            case 167: offset = 34; break;
            case 168: offset = 52; break;
            case 169: offset = 70; break;
            case 170: offset = 71; break;
            case 171: offset = 213; break;
            case 172: offset = 135; break;
            case 173: offset = 62; break;
            case 174: offset = 225; break;
            case 175: offset = 177; break;
            case 176: offset = 4; break;
            case 177: offset = 110; break;
            case 178: offset = 26; break;
            case 179: offset = 106; break;
            case 180: offset = 101; break;
            case 181: offset = 186; break;
            case 182: offset = 202; break;
            case 183: offset = 214; break;
            case 184: offset = 149; break;
            case 185: offset = 46; break;
            case 186: offset = 39; break;
            case 187: offset = 57; break;
            case 188: offset = 137; break;
            case 189: offset = 208; break;
            case 190: offset = 209; break;
            case 191: offset = 195; break;
            case 192: offset = 238; break;
            case 193: offset = 36; break;
            case 194: offset = 143; break;
            case 195: offset = 109; break;
            case 196: offset = 23; break;
            case 197: offset = 134; break;
            case 198: offset = 152; break;
            case 199: offset = 218; break;
            case 200: offset = 102; break;
            case 201: offset = 194; break;
            case 202: offset = 223; break;
            case 203: offset = 8; break;
            case 204: offset = 204; break;
            case 205: offset = 67; break;
            case 206: offset = 33; break;
            case 207: offset = 5; break;
            case 208: offset = 78; break;
            case 209: offset = 0; break;
            case 210: offset = 212; break;
            case 211: offset = 87; break;
            case 212: offset = 113; break;
            case 213: offset = 108; break;
            case 214: offset = 199; break;
            case 215: offset = 72; break;
            case 216: offset = 136; break;
            case 217: offset = 231; break;
            case 218: offset = 116; break;
            case 219: offset = 181; break;
            case 220: offset = 228; break;
            case 221: offset = 165; break;
            case 222: offset = 193; break;
            case 223: offset = 117; break;
            case 224: offset = 54; break;
            case 225: offset = 226; break;
            case 226: offset = 124; break;
            case 227: offset = 118; break;
            case 228: offset = 51; break;
            case 229: offset = 32; break;
            case 230: offset = 120; break;
            case 231: offset = 153; break;
            case 232: offset = 15; break;
            case 233: offset = 132; break;
            case 234: offset = 140; break;
            case 235: offset = 96; break;
            case 236: offset = 144; break;
            case 237: offset = 232; break;
            case 238: offset = 123; break;
            case 239: offset = 158; break;
            case 240: offset = 44; break;
            case 241: offset = 166; break;
            case 242: offset = 29; break;
            case 243: offset = 50; break;
            case 244: offset = 85; break;
            case 245: offset = 147; break;
            case 246: offset = 31; break;
            case 247: offset = 93; break;
            case 248: offset = 104; break;
            case 249: offset = 38; break;
            case 250: offset = 98; break;
            case 251: offset = 107; break;
            case 252: offset = 94; break;
            case 253: offset = 37; break;
            case 254: offset = 178; break;
            default: offset = 254; break;
         }
         // mask and seed together give two 8-bit starting keys, the low byte and the second byte
         // of their XOR, each reduced by the chosen offset.
         int combined = mask ^ seed;
         int low = (combined & 0xff) - offset;
         // The subtraction wraps into the range 0 to 255: for example, a low byte of 10 with
         // offset 59 gives minus 49, which becomes 207.
         if (low < 0) {
            low += 256;
         }
         int high = ((combined & 0xffff) >>> 8) - offset;
         if (high < 0) {
            high += 256;
         }
         // Even positions use the low key and odd positions use the high key, so the two keys
         // advance independently along the string.
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ low);
               // The key is rotated right by 3 bits within 8 bits and then mixed with the
               // character just decoded, so each step depends on the plain text before it; for
               // example, a key of 1 rotates to 32 before the XOR.
               low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ high);
               high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
            }
         }
         // The result is interned before caching, so equal decoded strings share one instance.
         DECRYPTED_STRINGS[slot] = new String(chars).intern();
      }
      return DECRYPTED_STRINGS[slot];
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
