/*
 * Requests licenses, trials, free licenses and end-user agreement documents for one product from a
 * remote service, then turns what comes back into license objects. The public entry points check
 * the session id in a Cookie and call RequestGate.check. They then dispatch to a request* helper,
 * which calls a send* method to build the request and verify the signature of its response. The
 * result goes through parseResponse, checkResponse, convertAssets and createLicense. Most calls go
 * through Method objects that ReflectionHelper resolves from pairs of long values, and many
 * branches depend on whether RequestConfig.getFlags() returns null. The constructor sets immutable
 * per-product fields, while two static string tables are shared by all instances and filled by the
 * static initializer and decodeString.
 */
package com.Q.I.Q.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.SmartList;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.Action;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ObtainFreeLicenseResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.n.Q.QN;
import com.jetbrains.n.Q.Z;
import com.jetbrains.n.Q.w;
import com.licensing.client.core.CheckedFailure;
import com.licensing.client.core.ClientContext;
import com.licensing.client.core.Condition;
import com.licensing.client.core.LicenseInfo;
import com.licensing.client.core.LicenseRequestException;
import com.app.plugin.core.MessageFormatter;
import com.Q.I.Q.dialog.Cookie;
import com.product.core.model.AssetData;
import com.licensing.common.protocol.ProtocolHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the request parameters for one product and exposes the blocking calls that fetch license
 * assets or agreement documents; instances have no mutable state after construction.
 */
public final class LicenseClient {
  
  /**
   * Shared logger, assigned at the end of the static initializer, so it is null for any code that
   * runs before the initializer finishes.
   */
  static final Logger log;
  /**
   * Source of the current LicenseInfo; fetchAgreementDocument also casts it to RequestConfig to
   * look up license info for another product code.
   */
  @NotNull
  private final Condition context;
  /**
   * Product code sent with every request and used to fill the user-facing error messages built in
   * parseResponse and fetchAgreementDocument.
   */
  @NotNull
  private final String productCode;
  /**
   * Seat count copied from the ClientContext or passed in directly, and forwarded unchanged in the
   * license, trial and free-license requests.
   */
  private final int seatCount;
  /**
   * Timestamp derived from startDate in the constructor and sent with every request; endDate plays
   * no part in it.
   */
  private final long stamp;
  /**
   * Start date passed on to ScopedLicenseAsset by createLicense; the same value also fed the stamp
   * field.
   */
  @NotNull
  private final Date startDate;
  /**
   * End date kept only to build ScopedLicenseAsset instances in createLicense.
   */
  @NotNull
  private final Date endDate;
  /**
   * Table of 56 encoded strings filled once by the static initializer; decodeString reads an entry
   * from it the first time that entry is requested.
   */
  private static final String[] strings;
  /**
   * Lazily filled cache parallel to strings: each slot holds the decoded, interned form of the
   * matching entry, so each entry is decoded at most once.
   */
  private static final String[] internCache;
  
  static {
    // The initializer walks data chunk by chunk. A chunk's length is read from the char before it;
    // each chunk is turned back into a string and stored in decoded, and the tables and logger are
    // published after the last chunk.
    long key = 38119118503513L;
    String[] decoded = new String[56];
    int count = 0;
    String data = "";
    int length = ""
        .length();
    char chunkLength = '?';
    int offset = -1;
    outer: while (true) {
      // Salt for the chunks of the first pass; the second pass switches it to 90 further down.
      int salt = 21;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int unusedStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSalt = salt;
        int decrypting;
        // Chunks of zero or one char skip the XOR loop and are stored as read.
        if (charCount <= 1) {
          decrypting = 0;
        } else {
          decrypting = 1;
        }
        while (true) {
          if (decrypting != 0) {
            int previousLimit = limit;
            char[] unusedBuffer = buffer;
            int unusedSalt = chunkSalt;
            limit = previousLimit;
            // Once position reaches the chunk length, every char has been processed, so the chunk
            // is interned and stored.
            if (previousLimit <= position) {
              String value = new String(buffer).intern();
              int unusedLimit = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  // The char right after a chunk gives the next chunk's length; the loop stops
                  // when the offset runs past the end of data.
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Publishing strings, internCache and log only here means decodeString must not
                  // run before the last chunk is stored, or it would read null arrays.
                  strings = decoded;
                  internCache = new String[56];
                  log = Logger.getInstance(decodeString(-1283699580 + -(char) -24546, -1283699580 + -(char) -21374, (int) key));
                  break outer;
                default:
                  // The first pass stores its chunks the same way, then moves to a second data
                  // source with a new chunk length, resets the offset and marks stage 0 so the
                  // next finish takes the publishing branch.
                  decoded[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  length = ""
                      .length();
                  chunkLength = '\u001b';
                  offset = -1;
                  break;
              }
              salt = 90;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            decrypting = 0;
            continue;
          }
          int keyValue = chunkSalt;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int mask = keyValue;
            char current = target[targetIndex];
            int rotation;
            // The XOR value cycles through seven constants by char position, so chars 0, 7, 14 and
            // so on share one constant, XOR-ed with the chunk salt.
            switch (position % 7) {
              case 0:
                rotation = 111;
                break;
              case 1:
                rotation = 43;
                break;
              case 2:
                rotation = 126;
                break;
              case 3:
                rotation = 71;
                break;
              case 4:
                rotation = 56;
                break;
              case 5:
                rotation = 47;
                break;
              default:
                rotation = 118;
                break;
            }
            output[outputIndex] = (char) (current ^ (mask ^ rotation));
            position++;
            if (chunkSalt != 0) {
              decrypting = 1;
              break;
            }
            keyValue = chunkSalt;
            target = buffer;
            targetIndex = chunkSalt;
          }
        }
      }
    }
  }
  
  /**
   * Convenience constructor that takes the product code, seat count and dates from a
   * ClientContext.
   */
  public LicenseClient(@NotNull Condition context, @NotNull ClientContext licenseParams) {
    this(context, licenseParams.getProduct().getCode(), licenseParams.getSeatCount(), licenseParams.getStartDate(), licenseParams.getEndDate());
  }
  
  /**
   * Stores the parameters and computes stamp once, so every request from this instance carries the
   * same timestamp.
   */
  public LicenseClient(@NotNull Condition context, @NotNull String productCode, int seatCount, @NotNull Date startDate, @NotNull Date endDate) {
    long key = 0xa58b6ce0e1dL ^ 0x61080c7785adL;
    // Splits the 64-bit value into three parts: bits 48–63 become i1, bits 32–47 become i2 and
    // bits 0–31 become i3. For 0x0001_0002_00000003 the parts would be 1, 2 and 3.
    int i1 = (int) (key >>> 48);
    int i2 = (int) (key << 16 >>> 48);
    int i3 = (int) (key << 32 >>> 32);
    this.context = context;
    this.productCode = productCode;
    this.seatCount = seatCount;
    // The three parts go to ProtocolHelper.toTimestamp along with startDate, as char, short and
    // int.
    this.stamp = ProtocolHelper.toTimestamp((char) i1, startDate, (short) i2, i3);
    this.startDate = startDate;
    this.endDate = endDate;
  }
  
  /**
   * Unpacks a LicenseRequest into its cookie, license type and code list, and hands them to
   * obtainLicenseFor.
   */
  @NotNull
  public BinaryAsset obtainLicense(@NotNull LicenseRequest licenseRequest) throws CheckedFailure {
    List list = licenseRequest.getCodes();
    LicenseType type = licenseRequest.getType();
    Cookie savedLicense = licenseRequest.getCookie();
    return this.obtainLicenseFor(savedLicense, type, list);
  }
  
  /**
   * Resolves which session id and email to send from the saved cookie, then performs the request
   * through obtainLicenseWith.
   */
  @NotNull
  public BinaryAsset obtainLicenseFor(@NotNull Cookie savedLicense, @NotNull LicenseType type, @NotNull List<String> onFailure) throws CheckedFailure {
    String[] flags = RequestConfig.getFlags();
    String sessionId = savedLicense.getSessionId();
    String email = sessionId;
    // When getFlags() is non-null, a cookie without a session id fails at once with a
    // LicenseRequestException, and the cookie's email is sent alongside the session id.
    if (flags != null) {
      if (sessionId == null) {
        throw newError(null);
      }
      email = savedLicense.getEmail();
    }
    return this.obtainLicenseWith(email, sessionId, type, onFailure);
  }
  
  /**
   * Requests trial assets in reissue mode for the saved cookie, using a list produced by a static
   * no-arg method instead of a caller-supplied code list.
   */
  @NotNull
  public BinaryAsset fetchLicense(@NotNull Cookie savedLicense) throws CheckedFailure {
    long key = 118236539693050L;
    String[] flags = RequestConfig.getFlags();
    String sessionId = savedLicense.getSessionId();
    String email = sessionId;
    if (flags != null) {
      if (sessionId == null) {
        throw newError(null);
      }
      email = savedLicense.getEmail();
    }
    
    try {
      // RequestGate.check runs before any request is built; anything it throws is caught below and
      // wrapped like other failures.
      RequestGate.check();
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(-6360666681376711142L, key);
      List assets;
      try {
        assets = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException rethrows the exception of the reflected method
        // itself, so the catch blocks and logs see the real cause rather than the reflection
        // wrapper.
        throw e.getTargetException();
      }
      // The true flag selects the reissue branch of sendTrialRequest.
      return this.requestTrialAssets(email, sessionId, true, assets);
    } catch (Throwable e) {
      // Unlike obtainLicenseWith, this catch also wraps CheckedFailure thrown by the request, so
      // every failure leaves as a fresh CheckedFailure from wrapError.
      throw wrapError(e, decodeString(-384952590 + -(char) -24285, 384952590 + (char) -5492, (int) key));
    }
  }
  
  /**
   * Dispatches on the license type to the trial, free-license or paid-license request and returns
   * the parsed assets.
   */
  @NotNull
  public BinaryAsset obtainLicenseWith(@Nullable String email, @NotNull String sessionId, @NotNull LicenseType type, @NotNull List<String> onFailure) throws CheckedFailure {
    long key = 78342649682198L;
    try {
      // The gate check runs before the dispatch, so no request of any type is sent if it throws.
      RequestGate.check();
      // u.Q is the compiler-generated switch map of LicenseType
      switch (u.Q[type.ordinal()]) {
        case 1:
          // Trial requests from this path are never reissues; only fetchLicense passes true.
          return this.requestTrialAssets(email, sessionId, false, onFailure);
        case 2:
          return this.requestFreeAssets(email, sessionId, onFailure);
        case 3:
          return this.requestLicenseAssets(email, sessionId);
        default:
          // A LicenseType constant with no mapping reaches here; the resulting error is caught by
          // the Throwable handler below and wrapped like any other failure.
          throw new IncompatibleClassChangeError();
      }
    } catch (CheckedFailure e) {
      // CheckedFailure passes through unchanged so that errors already worded by checkResponse or
      // newError are not wrapped a second time.
      throw e;
    } catch (Throwable e) {
      throw wrapError(e, decodeString(1848742350 + 14676, -1848742350 - 15573, (int) key));
    }
  }
  
  /**
   * Builds a CheckedFailure around any Throwable and logs the given message with the failure's
   * details and the cause's class name. It returns the exception instead of throwing it, so
   * callers write throw wrapError(...).
   */
  private static CheckedFailure wrapError(final Throwable e, final String message) {
    long key = 1388644764063L;
    // The key passed to CheckedFailure.wrap is derived by XOR with a constant, so the two long
    // literals only work together.
    long wrapKey = key ^ 0x6832d1ebcd05L;
    String[] flags = RequestConfig.getFlags();
    CheckedFailure ex = CheckedFailure.wrap(wrapKey, e);
    String details = ex.getDetails();
    String appendText = details;
    // With getFlags() non-null, missing details are logged as an empty string instead of the text
    // "null".
    if (flags != null) {
      appendText = details != null ? details : "";
    }
    String name = e.getClass().getName();
    // Log line format: caller message, then details, then a decoded separator, then the fully
    // qualified class name of the original Throwable.
    log.info(message + appendText + decodeString(-1370336850 - -2554, 1370336850 - 5487, (int) key) + name + "");
    return ex;
  }
  
  /**
   * Paid-license path: the assets are taken directly from the response's getAssets, with no extra
   * reflective lookup.
   */
  @NotNull
  private BinaryAsset requestLicenseAssets(@Nullable String email, @NotNull String sessionId) throws CheckedFailure, IOException, w {
    ObtainLicenseResponse response = sendLicenseRequest(sessionId);
    // The lambda runs only after parseResponse has accepted the response, so getAssets is never
    // read from a rejected response.
    return parseResponse(email, sessionId, response, t -> t.getAssets());
  }
  
  /**
   * Trial path: sends the trial request and then collects the assets of the verified response
   * through parseResponse.
   */
  @NotNull
  private BinaryAsset requestTrialAssets(@Nullable String email, @NotNull String sessionId, boolean reissue, @NotNull List<String> onFailure) throws CheckedFailure, IOException, w {
    ObtainTrialResponse response = sendTrialRequest(sessionId, Boolean.valueOf(reissue), onFailure);
    // The asset retriever reads a single EncodedAsset from the response and wraps it into a List
    // through a static method chosen at run time.
    return parseResponse(email, sessionId, response, trialResponse -> {
      try {
        long key = 17938939624545L;
        String[] flags = RequestConfig.getFlags();
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolveMethod(-4890194014895035124L, key);
        EncodedAsset asset;
        try {
          asset = (EncodedAsset) method.invoke(trialResponse, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With getFlags() non-null, a response with no asset yields the list from a static no-arg
        // method instead of passing null into the wrapping call.
        if (flags != null && asset == null) {
          Object[] emptyArgs = ReflectionHelper.noArgs();
          Method emptyMethod = ReflectionHelper.resolveMethod(-4890587574566009471L, key);
          try {
            return (List) emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The asset is passed as the only argument to a static method that returns the List given
        // to convertAssets.
        Object[] assetArgs = ReflectionHelper.args(asset);
        Method listMethod = ReflectionHelper.resolveMethod(-4890276147207549473L, key);
        try {
          return (List) listMethod.invoke(null, assetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable undeclared) {
        // Function.apply cannot declare checked exceptions, so sneakyThrow rethrows the original
        // Throwable unchanged out of the lambda and on through parseResponse.
        throw sneakyThrow(undeclared);
      }
    });
  }
  
  /**
   * Free-license path; it mirrors requestTrialAssets apart from the request it sends and the
   * methods it resolves.
   */
  @NotNull
  private BinaryAsset requestFreeAssets(@Nullable String email, @NotNull String sessionId, @NotNull List<String> onFailure) throws CheckedFailure, IOException, w {
    ObtainFreeLicenseResponse response = sendFreeLicenseRequest(sessionId, onFailure);
    // As in the trial path, the retriever turns one EncodedAsset from the response into a List, or
    // into the list of a static no-arg method when the asset is null and getFlags() is non-null.
    return parseResponse(email, sessionId, response, freeResponse -> {
      try {
        long key = 19933310493464L;
        String[] flags = RequestConfig.getFlags();
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolveMethod(2547743217347675975L, key);
        EncodedAsset asset;
        try {
          asset = (EncodedAsset) method.invoke(freeResponse, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null && asset == null) {
          Object[] emptyArgs = ReflectionHelper.noArgs();
          Method emptyMethod = ReflectionHelper.resolveMethod(2546828412299139832L, key);
          try {
            return (List) emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] assetArgs = ReflectionHelper.args(asset);
        Method listMethod = ReflectionHelper.resolveMethod(2547697843181408934L, key);
        try {
          return (List) listMethod.invoke(null, assetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    });
  }
  
  /**
   * Checks the response, then returns a BinaryAsset built from the converted assets and two Long
   * values read from the response. Failure of any step ends the call with the original exception.
   */
  @NotNull
  private <T extends AbstractResponse> BinaryAsset parseResponse(@Nullable String email, @NotNull String sessionId, @NotNull T response, @NotNull Function<? super T, ? extends Collection<EncodedAsset>> assetsRetriever) throws CheckedFailure {
    try {
      long key = 3990792580332L;
      // checkResponse returns normally only for an accepted response; otherwise it throws an error
      // whose text is built from the product code and the email.
      checkResponse(response, MessageFormatter.format(decodeString(-767939130 - 12012, 767939130 + 15098, (int) key), this.productCode), email);
      Object[] args = ReflectionHelper.args(response);
      Method method = ReflectionHelper.resolveMethod(3220047980470317224L, key);
      Object retrieved;
      try {
        // The retriever Function is called through a method resolved at run time, with the
        // response as its single argument.
        retrieved = method.invoke(assetsRetriever, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List assets = convertAssets(email, sessionId, (Collection) retrieved);
      Object[] startArgs = ReflectionHelper.noArgs();
      Method startMethod = ReflectionHelper.resolveMethod(3217848839108390449L, key);
      long startTimestamp;
      try {
        // Both Long results are unboxed straight into primitives, so a null from either reflective
        // call would throw NullPointerException here.
        startTimestamp = (Long) startMethod.invoke(response, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] endArgs = ReflectionHelper.noArgs();
      Method endMethod = ReflectionHelper.resolveMethod(3217943787207119706L, key);
      long endTimestamp;
      try {
        endTimestamp = (Long) endMethod.invoke(response, endArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first Long goes into the start position of BinaryAsset and the second into the end
      // position.
      return new BinaryAsset(assets, startTimestamp, endTimestamp);
    } catch (Throwable undeclared) {
      // Catching Throwable and rethrowing through sneakyThrow keeps the checked exceptions of the
      // reflected calls without declaring them on this method.
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Converts the collection of encoded assets into LicenseAsset objects, dropping any that
   * convertAsset returns as null.
   */
  @NotNull
  private List<@NotNull LicenseAsset> convertAssets(@Nullable String email, @NotNull String sessionId, @NotNull Collection<? extends EncodedAsset> assets) {
    try {
      long key = 114869465285227L;
      String[] flags = RequestConfig.getFlags();
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(-9055356502342288728L, key);
      boolean empty;
      try {
        // A no-arg method on the collection returns the Boolean that selects the early return
        // below.
        empty = (Boolean) method.invoke(assets, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When that Boolean is true, the result comes from a static no-arg method and no per-asset
      // conversion happens.
      if (empty) {
        Object[] emptyArgs = ReflectionHelper.noArgs();
        Method emptyMethod = ReflectionHelper.resolveMethod(-9067051536500196469L, key);
        try {
          return (List) emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      
      // SmartList is the result container; it stays empty when every asset is dropped.
      SmartList result = new SmartList();
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.resolveMethod(-9054242316038236288L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(assets, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      
      // Each pass asks the iterator for a Boolean through one resolved method and the next element
      // through another, converts that element and appends any non-null result.
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.resolveMethod(-9054033540257495963L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = ReflectionHelper.noArgs();
          Method nextMethod = ReflectionHelper.resolveMethod(-9054365826003100605L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          LicenseAsset license = this.convertAsset(email, sessionId, (EncodedAsset) next);
          // A null from convertAsset means the asset failed to convert or was filtered out, so
          // nothing is added for it.
          if (license != null) {
            Object[] addArgs = ReflectionHelper.args(license);
            Method addMethod = ReflectionHelper.resolveMethod(-9067574377712469300L, key);
            try {
              addMethod.invoke(result, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The loop goes on to the next element only while getFlags() is non-null; otherwise the
          // list is returned after the first element has been handled.
          if (flags != null) {
            continue;
          }
        }
        return result;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Wraps createLicense so that one bad asset cannot fail the whole batch: failures are logged and
   * turned into null.
   */
  @Nullable
  private LicenseAsset convertAsset(@Nullable String email, @NotNull String sessionId, @NotNull EncodedAsset inputAsset) {
    long key = 48114109209106L;
    String[] flags = RequestConfig.getFlags();
    try {
      LicenseAsset licenseAsset = createLicense(email, sessionId, this.productCode, this.startDate, this.endDate, inputAsset);
      // With getFlags() null, every created asset is returned; otherwise assets whose isIgnored()
      // is true are replaced by null.
      if (flags == null) {
        return licenseAsset;
      }
      if (!licenseAsset.isIgnored()) {
        return licenseAsset;
      }
      return null;
    } catch (CheckedFailure e) {
      StringBuilder builder = new StringBuilder(e.getMessage());
      String message = e.getDetails();
      if (flags == null) {
        return null;
      }
      if (message != null) {
        builder.append(decodeString(-1885573020 - -6079, -1885573020 - -16472, (int) key)).append(message);
      }
      
      log.info(builder.toString());
    } catch (Throwable e) {
      log.info(e.getMessage());
    }
    
    return null;
  }
  
  /**
   * Chooses the LicenseAsset subclass from the License inside the encoded asset. It is static and
   * receives the product code and dates as arguments, so it does not depend on instance state.
   */
  @NotNull
  static LicenseAsset createLicense(@Nullable String email, @NotNull String sessionId, @NotNull String productCode, @NotNull Date startDate, @NotNull Date endDate, @NotNull EncodedAsset encodedAsset) throws CheckedFailure, Z {
    try {
      long key = 11960059677733L;
      String[] flags = RequestConfig.getFlags();
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(-3719230098433344954L, key);
      License license;
      try {
        license = (License) method.invoke(encodedAsset, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With getFlags() non-null, a non-null String read from the License selects
      // ScopedLicenseAsset, the only subclass given the product code and both dates.
      if (flags != null) {
        Object[] idArgs = ReflectionHelper.noArgs();
        Method idMethod = ReflectionHelper.resolveMethod(-3719175641352017106L, key);
        String licenseId;
        try {
          licenseId = (String) idMethod.invoke(license, idArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Without such a String, the choice depends on a Date read from the License.
        if (licenseId != null) {
          return new ScopedLicenseAsset(sessionId, email, productCode, startDate, endDate, encodedAsset, license);
        }
      }
      Object[] dateArgs = ReflectionHelper.noArgs();
      Method dateMethod = ReflectionHelper.resolveMethod(-3716268047385782230L, key);
      Date expiryDate;
      try {
        expiryDate = (Date) dateMethod.invoke(license, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A null Date produces UndatedLicenseAsset and any other value DatedLicenseAsset; both
      // receive only the session id, email, encoded asset and License.
      if (expiryDate == null) {
        return new UndatedLicenseAsset(sessionId, email, encodedAsset, license);
      }
      
      return new DatedLicenseAsset(sessionId, email, encodedAsset, license);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Sends the paid-license request and returns the response only after its signature has been
   * checked.
   */
  @NotNull
  private ObtainLicenseResponse sendLicenseRequest(@NotNull String sessionId) throws IOException, w {
    try {
      long key = 67933090514L;
      // Three working values are derived by XOR of one base with different constants. The first
      // two are each split into char, short and int parts as in the constructor, and the third is
      // passed whole to the verification call.
      long requestKey = key ^ 0x593c150db3cdL;
      int requestChar = (int) (requestKey >>> 48);
      int requestShort = (int) (requestKey << 16 >>> 48);
      int requestInt = (int) (requestKey << 32 >>> 32);
      long signatureKey = key ^ 0x3d15046d9f4eL;
      int signatureChar = (int) (signatureKey >>> 48);
      int signatureShort = (int) (signatureKey << 16 >>> 48);
      int signatureInt = (int) (signatureKey << 32 >>> 32);
      long verifyKey = key ^ 0x5c5fad7c0e00L;
      String[] flags = RequestConfig.getFlags();
      
      // The request carries the session id, product code, seat count, a null argument, stamp, a
      // trailing 0 and the three parts of the request value, in the parameter order of the static
      // method resolved below.
      Object[] args = ReflectionHelper.args(sessionId, this.productCode, (char) requestChar, this.seatCount, null, (short) requestShort, requestInt, this.stamp, 0);
      Method method = ReflectionHelper.resolveMethod(-5578682032853391349L, key);
      ObtainLicenseResponse response;
      try {
        response = (ObtainLicenseResponse) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A String read from the response is later checked against the signed data.
      Object[] messageArgs = ReflectionHelper.noArgs();
      Method messageMethod = ReflectionHelper.resolveMethod(-5578767711019886374L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(response, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static method computes the String that is verified, from the response and the three
      // parts of the signature value.
      Object[] signatureArgs = ReflectionHelper.args(response, (char) signatureChar, (short) signatureShort, signatureInt);
      Method signatureMethod = ReflectionHelper.resolveMethod(-5578719256177783925L, key);
      String signedData;
      try {
        signedData = (String) signatureMethod.invoke(null, signatureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String checkedMessage = message;
      // With getFlags() non-null, a null String from the response is replaced by the empty string
      // before verification.
      if (flags != null) {
        checkedMessage = checkedMessage == null ? "" : message;
      }
      
      // The verification accepts only the key set {QN.Q_2}.
      QN[] trustedKeys = {QN.Q_2};
      Object[] verifyArgs = ReflectionHelper.args(verifyKey, signedData, checkedMessage, trustedKeys);
      Method verifyMethod = ReflectionHelper.resolveMethod(-5577744882517717098L, key);
      try {
        // The verification result is discarded, so only an exception from it keeps the response
        // from being returned.
        verifyMethod.invoke(null, verifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return response;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Sends a trial request, as a reissue or as a first request depending on testMode, and returns
   * the response after the same signature check as the paid-license path.
   */
  @NotNull
  private ObtainTrialResponse sendTrialRequest(@NotNull String sessionId, Boolean testMode, @NotNull List<String> onFailure) throws IOException, w {
    try {
      long key = 128096336250379L;
      long reissueKey = key ^ 0x95d6490cad5L;
      long requestKey = key ^ 0x560afc2ea4a4L;
      int requestChar = (int) (requestKey >>> 48);
      int requestShort = (int) (requestKey << 16 >>> 48);
      int requestInt = (int) (requestKey << 32 >>> 32);
      long signatureKey = key ^ 0x499a15d3ab97L;
      int signatureChar = (int) (signatureKey >>> 48);
      int signatureShort = (int) (signatureKey << 16 >>> 48);
      int signatureInt = (int) (signatureKey << 32 >>> 32);
      long verifyKey = key ^ 0x28d0bcc23ad9L;
      String[] flags = RequestConfig.getFlags();
      
      // A String read through readStringValue from the current license info's asset data is sent
      // with both request forms; it may be null.
      String machineId = readStringValue(this.context.getLicenseInfo().getAssetData());
      ObtainTrialResponse response;
      // testMode is unboxed here; requestTrialAssets always passes Boolean.valueOf, which is never
      // null.
      if (testMode) {
        // The reissue form takes the XOR-derived reissue value whole and sends no code list.
        Object[] args = ReflectionHelper.args(reissueKey, sessionId, this.productCode, this.seatCount, null, this.stamp, machineId);
        Method method = ReflectionHelper.resolveMethod(-8769188350515362497L, key);
        try {
          response = (ObtainTrialResponse) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // The first-request form sends the caller's code list and the three parts of the request
        // value instead.
        Object[] args = ReflectionHelper.args(sessionId, this.productCode, this.seatCount, null, this.stamp, (char) requestChar, onFailure, machineId, (short) requestShort, requestInt);
        Method method = ReflectionHelper.resolveMethod(-8769529072941133792L, key);
        try {
          response = (ObtainTrialResponse) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      
      Object[] messageArgs = ReflectionHelper.noArgs();
      Method messageMethod = ReflectionHelper.resolveMethod(-8769272789195314173L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(response, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] signatureArgs = ReflectionHelper.args(response, (char) signatureChar, (short) signatureShort, signatureInt);
      Method signatureMethod = ReflectionHelper.resolveMethod(-8769321100550439086L, key);
      String signedData;
      try {
        signedData = (String) signatureMethod.invoke(null, signatureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String checkedMessage = message;
      // As in the paid-license path, a null String from the response is verified as the empty
      // string when getFlags() is non-null.
      if (flags != null) {
        checkedMessage = checkedMessage == null ? "" : message;
      }
      
      QN[] trustedKeys = {QN.Q_2};
      Object[] verifyArgs = ReflectionHelper.args(verifyKey, signedData, checkedMessage, trustedKeys);
      Method verifyMethod = ReflectionHelper.resolveMethod(-8768884388072424625L, key);
      try {
        verifyMethod.invoke(null, verifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return response;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Sends a free-license request with the caller's code list, then checks the response's signature
   * the same way as the other send methods before returning it.
   */
  @NotNull
  private ObtainFreeLicenseResponse sendFreeLicenseRequest(@NotNull String sessionId, @NotNull List<String> onFailure) throws IOException, w {
    try {
      long key = 89138812140004L;
      long requestKey = key ^ 0x3804b52fb42fL;
      int requestChar = (int) (requestKey >>> 48);
      int requestShort = (int) (requestKey << 16 >>> 48);
      int requestInt = (int) (requestKey << 32 >>> 32);
      long signatureKey = key ^ 0x6c08ea769478L;
      int signatureChar = (int) (signatureKey >>> 48);
      int signatureShort = (int) (signatureKey << 16 >>> 48);
      int signatureInt = (int) (signatureKey << 32 >>> 32);
      long verifyKey = key ^ 0xd4243670536L;
      String[] flags = RequestConfig.getFlags();
      
      // The argument order differs from the paid-license request; it must match the parameter list
      // of the static method resolved below.
      Object[] args = ReflectionHelper.args(sessionId, (char) requestChar, this.productCode, this.seatCount, null, (short) requestShort, this.stamp, requestInt, onFailure);
      Method method = ReflectionHelper.resolveMethod(-5070152921199573270L, key);
      ObtainFreeLicenseResponse response;
      try {
        response = (ObtainFreeLicenseResponse) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] messageArgs = ReflectionHelper.noArgs();
      Method messageMethod = ReflectionHelper.resolveMethod(-5070370044896701460L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(response, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] signatureArgs = ReflectionHelper.args(response, (char) signatureChar, (short) signatureShort, signatureInt);
      Method signatureMethod = ReflectionHelper.resolveMethod(-5070427037538238275L, key);
      String signedData;
      try {
        signedData = (String) signatureMethod.invoke(null, signatureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String checkedMessage = message;
      if (flags != null) {
        checkedMessage = checkedMessage == null ? "" : message;
      }
      
      // The free-license response is also verified only against {QN.Q_2}.
      QN[] trustedKeys = {QN.Q_2};
      Object[] verifyArgs = ReflectionHelper.args(verifyKey, signedData, checkedMessage, trustedKeys);
      Method verifyMethod = ReflectionHelper.resolveMethod(-5070613885999102816L, key);
      try {
        verifyMethod.invoke(null, verifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return response;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Public entry point for fetching an end-user agreement document; it returns null when the
   * response carries no usable document.
   */
  @Nullable
  public EndUserAgreement.Document findAgreementDocument(@NotNull Cookie savedLicense, @NotNull String endUserAgreementDocument, @NotNull Version endUserAgreementVersion) throws CheckedFailure {
    long key = 92699498619834L;
    String sessionId = savedLicense.getSessionId();
    // A missing session id fails before any request is made, whatever getFlags() returns.
    if (sessionId == null) {
      throw newError(null);
    }
    
    try {
      return this.fetchAgreementDocument(savedLicense, endUserAgreementDocument, endUserAgreementVersion);
    } catch (CheckedFailure e) {
      throw e;
    } catch (Throwable e) {
      throw wrapError(e, decodeString(-1219475280 - -10458, 1219475280 + 15232, (int) key));
    }
  }
  
  /**
   * Requests the agreement document and picks the license info whose asset data is sent. It also
   * sets an EAP flag, which can be true only when the context's product code matches this product.
   */
  @Nullable
  private EndUserAgreement.Document fetchAgreementDocument(@NotNull Cookie savedLicense, @NotNull String endUserAgreementDocument, @NotNull Version endUserAgreementVersion) throws IOException, w, CheckedFailure {
    try {
      long key = 34726788100900L;
      long requestKey = key ^ 0xb49d2afac60L;
      String[] flags = RequestConfig.getFlags();
      
      LicenseInfo reqLicenseInfo = this.context.getLicenseInfo();
      // A static two-argument method compares the context's product code with this client's
      // product code and returns a Boolean.
      Object[] args = ReflectionHelper.args(reqLicenseInfo.getProduct().getCode(), this.productCode);
      Method method = ReflectionHelper.resolveMethod(8313814227813644570L, key);
      boolean matches;
      try {
        matches = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean eap = matches;
      // With getFlags() non-null, the flag also requires that the running application reports
      // itself as EAP.
      if (flags != null) {
        eap = matches && ApplicationInfoImpl.getShadowInstance().isEAP();
      }
      
      LicenseInfo productLicenseInfo = null;
      // For a different product, the license info is looked up by this product code through the
      // context viewed as RequestConfig; with getFlags() non-null that happens only when the
      // context really is a RequestConfig.
      if (!matches) {
        Condition currentContext = this.context;
        if (flags == null || currentContext instanceof RequestConfig) {
          productLicenseInfo = ((RequestConfig) currentContext).findLicenseInfo(this.productCode);
        }
      }
      
      LicenseInfo requestLicenseInfo = productLicenseInfo;
      if (flags != null) {
        // With getFlags() non-null, a failed lookup falls back to the context's own license info,
        // so the next line reads asset data from it.
        requestLicenseInfo = requestLicenseInfo != null ? productLicenseInfo : reqLicenseInfo;
      }
      String machineId = readStringValue(requestLicenseInfo.getAssetData());
      Object[] requestArgs = ReflectionHelper.args(this.productCode, requestKey, endUserAgreementDocument, endUserAgreementVersion.toString(), machineId, savedLicense.getSessionId(), null, this.stamp, eap);
      Method requestMethod = ReflectionHelper.resolveMethod(8313882178924231298L, key);
      ObtainAgreementResponse response;
      try {
        response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message;
      // The message template depends on whether the requested agreement version is unknown; both
      // are filled with the product code.
      if (endUserAgreementVersion.isUnknown()) {
        message = MessageFormatter.format(decodeString(-1977453090 + -(char) -11065, -1977453090 + -(char) -24270, (int) key),
            this.productCode);
      } else {
        message = MessageFormatter.format(decodeString(-1977453090 + -(char) -11064, 1977453090 + (char) -4897, (int) key),
            this.productCode);
      }
      
      // checkResponse throws for a rejected response, so toAgreementDocument sees only accepted
      // ones.
      checkResponse(response, message, savedLicense.getEmail());
      return toAgreementDocument(response);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Turns an agreement response into an EndUserAgreement.Document, or returns null when a required
   * part is missing or empty.
   */
  @Nullable
  private static EndUserAgreement.Document toAgreementDocument(@NotNull ObtainAgreementResponse response) {
    try {
      long key = 20107296961407L;
      String[] flags = RequestConfig.getFlags();
      String documentHtml = response.getDocumentHtml();
      String documentName = documentHtml;
      if (flags != null) {
        // With getFlags() non-null, the document is built only when both the HTML and a String
        // read from the response through a resolved method are present, and that String becomes
        // the document's name.
        if (documentHtml == null || documentHtml.isEmpty()) {
          return null;
        }
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolveMethod(-921167421488744972L, key);
        try {
          documentName = (String) method.invoke(response, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (documentName == null) {
          return null;
        }
      }
      // An empty name also yields null, so every returned Document has a non-empty name.
      if (documentName.isEmpty()) {
        return null;
      }
      return new EndUserAgreement.Document(documentName, documentHtml);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Returns normally only for the accepted response code, and otherwise always throws. The thrown
   * error is built from the server's own message for one action, and from
   * ResponseExceptions.create for all other cases.
   */
  private static <T extends AbstractResponse> void checkResponse(@NotNull T response, @NlsSafe @NotNull String baseMessage, @Nullable String email) throws CheckedFailure {
    try {
      long key = 94021781822000L;
      String[] flags = RequestConfig.getFlags();
      // The accepted ResponseCode and the other compared constants are static fields resolved at
      // run time; the comparisons use identity.
      if (flags != null && response.getResponseCode() == (ResponseCode) ReflectionHelper.resolveField(1875582251635796984L, key).get(null)) {
        return;
      }
      
      String message = response.getMessage();
      // When getFlags() is null, or the code equals a second resolved ResponseCode, the response's
      // Action is read; one resolved Action value ends the call with the server's message through
      // newError.
      if (flags == null || response.getResponseCode() == (ResponseCode) ReflectionHelper.resolveField(1906448781476788493L, key).get(null)) {
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolveMethod(1906507678421900107L, key);
        Action action;
        try {
          action = (Action) method.invoke(response, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (action == (Action) ReflectionHelper.resolveField(1906702692148235134L, key).get(null)) {
          throw newError(message);
        }
      }
      
      String msg = email;
      if (flags != null) {
        // With getFlags() non-null, a known email is appended to the base message after a
        // separator, and the result becomes the exception text.
        if (email != null) {
          baseMessage = baseMessage + decodeString(-652728600 - 24283, -652728600 + -(char) -25028, (int) key) + email;
        }
        msg = baseMessage;
      }
      // Every path that gets this far ends in this throw, so callers can treat a normal return as
      // acceptance.
      throw ResponseExceptions.create(msg, response);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Builds a LicenseRequestException, using the given text when it is usable; it returns the
   * exception and leaves the throw to the caller.
   */
  @NotNull
  private static LicenseRequestException newError(@NlsSafe String msg) {
    long key = 2690897441846L;
    String[] flags = RequestConfig.getFlags();
    String text;
    // With getFlags() non-null, a message that is null, empty or only whitespace is replaced by a
    // fixed decoded text passed through MessageFormatter.
    if (flags != null && !StringUtil.isEmptyOrSpaces(msg)) {
      text = msg;
    } else {
      // When getFlags() is null, the caller's msg is formatted instead of the fixed text.
      text = MessageFormatter.format(flags == null ? msg : decodeString(2047051260 + 8206, 2047051260 + 27455, (int) key));
    }
    return new LicenseRequestException(text);
  }
  
  /**
   * Reads a String from asset data by evaluating the container's verifier with a NullPredicate.
   */
  @Nullable
  private static String readStringValue(@Nullable AssetData assetData) {
    String[] flags = RequestConfig.getFlags();
    // With getFlags() non-null, asset data that is not a Container, including null, yields null
    // instead of a failed cast.
    if (flags != null && !(assetData instanceof Container)) {
      return null;
    }
    Object value = ((Container) assetData).getVerifier().evaluate(new NullPredicate());
    // A non-String result likewise yields null, so callers receive either a String or null.
    if (flags != null && !(value instanceof String)) {
      return null;
    }
    return (String) value;
  }
  
  /**
   * Returns the decoded form of one entry in strings, decoding it on first use and caching the
   * interned result in internCache.
   */
  private static String decodeString(int hashCodeInt, int password, int key) {
    // The slot index comes from XOR of the first argument, the key and a constant, masked to 16
    // bits. Since both tables have 56 slots, each call site's arguments must reduce to 0–55, or
    // the array access throws.
    final int index = (hashCodeInt ^ key ^ 0xffffd235) & 0xffff;
    // A filled slot is returned at once, so repeated calls cost one array read and return the same
    // interned instance.
    if (internCache[index] == null) {
      final char[] toDecrypt = strings[index].toCharArray();
      final int hiddenKey;
      // The low byte of the entry's first char selects a per-entry offset from this 256-case
      // table.
      switch (toDecrypt[0] & 0xff) {
        case 0: { hiddenKey = 143;  break; }
        case 1: { hiddenKey = 254;  break; }
        case 2: { hiddenKey = 16;   break; }
        case 3: { hiddenKey = 215;  break; }
        case 4: { hiddenKey = 70;   break; }
        case 5: { hiddenKey = 91;   break; }
        case 6: { hiddenKey = 232;  break; }
        case 7: { hiddenKey = 152;  break; }
        case 8: { hiddenKey = 27;   break; }
        case 9: { hiddenKey = 163;  break; }
        case 10: { hiddenKey = 94;  break; }
        case 11: { hiddenKey = 182; break; }
        case 12: { hiddenKey = 253; break; }
        case 13: { hiddenKey = 199; break; }
        case 14: { hiddenKey = 14;  break; }
        case 15: { hiddenKey = 212; break; }
        case 16: { hiddenKey = 93;  break; }
        case 17: { hiddenKey = 39;  break; }
        case 18: { hiddenKey = 134; break; }
        case 19: { hiddenKey = 56;  break; }
        case 20: { hiddenKey = 157; break; }
        case 21: { hiddenKey = 20;  break; }
        case 22: { hiddenKey = 207; break; }
        case 23: { hiddenKey = 221; break; }
        case 24: { hiddenKey = 222; break; }
        case 25: { hiddenKey = 174; break; }
        case 26: { hiddenKey = 36;  break; }
        case 27: { hiddenKey = 213; break; }
        case 28: { hiddenKey = 75;  break; }
        case 29: { hiddenKey = 68;  break; }
        case 30: { hiddenKey = 154; break; }
        case 31: { hiddenKey = 69;  break; }
        case 32: { hiddenKey = 226; break; }
        case 33: { hiddenKey = 58;  break; }
        case 34: { hiddenKey = 178; break; }
        case 35: { hiddenKey = 65;  break; }
        case 36: { hiddenKey = 183; break; }
        case 37: { hiddenKey = 23;  break; }
        case 38: { hiddenKey = 62;  break; }
        case 39: { hiddenKey = 191; break; }
        case 40: { hiddenKey = 165; break; }
        case 41: { hiddenKey = 124; break; }
        case 42: { hiddenKey = 106; break; }
        case 43: { hiddenKey = 158; break; }
        case 44: { hiddenKey = 122; break; }
        case 45: { hiddenKey = 35;  break; }
        case 46: { hiddenKey = 129; break; }
        case 47: { hiddenKey = 234; break; }
        case 48: { hiddenKey = 197; break; }
        case 49: { hiddenKey = 208; break; }
        case 50: { hiddenKey = 126; break; }
        case 51: { hiddenKey = 132; break; }
        case 52: { hiddenKey = 205; break; }
        case 53: { hiddenKey = 111; break; }
        case 54: { hiddenKey = 98;  break; }
        case 55: { hiddenKey = 28;  break; }
        case 56: { hiddenKey = 219; break; }
        case 57: { hiddenKey = 241; break; }
        case 58: { hiddenKey = 34;  break; }
        case 59: { hiddenKey = 95;  break; }
        case 60: { hiddenKey = 189; break; }
        case 61: { hiddenKey = 41;  break; }
        case 62: { hiddenKey = 5;   break; }
        case 63: { hiddenKey = 123; break; }
        case 64: { hiddenKey = 54;  break; }
        case 65: { hiddenKey = 60;  break; }
        case 66: { hiddenKey = 169; break; }
        case 67: { hiddenKey = 11;  break; }
        case 68: { hiddenKey = 193; break; }
        case 69: { hiddenKey = 92;  break; }
        case 70: { hiddenKey = 216; break; }
        case 71: { hiddenKey = 180; break; }
        case 72: { hiddenKey = 115; break; }
        case 73: { hiddenKey = 59;  break; }
        case 74: { hiddenKey = 85;  break; }
        case 75: { hiddenKey = 96;  break; }
        case 76: { hiddenKey = 50;  break; }
        case 77: { hiddenKey = 144; break; }
        case 78: { hiddenKey = 79;  break; }
        case 79: { hiddenKey = 251; break; }
        case 80: { hiddenKey = 171; break; }
        case 81: { hiddenKey = 80;  break; }
        case 82: { hiddenKey = 81;  break; }
        case 83: { hiddenKey = 107; break; }
        case 84: { hiddenKey = 13;  break; }
        case 85: { hiddenKey = 12;  break; }
        case 86: { hiddenKey = 48;  break; }
        case 87: { hiddenKey = 227; break; }
        case 88: { hiddenKey = 196; break; }
        case 89: { hiddenKey = 78;  break; }
        case 90: { hiddenKey = 194; break; }
        case 91: { hiddenKey = 29;  break; }
        case 92: { hiddenKey = 255; break; }
        case 93: { hiddenKey = 186; break; }
        case 94: { hiddenKey = 120; break; }
        case 95: { hiddenKey = 26;  break; }
        case 96: { hiddenKey = 138; break; }
        case 97: { hiddenKey = 201; break; }
        case 98: { hiddenKey = 236; break; }
        case 99: { hiddenKey = 130; break; }
        case 100: { hiddenKey = 145; break; }
        case 101: { hiddenKey = 113; break; }
        case 102: { hiddenKey = 229; break; }
        case 103: { hiddenKey = 175; break; }
        case 104: { hiddenKey = 204; break; }
        case 105: { hiddenKey = 90;  break; }
        case 106: { hiddenKey = 151; break; }
        case 107: { hiddenKey = 33;  break; }
        case 108: { hiddenKey = 225; break; }
        case 109: { hiddenKey = 188; break; }
        case 110: { hiddenKey = 8;   break; }
        case 111: { hiddenKey = 128; break; }
        case 112: { hiddenKey = 246; break; }
        case 113: { hiddenKey = 247; break; }
        case 114: { hiddenKey = 63;  break; }
        case 115: { hiddenKey = 249; break; }
        case 116: { hiddenKey = 173; break; }
        case 117: { hiddenKey = 135; break; }
        case 118: { hiddenKey = 244; break; }
        case 119: { hiddenKey = 248; break; }
        case 120: { hiddenKey = 161; break; }
        case 121: { hiddenKey = 185; break; }
        case 122: { hiddenKey = 147; break; }
        case 123: { hiddenKey = 110; break; }
        case 124: { hiddenKey = 109; break; }
        case 125: { hiddenKey = 250; break; }
        case 126: { hiddenKey = 223; break; }
        case 127: { hiddenKey = 103; break; }
        case 128: { hiddenKey = 19;  break; }
        case 129: { hiddenKey = 192; break; }
        case 130: { hiddenKey = 176; break; }
        case 131: { hiddenKey = 217; break; }
        case 132: { hiddenKey = 228; break; }
        case 133: { hiddenKey = 82;  break; }
        case 134: { hiddenKey = 43;  break; }
        case 135: { hiddenKey = 99;  break; }
        case 136: { hiddenKey = 159; break; }
        case 137: { hiddenKey = 142; break; }
        case 138: { hiddenKey = 71;  break; }
        case 139: { hiddenKey = 231; break; }
        case 140: { hiddenKey = 167; break; }
        case 141: { hiddenKey = 160; break; }
        case 142: { hiddenKey = 240; break; }
        case 143: { hiddenKey = 172; break; }
        case 144: { hiddenKey = 102; break; }
        case 145: { hiddenKey = 156; break; }
        case 146: { hiddenKey = 105; break; }
        case 147: { hiddenKey = 17;  break; }
        case 148: { hiddenKey = 116; break; }
        case 149: { hiddenKey = 133; break; }
        case 150: { hiddenKey = 1;   break; }
        case 151: { hiddenKey = 4;   break; }
        case 152: { hiddenKey = 220; break; }
        case 153: { hiddenKey = 239; break; }
        case 154: { hiddenKey = 52;  break; }
        case 155: { hiddenKey = 218; break; }
        case 156: { hiddenKey = 242; break; }
        case 157: { hiddenKey = 203; break; }
        case 158: { hiddenKey = 88;  break; }
        case 159: { hiddenKey = 238; break; }
        case 160: { hiddenKey = 51;  break; }
        case 161: { hiddenKey = 166; break; }
        case 162: { hiddenKey = 121; break; }
        case 163: { hiddenKey = 168; break; }
        case 164: { hiddenKey = 61;  break; }
        case 165: { hiddenKey = 40;  break; }
        case 166: { hiddenKey = 2;   break; }
        case 167: { hiddenKey = 162; break; }
        case 168: { hiddenKey = 74;  break; }
        case 169: { hiddenKey = 202; break; }
        case 170: { hiddenKey = 73;  break; }
        case 171: { hiddenKey = 7;   break; }
        case 172: { hiddenKey = 184; break; }
        case 173: { hiddenKey = 67;  break; }
        case 174: { hiddenKey = 108; break; }
        case 175: { hiddenKey = 114; break; }
        case 176: { hiddenKey = 64;  break; }
        case 177: { hiddenKey = 243; break; }
        case 178: { hiddenKey = 21;  break; }
        case 179: { hiddenKey = 235; break; }
        case 180: { hiddenKey = 148; break; }
        case 181: { hiddenKey = 140; break; }
        case 182: { hiddenKey = 47;  break; }
        case 183: { hiddenKey = 230; break; }
        case 184: { hiddenKey = 32;  break; }
        case 185: { hiddenKey = 211; break; }
        case 186: { hiddenKey = 117; break; }
        case 187: { hiddenKey = 15;  break; }
        case 188: { hiddenKey = 164; break; }
        case 189: { hiddenKey = 131; break; }
        case 190: { hiddenKey = 83;  break; }
        case 191: { hiddenKey = 139; break; }
        case 192: { hiddenKey = 206; break; }
        case 193: { hiddenKey = 187; break; }
        case 194: { hiddenKey = 136; break; }
        case 195: { hiddenKey = 31;  break; }
        case 196: { hiddenKey = 44;  break; }
        case 197: { hiddenKey = 125; break; }
        case 198: { hiddenKey = 210; break; }
        case 199: { hiddenKey = 233; break; }
        case 200: { hiddenKey = 237; break; }
        case 201: { hiddenKey = 100; break; }
        case 202: { hiddenKey = 37;  break; }
        case 203: { hiddenKey = 127; break; }
        case 204: { hiddenKey = 200; break; }
        case 205: { hiddenKey = 209; break; }
        case 206: { hiddenKey = 45;  break; }
        case 207: { hiddenKey = 198; break; }
        case 208: { hiddenKey = 104; break; }
        case 209: { hiddenKey = 89;  break; }
        case 210: { hiddenKey = 38;  break; }
        case 211: { hiddenKey = 155; break; }
        case 212: { hiddenKey = 252; break; }
        case 213: { hiddenKey = 146; break; }
        case 214: { hiddenKey = 9;   break; }
        case 215: { hiddenKey = 18;  break; }
        case 216: { hiddenKey = 77;  break; }
        case 217: { hiddenKey = 46;  break; }
        case 218: { hiddenKey = 137; break; }
        case 219: { hiddenKey = 3;   break; }
        case 220: { hiddenKey = 10;  break; }
        case 221: { hiddenKey = 118; break; }
        case 222: { hiddenKey = 181; break; }
        case 223: { hiddenKey = 49;  break; }
        case 224: { hiddenKey = 141; break; }
        case 225: { hiddenKey = 195; break; }
        case 226: { hiddenKey = 25;  break; }
        case 227: { hiddenKey = 42;  break; }
        case 228: { hiddenKey = 76;  break; }
        case 229: { hiddenKey = 149; break; }
        case 230: { hiddenKey = 177; break; }
        case 231: { hiddenKey = 112; break; }
        case 232: { hiddenKey = 66;  break; }
        case 233: { hiddenKey = 87;  break; }
        case 234: { hiddenKey = 84;  break; }
        case 235: { hiddenKey = 170; break; }
        case 236: { hiddenKey = 245; break; }
        case 237: { hiddenKey = 6;   break; }
        case 238: { hiddenKey = 224; break; }
        case 239: { hiddenKey = 24;  break; }
        case 240: { hiddenKey = 101; break; }
        case 241: { hiddenKey = 30;  break; }
        case 242: { hiddenKey = 86;  break; }
        case 243: { hiddenKey = 22;  break; }
        case 244: { hiddenKey = 119; break; }
        case 245: { hiddenKey = 0;   break; }
        case 246: { hiddenKey = 150; break; }
        case 247: { hiddenKey = 53;  break; }
        case 248: { hiddenKey = 97;  break; }
        case 249: { hiddenKey = 55;  break; }
        case 250: { hiddenKey = 153; break; }
        case 251: { hiddenKey = 190; break; }
        case 252: { hiddenKey = 72;  break; }
        case 253: { hiddenKey = 57;  break; }
        case 254: { hiddenKey = 179; break; }
        default: { hiddenKey = 214; break; }
      }
      // The two starting XOR values come from the low byte and the second byte of password XOR
      // key, each minus the offset, wrapped into 0–255.
      final int mixed = password ^ key;
      // Example: a low byte of 5 and an offset of 20 give -15, which becomes 241 after adding 256.
      int m = (mixed & 0xff) - hiddenKey;
      if (m < 0) {
        m += 256;
      }
      int l = ((mixed & 0xffff) >>> 8) - hiddenKey;
      if (l < 0) {
        l += 256;
      }
      // Even-indexed chars are XOR-ed with m and odd-indexed chars with l, so two independent
      // streams alternate across the string.
      for (int i = 0; i < toDecrypt.length; i++) {
        if (i % 2 == 0) {
          toDecrypt[i] = (char) (toDecrypt[i] ^ m);
          // After each char, its value is rotated right by 3 bits within 8 bits and XOR-ed with
          // the decoded char; for example 0x01 rotates to 0x20. Each char therefore depends on
          // every earlier char of the same parity.
          m = ((m >>> 3 | m << 5) ^ toDecrypt[i]) & 0xff;
        } else {
          toDecrypt[i] = (char) (toDecrypt[i] ^ l);
          l = ((l >>> 3 | l << 5) ^ toDecrypt[i]) & 0xff;
        }
      }
      // Interning makes every cached string the canonical instance, so callers get identical
      // references for equal text.
      internCache[index] = new String(toDecrypt).intern();
    }
    return internCache[index];
  }
  
  /**
   * Rethrows any Throwable without wrapping it. T is inferred as an unchecked type at the call
   * sites, so checked exceptions need not be declared. The RuntimeException return type only lets
   * callers write throw sneakyThrow(e); the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
