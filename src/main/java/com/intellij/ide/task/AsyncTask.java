/*
 * Wraps a pending ticket as a task that can be scheduled and cancelled. schedule starts the
 * ticket's work, hands it to the inherited submit, and stores the future that submit returns.
 * Results come in through process and are passed on to the inherited listener collections. The
 * first result that is not intermediate marks the task done. cancel acts on the stored future
 * first and then sends a cancelled result down the same path. Message keys for getPresentableText
 * sit in an encrypted table that the static initializer loads and decodeString decrypts on demand,
 * keyed partly by the cid argument.
 */
package com.intellij.ide.task;

import com.app.plugin.core.cache.PendingTicket;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.cache.TaskException;
import com.Q.I.Q.cache.TaskResult;
import com.Q.I.Q.dialog.Cookie;
import com.intellij.ide.IdeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AsyncTask extends LoginCallback {
    @NotNull
    private final PendingTicket<Cookie> promise;
    /**
     * Only consulted by getPresentableText to choose between two message keys. It does not stop
     * cancel from acting.
     */
    private final boolean cancellable;
    /**
     * Caption used when the ticket has no name. When it is null, getPresentableText falls back to
     * a bundle message.
     */
    @Nullable private final String title;
    /**
     * Set to true by processResult once a non-intermediate result has been relayed. Nothing in
     * this class ever resets it, so a second schedule leaves it true.
     */
    private boolean done;
    /**
     * Holds the future from the most recent submit. It is null until the first schedule, or when
     * every start so far threw a TaskException, and in that case schedule and cancel skip the
     * reflective step.
     */
    private Future<?> future;
    /**
     * Ciphertext entries filled once by the static initializer. An entry's first character also
     * selects the shift in decodeString.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decrypted entries, parallel to encodedStrings. A null slot means the entry has not
     * been decoded yet.
     */
    private static final String[] decodedStrings;

    /**
     * Only stores its arguments; the context goes to the superclass. No work starts until schedule
     * is called.
     */
    public AsyncTask(TaskContext context, @NotNull PendingTicket<Cookie> promise, boolean cancellable, @Nullable String title) {
        super(context);
        this.promise = promise;
        this.cancellable = cancellable;
        this.title = title;
    }

    @Nullable
    public String getName() {
        // May return null, and getPresentableText then switches to the title-based text.
        return this.promise.getName();
    }

    @Override
    protected void process(@NotNull TaskResult<Cookie> result) {
        // Ordinary results are never treated as cancelled. Only cancel passes true to
        // processResult.
        this.processResult(result, false);
    }

    /**
     * Order matters here. State listeners hear about completion before result listeners receive
     * the final result. onFinished fires last, after done is set, so a listener calling isDone
     * from onFinished sees true.
     */
    private void processResult(@NotNull TaskResult<Cookie> result, boolean cancelled) {
        // Intermediate results skip the completion event. This lets progress updates stream
        // through without ending the task.
        if (!result.isIntermediate()) {
            this.stateListeners.forEach(listener -> listener.onEvent(TaskEvents.completed()));
        }

        // Every result, intermediate or final, reaches the result listeners. The first argument is
        // a constant key built by XORing two literals.
        this.listeners.forEach(listener -> listener.onResult(0x3278fb1c6333L ^ 0x3420e317946L, result));
        // Returning here leaves done false and suppresses onFinished, so only a final result
        // closes the task.
        if (result.isIntermediate()) {
            return;
        }

        // Set before onFinished so that listeners observe the finished state.
        this.done = true;
        // The cancelled flag tells listeners whether this end came from cancel or from a real
        // result.
        this.listeners.forEach(listener -> listener.onFinished(cancelled, 0x3c41eb00f19bL ^ 0x1e01c57b50d4L));
    }

    @NotNull
    @Nls
    public String getPresentableText(long cid) {
        // Two shapes of text. With no name, a template is filled with the caption and two further
        // decoded strings. With a name, one of two templates is chosen by cancellability and
        // filled with the name.
        String name = this.getName();
        String text;
        if (name == null) {
            // The title wins over the bundle default, and the bundle default is looked up only
            // when title is null. The cid is narrowed to int and used as the decryption key.
            String caption = this.title != null ? this.title : IdeBundle.message(decodeString(-174585240 - -28, 174585240 - 16694, (int) cid), new Object[0]);
            // The decodeString arguments are folded constant expressions. For example, -174585240
            // - -29 equals -174585211. With the right cid, each index lands on a distinct table
            // slot.
            text = IdeBundle.message(decodeString(-174585240 - -29, -174585240 - -26407, (int) cid), new Object[]{caption, decodeString(-174585240 - -30, 174585240 + 2395, (int) cid), decodeString(-174585240 - -31, 174585240 - 7649, (int) cid)});
        } else {
            text = this.isCancellable() ? IdeBundle.message(decodeString(-174585240 - -24, -174585240 - 1856, (int) cid), new Object[]{name}) : IdeBundle.message(decodeString(-174585240 - -25, -174585240 - -12784, (int) cid), new Object[]{name});
        }
        return text;
    }

    public boolean isAvailable() {
        // Delegates to the ticket. This class adds no state of its own to the check.
        return this.promise.isAvailable();
    }

    /**
     * The three key parts rebuild one 64-bit cid. It drives the reflective lookups on the old
     * future and, XORed with a constant, becomes the key handed to submit.
     */
    public void schedule(@NotNull String taskId, char keyHigh, short keyMid, int keyLow) {
        try {
            // keyHigh fills bits 48 to 63. keyMid is shifted to the top and then logically shifted
            // down into bits 32 to 47, which clears sign-extension bits. keyLow is zero-extended
            // into bits 0 to 31. Example: 1, 2, 3 gives 0x0001000200000003, and keyMid = -1
            // contributes only 0x0000FFFF00000000.
            long cid = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            // The key passed to submit differs from cid, which is used for the method lookups.
            long submitKey = cid ^ 0x682fd5b6177fL;
            // A previous run is handled before a new one is submitted. With no earlier future,
            // scheduling goes straight to submit.
            if (this.future != null) {
                // Methods on the running future are resolved by id and invoked reflectively
                Future<?> task = this.future;
                // The first lookup takes no arguments and must return a Boolean, because the
                // result is unboxed by the cast below.
                Object[] args = ReflectionHelper.emptyArgs();
                // The numeric id and cid together select the method. The resolved method is
                // invoked on the stored future.
                Method method = ReflectionHelper.findMethod(8641251103853707965L, cid);
                boolean state;
                try {
                    state = (Boolean) method.invoke(task, args);
                } catch (InvocationTargetException e) {
                    // The exception thrown inside the invoked method is unwrapped, so callers see
                    // it directly rather than a reflection wrapper.
                    throw e.getTargetException();
                }
                // The second call happens only when the first returned false. When it returned
                // true, the old future is left as it is.
                if (!state) {
                    task = this.future;
                    // This method is called with a single true argument.
                    Object[] nextArgs = ReflectionHelper.booleanArgs(true);
                    Method nextMethod = ReflectionHelper.findMethod(8641486146701751079L, cid);
                    try {
                        nextMethod.invoke(task, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            try {
                // The ticket is started synchronously with taskId. Its result is submitted, and
                // the returned future replaces the stored one, so only the newest run is tracked.
                this.future = this.submit(submitKey, this.promise.start(taskId));
            } catch (TaskException exception) {
                this.process(TaskResult.failure(exception));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean isCancellable() {
        return this.cancellable;
    }

    /**
     * The cid is ignored. The answer is simply whether processResult has seen a final result.
     */
    @Override
    public boolean isDone(long cid) {
        return this.done;
    }

    /**
     * Cancellation is reported to listeners whether or not a future exists, because processResult
     * runs after the optional reflective step.
     */
    @Override
    public void cancel(long cid) {
        try {
            // This mirrors the reflective step in schedule, with different method ids: a
            // no-argument Boolean query, then, when it returns false, a call with true.
            if (this.future != null) {
                Future<?> task = this.future;
                Object[] args = ReflectionHelper.emptyArgs();
                Method method = ReflectionHelper.findMethod(7552791854904647046L, cid);
                boolean state;
                try {
                    state = (Boolean) method.invoke(task, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!state) {
                    task = this.future;
                    Object[] nextArgs = ReflectionHelper.booleanArgs(true);
                    Method nextMethod = ReflectionHelper.findMethod(7554706912868363292L, cid);
                    try {
                        nextMethod.invoke(task, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            // A cancelled result goes through the normal path with the flag set to true. If it is
            // final, done becomes true and onFinished reports the cancellation.
            this.processResult(TaskResult.cancelled(), true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    void fireEvent(long cid) {
        // Sends this task itself as the payload, together with a constant key built by XORing two
        // literals. The cid is not used.
        this.listeners.forEach(listener -> listener.onUpdate(0x76864e384ec9L ^ 0x75a776b08f97L, this));
    }

    // Unpacks the encrypted string table from two length-prefixed blocks
    static {
        // The table has 18 slots, matching decodedStrings. count tracks the next slot to fill
        // across both blocks.
        String[] strings = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk length comes from this initial value. Every later length is read from
        // the character that follows the chunk before it.
        char chunkLength = '$';
        // Starts at -1 because the loop increments it before reading, which puts the first chunk
        // at offset 0.
        int position = -1;
        // Each block has its own salt. It is combined with the cycling mask so that equal
        // characters decrypt differently by position.
        int salt = 80;
        // Marks that the second block is being read. Reaching the end of that block ends the loop.
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period seven over the character's index within its chunk,
                // restarting at 0 for each chunk.
                switch (index % 7) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 73;
                        break;
                    case 5:
                        mask = 101;
                        break;
                    default:
                        mask = 69;
                        break;
                }

                // A plain XOR with (salt ^ mask), so applying the same step again would restore
                // the stored text.
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);

            // Interning means later identity comparisons against equal literals hold.
            strings[count++] = new String(chars).intern();
            // Moves past the chunk. The position now points at the next length character, or at
            // the end of the block.
            position += chunkLength;
            // Any remaining text is read as another length-prefixed chunk of the same block.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }

            if (lastBlock) {
                break;
            }

            // Switches to the second block, with its own first chunk length of 17 and salt 65.
            // position is reset to -1 so the next chunk again starts at offset 0.
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0011';
            position = -1;
            salt = 65;
            lastBlock = true;
        }

        // Only the raw entries are kept here. Decryption is deferred to decodeString, and the
        // cache starts empty.
        encodedStrings = strings;
        decodedStrings = new String[18];
    }

    // Decrypts a table entry on first use and caches it
    private static String decodeString(int id, int salt, int key) {
        // The slot index depends on both the id and the caller's key. The mask keeps it to 16
        // bits, but only values 0 to 17 fit the table.
        int index = (id ^ key ^ 0x1b82) & 0xffff;
        // Each slot is decrypted at most once, and later calls return the cached string.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first stored character picks the shift from a fixed permutation
            // of 0 to 255. Values above 254 fall through to the default of 127.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 99;
                    break;
                case 1:
                    shift = 186;
                    break;
                case 2:
                    shift = 124;
                    break;
                case 3:
                    shift = 136;
                    break;
                case 4:
                    shift = 165;
                    break;
                case 5:
                    shift = 180;
                    break;
                case 6:
                    shift = 1;
                    break;
                case 7:
                    shift = 204;
                    break;
                case 8:
                    shift = 168;
                    break;
                case 9:
                    shift = 250;
                    break;
                case 10:
                    shift = 216;
                    break;
                case 11:
                    shift = 28;
                    break;
                case 12:
                    shift = 18;
                    break;
                case 13:
                    shift = 19;
                    break;
                case 14:
                    shift = 149;
                    break;
                case 15:
                    shift = 80;
                    break;
                case 16:
                    shift = 37;
                    break;
                case 17:
                    shift = 13;
                    break;
                case 18:
                    shift = 193;
                    break;
                case 19:
                    shift = 249;
                    break;
                case 20:
                    shift = 66;
                    break;
                case 21:
                    shift = 190;
                    break;
                case 22:
                    shift = 248;
                    break;
                case 23:
                    shift = 230;
                    break;
                case 24:
                    shift = 32;
                    break;
                case 25:
                    shift = 159;
                    break;
                case 26:
                    shift = 146;
                    break;
                case 27:
                    shift = 62;
                    break;
                case 28:
                    shift = 101;
                    break;
                case 29:
                    shift = 50;
                    break;
                case 30:
                    shift = 156;
                    break;
                case 31:
                    shift = 35;
                    break;
                case 32:
                    shift = 43;
                    break;
                case 33:
                    shift = 34;
                    break;
                case 34:
                    shift = 79;
                    break;
                case 35:
                    shift = 41;
                    break;
                case 36:
                    shift = 129;
                    break;
                case 37:
                    shift = 91;
                    break;
                case 38:
                    shift = 26;
                    break;
                case 39:
                    shift = 211;
                    break;
                case 40:
                    shift = 181;
                    break;
                case 41:
                    shift = 112;
                    break;
                case 42:
                    shift = 225;
                    break;
                case 43:
                    shift = 38;
                    break;
                case 44:
                    shift = 171;
                    break;
                case 45:
                    shift = 75;
                    break;
                case 46:
                    shift = 4;
                    break;
                case 47:
                    shift = 12;
                    break;
                case 48:
                    shift = 82;
                    break;
                case 49:
                    shift = 208;
                    break;
                case 50:
                    shift = 189;
                    break;
                case 51:
                    shift = 202;
                    break;
                case 52:
                    shift = 197;
                    break;
                case 53:
                    shift = 122;
                    break;
                case 54:
                    shift = 23;
                    break;
                case 55:
                    shift = 110;
                    break;
                case 56:
                    shift = 251;
                    break;
                case 57:
                    shift = 155;
                    break;
                case 58:
                    shift = 169;
                    break;
                case 59:
                    shift = 134;
                    break;
                case 60:
                    shift = 166;
                    break;
                case 61:
                    shift = 240;
                    break;
                case 62:
                    shift = 179;
                    break;
                case 63:
                    shift = 68;
                    break;
                case 64:
                    shift = 63;
                    break;
                case 65:
                    shift = 209;
                    break;
                case 66:
                    shift = 235;
                    break;
                case 67:
                    shift = 201;
                    break;
                case 68:
                    shift = 100;
                    break;
                case 69:
                    shift = 86;
                    break;
                case 70:
                    shift = 121;
                    break;
                case 71:
                    shift = 157;
                    break;
                case 72:
                    shift = 188;
                    break;
                case 73:
                    shift = 31;
                    break;
                case 74:
                    shift = 196;
                    break;
                case 75:
                    shift = 212;
                    break;
                case 76:
                    shift = 10;
                    break;
                case 77:
                    shift = 70;
                    break;
                case 78:
                    shift = 160;
                    break;
                case 79:
                    shift = 213;
                    break;
                case 80:
                    shift = 238;
                    break;
                case 81:
                    shift = 161;
                    break;
                case 82:
                    shift = 102;
                    break;
                case 83:
                    shift = 30;
                    break;
                case 84:
                    shift = 236;
                    break;
                case 85:
                    shift = 111;
                    break;
                case 86:
                    shift = 117;
                    break;
                case 87:
                    shift = 183;
                    break;
                case 88:
                    shift = 203;
                    break;
                case 89:
                    shift = 22;
                    break;
                case 90:
                    shift = 20;
                    break;
                case 91:
                    shift = 187;
                    break;
                case 92:
                    shift = 185;
                    break;
                case 93:
                    shift = 88;
                    break;
                case 94:
                    shift = 83;
                    break;
                case 95:
                    shift = 141;
                    break;
                case 96:
                    shift = 254;
                    break;
                case 97:
                    shift = 106;
                    break;
                case 98:
                    shift = 246;
                    break;
                case 99:
                    shift = 226;
                    break;
                case 100:
                    shift = 221;
                    break;
                case 101:
                    shift = 205;
                    break;
                case 102:
                    shift = 2;
                    break;
                case 103:
                    shift = 132;
                    break;
                case 104:
                    shift = 118;
                    break;
                case 105:
                    shift = 163;
                    break;
                case 106:
                    shift = 219;
                    break;
                case 107:
                    shift = 52;
                    break;
                case 108:
                    shift = 49;
                    break;
                case 109:
                    shift = 46;
                    break;
                case 110:
                    shift = 59;
                    break;
                case 111:
                    shift = 172;
                    break;
                case 112:
                    shift = 72;
                    break;
                case 113:
                    shift = 237;
                    break;
                case 114:
                    shift = 234;
                    break;
                case 115:
                    shift = 16;
                    break;
                case 116:
                    shift = 158;
                    break;
                case 117:
                    shift = 0;
                    break;
                case 118:
                    shift = 7;
                    break;
                case 119:
                    shift = 164;
                    break;
                case 120:
                    shift = 206;
                    break;
                case 121:
                    shift = 39;
                    break;
                case 122:
                    shift = 21;
                    break;
                case 123:
                    shift = 108;
                    break;
                case 124:
                    shift = 15;
                    break;
                case 125:
                    shift = 6;
                    break;
                case 126:
                    shift = 184;
                    break;
                case 127:
                    shift = 51;
                    break;
                case 128:
                    shift = 153;
                    break;
                case 129:
                    shift = 11;
                    break;
                case 130:
                    shift = 77;
                    break;
                case 131:
                    shift = 147;
                    break;
                case 132:
                    shift = 74;
                    break;
                case 133:
                    shift = 151;
                    break;
                case 134:
                    shift = 61;
                    break;
                case 135:
                    shift = 29;
                    break;
                case 136:
                    shift = 105;
                    break;
                case 137:
                    shift = 73;
                    break;
                case 138:
                    shift = 231;
                    break;
                case 139:
                    shift = 85;
                    break;
                case 140:
                    shift = 241;
                    break;
                case 141:
                    shift = 126;
                    break;
                case 142:
                    shift = 58;
                    break;
                case 143:
                    shift = 142;
                    break;
                case 144:
                    shift = 178;
                    break;
                case 145:
                    shift = 162;
                    break;
                case 146:
                    shift = 56;
                    break;
                case 147:
                    shift = 217;
                    break;
                case 148:
                    shift = 135;
                    break;
                case 149:
                    shift = 95;
                    break;
                case 150:
                    shift = 48;
                    break;
                case 151:
                    shift = 150;
                    break;
                case 152:
                    shift = 222;
                    break;
                case 153:
                    shift = 81;
                    break;
                case 154:
                    shift = 119;
                    break;
                case 155:
                    shift = 55;
                    break;
                case 156:
                    shift = 253;
                    break;
                case 157:
                    shift = 137;
                    break;
                case 158:
                    shift = 239;
                    break;
                case 159:
                    shift = 143;
                    break;
                case 160:
                    shift = 229;
                    break;
                case 161:
                    shift = 92;
                    break;
                case 162:
                    shift = 144;
                    break;
                case 163:
                    shift = 114;
                    break;
                case 164:
                    shift = 214;
                    break;
                case 165:
                    shift = 94;
                    break;
                case 166:
                    shift = 223;
                    break;
                case 167:
                    shift = 133;
                    break;
                case 168:
                    shift = 116;
                    break;
                case 169:
                    shift = 177;
                    break;
                case 170:
                    shift = 33;
                    break;
                case 171:
                    shift = 69;
                    break;
                case 172:
                    shift = 130;
                    break;
                case 173:
                    shift = 90;
                    break;
                case 174:
                    shift = 131;
                    break;
                case 175:
                    shift = 93;
                    break;
                case 176:
                    shift = 54;
                    break;
                case 177:
                    shift = 244;
                    break;
                case 178:
                    shift = 145;
                    break;
                case 179:
                    shift = 232;
                    break;
                case 180:
                    shift = 98;
                    break;
                case 181:
                    shift = 128;
                    break;
                case 182:
                    shift = 64;
                    break;
                case 183:
                    shift = 120;
                    break;
                case 184:
                    shift = 3;
                    break;
                case 185:
                    shift = 198;
                    break;
                case 186:
                    shift = 71;
                    break;
                case 187:
                    shift = 174;
                    break;
                case 188:
                    shift = 207;
                    break;
                case 189:
                    shift = 60;
                    break;
                case 190:
                    shift = 45;
                    break;
                case 191:
                    shift = 78;
                    break;
                case 192:
                    shift = 123;
                    break;
                case 193:
                    shift = 138;
                    break;
                case 194:
                    shift = 192;
                    break;
                case 195:
                    shift = 247;
                    break;
                case 196:
                    shift = 148;
                    break;
                case 197:
                    shift = 173;
                    break;
                case 198:
                    shift = 152;
                    break;
                case 199:
                    shift = 140;
                    break;
                case 200:
                    shift = 182;
                    break;
                case 201:
                    shift = 167;
                    break;
                case 202:
                    shift = 252;
                    break;
                case 203:
                    shift = 227;
                    break;
                case 204:
                    shift = 87;
                    break;
                case 205:
                    shift = 65;
                    break;
                case 206:
                    shift = 195;
                    break;
                case 207:
                    shift = 40;
                    break;
                case 208:
                    shift = 27;
                    break;
                case 209:
                    shift = 103;
                    break;
                case 210:
                    shift = 199;
                    break;
                case 211:
                    shift = 25;
                    break;
                case 212:
                    shift = 24;
                    break;
                case 213:
                    shift = 17;
                    break;
                case 214:
                    shift = 14;
                    break;
                case 215:
                    shift = 104;
                    break;
                case 216:
                    shift = 89;
                    break;
                case 217:
                    shift = 8;
                    break;
                case 218:
                    shift = 109;
                    break;
                case 219:
                    shift = 5;
                    break;
                case 220:
                    shift = 125;
                    break;
                case 221:
                    shift = 218;
                    break;
                case 222:
                    shift = 194;
                    break;
                case 223:
                    shift = 245;
                    break;
                case 224:
                    shift = 242;
                    break;
                case 225:
                    shift = 215;
                    break;
                case 226:
                    shift = 170;
                    break;
                case 227:
                    shift = 67;
                    break;
                case 228:
                    shift = 175;
                    break;
                case 229:
                    shift = 243;
                    break;
                case 230:
                    shift = 113;
                    break;
                case 231:
                    shift = 57;
                    break;
                case 232:
                    shift = 224;
                    break;
                case 233:
                    shift = 96;
                    break;
                case 234:
                    shift = 115;
                    break;
                case 235:
                    shift = 210;
                    break;
                case 236:
                    shift = 255;
                    break;
                case 237:
                    shift = 97;
                    break;
                case 238:
                    shift = 139;
                    break;
                case 239:
                    shift = 42;
                    break;
                case 240:
                    shift = 53;
                    break;
                case 241:
                    shift = 47;
                    break;
                case 242:
                    shift = 84;
                    break;
                case 243:
                    shift = 154;
                    break;
                case 244:
                    shift = 233;
                    break;
                case 245:
                    shift = 228;
                    break;
                case 246:
                    shift = 191;
                    break;
                case 247:
                    shift = 107;
                    break;
                case 248:
                    shift = 200;
                    break;
                case 249:
                    shift = 176;
                    break;
                case 250:
                    shift = 36;
                    break;
                case 251:
                    shift = 44;
                    break;
                case 252:
                    shift = 9;
                    break;
                case 253:
                    shift = 220;
                    break;
                case 254:
                    shift = 76;
                    break;
                default:
                    shift = 127;
                    break;
            }

            // The low byte and the second byte of salt ^ key seed two independent keystreams: one
            // for even positions and one for odd positions.
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - shift;
            // This keeps the key in the range 0 to 255. Example: a low byte of 16 with shift 99
            // gives -83, which becomes 173.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Characters alternate between the two keystreams, so each stream advances only on its
            // own positions.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The next key is the current key rotated right by three within 8 bits, XORed
                    // with the just-decrypted character. Example: 173 rotates to 181 before the
                    // XOR. Each character's key therefore depends on the plaintext before it.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // The decrypted text is interned and stored, so repeated lookups return the same
            // instance.
            decodedStrings[index] = new String(chars).intern();
        }

        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no runtime effect, so the original throwable
        // propagates as is. The RuntimeException return type lets callers write throw rethrow(x),
        // which tells the compiler the method ends there.
        throw (T) thrown;
    }
}
