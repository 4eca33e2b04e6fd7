/*
 * Drives a subscription choice panel. The constructor derives its flags from the session, creates
 * a RemoteBrowserProxy, stores a list of tips and pushes initial property values. subscribe()
 * sends one of two requests, chosen by a consent status, and turns the outcome into property
 * values. Almost every call looks up a Method or Field through ReflectionBridge with an identifier
 * and a long key, invokes it, and unwraps InvocationTargetException so the callee's own exception
 * propagates through rethrow$. Message strings come from a table that the static initialiser
 * unpacks and decodeString decodes on demand, while PropertyKey.guard() being null or not selects
 * branches in several methods.
 */
package com.intellij.ide.errorreport;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.survey.consent.ConsentStatus;
import com.intellij.ide.consent.Environment;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.dialogs.RemoteBrowserProxy;
import com.intellij.ide.dialogs.Session;
import com.intellij.ide.survey.events.SubscriptionEvent;
import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public class SubscriptionController extends BaseSurveyController implements OptionsModel {
  /**
   * Assigned as the very last step of the static initialiser, only after both string tables have
   * been set.
   */
  private static final Logger LOG;

  private final boolean isLocalSession;
  private final boolean isTipsAvailable;
  private final @NotNull Executor executor;
  private @NotNull RemoteBrowserProxy browserProxy;
  private final @NotNull ApplicationInfoEx applicationInfo;

  /**
   * LinkedHashMap keeps keys in first-insertion order, so iterating it follows the order in which
   * entries were first added; putting an existing key again replaces its value but keeps its
   * place.
   */
  private final Map<String, Boolean> pendingChanges = new LinkedHashMap<>();
  private final List<SubscriptionTip> tips;
  private final boolean isEnabled;

  /**
   * Holds the chunks unpacked by the static initialiser, one still-encoded message per slot; the
   * first character of each entry selects the offset that decodeString applies.
   */
  private static final String[] encodedStrings;
  /**
   * Same size as the table built in the static initialiser (21); a slot stays null until
   * decodeString first decodes it, and from then on it holds the interned result.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table used by decodeString.
  static {
    // Shared by both passes below: count keeps advancing across them, so the second packed
    // string's chunks land after the first one's.
    String[] decoded = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // The first chunk length is the character '5' used as a number (53). Every later length is the
    // character read from the packed data just after the previous chunk, so the data is a run of
    // length-prefixed chunks.
    char chunkLength = '5';
    int position = -1;
    outer:
    while (true) {
      // Seed for the first pass; the second pass, set up further down, uses 87 instead.
      int seed = 112;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      // -1 sends the chunks of the first pass through the default branch, whose end switches to
      // the second packed string; 0 marks the second pass, whose end publishes the tables.
      int nextMode = -1;
      while (true) {
        int mode = nextMode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int currentSeed = seed;
        // Chunks longer than one character check for the end before decoding. A one-character
        // chunk decodes its only character first and then finds the end, so either way each
        // character is decoded exactly once.
        boolean checkDone = charCount > 1;
        while (true) {
          if (checkDone) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  decoded[count++] = value;
                  // If another length character follows, it becomes the next chunk length and the
                  // shared set-up after the switch fetches that chunk with seed 87 and mode 0;
                  // otherwise the second pass is over.
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  // The tables and the logger are assigned only here, after the last chunk of the
                  // second pass, so nothing reads them half-filled during class initialisation.
                  encodedStrings = decoded;
                  decodedStrings = new String[21];
                  LOG = Logger.getInstance(SubscriptionController.class);
                  break outer;
                default:
                  // First-pass chunk stored; continue outer re-enters with seed 112 and mode -1,
                  // and the position increment there skips past the length character just read.
                  decoded[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0015';
                  position = -1;
                  break;
              }
              // Only the second pass reaches this set-up, either right after the switch from the
              // first pass or after each of its own chunks.
              seed = 87;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              nextMode = 0;
              break;
            }
            checkDone = false;
            continue;
          }
          int xorSeed = currentSeed;
          int target = index;
          while (true) {
            char current = chars[target];
            int mask;
            // The mask repeats every 7 characters (index 0 and index 7 both use 122) and is
            // combined with the seed before XOR. For example, at index 1 with seed 112 the
            // character is XORed with 112 ^ 30 = 110.
            switch (index % 7) {
              case 0:
                mask = 122;
                break;
              case 1:
                mask = 30;
                break;
              case 2:
                mask = 76;
                break;
              case 3:
                mask = 60;
                break;
              case 4:
                mask = 10;
                break;
              case 5:
                mask = 119;
                break;
              default:
                mask = 91;
                break;
            }
            chars[target] = (char) (current ^ (xorSeed ^ mask));
            index++;
            // With a nonzero seed, which both passes use, each turn of this loop decodes exactly
            // one character before control returns to the end check; the two assignments after it
            // run only for a zero seed.
            if (currentSeed != 0) {
              checkDone = true;
              break;
            }
            xorSeed = currentSeed;
            target = currentSeed;
          }
        }
      }
    }
  }

  SubscriptionController(@NotNull AssetOwner owner,
                         @NotNull long key,
                         @NotNull Session session,
                         @NotNull Environment environment,
                         @NotNull Executor executor,
                         @NotNull ApplicationInfoEx applicationInfo,
                         @NotNull PanelContext context) {
    // The key is XORed with a constant and the result is split for the superclass: bits 63–48 as a
    // char, bits 47–32 as a short and bits 31–0 as an int. A result of 0x0001000200000003 would
    // give 1, 2 and 3.
    super((char) ((key ^ 0x3f6ef1fabd51L) >>> 48), owner, session, (short) ((key ^ 0x3f6ef1fabd51L) << 16 >>> 48),
          (int) ((key ^ 0x3f6ef1fabd51L) << 32 >>> 32), environment, context);
    // Each reflective call wraps the callee's failure in InvocationTargetException. Unwrapping it
    // rethrows the original exception, and the outer catch passes it through rethrow$ so it leaves
    // the constructor unchanged, even when it is a checked exception.
    try {
      Object[] ownerArgs = ReflectionBridge.args(key ^ 0x392a990f967L);
      Method ownerMethod = ReflectionBridge.method(2076698049237152550L, key);
      AssetOwner sessionOwner;
      try {
        sessionOwner = (AssetOwner) ownerMethod.invoke(session, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Compared with equals, so isLocalSession is true only when the owner obtained from the
      // session equals the owner passed in.
      this.isLocalSession = owner.equals(sessionOwner);
      Object[] permissionArgs = ReflectionBridge.args(owner, key ^ 0x29099088564eL);
      Method permissionMethod = ReflectionBridge.method(2243264079623117445L, key);
      boolean tipsAvailable;
      try {
        // The result is cast to Boolean and unboxed, so a null answer would fail here with
        // NullPointerException.
        tipsAvailable = (Boolean) permissionMethod.invoke(session, permissionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.isTipsAvailable = tipsAvailable;
      this.executor = executor;
      // The proxy is created before the tips lookup below and stored through a reflective field
      // handle instead of a direct assignment.
      RemoteBrowserProxy proxy = new RemoteBrowserProxy(environment, session, owner, key ^ 0x6d63c8d6e4aeL);
      ReflectionBridge.field(2240323970065122168L, key).set(this, proxy);
      this.applicationInfo = applicationInfo;
      Object[] tipsArgs = ReflectionBridge.args(owner, key ^ 0x66132c23087fL, session);
      Method tipsMethod = ReflectionBridge.method(2238571198610293969L, key);
      List foundTips;
      try {
        // Invoked on this with the owner, a derived key and the session. It runs after executor,
        // the proxy and applicationInfo are assigned, so it can read those fields.
        foundTips = (List) tipsMethod.invoke(this, tipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.tips = foundTips;
      // every tip starts out unselected
      ((List) ReflectionBridge.field(2240189629345042179L, key).get(this)).forEach((Consumer<SubscriptionTip>) tip -> {
        // The lambda uses its own fixed key rather than the constructor's. Because Consumer cannot
        // throw checked exceptions, any failure inside it goes through rethrow$ unchanged.
        try {
          long tipKey = 64206355715130L;
          Object changes = ReflectionBridge.field(6237719393391662210L, tipKey).get(this);
          Object[] nameArgs = ReflectionBridge.noArgs();
          Method nameMethod = ReflectionBridge.method(6237877842377850014L, tipKey);
          Object tipName;
          try {
            tipName = nameMethod.invoke(tip, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Each tip's name is passed together with Boolean false to a two-argument method on the
          // object read from the field.
          Object[] putArgs = ReflectionBridge.args(tipName, Boolean.valueOf(false));
          Method putMethod = ReflectionBridge.method(6171456843672745835L, tipKey);
          try {
            putMethod.invoke(changes, putArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Object[] enabledArgs = ReflectionBridge.args(owner, key ^ 0xdff7171ad45L, session);
      Method enabledMethod = ReflectionBridge.method(2076385189307181595L, key);
      boolean enabled;
      try {
        // Invoked with a null receiver, so the target is a static method; its Boolean result is
        // unboxed into isEnabled.
        enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.isEnabled = enabled;
      Object[] refreshArgs = ReflectionBridge.args(key ^ 0x3d5859aafe6L);
      Method refreshMethod = ReflectionBridge.method(2238844050914226528L, key);
      try {
        // Runs as the last step, once every final field has a value; an exception from it aborts
        // construction through the catch below.
        refreshMethod.invoke(this, refreshArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public SubscriptionController(@NotNull AssetOwner owner,
                                @NotNull Session session,
                                @NotNull long key,
                                @NotNull Environment environment,
                                @NotNull Executor executor,
                                @NotNull PanelContext context) {
    // Takes session before key, unlike the package-private constructor. Each derived value uses
    // its own XOR constant, and applicationInfo comes from getApplicationInfo rather than from the
    // caller.
    this(owner, key ^ 0x29f0d030c5efL, session, environment, executor, getApplicationInfo(key ^ 0x2bdf1c3b49a2L), context);
  }

  /**
   * Pushes three values, each through the same three-argument method on this with the same derived
   * valueKey: a language value, a tips value and a boolean state.
   */
  private void refreshState(long key) {
    try {
      long valueKey = key ^ 0xff6e9ab2f0bL;
      String[] guard = PropertyKey.guard();
      // The property comes from a static field; the language value comes from a static method that
      // receives a field of this as its only argument.
      Object languageProperty = ReflectionBridge.field(-5696847589011697324L, key).get(null);
      Object[] languageArgs = ReflectionBridge.args(ReflectionBridge.field(-5696838794029129499L, key).get(this));
      Method languageMethod = ReflectionBridge.method(-5706426067811415138L, key);
      Object language;
      try {
        language = languageMethod.invoke(null, languageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] consumeArgs = ReflectionBridge.args(languageProperty, valueKey, language);
      Method consumeMethod = ReflectionBridge.method(-5547201035620946191L, key);
      try {
        consumeMethod.invoke(this, consumeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      PropertyKey tipsProperty = (PropertyKey) ReflectionBridge.field(-5703010388361255376L, key).get(null);
      // Worked values: with guard null, a true flag sends 30 and a false flag sends null; with a
      // non-null guard, the flag goes out as 1 or 0.
      int tipsFlag = ReflectionBridge.field(-5696461799212905228L, key).getBoolean(this) ? 1 : 0;
      Integer tipsValue = tipsFlag;
      if (guard == null) {
        tipsValue = tipsFlag == 0 ? null : Integer.valueOf(30);
      }
      Object[] tipsArgs = ReflectionBridge.args(tipsProperty, valueKey, tipsValue);
      Method tipsMethod = ReflectionBridge.method(-5547201035620946191L, key);
      try {
        tipsMethod.invoke(this, tipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      PropertyKey stateProperty = (PropertyKey) ReflectionBridge.field(-5694955244105020012L, key).get(null);
      boolean state = ReflectionBridge.field(-5696461799212905228L, key).getBoolean(this);
      // With guard null, a false value from the first boolean field falls back to a second boolean
      // field, so the state is true if either field is true. With a non-null guard, only the first
      // field counts.
      if (guard == null && !state) {
        state = ReflectionBridge.field(-5696266436863910470L, key).getBoolean(this);
      }
      Object[] stateArgs = ReflectionBridge.args(stateProperty, valueKey, Boolean.valueOf(state));
      Method stateMethod = ReflectionBridge.method(-5547201035620946191L, key);
      try {
        stateMethod.invoke(this, stateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public CompletionStage<Void> subscribe() {
    try {
      // Each derived key is split into char, short and int parts the same way as in the
      // constructor; the parts travel as separate arguments to the calls below.
      long key = 102073830984539L;
      long stateKey = key ^ 0x482e7b2d96efL;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMid = (int) (stateKey << 16 >>> 48);
      int stateLow = (int) (stateKey << 32 >>> 32);
      long checkKey = key ^ 0x24b8473b9f78L;
      long languageKey = key ^ 0x366376c560bL;
      long statusKey = key ^ 0x2c5608a64e3L;
      int statusHigh = (int) (statusKey >>> 48);
      int statusMid = (int) (statusKey << 16 >>> 48);
      int statusLow = (int) (statusKey << 32 >>> 32);
      long profileKey = key ^ 0x4270b54111c7L;
      int profileHigh = (int) (profileKey >>> 48);
      int profileMid = (int) (profileKey << 16 >>> 48);
      int profileLow = (int) (profileKey << 32 >>> 32);
      long subscribeKey = key ^ 0xa524aacdc96L;

      Object[] cardArgs = ReflectionBridge.args((char) stateHigh, (short) stateMid, stateLow,
                                                ReflectionBridge.field(-3948786612941980075L, key).get(null));
      Method cardMethod = ReflectionBridge.method(-3830194500452602892L, key);
      Object cardObject;
      try {
        cardObject = cardMethod.invoke(this, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The state object is obtained first because both the validity check and the consent status
      // below are read from it.
      SubscriptionState card = (SubscriptionState) cardObject;
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method checkMethod = ReflectionBridge.method(-3960954513929034936L, key);
      boolean invalid;
      try {
        invalid = (Boolean) checkMethod.invoke(card, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An invalid state is logged through a Logger held in a static field and then thrown as
      // IllegalStateException. No request is sent and no future is returned.
      if (invalid) {
        String str$ = decodeString(361753200 + 10709, -361753200 - 22297, (int) key);
        ((Logger) ReflectionBridge.field(-3895053156829328872L, key).get(null)).error(str$);
        throw new IllegalStateException(str$);
      }

      // keys of the pending changes that are switched on
      Object changes = ReflectionBridge.field(-3895136431298491421L, key).get(this);
      Object[] entriesArgs = ReflectionBridge.noArgs();
      Method entriesMethod = ReflectionBridge.method(-3835035300228388774L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(changes, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionBridge.noArgs();
      Method streamMethod = ReflectionBridge.method(-3961769684038831548L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The predicate unboxes each entry's value, so an entry holding null would throw
      // NullPointerException; only entries whose value is true pass.
      Object[] filterArgs = ReflectionBridge.args((Predicate<Map.Entry>) entry -> {
        try {
          long filterKey = 19506732056913L;
          Object[] valueArgs = ReflectionBridge.noArgs();
          Method valueMethod = ReflectionBridge.method(-4553703906653556745L, filterKey);
          Object entryValue;
          try {
            entryValue = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Boolean) entryValue;
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method filterMethod = ReflectionBridge.method(-3936857256354356937L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each remaining entry is turned into its key, cast to String. The resulting list is used
      // only by the subscribe branch below.
      Object[] mapArgs = ReflectionBridge.args((Function<Map.Entry, String>) entry -> {
        try {
          long mapKey = 110695272296126L;
          Object[] nameArgs = ReflectionBridge.noArgs();
          Method nameMethod = ReflectionBridge.method(3395759959087264061L, mapKey);
          Object entryKey;
          try {
            entryKey = nameMethod.invoke(entry, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String) entryKey;
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method mapMethod = ReflectionBridge.method(-3845424225818834422L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] toListArgs = ReflectionBridge.noArgs();
      Method toListMethod = ReflectionBridge.method(-3937146535353143336L, key);
      List subscriptions;
      try {
        subscriptions = (List) toListMethod.invoke(mapped, toListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The current language is pushed as a property value before any request is issued, through
      // the same three-argument method that refreshState uses.
      Object languageProperty = ReflectionBridge.field(-3963078366713516778L, key).get(null);
      Object[] currentArgs = ReflectionBridge.noArgs();
      Method currentMethod = ReflectionBridge.method(-3946872831134349784L, key);
      Object currentLanguage;
      try {
        currentLanguage = currentMethod.invoke(null, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] consumeArgs = ReflectionBridge.args(languageProperty, languageKey, currentLanguage);
      Method consumeMethod = ReflectionBridge.method(-3889862558745290767L, key);
      try {
        consumeMethod.invoke(this, consumeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] statusArgs = ReflectionBridge.args((char) statusHigh, (short) statusMid, statusLow);
      Method statusMethod = ReflectionBridge.method(-3963166799926683482L, key);
      Object status;
      try {
        status = statusMethod.invoke(card, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Identity comparison (==) with a ConsentStatus constant read from a static field. It picks
      // which request is sent and which event the handler reports.
      boolean isGrantedProfile = status == (ConsentStatus) ReflectionBridge.field(-3884859255011026983L, key).get(null);

      CompletableFuture future;
      // Locks the session object taken from a field. The lock is held only while the request is
      // created and the handler attached, not until the request completes.
      synchronized ((Session) ReflectionBridge.field(-3961066804218811829L, key).get(this)) {
        CompletableFuture request;
        if (isGrantedProfile) {
          Object proxy = ReflectionBridge.field(-3895273367370230370L, key).get(this);
          Object[] profileArgs = ReflectionBridge.args((char) profileHigh, (short) profileMid, profileLow);
          Method profileMethod = ReflectionBridge.method(-3951863282264980487L, key);
          try {
            request = (CompletableFuture) profileMethod.invoke(proxy, profileArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object proxy = ReflectionBridge.field(-3895273367370230370L, key).get(this);
          // Only this branch passes the filtered subscription list; the other branch sends just
          // the key parts.
          Object[] subscribeArgs = ReflectionBridge.args(subscribeKey, subscriptions);
          Method subscribeMethod = ReflectionBridge.method(-3951769782391244568L, key);
          try {
            request = (CompletableFuture) subscribeMethod.invoke(proxy, subscribeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The handler takes three paths. With guard null and no error, it reports an event, stores
        // the agreement from the context and clears a property. With guard null and an error, it
        // stores the agreement derived from null and then records the error. With a non-null
        // guard, it always records the error value, even when th is null.
        Object[] handleArgs = ReflectionBridge.args((BiFunction<AgreementContext, Throwable, Void>) (ctx, th) -> {
          try {
            long handlerKey = 21442679485817L;
            long eventKey = handlerKey ^ 0x671fa69a6d20L;
            long valueKey = handlerKey ^ 0x4c335e48a829L;
            long resetKey = handlerKey ^ 0x311588d104f0L;
            long errorKey = handlerKey ^ 0x61a1da20b519L;
            int errorHigh = (int) (errorKey >>> 48);
            int errorMid = (int) (errorKey << 16 >>> 48);
            int errorLow = (int) (errorKey << 32 >>> 32);
            String[] guard = PropertyKey.guard();
            if (guard == null) {
              if (th == null) {
                // The event differs between the two request kinds, following the isGrantedProfile
                // value captured before the request was sent.
                SubscriptionEvent event = isGrantedProfile
                  ? (SubscriptionEvent) ReflectionBridge.field(3966217495360718212L, handlerKey).get(null)
                  : (SubscriptionEvent) ReflectionBridge.field(3972036797253156766L, handlerKey).get(null);
                Object[] eventArgs = ReflectionBridge.args(event, eventKey);
                Method eventMethod = ReflectionBridge.method(3971501842551690385L, handlerKey);
                try {
                  eventMethod.invoke(this, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object agreementProperty = ReflectionBridge.field(3972771272347456308L, handlerKey).get(null);
                Object[] extractArgs = ReflectionBridge.args(ctx);
                Method extractMethod = ReflectionBridge.method(3973659378618811320L, handlerKey);
                Object agreement;
                try {
                  agreement = extractMethod.invoke(null, extractArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] agreementArgs = ReflectionBridge.args(agreementProperty, valueKey, agreement);
                Method agreementMethod = ReflectionBridge.method(3757728089778547155L, handlerKey);
                try {
                  agreementMethod.invoke(this, agreementArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Clears with null the same property (same field identifier) that the failure path
                // below fills, so a success replaces any error value stored by an earlier attempt.
                Object[] resetArgs = ReflectionBridge.args(ReflectionBridge.field(3969935134045047534L, handlerKey).get(null),
                                                           resetKey, null);
                Method resetMethod = ReflectionBridge.method(3971068456034479053L, handlerKey);
                try {
                  resetMethod.invoke(this, resetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return null;
              }
              // Failure with guard null: the agreement value is derived from a null context
              // instead of ctx, and control falls through to the error recording below.
              Object agreementProperty = ReflectionBridge.field(3972771272347456308L, handlerKey).get(null);
              Object[] extractArgs = ReflectionBridge.args(null);
              Method extractMethod = ReflectionBridge.method(3973659378618811320L, handlerKey);
              Object agreement;
              try {
                agreement = extractMethod.invoke(null, extractArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] agreementArgs = ReflectionBridge.args(agreementProperty, valueKey, agreement);
              Method agreementMethod = ReflectionBridge.method(3757728089778547155L, handlerKey);
              try {
                agreementMethod.invoke(this, agreementArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object errorProperty = ReflectionBridge.field(3969935134045047534L, handlerKey).get(null);
            // The throwable and the split error key go to a static method, and its result is
            // stored under the error property using the same valueKey as the other values.
            Object[] errorArgs = ReflectionBridge.args(th, (char) errorHigh, (short) errorMid, errorLow);
            Method errorMethod = ReflectionBridge.method(3971609684769677660L, handlerKey);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] consumeErrorArgs = ReflectionBridge.args(errorProperty, valueKey, errorValue);
            Method consumeErrorMethod = ReflectionBridge.method(3757728089778547155L, handlerKey);
            try {
              consumeErrorMethod.invoke(this, consumeErrorArgs);
              return null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        }, ReflectionBridge.field(-3895506023841752577L, key).get(this));
        Method handleMethod = ReflectionBridge.method(-3947063800258172133L, key);
        try {
          future = (CompletableFuture) handleMethod.invoke(request, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The returned future completes with the handler's result, which is null on every path that
      // does not throw; an exception thrown by the handler fails the future.
      return future;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void setPendingChange(long key, String tip, boolean state) {
    try {
      // Stores the tip name with its state through a two-argument call on the object in a field; a
      // second call with the same name passes the same key again.
      Object changes = ReflectionBridge.field(-7420828149839881455L, key).get(this);
      Object[] putArgs = ReflectionBridge.args(tip, Boolean.valueOf(state));
      Method putMethod = ReflectionBridge.method(-7334582665351546632L, key);
      try {
        putMethod.invoke(changes, putArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public boolean isChangeAccepted(String tip, long key) {
    try {
      Boolean accepted = Boolean.TRUE;
      Object changes = ReflectionBridge.field(2347138871836582528L, key).get(this);
      Object[] getArgs = ReflectionBridge.args(tip);
      Method getMethod = ReflectionBridge.method(2562634631250829928L, key);
      Object value;
      try {
        value = getMethod.invoke(changes, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.TRUE.equals is true only for a Boolean true, so an absent tip (null), false or any
      // other value reports not accepted.
      return accepted.equals(value);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public boolean isSubscribed(long key) {
    try {
      // Reads a boolean field directly; nothing is recomputed on this call.
      return ReflectionBridge.field(-9043084196613331529L, key).getBoolean(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @NotNull
  private List findTips(@NotNull AssetOwner owner, @NotNull long key, @NotNull Session session) {
    try {
      // The version key is split into char, short and int parts for the session call; formatKey is
      // passed to both formatting calls.
      long versionKey = key ^ 0x2aba69112f29L;
      int versionHigh = (int) (versionKey >>> 48);
      int versionMid = (int) (versionKey << 16 >>> 48);
      int versionLow = (int) (versionKey << 32 >>> 32);
      long formatKey = key ^ 0x844f815954fL;
      String[] guard = PropertyKey.guard();
      // Names and format patterns are looked up by decodeString; each call pairs an id with a mix
      // value, and both are combined with the key's low 32 bits.
      String ideProduct = decodeString(1659870480 - (char) -11725, 1659870480 - (char) -12185, (int) key);
      String ideEdition = decodeString(1659870480 - (char) -11726, -1659870480 - -(char) -13286, (int) key);
      Object[] formatValues = new Object[1];
      Object[] versionArgs = ReflectionBridge.args(owner, (char) versionHigh, (short) versionMid, versionLow);
      Method versionMethod = ReflectionBridge.method(1486481851632737532L, key);
      String version;
      try {
        version = (String) versionMethod.invoke(session, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formatValues[0] = version;
      // The session's version string is the only format argument for the first tip's description;
      // the second description below is formatted with no arguments.
      Object[] formatArgs = ReflectionBridge.args(formatKey, ideEdition, formatValues);
      Method formatMethod = ReflectionBridge.method(1484870323827955688L, key);
      String description;
      try {
        description = (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SubscriptionTip subscriptionComprehensive = new SubscriptionTip(ideProduct, description);
      String liteProduct = decodeString(1659870480 - (char) -11727, 1659739410 + (char) -4023, (int) key);
      Object[] liteArgs = ReflectionBridge.args(formatKey,
                                                decodeString(1659870480 - (char) -11720, 1659870480 - (char) -12054, (int) key),
                                                new Object[0]);
      Method liteMethod = ReflectionBridge.method(1484870323827955688L, key);
      String liteDescription;
      try {
        liteDescription = (String) liteMethod.invoke(null, liteArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SubscriptionTip subscriptionLite = new SubscriptionTip(liteProduct, liteDescription);

      Object infoSource = this;
      // Trace for a positive key and guard null. With the first field false and the second false,
      // the result is empty. With the first false and the second true, the result holds both tips.
      // With the first true, the result depends on the subscription form id read below.
      lookup:
      {
        boolean useForm = ReflectionBridge.field(1687583128730512237L, key).getBoolean(this);
        choose:
        {
          // A non-null guard skips the second field and decides on the first field alone: false
          // returns both tips, true goes on to the form id.
          if (guard != null) {
            break choose;
          }
          if (!useForm) {
            useForm = ReflectionBridge.field(1687633928129002019L, key).getBoolean(this);
            if (key <= 0L) {
              break choose;
            }
            if (!useForm) {
              Object[] emptyArgs = ReflectionBridge.noArgs();
              Method emptyMethod = ReflectionBridge.method(1460266851774448831L, key);
              try {
                return (List) emptyMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          // For a non-positive key the flow leaves the whole lookup with infoSource still set to
          // this.
          if (key <= 0L) {
            break lookup;
          }
          useForm = ReflectionBridge.field(1687583128730512237L, key).getBoolean(this);
        }
        // When this point is reached with the flag false, both tips are returned as a fixed pair,
        // without consulting the form id or tip availability.
        if (!useForm) {
          Object[] pairArgs = ReflectionBridge.args(subscriptionComprehensive, subscriptionLite);
          Method pairMethod = ReflectionBridge.method(1687495755693005758L, key);
          try {
            return (List) pairMethod.invoke(null, pairArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The application info is read from a field of this, replacing this as the source of the
        // form id.
        infoSource = ReflectionBridge.field(1686644048069279279L, key).get(infoSource);
      }

      Object subscriptionFormId = ((ApplicationInfoEx) infoSource).getSubscriptionFormId();
      // With a non-negative key, a missing form id returns the empty list from the same static
      // method used above.
      if (key < 0L || subscriptionFormId == null) {
        if (key >= 0L) {
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method emptyMethod = ReflectionBridge.method(1460266851774448831L, key);
          try {
            subscriptionFormId = emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (List) subscriptionFormId;
      }

      ArrayList subscriptions = new ArrayList<>();
      boolean areSubscriptionTipsAvailable =
        ((ApplicationInfoEx) ReflectionBridge.field(1686644048069279279L, key).get(this)).areSubscriptionTipsAvailable();
      // Only a positive key with guard null fills the list. The first tip is added first, and only
      // when tips are available; the second is always added. Any other case returns an empty list.
      if (key > 0L && guard == null) {
        if (areSubscriptionTipsAvailable) {
          Object[] addArgs = ReflectionBridge.args(subscriptionComprehensive);
          Method addMethod = ReflectionBridge.method(1484162130594819925L, key);
          try {
            addMethod.invoke(subscriptions, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] addArgs = ReflectionBridge.args(subscriptionLite);
        Method addMethod = ReflectionBridge.method(1484162130594819925L, key);
        try {
          ((Boolean) addMethod.invoke(subscriptions, addArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return subscriptions;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Prefers the running application's instance. When no application exists and guard is null, it
   * falls back to the shadow instance; with a non-null guard and no application, it returns null.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    String[] guard = PropertyKey.guard();
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (guard == null && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) info;
  }

  // Decodes a string from the table on first use and caches it.
  private static String decodeString(int id, int mix, int seed) {
    // Only the low 16 bits pick the slot. For example, id 5 and seed 3 give (5 ^ 3 ^ 0xffffdf1e) &
    // 0xffff = 0xdf18. Callers must pick values whose slot is below 21, or the table access
    // throws.
    int slot = (id ^ seed ^ 0xffffdf1e) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] charSet = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the entry's first character selects the offset: values 0 to 254 are
      // listed, and 255 falls to the default of 213.
      switch (charSet[0] & 0xff) {
        case 0: offset = 211; break;
        case 1: offset = 234; break;
        case 2: offset = 150; break;
        case 3: offset = 73; break;
        case 4: offset = 193; break;
        case 5: offset = 129; break;
        case 6: offset = 194; break;
        case 7: offset = 181; break;
        case 8: offset = 112; break;
        case 9: offset = 187; break;
        case 10: offset = 68; break;
        case 11: offset = 155; break;
        case 12: offset = 81; break;
        case 13: offset = 83; break;
        case 14: offset = 151; break;
        case 15: offset = 99; break;
        case 16: offset = 49; break;
        case 17: offset = 220; break;
        case 18: offset = 12; break;
        case 19: offset = 226; break;
        case 20: offset = 233; break;
        case 21: offset = 0; break;
        case 22: offset = 18; break;
        case 23: offset = 30; break;
        case 24: offset = 21; break;
        case 25: offset = 47; break;
        case 26: offset = 124; break;
        case 27: offset = 163; break;
        case 28: offset = 157; break;
        case 29: offset = 37; break;
        case 30: offset = 175; break;
        case 31: offset = 148; break;
        case 32: offset = 224; break;
        case 33: offset = 189; break;
        case 34: offset = 219; break;
        case 35: offset = 42; break;
        case 36: offset = 27; break;
        case 37: offset = 215; break;
        case 38: offset = 55; break;
        case 39: offset = 38; break;
        case 40: offset = 176; break;
        case 41: offset = 239; break;
        case 42: offset = 25; break;
        case 43: offset = 117; break;
        case 44: offset = 209; break;
        case 45: offset = 229; break;
        case 46: offset = 87; break;
        case 47: offset = 251; break;
        case 48: offset = 243; break;
        case 49: offset = 128; break;
        case 50: offset = 96; break;
        case 51: offset = 9; break;
        case 52: offset = 180; break;
        case 53: offset = 197; break;
        case 54: offset = 178; break;
        case 55: offset = 130; break;
        case 56: offset = 86; break;
        case 57: offset = 66; break;
        case 58: offset = 63; break;
        case 59: offset = 110; break;
        case 60: offset = 199; break;
        case 61: offset = 216; break;
        case 62: offset = 20; break;
        case 63: offset = 149; break;
        case 64: offset = 214; break;
        case 65: offset = 227; break;
        case 66: offset = 195; break;
        case 67: offset = 48; break;
        case 68: offset = 61; break;
        case 69: offset = 116; break;
        case 70: offset = 74; break;
        case 71: offset = 201; break;
        case 72: offset = 109; break;
        case 73: offset = 179; break;
        case 74: offset = 29; break;
        case 75: offset = 248; break;
        case 76: offset = 198; break;
        case 77: offset = 210; break;
        case 78: offset = 137; break;
        case 79: offset = 92; break;
        case 80: offset = 115; break;
        case 81: offset = 58; break;
        case 82: offset = 235; break;
        case 83: offset = 26; break;
        case 84: offset = 142; break;
        case 85: offset = 190; break;
        case 86: offset = 94; break;
        case 87: offset = 11; break;
        case 88: offset = 231; break;
        case 89: offset = 196; break;
        case 90: offset = 158; break;
        case 91: offset = 144; break;
        case 92: offset = 35; break;
        case 93: offset = 223; break;
        case 94: offset = 14; break;
        case 95: offset = 131; break;
        case 96: offset = 122; break;
        case 97: offset = 221; break;
        case 98: offset = 2; break;
        case 99: offset = 75; break;
        case 100: offset = 222; break;
        case 101: offset = 127; break;
        case 102: offset = 72; break;
        case 103: offset = 97; break;
        case 104: offset = 119; break;
        case 105: offset = 6; break;
        case 106: offset = 60; break;
        case 107: offset = 82; break;
        case 108: offset = 153; break;
        case 109: offset = 249; break;
        case 110: offset = 188; break;
        case 111: offset = 65; break;
        case 112: offset = 54; break;
        case 113: offset = 143; break;
        case 114: offset = 100; break;
        case 115: offset = 160; break;
        case 116: offset = 169; break;
        case 117: offset = 171; break;
        case 118: offset = 185; break;
        case 119: offset = 64; break;
        case 120: offset = 123; break;
        case 121: offset = 76; break;
        case 122: offset = 107; break;
        case 123: offset = 135; break;
        case 124: offset = 120; break;
        case 125: offset = 32; break;
        case 126: offset = 93; break;
        case 127: offset = 159; break;
        case 128: offset = 71; break;
        case 129: offset = 36; break;
        case 130: offset = 3; break;
        case 131: offset = 236; break;
        case 132: offset = 5; break;
        case 133: offset = 62; break;
        case 134: offset = 174; break;
        case 135: offset = 16; break;
        case 136: offset = 15; break;
        case 137: offset = 43; break;
        case 138: offset = 173; break;
        case 139: offset = 19; break;
        case 140: offset = 85; break;
        case 141: offset = 168; break;
        case 142: offset = 139; break;
        case 143: offset = 167; break;
        case 144: offset = 147; break;
        case 145: offset = 192; break;
        case 146: offset = 89; break;
        case 147: offset = 13; break;
        case 148: offset = 79; break;
        case 149: offset = 241; break;
        case 150: offset = 228; break;
        case 151: offset = 4; break;
        case 152: offset = 22; break;
        case 153: offset = 183; break;
        case 154: offset = 162; break;
        case 155: offset = 254; break;
        case 156: offset = 242; break;
        case 157: offset = 132; break;
        case 158: offset = 111; break;
        case 159: offset = 104; break;
        case 160: offset = 78; break;
        case 161: offset = 98; break;
        case 162: offset = 161; break;
        case 163: offset = 103; break;
        case 164: offset = 39; break;
        case 165: offset = 253; break;
        case 166: offset = 204; break;
        case 167: offset = 53; break;
        case 168: offset = 31; break;
        case 169: offset = 51; break;
        case 170: offset = 225; break;
        case 171: offset = 206; break;
        case 172: offset = 156; break;
        case 173: offset = 245; break;
        case 174: offset = 186; break;
        case 175: offset = 41; break;
        case 176: offset = 23; break;
        case 177: offset = 191; break;
        case 178: offset = 140; break;
        case 179: offset = 46; break;
        case 180: offset = 28; break;
        case 181: offset = 244; break;
        case 182: offset = 146; break;
        case 183: offset = 108; break;
        case 184: offset = 101; break;
        case 185: offset = 57; break;
        case 186: offset = 177; break;
        case 187: offset = 24; break;
        case 188: offset = 84; break;
        case 189: offset = 247; break;
        case 190: offset = 67; break;
        case 191: offset = 17; break;
        case 192: offset = 207; break;
        case 193: offset = 217; break;
        case 194: offset = 246; break;
        case 195: offset = 44; break;
        case 196: offset = 52; break;
        case 197: offset = 218; break;
        case 198: offset = 145; break;
        case 199: offset = 164; break;
        case 200: offset = 237; break;
        case 201: offset = 91; break;
        case 202: offset = 152; break;
        case 203: offset = 8; break;
        case 204: offset = 7; break;
        case 205: offset = 88; break;
        case 206: offset = 205; break;
        case 207: offset = 170; break;
        case 208: offset = 134; break;
        case 209: offset = 202; break;
        case 210: offset = 182; break;
        case 211: offset = 212; break;
        case 212: offset = 166; break;
        case 213: offset = 90; break;
        case 214: offset = 172; break;
        case 215: offset = 125; break;
        case 216: offset = 70; break;
        case 217: offset = 114; break;
        case 218: offset = 165; break;
        case 219: offset = 232; break;
        case 220: offset = 203; break;
        case 221: offset = 106; break;
        case 222: offset = 208; break;
        case 223: offset = 126; break;
        case 224: offset = 141; break;
        case 225: offset = 33; break;
        case 226: offset = 238; break;
        case 227: offset = 102; break;
        case 228: offset = 121; break;
        case 229: offset = 240; break;
        case 230: offset = 118; break;
        case 231: offset = 113; break;
        case 232: offset = 200; break;
        case 233: offset = 56; break;
        case 234: offset = 1; break;
        case 235: offset = 80; break;
        case 236: offset = 252; break;
        case 237: offset = 59; break;
        case 238: offset = 255; break;
        case 239: offset = 133; break;
        case 240: offset = 184; break;
        case 241: offset = 69; break;
        case 242: offset = 154; break;
        case 243: offset = 105; break;
        case 244: offset = 77; break;
        case 245: offset = 230; break;
        case 246: offset = 10; break;
        case 247: offset = 250; break;
        case 248: offset = 138; break;
        case 249: offset = 50; break;
        case 250: offset = 34; break;
        case 251: offset = 95; break;
        case 252: offset = 136; break;
        case 253: offset = 40; break;
        case 254: offset = 45; break;
        default: offset = 213; break;
      }
      // Both key bytes come from mix ^ seed: the low byte and the next byte each have the offset
      // subtracted, wrapping modulo 256. For example, a low byte of 10 with offset 30 gives -20,
      // which becomes 236.
      int combined = mix ^ seed;
      int lowResult = (combined & 0xff) - offset;
      if (lowResult < 0) {
        lowResult += 256;
      }
      int highResult = ((combined & 0xffff) >>> 8) - offset;
      if (highResult < 0) {
        highResult += 256;
      }
      // Even positions use the low key and odd positions the high key. After each character its
      // key is rotated right by three bits within a byte, XORed with the decoded character and cut
      // to eight bits; for example, a key of 1 rotates to 32.
      for (int i = 0; i < charSet.length; i++) {
        char current = charSet[i];
        if (i % 2 == 0) {
          charSet[i] = (char) (current ^ lowResult);
          lowResult = ((lowResult >>> 3 | lowResult << 5) ^ charSet[i]) & 0xff;
        } else {
          charSet[i] = (char) (current ^ highResult);
          highResult = ((highResult >>> 3 | highResult << 5) ^ charSet[i]) & 0xff;
        }
      }
      // Interning and storing make every later call for this slot return the same String instance
      // without decoding again.
      decodedStrings[slot] = new String(charSet).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Never returns. T is inferred as RuntimeException at call sites, so any Throwable, checked or
   * not, leaves unchanged without a throws clause; the RuntimeException return type lets callers
   * write throw rethrow$(...) so the compiler sees that path end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
