/*
 * Wraps a descriptor as a cancellable background job. schedule stops any unfinished earlier
 * future, builds a task from user input and submits it, and sends task-creation failures to
 * execute. execute and cancel both end in complete, which notifies observers and listeners and
 * marks the job done once a non-intermediate indicator arrives. Status text comes from bundle
 * messages whose keys are returned by decodeString, which unmasks entries of a static string table
 * on demand and caches each one. schedule and cancel share the future field, and only complete
 * sets done.
 */
package com.galmeza.consent;

import com.intellij.ide.plugins.newui.list.AssetDetails;
import com.json.binding.AuthError;
import com.json.binding.AuthResponse;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.json.binding.TaskException;
import com.intellij.ide.IdeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * observers and listeners are not declared here, so they come from BackAction; the failure
 * argument is handed straight to that superclass.
 */
public class BackgroundJob extends BackAction {
    @NotNull
    private final AuthResponse<AssetDetails> descriptor;
    /**
     * Fixed at construction; getStatusText uses it to pick between two message keys when a
     * description exists.
     */
    private final boolean allowed;

    @Nullable
    private final String message;

    /**
     * Starts false and is set only in complete on a final indicator; nothing in this class resets
     * it, so a finished job stays finished even if scheduled again.
     */
    private boolean done;

    /**
     * Null until the first successful submit; each later schedule replaces it, and cancel reads it
     * to stop the running work.
     */
    private Future<?> future;

    /**
     * No argument is checked here; descriptor is non-null by annotation only.
     */
    public BackgroundJob(ReflectionFailure failure, @NotNull AuthResponse<AssetDetails> descriptor, boolean allowed, @Nullable String message) {
        super(failure);


        this.descriptor = descriptor;
        this.allowed = allowed;

        this.message = message;
    }

    @Nullable
    public String getDescription() {
        // A null title is what sends getStatusText into its fallback branch.
        return descriptor.getTitle();
    }

    @Override
    protected void execute(@NotNull AuthError<AssetDetails> indicator) {
        // Normal result path: the job was not cancelled by the user, so listeners get
        // cancelledByUser false.
        complete(indicator, false);
    }

    /**
     * Listeners and observers hear of results only through this method.
     */
    private void complete(@NotNull AuthError<AssetDetails> indicator, boolean cancelledByUser) {
        // Observers are reset to idle only for final indicators; intermediate progress leaves
        // their status as it was.
        if (!indicator.isIntermediate()) {
            observers.forEach(observer -> observer.update(TaskStatus.idle()));
        }

        // Every listener gets onResult for each indicator, intermediate or final, before the early
        // return below.
        listeners.forEach(listener -> listener.onResult(indicator, 0x9b29317af9cL ^ 0x51b8154383eaL));
        // Intermediate indicators stop here, so done and onFinished are reached only by a final
        // result.
        if (indicator.isIntermediate()) {
            return;
        }

        // done is set before onFinished fires, so a listener that calls isFinished from inside the
        // callback already sees true.
        done = true;

        // The cancel flag passed down from execute or cancel tells listeners whether the user
        // stopped the job.
        listeners.forEach(listener -> listener.onFinished(cancelledByUser, 0x5e3f8803b2e0L ^ 0x21f059db87b6L));
    }

    @NotNull
    @Nls
    public String getStatusText(long $completenessTag) {
        String description = getDescription();

        if (description == null) {
            // The stored message is preferred; the bundle default is looked up only when message
            // is null.
            String any = message != null ? message : IdeBundle.message(decodeString(-58457220 - -(char) -11425, -58457220 - -(char) -11681, (int) $completenessTag));

            // The fallback message is formatted with the chosen text plus two more decoded strings
            // as its arguments.
            return IdeBundle.message(decodeString(-58457220 - -(char) -11426, -58457220 - -(char) -19058, (int) $completenessTag), any, decodeString(-58457220 - -(char) -11427, -58457220 - -(char) -29376, (int) $completenessTag), decodeString(-58457220 - -(char) -11428, 58457220 - (char) -13869, (int) $completenessTag));
        }
        // With a description, allowed only selects the message key; the description is the single
        // format argument either way.
        if (isAllowed()) {
            return IdeBundle.message(decodeString(-58457220 - -(char) -11421, -58457220 - -(char) -14133, (int) $completenessTag), description);
        }
        return IdeBundle.message(decodeString(-58457220 - -(char) -11422, 58457220 - (char) -5565, (int) $completenessTag), description);
    }

    public boolean isCancellable() {
        // Cancellability belongs to the descriptor, not to this job, so it cannot change between
        // schedule and cancel.
        return this.descriptor.isCancellable();
    }

    public void schedule(@NotNull String user_input, long $obfuscationTag) {
        try {
            // The key is split into the parts the submit call expects.
            long key = $obfuscationTag ^ 0xafeac286e77L;
            // The top 32 bits of key become keyHigh.
            int keyHigh = (int) (key >>> 32);
            // Shifting left 32 and then unsigned right 48 keeps bits 16 to 31; for key
            // 0x0000000100020003 this gives keyMid 2.
            int keyMid = (int) (key << 32 >>> 48);
            // Shifting left 48 and then unsigned right 48 keeps the low 16 bits; the same example
            // gives keyLow 3 and keyHigh 1.
            int keyLow = (int) (key << 48 >>> 48);
            // The first schedule has no earlier future and goes straight to submit.
            if (this.future != null) {
                Object[] noArgs = ReflectionHelper.noArgs();
                // The method is found by reflection from an id and the caller's tag and is called
                // on the future with no arguments; its result is cast to Boolean, so it has to
                // return a boolean.
                Method statusMethod = ReflectionHelper.findMethod(3646653509382530011L, $obfuscationTag);
                boolean finished;
                try {
                    finished = (Boolean) statusMethod.invoke(this.future, noArgs);
                } catch (InvocationTargetException e) {
                    // Unwrapping the reflective wrapper lets the method's own exception reach the
                    // outer catch unchanged.
                    throw e.getTargetException();
                }
                // The second reflective method is called with the single argument true, and only
                // when the first call returned false.
                if (!finished) {
                    Object[] stopArgs = ReflectionHelper.argsOf(true);
                    Method stopMethod = ReflectionHelper.findMethod(3646928303145514830L, $obfuscationTag);
                    try {
                        stopMethod.invoke(this.future, stopArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            try {
                // The new future replaces the old one only after createTask and submit both
                // return.
                this.future = submit(keyHigh, this.descriptor.createTask(user_input), keyMid, (short) keyLow);
            } catch (TaskException taskException) {
                // On TaskException the error goes through execute, so listeners still get a final
                // result; future is not reassigned and keeps the earlier value.
                execute(AuthError.fromException(taskException));
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw in front of it only satisfies the
            // compiler's need for a value of the return type.
            throw sneakyThrow(thrown);
        }
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    @Override
    public boolean isFinished(long $telemetryTag) {
        return this.done;
    }

    @Override
    public void cancel(long $innovationTag) {
        try {
            if (this.future != null) {
                Object[] noArgs = ReflectionHelper.noArgs();
                Method statusMethod = ReflectionHelper.findMethod(-8659875656062544239L, $innovationTag);
                boolean finished;
                try {
                    finished = (Boolean) statusMethod.invoke(this.future, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!finished) {
                    Object[] stopArgs = ReflectionHelper.argsOf(true);
                    Method stopMethod = ReflectionHelper.findMethod(-8658723291215314428L, $innovationTag);
                    try {
                        stopMethod.invoke(this.future, stopArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            // Runs even when nothing was ever scheduled, so cancelling an unscheduled job still
            // finishes it and tells listeners cancelledByUser true.
            complete(AuthError.cancelled(), true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    void fireListeners(long $heuristicsTag) {
        listeners.forEach(listener -> listener.onUpdated(this, 0x117cc4dced94L ^ 0x2ddde1814b59L));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so checked throwables pass through
        // without being wrapped or declared.
        throw (T) thrown;
    }

    // Decodes the stored string selected by the arguments and caches the result.
    private static String decodeString(int rmask, int imask, int flag) {
        // Mixes rmask, flag and a constant and keeps the low 16 bits; the result has to fall
        // within the 18 slots of both tables.
        int idx = (rmask ^ flag ^ 0xffffe504) & 0xffff;
        // Values are cached by index alone, so the first decode for an index is the one every
        // later call returns, whatever flag those calls pass.
        if (decodedStrings[idx] == null) {
            char[] data = encodedStrings[idx].toCharArray();
            int seed;
            // The low byte of the first stored char picks a seed through a fixed 256-way mapping;
            // every byte value has a case, with default covering 255.
            switch (data[0] & 0xff) {
                case 0: seed = 67; break;
                case 1: seed = 142; break;
                case 2: seed = 179; break;
                case 3: seed = 162; break;
                case 4: seed = 100; break;
                case 5: seed = 1; break;
                case 6: seed = 183; break;
                case 7: seed = 64; break;
                case 8: seed = 152; break;
                case 9: seed = 108; break;
                case 10: seed = 215; break;
                case 11: seed = 208; break;
                case 12: seed = 190; break;
                case 13: seed = 113; break;
                case 14: seed = 115; break;
                case 15: seed = 37; break;
                case 16: seed = 2; break;
                case 17: seed = 214; break;
                case 18: seed = 17; break;
                case 19: seed = 97; break;
                case 20: seed = 145; break;
                case 21: seed = 130; break;
                case 22: seed = 246; break;
                case 23: seed = 75; break;
                case 24: seed = 9; break;
                case 25: seed = 243; break;
                case 26: seed = 4; break;
                case 27: seed = 196; break;
                case 28: seed = 201; break;
                case 29: seed = 159; break;
                case 30: seed = 191; break;
                case 31: seed = 180; break;
                case 32: seed = 218; break;
                case 33: seed = 248; break;
                case 34: seed = 131; break;
                case 35: seed = 173; break;
                case 36: seed = 55; break;
                case 37: seed = 50; break;
                case 38: seed = 26; break;
                case 39: seed = 174; break;
                case 40: seed = 74; break;
                case 41: seed = 219; break;
                case 42: seed = 91; break;
                case 43: seed = 227; break;
                case 44: seed = 233; break;
                case 45: seed = 14; break;
                case 46: seed = 76; break;
                case 47: seed = 254; break;
                case 48: seed = 175; break;
                case 49: seed = 3; break;
                case 50: seed = 160; break;
                case 51: seed = 137; break;
                case 52: seed = 84; break;
                case 53: seed = 184; break;
                case 54: seed = 120; break;
                case 55: seed = 185; break;
                case 56: seed = 226; break;
                case 57: seed = 105; break;
                case 58: seed = 224; break;
                case 59: seed = 27; break;
                case 60: seed = 51; break;
                case 61: seed = 121; break;
                case 62: seed = 44; break;
                case 63: seed = 80; break;
                case 64: seed = 59; break;
                case 65: seed = 235; break;
                case 66: seed = 46; break;
                case 67: seed = 98; break;
                case 68: seed = 178; break;
                case 69: seed = 112; break;
                case 70: seed = 157; break;
                case 71: seed = 176; break;
                case 72: seed = 236; break;
                case 73: seed = 83; break;
                case 74: seed = 114; break;
                case 75: seed = 107; break;
                case 76: seed = 181; break;
                case 77: seed = 7; break;
                case 78: seed = 210; break;
                case 79: seed = 25; break;
                case 80: seed = 54; break;
                case 81: seed = 106; break;
                case 82: seed = 45; break;
                case 83: seed = 188; break;
                case 84: seed = 182; break;
                case 85: seed = 111; break;
                case 86: seed = 206; break;
                case 87: seed = 49; break;
                case 88: seed = 167; break;
                case 89: seed = 86; break;
                case 90: seed = 225; break;
                case 91: seed = 209; break;
                case 92: seed = 253; break;
                case 93: seed = 230; break;
                case 94: seed = 47; break;
                case 95: seed = 128; break;
                case 96: seed = 16; break;
                case 97: seed = 82; break;
                case 98: seed = 139; break;
                case 99: seed = 103; break;
                case 100: seed = 133; break;
                case 101: seed = 32; break;
                case 102: seed = 8; break;
                case 103: seed = 129; break;
                case 104: seed = 36; break;
                case 105: seed = 135; break;
                case 106: seed = 102; break;
                case 107: seed = 30; break;
                case 108: seed = 177; break;
                case 109: seed = 52; break;
                case 110: seed = 85; break;
                case 111: seed = 23; break;
                case 112: seed = 62; break;
                case 113: seed = 146; break;
                case 114: seed = 193; break;
                case 115: seed = 149; break;
                case 116: seed = 127; break;
                case 117: seed = 239; break;
                case 118: seed = 132; break;
                case 119: seed = 57; break;
                case 120: seed = 170; break;
                case 121: seed = 11; break;
                case 122: seed = 220; break;
                case 123: seed = 144; break;
                case 124: seed = 90; break;
                case 125: seed = 141; break;
                case 126: seed = 10; break;
                case 127: seed = 203; break;
                case 128: seed = 241; break;
                case 129: seed = 20; break;
                case 130: seed = 94; break;
                case 131: seed = 68; break;
                case 132: seed = 93; break;
                case 133: seed = 166; break;
                case 134: seed = 172; break;
                case 135: seed = 216; break;
                case 136: seed = 134; break;
                case 137: seed = 99; break;
                case 138: seed = 217; break;
                case 139: seed = 252; break;
                case 140: seed = 29; break;
                case 141: seed = 195; break;
                case 142: seed = 72; break;
                case 143: seed = 238; break;
                case 144: seed = 42; break;
                case 145: seed = 43; break;
                case 146: seed = 143; break;
                case 147: seed = 242; break;
                case 148: seed = 138; break;
                case 149: seed = 125; break;
                case 150: seed = 158; break;
                case 151: seed = 171; break;
                case 152: seed = 41; break;
                case 153: seed = 205; break;
                case 154: seed = 221; break;
                case 155: seed = 48; break;
                case 156: seed = 13; break;
                case 157: seed = 79; break;
                case 158: seed = 249; break;
                case 159: seed = 92; break;
                case 160: seed = 122; break;
                case 161: seed = 186; break;
                case 162: seed = 12; break;
                case 163: seed = 187; break;
                case 164: seed = 39; break;
                case 165: seed = 232; break;
                case 166: seed = 200; break;
                case 167: seed = 222; break;
                case 168: seed = 123; break;
                case 169: seed = 15; break;
                case 170: seed = 61; break;
                case 171: seed = 56; break;
                case 172: seed = 163; break;
                case 173: seed = 77; break;
                case 174: seed = 229; break;
                case 175: seed = 18; break;
                case 176: seed = 251; break;
                case 177: seed = 156; break;
                case 178: seed = 161; break;
                case 179: seed = 197; break;
                case 180: seed = 202; break;
                case 181: seed = 245; break;
                case 182: seed = 31; break;
                case 183: seed = 212; break;
                case 184: seed = 5; break;
                case 185: seed = 88; break;
                case 186: seed = 231; break;
                case 187: seed = 22; break;
                case 188: seed = 35; break;
                case 189: seed = 33; break;
                case 190: seed = 71; break;
                case 191: seed = 21; break;
                case 192: seed = 53; break;
                case 193: seed = 192; break;
                case 194: seed = 155; break;
                case 195: seed = 250; break;
                case 196: seed = 194; break;
                case 197: seed = 164; break;
                case 198: seed = 118; break;
                case 199: seed = 199; break;
                case 200: seed = 211; break;
                case 201: seed = 189; break;
                case 202: seed = 63; break;
                case 203: seed = 151; break;
                case 204: seed = 223; break;
                case 205: seed = 40; break;
                case 206: seed = 168; break;
                case 207: seed = 87; break;
                case 208: seed = 81; break;
                case 209: seed = 119; break;
                case 210: seed = 237; break;
                case 211: seed = 136; break;
                case 212: seed = 89; break;
                case 213: seed = 213; break;
                case 214: seed = 66; break;
                case 215: seed = 73; break;
                case 216: seed = 58; break;
                case 217: seed = 255; break;
                case 218: seed = 124; break;
                case 219: seed = 116; break;
                case 220: seed = 247; break;
                case 221: seed = 204; break;
                case 222: seed = 28; break;
                case 223: seed = 169; break;
                case 224: seed = 244; break;
                case 225: seed = 109; break;
                case 226: seed = 38; break;
                case 227: seed = 153; break;
                case 228: seed = 96; break;
                case 229: seed = 150; break;
                case 230: seed = 198; break;
                case 231: seed = 207; break;
                case 232: seed = 6; break;
                case 233: seed = 228; break;
                case 234: seed = 70; break;
                case 235: seed = 240; break;
                case 236: seed = 234; break;
                case 237: seed = 110; break;
                case 238: seed = 65; break;
                case 239: seed = 60; break;
                case 240: seed = 95; break;
                case 241: seed = 69; break;
                case 242: seed = 101; break;
                case 243: seed = 117; break;
                case 244: seed = 34; break;
                case 245: seed = 104; break;
                case 246: seed = 147; break;
                case 247: seed = 19; break;
                case 248: seed = 140; break;
                case 249: seed = 78; break;
                case 250: seed = 24; break;
                case 251: seed = 154; break;
                case 252: seed = 0; break;
                case 253: seed = 165; break;
                case 254: seed = 126; break;
                default: seed = 148; break;
            }
            // imask and flag together set both starting keys, so a different flag gives different
            // output for the same stored string.
            int mixed = imask ^ flag;
            // The even key is the low byte minus the seed, wrapped into 0 to 255: a low byte of 10
            // with seed 20 gives -10, which becomes 246.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key does the same with bits 8 to 15 of mixed.
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep their own rolling key, so each decoded char depends
            // on the chars before it at the same parity.
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char) (data[i] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and then XORed with the decoded
                    // char; a key of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xff;
                } else {
                    data[i] = (char) (data[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xff;
                }
            }
            // Interning lets repeated lookups of one key return the same String instance.
            decodedStrings[idx] = new String(data).intern();
        }
        return decodedStrings[idx];
    }

    // Splits a packed blob into length-prefixed segments, unmasks each one and stores it in target.
    private static int unpackStrings(String[] target, int count, String packed, int firstLength, int xorKey) {
        // Each segment after the first is preceded by one char whose value is that segment's
        // length; the first length comes from firstLength.
        int offset = 0;
        int length = firstLength;
        while (true) {
            char[] chars = packed.substring(offset, offset + length).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask repeats every 7 chars and is XORed with xorKey before it is applied, so
                // both together decide how each char is unmasked.
                switch (pos % 7) {
                    case 0: mask = 40; break;
                    case 1: mask = 5; break;
                    case 2: mask = 90; break;
                    case 3: mask = 6; break;
                    case 4: mask = 72; break;
                    case 5: mask = 91; break;
                    default: mask = 67; break;
                }
                chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
                pos++;
            } while (pos < chars.length);
            // Segments are stored at consecutive slots from count onward, and count is advanced
            // for each one.
            target[count++] = new String(chars).intern();
            offset += length;
            // The returned count is the next free slot, which lets a second call continue filling
            // the same array.
            if (offset >= packed.length()) {
                return count;
            }
            // The length char is read before offset moves past it, so the next substring starts
            // right after the prefix.
            length = packed.charAt(offset);
            offset++;
        }
    }

    /**
     * Holds the masked table entries; decodeString reads them by index.
     */
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings; each slot stays null until decodeString first decodes that
     * index.
     */
    private static final String[] decodedStrings;

    static {
        // Eighteen slots, shared by both unpack calls.
        String[] strings = new String[18];
        int count = unpackStrings(strings, 0, "", '$', 72);
        // Writes from the slot count returned by the first call, with its own first length and XOR
        // key.
        unpackStrings(strings, count, "", '\u0011', 83);
        encodedStrings = strings;
        // Matching length keeps every index from decodeString valid in both arrays.
        decodedStrings = new String[18];
    }
}
