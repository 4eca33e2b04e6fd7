/*
 * Exposes account and licensing operations (free and trial submission, label-driven runs, listener
 * runs, tool runs) as futures completed on the application thread pool. The constructor picks,
 * from the handlers the license context returns, the first handler of each of four kinds. Each
 * public method first checks that its handler exists; if not, it logs an error and returns a
 * future that has already failed with Unavailable. Otherwise it configures the shared handler and
 * passes a worker to schedule, which runs it on the pool. Most workers end in fetchSession, which
 * executes the handler through the license context and returns the agreement provider of the
 * resulting entry. Error texts and message keys come from an 18-slot string table that is built
 * once at class load and resolved lazily by decodeString.
 */
package com.plugin.client.account.actions;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.plugin.client.account.AppServices;
import com.plugin.client.account.AuthenticationException;
import com.plugin.client.account.Entry;
import com.plugin.client.account.Handler;
import com.plugin.client.account.MessageBundle;
import com.plugin.client.account.ProductContext;
import com.plugin.client.account.ServiceException;
import com.plugin.client.account.VerificationException;
import com.json.binding.ActionListener2;
import com.json.binding.AssetCacheEntry;
import com.json.binding.AssetCacheUpdater;
import com.json.binding.AssetKey;
import com.json.binding.CheckHolder;
import com.json.binding.CommandMode;
import com.json.binding.FileAction;
import com.json.binding.ListenerAction;
import com.json.binding.ListenerResult;
import com.json.binding.PaidLicenseInfo;
import com.json.binding.ToolAction;
import com.galmeza.consent.ConsentPanel;
import com.galmeza.consent.LoginState;
import com.plugin.common.model.AgreementProvider;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeatureFlags {
  /**
   * Created at the end of the static initializer, after the string table is built.
   */
  private static final Logger LOG;
  /**
   * Application-wide pool from the platform; all work passed to schedule runs here, including the
   * nested verification in runWithLabel.
   */
  @NotNull private final ExecutorService executor;
  @NotNull private final ConsentPanel session;
  /**
   * Executes handlers for the product context and holds the resulting entry that fetchSession
   * reads back.
   */
  @NotNull private final LicenseContext provider;
  @NotNull private final ProductContext context;
  /**
   * First handler of this type found in the context's handler list, or null. It is shared by
   * submitFree, submitTrial, submitCommand and applyAndRestore, and each of them reconfigures it
   * before running it.
   */
  @Nullable private final AssetCacheUpdater commandAction;
  /**
   * Found by the same lookup for file actions; used by applyPrimary, runWithLabel and browseLink.
   */
  @Nullable private final FileAction fileAction;
  /**
   * Used only by runWithListener, which resets it on each call and stops it on most failures.
   */
  @Nullable private final ListenerAction listenerAction;
  /**
   * Used only by runTool.
   */
  @Nullable private final ToolAction toolAction;
  /**
   * Filled once by the static initializer with 18 encoded entries; read only by decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a slot stays null until decodeString first resolves that
   * index, after which the stored interned string is returned.
   */
  private static final String[] decodedStrings;

  // Decodes the packed string table.
  static {
    // Entries are written in order through count, one per chunk, so the two blobs together must
    // yield no more than 18 chunks.
    String[] strings = new String[18];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // Length of the next chunk. After each chunk, the character at the following position gives
    // the length of the chunk after it, so a blob is a sequence of length-prefixed segments.
    char chunkLength = '0';
    // Starts at -1 because each loop pass increments position before slicing, so the first slice
    // begins at 0.
    int position = -1;
    // The key combines with the per-position mask; the second blob uses a different key and
    // initial chunk length, set further down.
    int key = 15;
    boolean secondBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk: positions 0 and 7
        // share one value, 1 and 8 the next, and so on. Each character is XORed with key XOR mask,
        // so the same character encodes differently at different positions.
        switch (index % 7) {
          case 0:
            mask = 115;
            break;
          case 1:
            mask = 53;
            break;
          case 2:
            mask = 83;
            break;
          case 3:
            mask = 105;
            break;
          case 4:
            mask = 109;
            break;
          case 5:
            mask = 34;
            break;
          default:
            mask = 70;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Skips past the chunk, so position now points at the length character of the next chunk;
      // that character is read only while still inside the blob, and the pre-increment at the loop
      // top then steps over it.
      position += chunkLength;
      if (position < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // When the current blob is exhausted, the loop either ends (after the second blob) or
      // switches to the second blob with its own key and starting length, resetting position to -1
      // for the same pre-increment.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0010';
      position = -1;
      key = 98;
      secondBlob = true;
    }
    encodedStrings = strings;
    // A fresh array of the same size, so every cache slot starts null.
    decodedStrings = new String[18];
    LOG = Logger.getInstance(FeatureFlags.class);
  }

  /**
   * Captures the pool and collaborators, then asks the license context once for its handlers; the
   * four handler fields are final and are not looked up again.
   */
  public FeatureFlags(@NotNull ConsentPanel session,
                      @NotNull LicenseContext provider,
                      @NotNull ProductContext context) {
    executor = AppExecutorUtil.getAppExecutorService();
    this.session = session;
    this.provider = provider;
    this.context = context;
    Collection<?> allActions = provider.getHandlers(context);
    // ContainerUtil.find returns the first element matching the predicate, or null. With several
    // handlers of one type only the first is used, and a missing type leaves its field null for
    // the per-method checks.
    fileAction = (FileAction) ContainerUtil.find(allActions, (g) -> g instanceof FileAction);
    commandAction = (AssetCacheUpdater) ContainerUtil.find(allActions, (g) -> g instanceof AssetCacheUpdater);
    listenerAction = (ListenerAction) ContainerUtil.find(allActions, (g) -> g instanceof ListenerAction);
    toolAction = (ToolAction) ContainerUtil.find(allActions, h -> h instanceof ToolAction);
  }

  /**
   * The key argument only feeds decodeString for the texts used on the failure paths: its low 32
   * bits combine with the constant selector to pick a table slot. Checks run in order (handler
   * present, required element in assetList, logged in); the first failing check decides the failed
   * future, and none of them touch the pool.
   */
  public CompletableFuture submitFree(List assetList, long key) {
    if (commandAction == null) {
      LOG.error(new IllegalStateException(decodeString(1228519110 + (char) -24056, 1228519110 + 31393, (int) key)));
      // LOG.error records the missing handler, while the caller only sees Unavailable in the
      // failed future.
      return CompletableFuture.failedFuture(new Unavailable());
    }
    // contains uses equals, so the list must hold an element equal to the string decoded for that
    // slot; otherwise a failed future carries a bundle message.
    if (!assetList.contains(decodeString(1228519110 + (char) -24055, 1228519110 + 21776, (int) key))) {
      return CompletableFuture.failedFuture(new IllegalStateException(
        MessageBundle.message(decodeString(1228519110 + (char) -24058, 1228519110 + 26835, (int) key))));
    }
    // Only LoginState.LOGGED_IN passes; any other state yields a failed future rather than an
    // exception thrown to the caller.
    if (session.getLoginState() != LoginState.LOGGED_IN) {
      return CompletableFuture.failedFuture(new IllegalStateException(
        MessageBundle.message(decodeString(1228519110 + (char) -24057, 1228519110 + 31628, (int) key))));
    }
    // The token is read here on the caller's thread, so the request carries the session token as
    // it was at call time, not when the pool runs the worker.
    AssetKey assetKey = new AssetKey(session.getToken(), CommandMode.FREE, assetList);
    return schedule(() -> {
      // The key is set on the shared handler inside the same worker, immediately before the
      // handler is executed.
      commandAction.setKey(assetKey);
      return fetchSession(commandAction);
    });
  }

  /**
   * Same missing-handler path as the other entry points; the key only selects the log text.
   */
  public CompletableFuture applyPrimary(long key) {
    if (fileAction == null) {
      LOG.error(new IllegalStateException(decodeString(1629593310 - 22676, 1629593310 - 19206, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    else {
      return schedule(() -> {
        fileAction.setLabel(fileAction.getLabel());
        AgreementProvider collection = fetchSession(fileAction);
        // Runs only after fetchSession returns normally, so a failed fetch fails the future
        // without opening any page; the fetched provider is still returned after the browser step.
        browseLink(fileAction);
        return collection;
      });
    }
  }

  /**
   * Opens a browser page only when the action's agreement provider is a PaidLicenseInfo whose data
   * returns Boolean.TRUE for a fresh CheckHolder key; a missing value, FALSE, or any other
   * provider type does nothing. It runs on the pool thread of the calling worker.
   */
  private void browseLink(FileAction action) {
    Optional.ofNullable(action)
      .map(current -> current.getAgreementProvider())
      .filter(agreement -> agreement instanceof PaidLicenseInfo
                           && Boolean.TRUE.equals(((PaidLicenseInfo) agreement).getData().get(new CheckHolder())))
      .ifPresent(agreement -> {
        long urlKey = 0x252f03879554L ^ 0x3df6ebeccadcL;
        // The 64-bit value is split with the same layout that runWithLabel reassembles: bits 32 to
        // 63, bits 16 to 31, and bits 0 to 15, the last two each taken as an unsigned 16-bit
        // value.
        int keyHigh = (int) (urlKey >>> 32);
        int keyMiddle = (int) (urlKey << 32 >>> 48);
        int keyLow = (int) (urlKey << 48 >>> 48);
        // The plan id is passed as decimal text, for example id 42 becomes "42".
        String planId = Integer.toString(action.getPlan().getId());
        String contextId = context.getId();
        String url = AppServices.getInstance().getWebServices().getUrlBuilder()
          .buildUrl(keyHigh, contextId, keyMiddle, (short) keyLow, planId, null);
        // buildUrl may return null, in which case nothing is opened.
        if (url != null) {
          BrowserUtil.browse(url);
        }
      });
  }

  /**
   * Unlike submitFree, there is no asset-list check and no login check; the token is read as it
   * stands, whatever the login state, and sent with CommandMode.TRIAL.
   */
  public CompletableFuture submitTrial(List assetList, long key) {
    if (commandAction == null) {
      LOG.error(new IllegalStateException(decodeString(-1235990100 - 26568, -1235990100 - 21814, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    AssetKey assetKey = new AssetKey(session.getToken(), CommandMode.TRIAL, assetList);
    return schedule(() -> {
      commandAction.setKey(assetKey);
      return fetchSession(commandAction);
    });
  }

  /**
   * Sets the given entry on the shared handler and executes it. The result is cast to
   * AssetCacheEntry, so a null result passes through, while a result of another type fails the
   * future with ClassCastException through schedule.
   */
  public CompletableFuture submitCommand(@NotNull AssetCacheEntry command, long key) {
    if (commandAction == null) {
      LOG.error(new IllegalStateException(decodeString(-403171320 - -(char) -11835, -403171320 - -(char) -7081, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    return schedule(() -> {
      commandAction.setEntry(command);
      return (AssetCacheEntry) fetchSession(commandAction);
    });
  }

  /**
   * The three parts are packed into one long only to select the text for the missing-handler log.
   */
  public CompletableFuture runWithLabel(int keyHigh, int keyMiddle, short keyLow, @NotNull String label) {
    // keyHigh fills bits 32 to 63, the low 16 bits of keyMiddle fill bits 16 to 31, and the low 16
    // bits of keyLow fill bits 0 to 15, all unsigned. For example, keyHigh 1, keyMiddle 2 and
    // keyLow (short) -1 give 0x000000010002FFFF, because shifting left and then unsigned-right
    // drops the sign extension.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    if (fileAction == null) {
      LOG.error(new IllegalStateException(decodeString(-2103018150 - -3175, -2103018150 - -7929, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    return schedule(() -> {
      // Surrounding whitespace is removed before the label is set, so "  abc " is stored as "abc".
      fileAction.setLabel(label.trim());
      VerificationException error = null;
      try {
        AgreementProvider agreementProvider = fileAction.getAgreementProvider();
        // A paid agreement skips verification entirely and goes straight to fetchSession.
        boolean paid = agreementProvider instanceof PaidLicenseInfo
                       && Boolean.TRUE.equals(((PaidLicenseInfo) agreementProvider).getData().get(new CheckHolder()));
        if (!paid) {
          // verify runs as a separate pool task so that the wait can be bounded. A
          // VerificationException is returned as the task's value rather than thrown, which lets
          // the outer worker tell a failed verification apart from a failure of the verification
          // run itself.
          CompletableFuture verification = schedule(() -> {
            try {
              fileAction.verify();
              return null;
            }
            catch (VerificationException e) {
              return e;
            }
          });
          // Waits at most 5000 ms. A timeout, an interruption or any other failure lands in the
          // catch below and leaves error null, so the worker continues to fetchSession.
          error = (VerificationException) verification.get(5000L, TimeUnit.MILLISECONDS);
        }
      }
      catch (Throwable ignored) {
        // failures and timeouts of the verification itself are ignored
      }
      // Only a VerificationException returned by verify stops the run. Rethrowing it lets schedule
      // fail the outer future with it, and fetchSession is not called.
      if (error != null) {
        throw error;
      }
      return fetchSession(fileAction);
    });
  }

  /**
   * Swaps in a key built from the session token alone, calls the handler's own fetch directly
   * instead of going through fetchSession, and returns whatever fetch returns.
   */
  public CompletableFuture applyAndRestore(long key) {
    if (commandAction == null) {
      LOG.error(new IllegalStateException(decodeString(1312666050 + 16855, 1312666050 + 13385, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    return schedule(() -> {
      // The current entry is saved first so that the finally block can put it back whether fetch
      // returns or throws.
      AssetCacheEntry b = commandAction.getEntry();
      try {
        commandAction.setKey(new AssetKey(session.getToken()));
        return commandAction.fetch();
      }
      finally {
        // Restores the saved entry even on failure, so later calls on the shared handler see the
        // entry as it was before this call; a null saved entry is written back as null.
        commandAction.setEntry(b);
      }
    });
  }

  /**
   * Resets the listener handler, installs a new listener under the given name and executes the
   * handler. On failure the handler is stopped, unless the failure is a non-fatal ServiceException
   * that carries details.
   */
  public CompletableFuture runWithListener(@NotNull String listenerName, long key, @Nullable Runnable onTerminate) {
    if (listenerAction == null) {
      LOG.error(new IllegalStateException(decodeString(1674681390 + 670, 1674681390 - 4304, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    return schedule(() -> {
      try {
        listenerAction.reset();
        // The callback runs onTerminate only when the event argument is non-null and onTerminate
        // was given; a null event or a null onTerminate is ignored.
        listenerAction.setListener(new ActionListener2(listenerName, (e) -> {
          if (e != null && onTerminate != null) {
            onTerminate.run();
          }
        }));
        return (ListenerResult) fetchSession(listenerAction);
      }
      catch (ServiceException failure) {
        // A non-fatal ServiceException with details leaves the listener running before it is
        // rethrown; a fatal one, or one without details, stops it. This clause comes first, and an
        // exception rethrown inside a catch is not caught by a sibling catch, so a
        // ServiceException never reaches the Throwable clause below.
        if (failure.isFatal() || failure.getDetails() == null) {
          listenerAction.stop();
        }
        throw failure;
      }
      catch (Throwable failure) {
        // Any other failure, including unchecked ones, stops the listener before being rethrown to
        // schedule.
        listenerAction.stop();
        throw failure;
      }
    });
  }

  /**
   * Runs the tool handler as it stands through fetchSession, with no setup beyond the
   * missing-handler check.
   */
  public CompletableFuture runTool(long key) {
    if (toolAction == null) {
      LOG.error(new IllegalStateException(decodeString(-806866920 + -(char) -2274, 806866920 + (char) -7239, (int) key)));
      return CompletableFuture.failedFuture(new Unavailable());
    }
    return schedule(() -> fetchSession(toolAction));
  }

  /**
   * Executes the handler for this product context, then reads the context's entry back, returning
   * null when there is no entry and the entry's provider otherwise. Any exception from execute
   * propagates to the worker and so to schedule.
   */
  @Nullable
  private AgreementProvider fetchSession(Handler<?> handler) throws Exception {
    provider.execute(context, handler);
    Entry currentEntry = provider.getEntry(context);
    return currentEntry == null ? null : currentEntry.getProvider();
  }

  // Runs the computation on the application pool; an authentication failure also logs the session out.
  private CompletableFuture schedule(ThrowableComputable worker) {
    // The future is returned at once, before the worker runs, so callers must attach to it rather
    // than expect the work to be done on return.
    CompletableFuture result = new CompletableFuture<>();
    executor.execute(() -> {
      try {
        result.complete(worker.compute());
      }
      catch (AuthenticationException e) {
        session.logout();
        result.completeExceptionally(e);
      }
      catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result;
  }

  // Decodes and caches one entry of the string table.
  private static String decodeString(int selector, int mixer, int key) {
    // The slot is the low 16 bits of selector XOR key XOR a constant. A caller's selector and key
    // must combine to an index from 0 to 17, since both arrays hold 18 entries and any other index
    // throws ArrayIndexOutOfBoundsException.
    int index = (selector ^ key ^ 0xffffe63a) & 0xffff;
    // A slot is decoded only while its cache entry is null; afterwards the stored interned result
    // is returned directly.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The low byte of the entry's first character picks a seed from a fixed 256-way table, with
      // 255 falling to the default.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 231;
          break;
        case 1:
          seed = 107;
          break;
        case 2:
          seed = 123;
          break;
        case 3:
          seed = 91;
          break;
        case 4:
          seed = 96;
          break;
        case 5:
          seed = 28;
          break;
        case 6:
          seed = 125;
          break;
        case 7:
          seed = 36;
          break;
        case 8:
          seed = 76;
          break;
        case 9:
          seed = 42;
          break;
        case 10:
          seed = 0;
          break;
        case 11:
          seed = 140;
          break;
        case 12:
          seed = 7;
          break;
        case 13:
          seed = 117;
          break;
        case 14:
          seed = 173;
          break;
        case 15:
          seed = 185;
          break;
        case 16:
          seed = 159;
          break;
        case 17:
          seed = 20;
          break;
        case 18:
          seed = 109;
          break;
        case 19:
          seed = 138;
          break;
        case 20:
          seed = 153;
          break;
        case 21:
          seed = 220;
          break;
        case 22:
          seed = 68;
          break;
        case 23:
          seed = 113;
          break;
        case 24:
          seed = 71;
          break;
        case 25:
          seed = 14;
          break;
        case 26:
          seed = 95;
          break;
        case 27:
          seed = 195;
          break;
        case 28:
          seed = 188;
          break;
        case 29:
          seed = 122;
          break;
        case 30:
          seed = 181;
          break;
        case 31:
          seed = 126;
          break;
        case 32:
          seed = 24;
          break;
        case 33:
          seed = 167;
          break;
        case 34:
          seed = 4;
          break;
        case 35:
          seed = 21;
          break;
        case 36:
          seed = 163;
          break;
        case 37:
          seed = 99;
          break;
        case 38:
          seed = 133;
          break;
        case 39:
          seed = 22;
          break;
        case 40:
          seed = 179;
          break;
        case 41:
          seed = 60;
          break;
        case 42:
          seed = 45;
          break;
        case 43:
          seed = 19;
          break;
        case 44:
          seed = 201;
          break;
        case 45:
          seed = 236;
          break;
        case 46:
          seed = 18;
          break;
        case 47:
          seed = 104;
          break;
        case 48:
          seed = 110;
          break;
        case 49:
          seed = 55;
          break;
        case 50:
          seed = 141;
          break;
        case 51:
          seed = 72;
          break;
        case 52:
          seed = 227;
          break;
        case 53:
          seed = 101;
          break;
        case 54:
          seed = 221;
          break;
        case 55:
          seed = 2;
          break;
        case 56:
          seed = 134;
          break;
        case 57:
          seed = 242;
          break;
        case 58:
          seed = 33;
          break;
        case 59:
          seed = 149;
          break;
        case 60:
          seed = 229;
          break;
        case 61:
          seed = 211;
          break;
        case 62:
          seed = 1;
          break;
        case 63:
          seed = 207;
          break;
        case 64:
          seed = 75;
          break;
        case 65:
          seed = 27;
          break;
        case 66:
          seed = 80;
          break;
        case 67:
          seed = 248;
          break;
        case 68:
          seed = 50;
          break;
        case 69:
          seed = 146;
          break;
        case 70:
          seed = 32;
          break;
        case 71:
          seed = 244;
          break;
        case 72:
          seed = 252;
          break;
        case 73:
          seed = 43;
          break;
        case 74:
          seed = 184;
          break;
        case 75:
          seed = 200;
          break;
        case 76:
          seed = 178;
          break;
        case 77:
          seed = 166;
          break;
        case 78:
          seed = 205;
          break;
        case 79:
          seed = 172;
          break;
        case 80:
          seed = 41;
          break;
        case 81:
          seed = 137;
          break;
        case 82:
          seed = 54;
          break;
        case 83:
          seed = 31;
          break;
        case 84:
          seed = 51;
          break;
        case 85:
          seed = 196;
          break;
        case 86:
          seed = 238;
          break;
        case 87:
          seed = 77;
          break;
        case 88:
          seed = 69;
          break;
        case 89:
          seed = 79;
          break;
        case 90:
          seed = 58;
          break;
        case 91:
          seed = 241;
          break;
        case 92:
          seed = 217;
          break;
        case 93:
          seed = 223;
          break;
        case 94:
          seed = 3;
          break;
        case 95:
          seed = 87;
          break;
        case 96:
          seed = 128;
          break;
        case 97:
          seed = 142;
          break;
        case 98:
          seed = 143;
          break;
        case 99:
          seed = 65;
          break;
        case 100:
          seed = 157;
          break;
        case 101:
          seed = 239;
          break;
        case 102:
          seed = 78;
          break;
        case 103:
          seed = 147;
          break;
        case 104:
          seed = 30;
          break;
        case 105:
          seed = 111;
          break;
        case 106:
          seed = 222;
          break;
        case 107:
          seed = 206;
          break;
        case 108:
          seed = 246;
          break;
        case 109:
          seed = 16;
          break;
        case 110:
          seed = 12;
          break;
        case 111:
          seed = 59;
          break;
        case 112:
          seed = 204;
          break;
        case 113:
          seed = 5;
          break;
        case 114:
          seed = 174;
          break;
        case 115:
          seed = 23;
          break;
        case 116:
          seed = 175;
          break;
        case 117:
          seed = 84;
          break;
        case 118:
          seed = 90;
          break;
        case 119:
          seed = 198;
          break;
        case 120:
          seed = 63;
          break;
        case 121:
          seed = 168;
          break;
        case 122:
          seed = 112;
          break;
        case 123:
          seed = 115;
          break;
        case 124:
          seed = 247;
          break;
        case 125:
          seed = 169;
          break;
        case 126:
          seed = 88;
          break;
        case 127:
          seed = 48;
          break;
        case 128:
          seed = 13;
          break;
        case 129:
          seed = 105;
          break;
        case 130:
          seed = 116;
          break;
        case 131:
          seed = 129;
          break;
        case 132:
          seed = 253;
          break;
        case 133:
          seed = 251;
          break;
        case 134:
          seed = 194;
          break;
        case 135:
          seed = 34;
          break;
        case 136:
          seed = 187;
          break;
        case 137:
          seed = 160;
          break;
        case 138:
          seed = 208;
          break;
        case 139:
          seed = 154;
          break;
        case 140:
          seed = 114;
          break;
        case 141:
          seed = 25;
          break;
        case 142:
          seed = 148;
          break;
        case 143:
          seed = 85;
          break;
        case 144:
          seed = 170;
          break;
        case 145:
          seed = 61;
          break;
        case 146:
          seed = 44;
          break;
        case 147:
          seed = 86;
          break;
        case 148:
          seed = 152;
          break;
        case 149:
          seed = 57;
          break;
        case 150:
          seed = 214;
          break;
        case 151:
          seed = 56;
          break;
        case 152:
          seed = 192;
          break;
        case 153:
          seed = 103;
          break;
        case 154:
          seed = 218;
          break;
        case 155:
          seed = 165;
          break;
        case 156:
          seed = 6;
          break;
        case 157:
          seed = 190;
          break;
        case 158:
          seed = 156;
          break;
        case 159:
          seed = 226;
          break;
        case 160:
          seed = 233;
          break;
        case 161:
          seed = 98;
          break;
        case 162:
          seed = 150;
          break;
        case 163:
          seed = 237;
          break;
        case 164:
          seed = 73;
          break;
        case 165:
          seed = 230;
          break;
        case 166:
          seed = 250;
          break;
        case 167:
          seed = 17;
          break;
        case 168:
          seed = 94;
          break;
        case 169:
          seed = 93;
          break;
        case 170:
          seed = 193;
          break;
        case 171:
          seed = 240;
          break;
        case 172:
          seed = 176;
          break;
        case 173:
          seed = 83;
          break;
        case 174:
          seed = 67;
          break;
        case 175:
          seed = 158;
          break;
        case 176:
          seed = 66;
          break;
        case 177:
          seed = 139;
          break;
        case 178:
          seed = 37;
          break;
        case 179:
          seed = 225;
          break;
        case 180:
          seed = 151;
          break;
        case 181:
          seed = 182;
          break;
        case 182:
          seed = 39;
          break;
        case 183:
          seed = 161;
          break;
        case 184:
          seed = 210;
          break;
        case 185:
          seed = 145;
          break;
        case 186:
          seed = 10;
          break;
        case 187:
          seed = 235;
          break;
        case 188:
          seed = 46;
          break;
        case 189:
          seed = 92;
          break;
        case 190:
          seed = 47;
          break;
        case 191:
          seed = 8;
          break;
        case 192:
          seed = 100;
          break;
        case 193:
          seed = 215;
          break;
        case 194:
          seed = 38;
          break;
        case 195:
          seed = 29;
          break;
        case 196:
          seed = 102;
          break;
        case 197:
          seed = 74;
          break;
        case 198:
          seed = 203;
          break;
        case 199:
          seed = 199;
          break;
        case 200:
          seed = 245;
          break;
        case 201:
          seed = 11;
          break;
        case 202:
          seed = 191;
          break;
        case 203:
          seed = 202;
          break;
        case 204:
          seed = 234;
          break;
        case 205:
          seed = 254;
          break;
        case 206:
          seed = 124;
          break;
        case 207:
          seed = 49;
          break;
        case 208:
          seed = 219;
          break;
        case 209:
          seed = 106;
          break;
        case 210:
          seed = 213;
          break;
        case 211:
          seed = 183;
          break;
        case 212:
          seed = 186;
          break;
        case 213:
          seed = 132;
          break;
        case 214:
          seed = 180;
          break;
        case 215:
          seed = 127;
          break;
        case 216:
          seed = 108;
          break;
        case 217:
          seed = 119;
          break;
        case 218:
          seed = 243;
          break;
        case 219:
          seed = 155;
          break;
        case 220:
          seed = 224;
          break;
        case 221:
          seed = 164;
          break;
        case 222:
          seed = 26;
          break;
        case 223:
          seed = 136;
          break;
        case 224:
          seed = 130;
          break;
        case 225:
          seed = 53;
          break;
        case 226:
          seed = 135;
          break;
        case 227:
          seed = 82;
          break;
        case 228:
          seed = 118;
          break;
        case 229:
          seed = 255;
          break;
        case 230:
          seed = 197;
          break;
        case 231:
          seed = 40;
          break;
        case 232:
          seed = 249;
          break;
        case 233:
          seed = 9;
          break;
        case 234:
          seed = 35;
          break;
        case 235:
          seed = 189;
          break;
        case 236:
          seed = 228;
          break;
        case 237:
          seed = 177;
          break;
        case 238:
          seed = 209;
          break;
        case 239:
          seed = 89;
          break;
        case 240:
          seed = 171;
          break;
        case 241:
          seed = 131;
          break;
        case 242:
          seed = 70;
          break;
        case 243:
          seed = 216;
          break;
        case 244:
          seed = 162;
          break;
        case 245:
          seed = 144;
          break;
        case 246:
          seed = 97;
          break;
        case 247:
          seed = 62;
          break;
        case 248:
          seed = 120;
          break;
        case 249:
          seed = 121;
          break;
        case 250:
          seed = 232;
          break;
        case 251:
          seed = 81;
          break;
        case 252:
          seed = 52;
          break;
        case 253:
          seed = 212;
          break;
        case 254:
          seed = 64;
          break;
        default:
          seed = 15;
          break;
      }
      int mix;
      // Two starting keys come from mixer XOR key: its low byte and its second byte, each reduced
      // by the seed and wrapped into 0 to 255. For example, a byte of 10 with a seed of 30 gives
      // -20, which becomes 236.
      int evenKey = ((mix = mixer ^ key) & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. Each character is XORed with its key,
      // and the key then becomes its 8-bit rotation right by 3 XOR the decoded character, so every
      // decoded character affects the rest of its half; a key of 1 rotates to 32 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned, so repeated lookups return the same instance as other equal strings.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
