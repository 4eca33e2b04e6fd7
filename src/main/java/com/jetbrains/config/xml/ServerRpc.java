/*
 * Sends ping, obtain-ticket, prolong-ticket and release-ticket requests to a server and checks the
 * replies. Each public method takes a 64-bit seed, either as a long or split into char, short and
 * int parts. It XORs the seed with fixed constants to get per-step keys, finds helper methods and
 * fields through ReflectionBridge by a numeric id plus the seed, and calls them in a fixed order
 * to fill and send a request. Four of the public methods forward their request to a send method
 * whose arguments match sendFloatingRequest's parameter list, and cast what comes back. Messages
 * come from a three-slot string table that the static block unpacks and decodeString turns into
 * text lazily.
 */
package com.jetbrains.config.xml;

import com.intellij.jbaaccount.api.proxy.ProxyException;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A holder of static helpers only: there are no instance fields or constructors, and the only
 * shared state is the two static string arrays filled by the static block and by decodeString.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ServerRpc extends RpcBase {
  // Intermediate strings produced by the static block, one per packed part, indexed 0 to 2;
  // decodeString reads them but never changes them.
  private static final String[] encodedStrings;
  // Lazily filled cache parallel to encodedStrings; a null slot means decodeString has not yet
  // produced that entry's text.
  private static final String[] decodedStrings;

  // Unpacks the encoded string table
  static {
    // Exactly three slots, so the packed data must hold at most three parts or the store into
    // strings overflows; count is the next free slot.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first part's length comes from this char literal, whose code is 75; every later length
    // is read from the packed text itself.
    char partLength = 'K';
    // Starts one below zero so the first increment lands on index 0; on later passes the same
    // increment steps over the length character that sits between parts.
    int offset = -1;
    outer: while (true) {
      offset++;
      // Copies the current part into its own char array, so the transform below rewrites the copy
      // in place and leaves the packed text untouched.
      char[] part = packed.substring(offset, offset + partLength).toCharArray();
      int partSize = part.length;
      int position = 0;
      int remaining = partSize;
      char[] buffer = part;
      int mask = 22;
      int state;
      // One-character parts run the transform before the end check, while longer parts check
      // first; either way each character of a non-empty part is transformed exactly once before
      // the part is stored.
      if (partSize <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int currentMask = mask;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int outputMask = currentMask;
            char original = target[targetIndex];
            int salt;
            // The salt repeats with a period of seven positions, so characters 0, 7, 14 and so on
            // share one key.
            switch (position % 7) {
              case 0:
                salt = 34;
                break;
              case 1:
                salt = 116;
                break;
              case 2:
                salt = 85;
                break;
              case 3:
                salt = 58;
                break;
              case 4:
                salt = 34;
                break;
              case 5:
                salt = 70;
                break;
              default:
                salt = 45;
                break;
            }
            // The key is the fixed mask XOR the positional salt: at position 0 it is 22 ^ 34 = 52,
            // and at position 1 it is 22 ^ 116 = 98.
            output[outputIndex] = (char) (original ^ (outputMask ^ salt));
            position++;
            // mask is the constant 22, so this break is always taken and exactly one character is
            // handled per pass before control returns to the end check.
            if (mask != 0) {
              break;
            }
            currentMask = mask;
            target = buffer;
            targetIndex = mask;
          }
          state = 1;
          continue;
        }
        int currentRemaining = remaining;
        char[] currentBuffer = buffer;
        int currentMask = mask;
        remaining = currentRemaining;
        // Once position reaches the part length, every character has been rewritten and the part
        // is complete.
        if (currentRemaining <= position) {
          String decoded = new String(buffer).intern();
          int storedRemaining = remaining;
          strings[count++] = decoded;
          // Moves offset to the character just after the part; that character gives the next
          // part's length, and the break returns to the outer loop, whose increment skips over it.
          if ((offset += partLength) < packedLength) {
            partLength = packed.charAt(offset);
            break;
          }
          // Publishes the unpacked parts and sizes the lazy cache to the same three slots once no
          // packed data remains.
          encodedStrings = strings;
          decodedStrings = new String[3];
          break outer;
        }
        state = 0;
      }
    }
  }

  // Builds a PingRequest by calling six reflective setters in turn: a login-derived value, three
  // key-derived values, the raw login, a salt and the extension map. It then sends the request to
  // server and returns the reply cast to PingResponse. Any failure, including checked exceptions
  // thrown by the reflective targets, reaches the caller unwrapped through sneakyThrow.
  public static PingResponse ping(long seed, String server, String login, Map extensions) throws StringTable, IOException {
    try {
      // Each step gets its own key by XORing the seed with a distinct constant, so every resolved
      // helper receives a different value from the same seed.
      long loginKey = seed ^ 0x414fd04a854aL;
      long secondKey = seed ^ 0x450e9f3d2bd3L;
      // Splits the key into its top 16 bits, the next 16 bits and the low 32 bits, which is the
      // char/short/int form that the matching helper takes as separate arguments.
      int secondHigh = (int) (secondKey >>> 48);
      int secondMid = (int) (secondKey << 16 >>> 48);
      int secondLow = (int) (secondKey << 32 >>> 32);
      long thirdKey = seed ^ 0x6d1018bf5cbL;
      long fourthKey = seed ^ 0x55de60bbde1bL;
      long sendKey = seed ^ 0x3dfb76e70a5L;
      int sendHigh = (int) (sendKey >>> 48);
      int sendMid = (int) (sendKey << 16 >>> 48);
      int sendLow = (int) (sendKey << 32 >>> 32);
      PingRequest request = new PingRequest();
      // Pairs the login with its key; the helper is resolved by id and seed and then invoked as a
      // static method, which is why the receiver is null.
      Object[] loginValueArgs = ReflectionBridge.args(loginKey, login);
      Method loginValueMethod = ReflectionBridge.method(7024901673225458884L, seed);
      Object loginValue;
      try {
        loginValue = loginValueMethod.invoke(null, loginValueArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping keeps the helper's own exception type, so callers see the real failure rather
        // than the reflection wrapper.
        throw e.getTargetException();
      }
      Object[] setLoginValueArgs = ReflectionBridge.args(loginValue);
      // Each produced value is applied to the request through a reflectively resolved setter, with
      // the request as the receiver.
      Method setLoginValue = ReflectionBridge.method(6944280875736284261L, seed);
      try {
        setLoginValue.invoke(request, setLoginValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The three split parts are passed in high, middle, low order, matching the way the seed is
      // rebuilt from separate parts elsewhere.
      Object[] secondValueArgs = ReflectionBridge.args((char) secondHigh, (short) secondMid, secondLow);
      Method secondValueMethod = ReflectionBridge.method(6944536677970295785L, seed);
      Object secondValue;
      try {
        secondValue = secondValueMethod.invoke(null, secondValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setSecondValueArgs = ReflectionBridge.args(secondValue);
      Method setSecondValue = ReflectionBridge.method(6944409959131642294L, seed);
      try {
        setSecondValue.invoke(request, setSecondValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdValueArgs = ReflectionBridge.args(thirdKey);
      Method thirdValueMethod = ReflectionBridge.method(6944079818165564133L, seed);
      Object thirdValue;
      try {
        thirdValue = thirdValueMethod.invoke(null, thirdValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setThirdValueArgs = ReflectionBridge.args(thirdValue);
      Method setThirdValue = ReflectionBridge.method(6943990981630659203L, seed);
      try {
        setThirdValue.invoke(request, setThirdValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setLoginArgs = ReflectionBridge.args(login);
      Method setLogin = ReflectionBridge.method(6944264529568437969L, seed);
      try {
        setLogin.invoke(request, setLoginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthValueArgs = ReflectionBridge.args(fourthKey);
      Method fourthValueMethod = ReflectionBridge.method(6944133860769743318L, seed);
      Object fourthValue;
      try {
        fourthValue = fourthValueMethod.invoke(null, fourthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setFourthValueArgs = ReflectionBridge.args(fourthValue);
      Method setFourthValue = ReflectionBridge.method(6942701967806514224L, seed);
      try {
        setFourthValue.invoke(request, setFourthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The salt comes from a no-argument static helper; its boxed Long result is unboxed here, so
      // a null result would fail with a NullPointerException.
      Object[] saltArgs = ReflectionBridge.noArgs();
      Method saltMethod = ReflectionBridge.method(7101242221982564593L, seed);
      long salt;
      try {
        salt = (Long) saltMethod.invoke(null, saltArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setSaltArgs = ReflectionBridge.args(salt);
      Method setSalt = ReflectionBridge.method(6942629182852583970L, seed);
      try {
        setSalt.invoke(request, setSaltArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtensionsArgs = ReflectionBridge.args(extensions);
      Method setExtensions = ReflectionBridge.method(6942804090322639210L, seed);
      try {
        setExtensions.invoke(request, setExtensionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order char, server, short, request, int matches sendFloatingRequest's
      // parameters, with the send key split into those three parts.
      Object[] sendArgs = ReflectionBridge.args((char) sendHigh, server, (short) sendMid, request, sendLow);
      Method sendMethod = ReflectionBridge.method(6942739449014777590L, seed);
      Object response;
      try {
        response = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A reply of any other type fails this cast, and the ClassCastException propagates through
      // the catch below.
      return (PingResponse) response;
    } catch (Throwable thrown) {
      // Catches everything, checked or not, and rethrows it unchanged, so the throws clause does
      // not limit what callers may receive.
      throw sneakyThrow(thrown);
    }
  }

  // Obtains a ticket. It computes a salt and four string values from seed-derived keys, passes
  // them with login, count, ttl and preventOverwriting to the ObtainTicketRequest constructor,
  // adds a fifth value and the extension map through setters, then sends the request to server.
  public static ObtainTicketResponse obtainTicket(char seedHigh, short seedMid, String server, String login, int count, int ttl,
      int seedLow, boolean preventOverwriting, Map extensions) throws StringTable, IOException {
    try {
      // Rebuilds the seed from its parts: the char fills bits 48 to 63, the short's 16 bits land
      // in bits 32 to 47, and the int fills the low 32 bits. For example, seedHigh 0x0001, seedMid
      // (short) -1 and seedLow -1 give 0x0001FFFFFFFFFFFF, because the shifts discard the sign
      // extension of the short and of the int.
      long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
      long loginKey = seed ^ 0x5ce82a5a6f78L;
      long secondKey = seed ^ 0x1b76fb9b1ff9L;
      long thirdKey = seed ^ 0x58a9652dc1e1L;
      int thirdHigh = (int) (thirdKey >>> 48);
      int thirdMid = (int) (thirdKey << 16 >>> 48);
      int thirdLow = (int) (thirdKey << 32 >>> 32);
      long fourthKey = seed ^ 0x7bc41281e772L;
      long fifthKey = seed ^ 0x48799aab3429L;
      long sendKey = seed ^ 0x1e784d7e9a97L;
      int sendHigh = (int) (sendKey >>> 48);
      int sendMid = (int) (sendKey << 16 >>> 48);
      int sendLow = (int) (sendKey << 32 >>> 32);
      // The salt is fetched first because the request constructor needs it, along with the four
      // values fetched next.
      Object[] saltArgs = ReflectionBridge.noArgs();
      Method saltMethod = ReflectionBridge.method(-8593233630680700221L, seed);
      long salt;
      try {
        salt = (Long) saltMethod.invoke(null, saltArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike in ping, these helpers are expected to return Strings, so a reply of another type
      // fails at the cast.
      Object[] loginValueArgs = ReflectionBridge.args(loginKey, login);
      Method loginValueMethod = ReflectionBridge.method(-8408383791093612810L, seed);
      String loginValue;
      try {
        loginValue = (String) loginValueMethod.invoke(null, loginValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondValueArgs = ReflectionBridge.args(secondKey);
      Method secondValueMethod = ReflectionBridge.method(-8472310580212442921L, seed);
      String secondValue;
      try {
        secondValue = (String) secondValueMethod.invoke(null, secondValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdValueArgs = ReflectionBridge.args((char) thirdHigh, (short) thirdMid, thirdLow);
      Method thirdValueMethod = ReflectionBridge.method(-8471852577677913637L, seed);
      String thirdValue;
      try {
        thirdValue = (String) thirdValueMethod.invoke(null, thirdValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthValueArgs = ReflectionBridge.args(fourthKey);
      Method fourthValueMethod = ReflectionBridge.method(-8472889282702115834L, seed);
      String fourthValue;
      try {
        fourthValue = (String) fourthValueMethod.invoke(null, fourthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Every constructor argument must be ready before this point; only the fifth value and the
      // extensions are applied afterwards through setters.
      ObtainTicketRequest request = new ObtainTicketRequest(salt, login, count, ttl, preventOverwriting, loginValue, secondValue,
          thirdValue, fourthValue);
      // The fifth value is typed as Object and passed straight to its setter, so its type is never
      // checked here.
      Object[] fifthValueArgs = ReflectionBridge.args(fifthKey);
      Method fifthValueMethod = ReflectionBridge.method(-8472228214781924380L, seed);
      Object fifthValue;
      try {
        fifthValue = fifthValueMethod.invoke(null, fifthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setFifthValueArgs = ReflectionBridge.args(fifthValue);
      Method setFifthValue = ReflectionBridge.method(-8472551829483049470L, seed);
      try {
        setFifthValue.invoke(request, setFifthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtensionsArgs = ReflectionBridge.args(extensions);
      Method setExtensions = ReflectionBridge.method(-8472442777037196456L, seed);
      try {
        setExtensions.invoke(request, setExtensionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same send path as ping, with this method's own send key split into char, short and int
      // parts.
      Object[] sendArgs = ReflectionBridge.args((char) sendHigh, server, (short) sendMid, request, sendLow);
      Method sendMethod = ReflectionBridge.method(-8472523133968114492L, seed);
      Object response;
      try {
        response = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ObtainTicketResponse) response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Prolongs the ticket named by ticketId. The flow is the same as obtainTicket's: salt, four
  // string values, constructor, fifth value, extensions, then send. It takes the seed as one long
  // instead of three parts, and every helper id and XOR constant is different.
  public static ProlongTicketResponse prolongTicket(String server, long seed, String ticketId, String login, Map extensions) throws StringTable, IOException {
    try {
      long loginKey = seed ^ 0x4535fd118d0fL;
      long secondKey = seed ^ 0x2ab2cd0fd8eL;
      long thirdKey = seed ^ 0x4174b2662396L;
      int thirdHigh = (int) (thirdKey >>> 48);
      int thirdMid = (int) (thirdKey << 16 >>> 48);
      int thirdLow = (int) (thirdKey << 32 >>> 32);
      long fourthKey = seed ^ 0x6219c5ca0505L;
      long fifthKey = seed ^ 0x51a44de0d65eL;
      long sendKey = seed ^ 0x7a59a3578e0L;
      int sendHigh = (int) (sendKey >>> 48);
      int sendMid = (int) (sendKey << 16 >>> 48);
      int sendLow = (int) (sendKey << 32 >>> 32);
      Object[] saltArgs = ReflectionBridge.noArgs();
      Method saltMethod = ReflectionBridge.method(7694868730657753268L, seed);
      long salt;
      try {
        salt = (Long) saltMethod.invoke(null, saltArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] loginValueArgs = ReflectionBridge.args(loginKey, login);
      Method loginValueMethod = ReflectionBridge.method(7581936004265516161L, seed);
      String loginValue;
      try {
        loginValue = (String) loginValueMethod.invoke(null, loginValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondValueArgs = ReflectionBridge.args(secondKey);
      Method secondValueMethod = ReflectionBridge.method(7501686050103540384L, seed);
      String secondValue;
      try {
        secondValue = (String) secondValueMethod.invoke(null, secondValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdValueArgs = ReflectionBridge.args((char) thirdHigh, (short) thirdMid, thirdLow);
      Method thirdValueMethod = ReflectionBridge.method(7501579892074230700L, seed);
      String thirdValue;
      try {
        thirdValue = (String) thirdValueMethod.invoke(null, thirdValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthValueArgs = ReflectionBridge.args(fourthKey);
      Method fourthValueMethod = ReflectionBridge.method(7502251284361682545L, seed);
      String fourthValue;
      try {
        fourthValue = (String) fourthValueMethod.invoke(null, fourthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constructor takes the ticket id before the login; releaseTicket's constructor takes
      // the same two values in the opposite order.
      ProlongTicketRequest request = new ProlongTicketRequest(salt, ticketId, login, loginValue, secondValue, thirdValue, fourthValue);
      Object[] fifthValueArgs = ReflectionBridge.args(fifthKey);
      Method fifthValueMethod = ReflectionBridge.method(7501730952874969491L, seed);
      Object fifthValue;
      try {
        fifthValue = fifthValueMethod.invoke(null, fifthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setFifthValueArgs = ReflectionBridge.args(fifthValue);
      Method setFifthValue = ReflectionBridge.method(7501988580770204789L, seed);
      try {
        setFifthValue.invoke(request, setFifthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtensionsArgs = ReflectionBridge.args(extensions);
      Method setExtensions = ReflectionBridge.method(7502099722708209967L, seed);
      try {
        setExtensions.invoke(request, setExtensionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args((char) sendHigh, server, (short) sendMid, request, sendLow);
      Method sendMethod = ReflectionBridge.method(7502034651239087795L, seed);
      Object response;
      try {
        response = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Cast to the prolong reply type; a mismatched reply raises ClassCastException, which
      // propagates through the catch below.
      return (ProlongTicketResponse) response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Releases the ticket named by ticketId, following the same sequence as prolongTicket. The
  // parameter order is server, ticketId, seed, login, so callers must not reuse prolongTicket's
  // argument order.
  public static ReleaseTicketResponse releaseTicket(String server, String ticketId, long seed, String login, Map extensions) throws StringTable, IOException {
    try {
      long loginKey = seed ^ 0x6fc04569fb89L;
      long secondKey = seed ^ 0x285e94a88b08L;
      long thirdKey = seed ^ 0x6b810a1e5510L;
      int thirdHigh = (int) (thirdKey >>> 48);
      int thirdMid = (int) (thirdKey << 16 >>> 48);
      int thirdLow = (int) (thirdKey << 32 >>> 32);
      long fourthKey = seed ^ 0x48ec7db27383L;
      long fifthKey = seed ^ 0x7b51f598a0d8L;
      long sendKey = seed ^ 0x2d50224d0e66L;
      int sendHigh = (int) (sendKey >>> 48);
      int sendMid = (int) (sendKey << 16 >>> 48);
      int sendLow = (int) (sendKey << 32 >>> 32);
      Object[] saltArgs = ReflectionBridge.noArgs();
      Method saltMethod = ReflectionBridge.method(2039990593192836658L, seed);
      long salt;
      try {
        salt = (Long) saltMethod.invoke(null, saltArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] loginValueArgs = ReflectionBridge.args(loginKey, login);
      Method loginValueMethod = ReflectionBridge.method(2287362785992370695L, seed);
      String loginValue;
      try {
        loginValue = (String) loginValueMethod.invoke(null, loginValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondValueArgs = ReflectionBridge.args(secondKey);
      Method secondValueMethod = ReflectionBridge.method(2206057115717782566L, seed);
      String secondValue;
      try {
        secondValue = (String) secondValueMethod.invoke(null, secondValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdValueArgs = ReflectionBridge.args((char) thirdHigh, (short) thirdMid, thirdLow);
      Method thirdValueMethod = ReflectionBridge.method(2205881867506566442L, seed);
      String thirdValue;
      try {
        thirdValue = (String) thirdValueMethod.invoke(null, thirdValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthValueArgs = ReflectionBridge.args(fourthKey);
      Method fourthValueMethod = ReflectionBridge.method(2205483156350494967L, seed);
      String fourthValue;
      try {
        fourthValue = (String) fourthValueMethod.invoke(null, fourthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Here the login comes before the ticket id, the reverse of ProlongTicketRequest's
      // constructor.
      ReleaseTicketRequest request = new ReleaseTicketRequest(salt, login, ticketId, loginValue, secondValue, thirdValue, fourthValue);
      Object[] fifthValueArgs = ReflectionBridge.args(fifthKey);
      Method fifthValueMethod = ReflectionBridge.method(2206106842014301973L, seed);
      Object fifthValue;
      try {
        fifthValue = fifthValueMethod.invoke(null, fifthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setFifthValueArgs = ReflectionBridge.args(fifthValue);
      Method setFifthValue = ReflectionBridge.method(2205145509329386227L, seed);
      try {
        setFifthValue.invoke(request, setFifthValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtensionsArgs = ReflectionBridge.args(extensions);
      Method setExtensions = ReflectionBridge.method(2205326783797798825L, seed);
      try {
        setExtensions.invoke(request, setExtensionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args((char) sendHigh, server, (short) sendMid, request, sendLow);
      Method sendMethod = ReflectionBridge.method(2205284086149187637L, seed);
      Object response;
      try {
        response = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ReleaseTicketResponse) response;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Sends request to server, extracts the floating response from the reply and, for OK replies,
  // checks a token and its signature before returning. The token must begin with a decimal number
  // followed by a colon, and that number must not be below a minimum obtained at run time. A null
  // token, a failed verification or a number under the minimum ends in a thrown StringTable;
  // non-OK replies are returned without any checks.
  @NotNull
  public static AbstractFloatingResponse sendFloatingRequest(char seedHigh, String server, short seedMid, AbstractRequest request,
      int seedLow) throws StringTable, IOException {
    try {
      // Same seed rebuild as obtainTicket: char, then short, then int, each moved to its own bit
      // range.
      long seed = (long) seedHigh << 48 | (long) seedMid << 48 >>> 16 | (long) seedLow << 32 >>> 32;
      long sendKey = seed ^ 0x3d4adaa7611fL;
      long verifyKey = seed ^ 0x623a3e3ffa85L;
      int verifyHigh = (int) (verifyKey >>> 48);
      int verifyMid = (int) (verifyKey << 16 >>> 48);
      int verifyLow = (int) (verifyKey << 32 >>> 32);
      // Read once and kept for the whole call; a non-null result makes the method return the
      // response straight after extraction, with no checks.
      String[] guard = StringTable.get();
      // Unlike the other sends, this one passes the send key as a single long.
      Object[] sendArgs = ReflectionBridge.args(server, request, sendKey);
      Method sendMethod = ReflectionBridge.method(1224201681288787519L, seed);
      Object reply;
      try {
        reply = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The response object is read from a reflectively resolved field of the reply rather than
      // taken from a return value.
      AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionBridge.field(1320299385408125657L,
          seed).get(reply);
      String[] currentGuard = guard;
      AbstractFloatingResponse result;
      try {
        if (false) {
          throw (StringTable) null;
        }
        result = response;
        if (currentGuard != null) {
          return result;
        }
        // Non-OK replies go back without token checks, so callers must inspect the response code
        // themselves.
        if (result.getResponseCode() != ResponseCode.OK) {
          result = response;
          return result;
        }
      } catch (StringTable error) {
        throw passThrough(error);
      }
      // The token is read through a no-argument instance method on the response itself.
      Object[] tokenArgs = ReflectionBridge.noArgs();
      Method tokenMethod = ReflectionBridge.method(1224407819927564939L, seed);
      String token;
      try {
        token = (String) tokenMethod.invoke(response, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StringTable failure;
      invalid: {
        String checkedToken;
        verified: {
          StringTable verifyFailure;
          try {
            if (false) {
              throw (StringTable) null;
            }
            checkedToken = token;
            if (currentGuard != null) {
              break verified;
            }
            // A null token jumps past verification straight to the error thrown after the outer
            // block.
            if (checkedToken == null) {
              break invalid;
            }
          } catch (StringTable error) {
            try {
              throw passThrough(error);
            } catch (StringTable rethrown) {
              verifyFailure = rethrown;
              throw passThrough(verifyFailure);
            }
          }
          try {
            char verifyChar = (char) verifyHigh;
            short verifyShort = (short) verifyMid;
            // The payload checked against the token is also read from the response itself.
            Object[] payloadArgs = ReflectionBridge.noArgs();
            Method payloadMethod = ReflectionBridge.method(1224329922248319918L, seed);
            Object payload;
            try {
              payload = payloadMethod.invoke(response, payloadArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The verifier gets the split verify key, the token and the payload, plus an empty
            // CryptoProvider array.
            Object[] verifyArgs = ReflectionBridge.args(verifyChar, verifyShort, token, verifyLow, payload,
                new CryptoProvider[]{});
            Method verifyMethod = ReflectionBridge.method(1300266852765301790L, seed);
            try {
              // Normal return counts as success and moves on to the time check; any exception the
              // verifier throws propagates to the caller unchanged.
              verifyMethod.invoke(null, verifyArgs);
              checkedToken = token;
              break verified;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (StringTable error) {
            verifyFailure = error;
          }
          // Reached only when the try above caught a StringTable; it is rethrown as it is.
          throw passThrough(verifyFailure);
        }
        // Everything before the first ':' (code 58) is parsed as a long; for "12345:xyz" that
        // gives 12345. A token with no colon makes substring throw, and a non-numeric prefix makes
        // parseLong throw.
        long tokenTime = Long.parseLong(token.substring(0, checkedToken.indexOf(58)));
        try {
          Object[] minimumTimeArgs = ReflectionBridge.noArgs();
          // The minimum comes from a no-argument static helper and is compared against the token's
          // leading number.
          Method minimumTimeMethod = ReflectionBridge.method(1308768425885610068L, seed);
          long minimumTime;
          try {
            minimumTime = (Long) minimumTimeMethod.invoke(null, minimumTimeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Tokens whose number is strictly below the minimum are rejected with a message from the
          // string table; equal values pass.
          if (tokenTime < minimumTime) {
            throw new StringTable(decodeString(-1853854080 - -(char) -17322, 1853854080 - (char) -3976, (int) seed));
          }
        } catch (StringTable error) {
          throw passThrough(error);
        }
        try {
          if (false) {
            throw (StringTable) null;
          }
          // currentGuard is null whenever control gets this far, because a non-null guard already
          // returned earlier, so verified OK replies return here.
          if (currentGuard == null) {
            result = response;
            return result;
          }
        } catch (StringTable error) {
          failure = error;
          throw passThrough(failure);
        }
      }
      try {
        // The guard checks above mean this throw is reached only after a null token.
        throw new StringTable(decodeString(-1853854080 - -(char) -17321, -1853854080 - -(char) -27272, (int) seed));
      } catch (StringTable error) {
        failure = error;
      }
      throw passThrough(failure);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Returns text chosen by comparing value with an entry from the string table. If they are equal,
  // the result comes from one seed-keyed helper; otherwise it comes from another. A non-null
  // StringTable.get() makes it return the table entry itself instead.
  public static String resolveString(long seed, String value) {
    try {
      long matchKey = seed ^ 0x3dff6fb7e6ecL;
      long otherKey = seed ^ 0x4fb5453d5930L;
      String[] guard = StringTable.get();
      String expected;
      mismatch: {
        ProxyException failure;
        try {
          // The entry's index comes from these constants mixed with the low 32 bits of the seed,
          // so the seed must be the one that selects the intended slot.
          expected = decodeString(-156890790 - 10783, 156890790 + 22335, (int) seed);
          if (guard != null) {
            return expected;
          }
          // equals treats a null value as a mismatch, so null takes the second helper's path.
          if (!expected.equals(value)) {
            break mismatch;
          }
        } catch (ProxyException error) {
          try {
            throw passThrough(error);
          } catch (ProxyException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          // The matching path calls its helper with matchKey and returns that result directly as a
          // String.
          Object[] matchArgs = ReflectionBridge.args(matchKey);
          Method matchMethod = ReflectionBridge.method(-1940615592903718489L, seed);
          try {
            return (String) matchMethod.invoke(null, matchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ProxyException error) {
          failure = error;
        }
        throw passThrough(failure);
      }
      // The mismatch path uses a separate key and helper; a non-String result fails at the cast.
      Object[] otherArgs = ReflectionBridge.args(otherKey);
      Method otherMethod = ReflectionBridge.method(-1940640558908926885L, seed);
      try {
        expected = (String) otherMethod.invoke(null, otherArgs);
        return expected;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Returns its argument unchanged; callers write throw passThrough(e), so the exception is
  // rethrown with its original type.
  private static Exception passThrough(Exception e) {
    return e;
  }

  // Returns the readable form of string-table entry index, turning it into text on first use and
  // caching it. The index is the low 16 bits of id ^ seed ^ 0x3936 and must fall in 0 to 2.
  // Per-string keys come from salt, seed and a substitution value chosen by the entry's first
  // character.
  private static String decodeString(int id, int salt, int seed) {
    // Only the low 16 bits matter, and the result must be 0, 1 or 2, or the array access throws.
    int index = (id ^ seed ^ 0x3936) & 0xffff;
    // A cached entry skips all the work below; concurrent first calls may both do it and store
    // equal interned strings.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int substitution;
      // The substitution table has one value for each low byte 0 to 254, and the default covers
      // 255; only the first character's low byte picks the base.
      switch (chars[0] & 0xff) {
        case 0:
          substitution = 171;
          break;
        case 1:
          substitution = 225;
          break;
        case 2:
          substitution = 38;
          break;
        case 3:
          substitution = 192;
          break;
        case 4:
          substitution = 165;
          break;
        case 5:
          substitution = 85;
          break;
        case 6:
          substitution = 149;
          break;
        case 7:
          substitution = 7;
          break;
        case 8:
          substitution = 153;
          break;
        case 9:
          substitution = 54;
          break;
        case 10:
          substitution = 185;
          break;
        case 11:
          substitution = 119;
          break;
        case 12:
          substitution = 181;
          break;
        case 13:
          substitution = 193;
          break;
        case 14:
          substitution = 109;
          break;
        case 15:
          substitution = 51;
          break;
        case 16:
          substitution = 115;
          break;
        case 17:
          substitution = 167;
          break;
        case 18:
          substitution = 195;
          break;
        case 19:
          substitution = 35;
          break;
        case 20:
          substitution = 150;
          break;
        case 21:
          substitution = 250;
          break;
        case 22:
          substitution = 17;
          break;
        case 23:
          substitution = 27;
          break;
        case 24:
          substitution = 26;
          break;
        case 25:
          substitution = 199;
          break;
        case 26:
          substitution = 66;
          break;
        case 27:
          substitution = 188;
          break;
        case 28:
          substitution = 46;
          break;
        case 29:
          substitution = 206;
          break;
        case 30:
          substitution = 71;
          break;
        case 31:
          substitution = 58;
          break;
        case 32:
          substitution = 191;
          break;
        case 33:
          substitution = 29;
          break;
        case 34:
          substitution = 248;
          break;
        case 35:
          substitution = 90;
          break;
        case 36:
          substitution = 63;
          break;
        case 37:
          substitution = 4;
          break;
        case 38:
          substitution = 175;
          break;
        case 39:
          substitution = 211;
          break;
        case 40:
          substitution = 37;
          break;
        case 41:
          substitution = 219;
          break;
        case 42:
          substitution = 41;
          break;
        case 43:
          substitution = 114;
          break;
        case 44:
          substitution = 124;
          break;
        case 45:
          substitution = 80;
          break;
        case 46:
          substitution = 154;
          break;
        case 47:
          substitution = 218;
          break;
        case 48:
          substitution = 107;
          break;
        case 49:
          substitution = 5;
          break;
        case 50:
          substitution = 249;
          break;
        case 51:
          substitution = 62;
          break;
        case 52:
          substitution = 162;
          break;
        case 53:
          substitution = 227;
          break;
        case 54:
          substitution = 215;
          break;
        case 55:
          substitution = 78;
          break;
        case 56:
          substitution = 65;
          break;
        case 57:
          substitution = 140;
          break;
        case 58:
          substitution = 83;
          break;
        case 59:
          substitution = 76;
          break;
        case 60:
          substitution = 120;
          break;
        case 61:
          substitution = 135;
          break;
        case 62:
          substitution = 112;
          break;
        case 63:
          substitution = 113;
          break;
        case 64:
          substitution = 194;
          break;
        case 65:
          substitution = 223;
          break;
        case 66:
          substitution = 95;
          break;
        case 67:
          substitution = 97;
          break;
        case 68:
          substitution = 108;
          break;
        case 69:
          substitution = 226;
          break;
        case 70:
          substitution = 84;
          break;
        case 71:
          substitution = 128;
          break;
        case 72:
          substitution = 174;
          break;
        case 73:
          substitution = 6;
          break;
        case 74:
          substitution = 77;
          break;
        case 75:
          substitution = 173;
          break;
        case 76:
          substitution = 23;
          break;
        case 77:
          substitution = 40;
          break;
        case 78:
          substitution = 172;
          break;
        case 79:
          substitution = 33;
          break;
        case 80:
          substitution = 236;
          break;
        case 81:
          substitution = 233;
          break;
        case 82:
          substitution = 152;
          break;
        case 83:
          substitution = 207;
          break;
        case 84:
          substitution = 251;
          break;
        case 85:
          substitution = 129;
          break;
        case 86:
          substitution = 3;
          break;
        case 87:
          substitution = 2;
          break;
        case 88:
          substitution = 245;
          break;
        case 89:
          substitution = 230;
          break;
        case 90:
          substitution = 56;
          break;
        case 91:
          substitution = 221;
          break;
        case 92:
          substitution = 204;
          break;
        case 93:
          substitution = 94;
          break;
        case 94:
          substitution = 68;
          break;
        case 95:
          substitution = 187;
          break;
        case 96:
          substitution = 255;
          break;
        case 97:
          substitution = 217;
          break;
        case 98:
          substitution = 247;
          break;
        case 99:
          substitution = 156;
          break;
        case 100:
          substitution = 98;
          break;
        case 101:
          substitution = 142;
          break;
        case 102:
          substitution = 91;
          break;
        case 103:
          substitution = 201;
          break;
        case 104:
          substitution = 229;
          break;
        case 105:
          substitution = 222;
          break;
        case 106:
          substitution = 134;
          break;
        case 107:
          substitution = 202;
          break;
        case 108:
          substitution = 182;
          break;
        case 109:
          substitution = 234;
          break;
        case 110:
          substitution = 178;
          break;
        case 111:
          substitution = 133;
          break;
        case 112:
          substitution = 16;
          break;
        case 113:
          substitution = 131;
          break;
        case 114:
          substitution = 144;
          break;
        case 115:
          substitution = 55;
          break;
        case 116:
          substitution = 253;
          break;
        case 117:
          substitution = 34;
          break;
        case 118:
          substitution = 139;
          break;
        case 119:
          substitution = 177;
          break;
        case 120:
          substitution = 208;
          break;
        case 121:
          substitution = 243;
          break;
        case 122:
          substitution = 190;
          break;
        case 123:
          substitution = 93;
          break;
        case 124:
          substitution = 61;
          break;
        case 125:
          substitution = 212;
          break;
        case 126:
          substitution = 159;
          break;
        case 127:
          substitution = 148;
          break;
        case 128:
          substitution = 116;
          break;
        case 129:
          substitution = 25;
          break;
        case 130:
          substitution = 158;
          break;
        case 131:
          substitution = 1;
          break;
        case 132:
          substitution = 52;
          break;
        case 133:
          substitution = 67;
          break;
        case 134:
          substitution = 203;
          break;
        case 135:
          substitution = 21;
          break;
        case 136:
          substitution = 170;
          break;
        case 137:
          substitution = 145;
          break;
        case 138:
          substitution = 176;
          break;
        case 139:
          substitution = 169;
          break;
        case 140:
          substitution = 100;
          break;
        case 141:
          substitution = 239;
          break;
        case 142:
          substitution = 86;
          break;
        case 143:
          substitution = 184;
          break;
        case 144:
          substitution = 214;
          break;
        case 145:
          substitution = 87;
          break;
        case 146:
          substitution = 105;
          break;
        case 147:
          substitution = 163;
          break;
        case 148:
          substitution = 72;
          break;
        case 149:
          substitution = 28;
          break;
        case 150:
          substitution = 244;
          break;
        case 151:
          substitution = 42;
          break;
        case 152:
          substitution = 146;
          break;
        case 153:
          substitution = 45;
          break;
        case 154:
          substitution = 205;
          break;
        case 155:
          substitution = 254;
          break;
        case 156:
          substitution = 14;
          break;
        case 157:
          substitution = 36;
          break;
        case 158:
          substitution = 197;
          break;
        case 159:
          substitution = 79;
          break;
        case 160:
          substitution = 122;
          break;
        case 161:
          substitution = 198;
          break;
        case 162:
          substitution = 183;
          break;
        case 163:
          substitution = 30;
          break;
        case 164:
          substitution = 31;
          break;
        case 165:
          substitution = 48;
          break;
        case 166:
          substitution = 136;
          break;
        case 167:
          substitution = 242;
          break;
        case 168:
          substitution = 19;
          break;
        case 169:
          substitution = 130;
          break;
        case 170:
          substitution = 224;
          break;
        case 171:
          substitution = 151;
          break;
        case 172:
          substitution = 53;
          break;
        case 173:
          substitution = 99;
          break;
        case 174:
          substitution = 189;
          break;
        case 175:
          substitution = 147;
          break;
        case 176:
          substitution = 0;
          break;
        case 177:
          substitution = 32;
          break;
        case 178:
          substitution = 11;
          break;
        case 179:
          substitution = 196;
          break;
        case 180:
          substitution = 106;
          break;
        case 181:
          substitution = 103;
          break;
        case 182:
          substitution = 213;
          break;
        case 183:
          substitution = 220;
          break;
        case 184:
          substitution = 43;
          break;
        case 185:
          substitution = 252;
          break;
        case 186:
          substitution = 231;
          break;
        case 187:
          substitution = 81;
          break;
        case 188:
          substitution = 132;
          break;
        case 189:
          substitution = 49;
          break;
        case 190:
          substitution = 70;
          break;
        case 191:
          substitution = 127;
          break;
        case 192:
          substitution = 164;
          break;
        case 193:
          substitution = 96;
          break;
        case 194:
          substitution = 210;
          break;
        case 195:
          substitution = 143;
          break;
        case 196:
          substitution = 161;
          break;
        case 197:
          substitution = 50;
          break;
        case 198:
          substitution = 126;
          break;
        case 199:
          substitution = 88;
          break;
        case 200:
          substitution = 22;
          break;
        case 201:
          substitution = 157;
          break;
        case 202:
          substitution = 179;
          break;
        case 203:
          substitution = 237;
          break;
        case 204:
          substitution = 24;
          break;
        case 205:
          substitution = 216;
          break;
        case 206:
          substitution = 39;
          break;
        case 207:
          substitution = 73;
          break;
        case 208:
          substitution = 110;
          break;
        case 209:
          substitution = 141;
          break;
        case 210:
          substitution = 60;
          break;
        case 211:
          substitution = 10;
          break;
        case 212:
          substitution = 200;
          break;
        case 213:
          substitution = 69;
          break;
        case 214:
          substitution = 168;
          break;
        case 215:
          substitution = 240;
          break;
        case 216:
          substitution = 15;
          break;
        case 217:
          substitution = 238;
          break;
        case 218:
          substitution = 82;
          break;
        case 219:
          substitution = 75;
          break;
        case 220:
          substitution = 12;
          break;
        case 221:
          substitution = 166;
          break;
        case 222:
          substitution = 89;
          break;
        case 223:
          substitution = 241;
          break;
        case 224:
          substitution = 235;
          break;
        case 225:
          substitution = 57;
          break;
        case 226:
          substitution = 137;
          break;
        case 227:
          substitution = 246;
          break;
        case 228:
          substitution = 74;
          break;
        case 229:
          substitution = 160;
          break;
        case 230:
          substitution = 228;
          break;
        case 231:
          substitution = 44;
          break;
        case 232:
          substitution = 101;
          break;
        case 233:
          substitution = 102;
          break;
        case 234:
          substitution = 209;
          break;
        case 235:
          substitution = 117;
          break;
        case 236:
          substitution = 92;
          break;
        case 237:
          substitution = 9;
          break;
        case 238:
          substitution = 125;
          break;
        case 239:
          substitution = 104;
          break;
        case 240:
          substitution = 59;
          break;
        case 241:
          substitution = 138;
          break;
        case 242:
          substitution = 47;
          break;
        case 243:
          substitution = 111;
          break;
        case 244:
          substitution = 20;
          break;
        case 245:
          substitution = 13;
          break;
        case 246:
          substitution = 186;
          break;
        case 247:
          substitution = 18;
          break;
        case 248:
          substitution = 155;
          break;
        case 249:
          substitution = 232;
          break;
        case 250:
          substitution = 64;
          break;
        case 251:
          substitution = 8;
          break;
        case 252:
          substitution = 180;
          break;
        case 253:
          substitution = 118;
          break;
        case 254:
          substitution = 123;
          break;
        default:
          substitution = 121;
          break;
      }
      int base = substitution;
      int mixed;
      // The even-position key is the low byte of salt ^ seed minus the base, wrapped into 0 to
      // 255. For example, mixed 0x1234 with base 0x40 gives 0x34 - 0x40 = -12, which becomes 244.
      int evenKey = ((mixed = salt ^ seed) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key does the same with bits 8 to 15: for mixed 0x1234 and base 0x40, 0x12
      // - 0x40 = -46 becomes 210.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Characters alternate between the two running keys, and the first character is transformed
      // too, even though it also chose the base.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int current = position;
        char ch = chars[current];
        if (parity == 0) {
          chars[current] = (char) (ch ^ evenKey);
          // Each key is rotated right by three bits within a byte, then XORed with the character
          // just produced. For example, 244 (0xF4) rotates to 0x9E, so the next even character
          // depends on the previous output.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[current] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and stored so later calls with the same index return the same String instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows thrown without wrapping; because T is inferred as unchecked at each call site,
  // checked exceptions escape methods that do not declare them. It never returns normally, and the
  // RuntimeException return type lets callers write throw sneakyThrow(x) so their methods compile.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
