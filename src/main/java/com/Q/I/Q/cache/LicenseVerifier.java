package com.Q.I.Q.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Verifies a signed license record and answers queries about its fields and dates.
 * Most calls are resolved at runtime through {@link ReflectionHelper} by method id and key.
 */
public final class LicenseVerifier {
   private final Object wrappedValue;

   public static final String primaryKeyName;
   public static final String secondaryKeyName;

   public LicenseVerifier(Object value) {
      wrappedValue = new com.jetbrains.n.Q.T<>(value);
   }

   public Object evaluate(Object licenseQuery) {
      long seed = 134802061316370L;
      long codecKey = seed ^ 0x5c04dab5ec26L;
      long codecArgument = seed ^ 0x14b22fbb4e88L;
      long verifierKey = seed ^ 0x23c0f24d7435L;
      long certificateKey = seed ^ 0x179ccf24c1ecL;
      long bundleKey = seed ^ 0x3fb481020d77L;
      long keySpecKey = seed ^ 0x26b969db66e1L;
      long signatureCheckKey = seed ^ 0x6457f7de81b3L;
      try {
         Object[] arguments = ReflectionHelper.arguments((com.jetbrains.n.Q.T) wrappedValue);
         Object certificateData = ReflectionHelper.findMethod(-3352486287448237984L, seed).invoke(null, arguments);
         if (licenseQuery instanceof OptionalValue) {
            return certificateData;
         }
         arguments = ReflectionHelper.arguments(null, new Class[]{Function.class}, ProxyHandlers.INSTANCE);
         Function recordReader = (Function) ReflectionHelper.findMethod(-3364763566953325807L, seed).invoke(null, arguments);
         arguments = ReflectionHelper.arguments(certificateData);
         final Object verifySignature = ReflectionHelper.findMethod(-3363747292663689898L, seed).invoke(recordReader, arguments);

         // record slots 1, 2 and 3 hold the signed data, the signature and the certificate
         arguments = ReflectionHelper.arguments(verifySignature, 1);
         Object field = ReflectionHelper.findMethod(-3351165499639790651L, seed).invoke(null, arguments);
         arguments = ReflectionHelper.arguments(String.valueOf(field).getBytes(StandardCharsets.UTF_8));
         byte[] decodedSignature = (byte[]) ReflectionHelper.findMethod(-3351220033488846813L, seed).invoke(null, arguments);

         arguments = ReflectionHelper.arguments(verifySignature, 2);
         field = ReflectionHelper.findMethod(-3351165499639790651L, seed).invoke(null, arguments);
         arguments = ReflectionHelper.arguments(String.valueOf(field).getBytes(StandardCharsets.UTF_8));
         byte[] decodedSignature2 = (byte[]) ReflectionHelper.findMethod(-3351220033488846813L, seed).invoke(null, arguments);

         com.jetbrains.certchain.X x509CertificateVerifier = com.jetbrains.certchain.X.Q(
               (String) com.product.core.model.ProductCodec.of((char) (codecKey >>> 48), (short) (codecKey << 16 >>> 48),
                                                               (int) (codecKey << 32 >>> 32)).text(codecArgument),
               (char) (verifierKey >>> 48), (short) (verifierKey << 16 >>> 48), (int) (verifierKey << 32 >>> 32));

         arguments = ReflectionHelper.arguments(verifySignature, 3);
         field = ReflectionHelper.findMethod(-3351165499639790651L, seed).invoke(null, arguments);
         arguments = ReflectionHelper.arguments(String.valueOf(field).getBytes(StandardCharsets.UTF_8));
         byte[] certificateBytes = (byte[]) ReflectionHelper.findMethod(-3351220033488846813L, seed).invoke(null, arguments);
         arguments = ReflectionHelper.noArguments();
         Set validationSet = (Set) ReflectionHelper.findMethod(-3360987556768985186L, seed).invoke(null, arguments);
         arguments = ReflectionHelper.arguments((com.jetbrains.n.Q.T) x509CertificateVerifier.Q(certificateBytes, validationSet, false,
                                                                                               certificateKey));
         Certificate verifiedCertificate = (Certificate) ReflectionHelper.findMethod(-3352486287448237984L, seed).invoke(null, arguments);

         arguments = ReflectionHelper.arguments(decryptString(-217838340 - -(char) -2154, 217838340 - (char) -222, (int) seed),
                                                bundleKey);
         com.jetbrains.n.Q.N certificateBundle = (com.jetbrains.n.Q.N) ReflectionHelper.findMethod(-3350984784864434891L, seed)
               .invoke(null, arguments);
         PublicKey publicKey = null;
         if (certificateBundle != null) {
            arguments = ReflectionHelper.noArguments();
            publicKey = (PublicKey) ReflectionHelper.findMethod(-3351078778903864741L, seed).invoke(verifiedCertificate, arguments);
         }
         boolean isSignatureValid;
         if (publicKey instanceof RSAPublicKey) {
            arguments = ReflectionHelper.noArguments();
            RSAPublicKey rsaPublicKey = (RSAPublicKey) ReflectionHelper.findMethod(-3351078778903864741L, seed)
                  .invoke(verifiedCertificate, arguments);
            char paddingBits = (char) (keySpecKey >>> 48);
            arguments = ReflectionHelper.noArguments();
            BigInteger firstComponent = (BigInteger) ReflectionHelper.findMethod(-3350868305863809646L, seed).invoke(rsaPublicKey, arguments);
            short modulusBits = (short) (keySpecKey << 16 >>> 48);
            arguments = ReflectionHelper.noArguments();
            BigInteger secondComponent = (BigInteger) ReflectionHelper.findMethod(-3350938059056411993L, seed).invoke(rsaPublicKey, arguments);
            int publicExponentBits = (int) (keySpecKey << 32 >>> 32);
            com.jetbrains.n.Q.Q.Q.I.X.X rsaKeyParams = new com.jetbrains.n.Q.Q.Q.I.X.X(paddingBits, false, modulusBits, publicExponentBits,
                                                                                      firstComponent, secondComponent);
            arguments = ReflectionHelper.arguments((char) (signatureCheckKey >>> 48), certificateBundle,
                                                   (short) (signatureCheckKey << 16 >>> 48), (int) (signatureCheckKey << 32 >>> 32),
                                                   rsaKeyParams, decodedSignature, decodedSignature2);
            isSignatureValid = (Boolean) ReflectionHelper.findMethod(-3350723241877677225L, seed).invoke(null, arguments);
         } else {
            arguments = ReflectionHelper.arguments(decryptString(-217838340 - -(char) -2153, 217707270 + (char) -17908, (int) seed));
            Signature cryptografic = (Signature) ReflectionHelper.findMethod(-3350782432348309919L, seed).invoke(null, arguments);
            arguments = ReflectionHelper.arguments(verifiedCertificate);
            ReflectionHelper.findMethod(-3351705774410313310L, seed).invoke(cryptografic, arguments);
            arguments = ReflectionHelper.arguments(decodedSignature);
            ReflectionHelper.findMethod(-3351772275908357827L, seed).invoke(cryptografic, arguments);
            arguments = ReflectionHelper.arguments(decodedSignature2);
            isSignatureValid = (Boolean) ReflectionHelper.findMethod(-3351543255682080240L, seed).invoke(cryptografic, arguments);
         }
         if (!isSignatureValid) {
            return null;
         }
         Object libraryId = JsonBinder.parse(decodedSignature,
                                            Selector.of(decryptString(-217838340 - -(char) -2156, 217707270 + (char) -14881, (int) seed)));
         arguments = ReflectionHelper.arguments(verifySignature, 0);
         Object recordId = ReflectionHelper.findMethod(-3351165499639790651L, seed).invoke(null, arguments);
         if (!recordId.equals(libraryId)) {
            return null;
         }
         if (licenseQuery instanceof AlwaysTrue) {
            return Boolean.TRUE;
         }
         if (licenseQuery instanceof NullPredicate) {
            return libraryId;
         }
         if (licenseQuery instanceof TextQuery) {
            return JsonBinder.parse(decodedSignature,
                                   Selector.of(decryptString(-217838340 - -(char) -2155, 217707270 + (char) -16760, (int) seed)));
         }
         if (licenseQuery instanceof TitleQuery) {
            return JsonBinder.parse(decodedSignature,
                                   Selector.of(decryptString(-217838340 - -(char) -2150, -217707270 + -(char) -24271, (int) seed)));
         }
         if (licenseQuery instanceof FieldQuery) {
            return JsonBinder.parse(decodedSignature,
                                   Selector.of(decryptString(-217838340 - -(char) -2149, 217707270 + (char) -5328, (int) seed)));
         }
         if (licenseQuery instanceof LanguageQuery) {
            return JsonBinder.parse(decodedSignature,
                                   Selector.of(decryptString(-217838340 - -(char) -2152, 217707270 + (char) -15300, (int) seed)));
         }
         if (licenseQuery instanceof FlagQuery) {
            return Boolean.valueOf(String.valueOf(JsonBinder.parse(decodedSignature,
                                                                  Selector.of(decryptString(-217838340 - -(char) -2151,
                                                                                            217707270 + (char) -6624, (int) seed)))));
         }
         if (licenseQuery instanceof PropertyQuery) {
            return JsonBinder.parse(decodedSignature,
                                   Selector.of(decryptString(-217838340 - -(char) -2146, 217707270 + (char) -21899, (int) seed)));
         }
         if (licenseQuery instanceof DefaultFilter) {
            return JsonBinder.parse(decodedSignature,
                                   Selector.of(decryptString(-217838340 - -(char) -2145, -217707270 + -(char) -15763, (int) seed)));
         }
         if (licenseQuery instanceof LiteralFilter) {
            return Boolean.parseBoolean(String.valueOf(JsonBinder.parseNamed(decodedSignature,
                                                                       Selector.of(decryptString(-217838340 - -(char) -2148,
                                                                                                 -217707270 + -(char) -22772, (int) seed)),
                                                                       ((LiteralFilter) licenseQuery).value())));
         }
         boolean licenseActive = Boolean.parseBoolean(String.valueOf(JsonBinder.parse(decodedSignature,
                                                                                     Selector.of(decryptString(-217838340 - -(char) -2147,
                                                                                                               -217707270 + -(char) -20259,
                                                                                                               (int) seed)))));
         if (licenseQuery instanceof ActiveQuery) {
            return licenseActive;
         }
         if (licenseQuery instanceof BooleanQuery) {
            return checkFieldPrefix(decodedSignature);
         }
         Object countValue = JsonBinder.parse(decodedSignature,
                                             Selector.of(decryptString(-217838340 - -(char) -2142, -217838340 - -(char) -2443, (int) seed)));
         int numberOfLicenses = countValue == null ? 0 : (int) Float.parseFloat(String.valueOf(countValue));
         if (licenseQuery instanceof NumberQuery) {
            return numberOfLicenses;
         }
         if (licenseQuery instanceof DateFieldQuery) {
            return parseDate(JsonBinder.parseWithSelectors(decodedSignature, Selector.of(((DateFieldQuery) licenseQuery).key()),
                                             Selector.of(decryptString(-217838340 - -(char) -2141, 217707270 + (char) -22833, (int) seed))));
         }
         if (licenseQuery instanceof DateQuery) {
            Object parsedDate = parseDate(JsonBinder.parseWithSelectors(decodedSignature, Selector.of(((DateQuery) licenseQuery).key()),
                                                          Selector.of(decryptString(-217838340 - -(char) -2144,
                                                                                    -217707270 + -(char) -28334, (int) seed))));
            return parsedDate == null ? null : addDays(parsedDate, 1);
         }
         if (licenseQuery instanceof NameSelector) {
            return parseDate(JsonBinder.parseWithSelectors(decodedSignature, Selector.of(((NameSelector) licenseQuery).key()),
                                             Selector.of(decryptString(-217838340 - -(char) -2143, -217707270 + -(char) -21017, (int) seed))));
         }
         if (licenseQuery instanceof RequestContext) {
            RequestContext expiringLicenseDetails = (RequestContext) licenseQuery;
            return checkPredicate(JsonBinder.parseWithSelectors(decodedSignature, Selector.of(expiringLicenseDetails.key()),
                                                  Selector.of(decryptString(-217838340 - -(char) -2170, -217707270 + -(char) -12052,
                                                                            (int) seed))),
                                  expiringLicenseDetails.referenceDate());
         }
         if (licenseQuery instanceof SelectorQuery) {
            Selector exactProductCode = Selector.of(((SelectorQuery) licenseQuery).key());
            return exactProductCode.convert(JsonBinder.parseWithSelectors(decodedSignature, exactProductCode,
                                                            Selector.of(decryptString(-217838340 - -(char) -2169,
                                                                                      -217707270 + -(char) -26651, (int) seed))));
         }
         if (licenseQuery instanceof EditionQuery) {
            EditionQuery edition = (EditionQuery) licenseQuery;
            Object[] licenseInfo = (Object[]) JsonBinder.parseWithSelectors(decodedSignature, Selector.of(edition.code()),
                                                              Selector.of(decryptString(-217838340 - -(char) -2172,
                                                                                        -217707270 + -(char) -7250, (int) seed)),
                                                              Selector.of(decryptString(-217838340 - -(char) -2144,
                                                                                        -217707270 + -(char) -28334, (int) seed)),
                                                              Selector.of(decryptString(-217838340 - -(char) -2170,
                                                                                        -217707270 + -(char) -12052, (int) seed)));
            if (licenseInfo == null || !edition.code().equals(licenseInfo[0])) {
               return false;
            }
            Object expiryDate = parseDate(licenseInfo[1]);
            if (expiryDate == null) {
               return true;
            }
            Object dayAfterExpiry = addDays(expiryDate, 1);
            Predicate todayPredicate = makeDatePredicate(new Date());
            arguments = ReflectionHelper.arguments(dayAfterExpiry);
            if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(todayPredicate, arguments)) {
               Predicate startPredicate = makeDatePredicate(edition.startDate());
               arguments = ReflectionHelper.arguments(edition.endDate());
               Date date;
               if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(startPredicate, arguments)) {
                  date = edition.startDate();
               } else {
                  date = edition.endDate();
               }
               Predicate datePredicate = makeDatePredicate(date);
               Object checkedDate = numberOfLicenses > 0 ? addDays(dayAfterExpiry, numberOfLicenses) : dayAfterExpiry;
               arguments = ReflectionHelper.arguments(checkedDate);
               return (Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(datePredicate, arguments);
            }
            if (numberOfLicenses > 0 && edition.allowsGrace()) {
               Object graceStart = addDays(new Date(), -numberOfLicenses);
               Predicate gracePredicate = makeDatePredicate(graceStart);
               arguments = ReflectionHelper.arguments(dayAfterExpiry);
               if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(gracePredicate, arguments)) {
                  Predicate endPredicate = makeDatePredicate(edition.endDate());
                  arguments = ReflectionHelper.arguments(addDays(dayAfterExpiry, numberOfLicenses));
                  return (Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(endPredicate, arguments);
               }
            }
            return checkPredicate(licenseInfo[2], edition.endDate());
         }
         if (!(licenseQuery instanceof CountQuery)) {
            return null;
         }
         CountQuery licenseCount = (CountQuery) licenseQuery;
         Object[] licenseInfo = (Object[]) JsonBinder.parseWithSelectors(decodedSignature, Selector.of(licenseCount.code()),
                                                           Selector.of(decryptString(-217838340 - -(char) -2172,
                                                                                     -217707270 + -(char) -7250, (int) seed)),
                                                           Selector.of(decryptString(-217838340 - -(char) -2170,
                                                                                     -217707270 + -(char) -12052, (int) seed)),
                                                           Selector.of(decryptString(-217838340 - -(char) -2144,
                                                                                     -217707270 + -(char) -28334, (int) seed)));
         if (licenseInfo == null) {
            return null;
         }
         if (!licenseCount.code().equals(licenseInfo[0])) {
            return null;
         }
         if (checkPredicate(licenseInfo[1], licenseCount.referenceDate())) {
            return null;
         }
         Object expiryDate = parseDate(licenseInfo[2]);
         if (expiryDate == null) {
            return null;
         }
         Object dayAfterExpiry = addDays(expiryDate, 1);
         Date todaysDate = new Date();
         Predicate dateFilter = makeDatePredicate(todaysDate);
         arguments = ReflectionHelper.arguments(dayAfterExpiry);
         if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(dateFilter, arguments)) {
            if (licenseActive) {
               return null;
            }
            Object gracePeriodEndDate = addDays(expiryDate, -14);
            arguments = ReflectionHelper.arguments(gracePeriodEndDate);
            if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(dateFilter, arguments)) {
               return null;
            }
            gracePeriodEndDate = addDays(expiryDate, -12);
            arguments = ReflectionHelper.arguments(gracePeriodEndDate);
            if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(dateFilter, arguments)) {
               if (checkFieldPrefix(decodedSignature)) {
                  return null;
               }
               Severity severity = Severity.INFO;
               int daysLeft = daysBetween(todaysDate, dayAfterExpiry);
               String message = decryptString(-217838340 - -(char) -2171, -217707270 + -(char) -13348, (int) seed);
               Object[] messageArguments = new Object[2];
               messageArguments[0] = licenseCount.displayName();
               arguments = ReflectionHelper.arguments(null, new Class[]{Function.class}, DateFormatHandler.INSTANCE);
               Function dateFormatter = (Function) ReflectionHelper.findMethod(-3364763566953325807L, seed).invoke(null, arguments);
               arguments = ReflectionHelper.arguments(expiryDate);
               messageArguments[1] = ReflectionHelper.findMethod(-3363747292663689898L, seed).invoke(dateFormatter, arguments);
               return createNotification(severity, daysLeft,
                                         com.app.plugin.core.MessageFormatter.format(message, messageArguments));
            }
            gracePeriodEndDate = addDays(expiryDate, -7);
            arguments = ReflectionHelper.arguments(gracePeriodEndDate);
            if ((Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(dateFilter, arguments)) {
               return null;
            }
            if (checkFieldPrefix(decodedSignature)) {
               return createCountNotification(licenseCount, daysBetween(todaysDate, dayAfterExpiry));
            }
            Severity severity = Severity.WARN;
            int daysLeft = daysBetween(todaysDate, dayAfterExpiry);
            String message = decryptString(-217838340 - -(char) -2166, -217838340 - -(char) -2441, (int) seed);
            Object[] messageArguments = new Object[2];
            messageArguments[0] = licenseCount.displayName();
            arguments = ReflectionHelper.arguments(null, new Class[]{Function.class}, DateFormatHandler.INSTANCE);
            Function dateFormatter = (Function) ReflectionHelper.findMethod(-3364763566953325807L, seed).invoke(null, arguments);
            arguments = ReflectionHelper.arguments(expiryDate);
            messageArguments[1] = ReflectionHelper.findMethod(-3363747292663689898L, seed).invoke(dateFormatter, arguments);
            return createNotification(severity, daysLeft, com.app.plugin.core.MessageFormatter.format(message, messageArguments));
         }
         if (numberOfLicenses > 0) {
            Object graceStart = addDays(todaysDate, -numberOfLicenses);
            Predicate gracePredicate = makeDatePredicate(graceStart);
            arguments = ReflectionHelper.arguments(dayAfterExpiry);
            if (!(Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(gracePredicate, arguments)) {
               return null;
            }
            Object effectiveExpiryDate = addDays(expiryDate, numberOfLicenses);
            if (checkFieldPrefix(decodedSignature)) {
               return createValueNotification(licenseCount, effectiveExpiryDate);
            }
            if (licenseActive) {
               int gracePeriod = Math.max(0, Math.min(3, numberOfLicenses - 3));
               arguments = ReflectionHelper.arguments(addDays(dayAfterExpiry, gracePeriod));
               if (!(Boolean) ReflectionHelper.findMethod(-3364175189759017616L, seed).invoke(dateFilter, arguments)) {
                  String message = decryptString(-217838340 - -(char) -2165, -217707270 + -(char) -6839, (int) seed);
                  Object[] messageArguments = new Object[2];
                  messageArguments[0] = licenseCount.displayName();
                  arguments = ReflectionHelper.arguments(null, new Class[]{Function.class}, DateFormatHandler.INSTANCE);
                  Function dateFormatter = (Function) ReflectionHelper.findMethod(-3364763566953325807L, seed).invoke(null, arguments);
                  arguments = ReflectionHelper.arguments(effectiveExpiryDate);
                  messageArguments[1] = ReflectionHelper.findMethod(-3363747292663689898L, seed).invoke(dateFormatter, arguments);
                  return createSimpleNotification(com.app.plugin.core.MessageFormatter.format(message, messageArguments));
               }
               return null;
            }
            String message = decryptString(-217838340 - -(char) -2168, -217707270 + -(char) -2112, (int) seed);
            Object[] messageArguments = new Object[3];
            messageArguments[0] = licenseCount.displayName();
            arguments = ReflectionHelper.arguments(null, new Class[]{Function.class}, DateFormatHandler.INSTANCE);
            Function dateFormatter = (Function) ReflectionHelper.findMethod(-3364763566953325807L, seed).invoke(null, arguments);
            arguments = ReflectionHelper.arguments(expiryDate);
            messageArguments[1] = ReflectionHelper.findMethod(-3363747292663689898L, seed).invoke(dateFormatter, arguments);
            arguments = ReflectionHelper.arguments(null, new Class[]{Function.class}, DateFormatHandler.INSTANCE);
            Function secondDateFormatter = (Function) ReflectionHelper.findMethod(-3364763566953325807L, seed).invoke(null, arguments);
            arguments = ReflectionHelper.arguments(effectiveExpiryDate);
            messageArguments[2] = ReflectionHelper.findMethod(-3363747292663689898L, seed).invoke(secondDateFormatter, arguments);
            return createSimpleNotification(com.app.plugin.core.MessageFormatter.format(message, messageArguments));
         }
         return null;
      } catch (Throwable e) {
         return null;
      }
   }

   private static boolean checkPredicate(Object input, @NotNull Object referenceDate) {
      long seed = 97086663716149L;
      if (referenceDate == null) {
         throwIllegalArgument(0);
      }
      Object inputDate;
      try {
         inputDate = parseDate(input);
      } catch (Throwable e) {
         return false;
      }

      try {
         if (inputDate == null) {
            return false;
         }
         Predicate dateFilter = makeDatePredicate(referenceDate);
         Object[] arguments = ReflectionHelper.arguments(addDays(inputDate, 1));
         Method method = ReflectionHelper.findMethod(7887824588512133463L, seed);
         return (Boolean) method.invoke(dateFilter, arguments);
      } catch (Throwable e) {
         return false;
      }
   }

   private static Object parseDate(Object dateObject) throws Throwable {
      if (dateObject == null) {
         return null;
      }
      Object[] arguments = ReflectionHelper.noArguments();
      Method method = ReflectionHelper.findMethod(-7449544046461710769L, 53627208177907L);
      DateFormat format;
      try {
         format = (DateFormat) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
         throw e.getTargetException();
      }
      return format.parse(String.valueOf(dateObject));
   }

   private static NotificationSketch createNotification(Severity severity, int expirationDays,
                                                        @NlsContexts.NotificationContent String message) {
      return new LeveledNotification(expirationDays, severity, message);
   }
   private static NotificationSketch createSimpleNotification(@NlsContexts.NotificationContent String message) {
      return new SimpleNotification(message);
   }
   private static NotificationSketch createCountNotification(CountQuery targetQuery, int expirationDays) {
      return targetQuery.isSuppressed() ? null : new CountNotification(targetQuery, expirationDays);
   }

   private static NotificationSketch createValueNotification(CountQuery targetQuery, Object expirationValue) {
      return targetQuery.isSuppressed() ? null : new ValueNotification(targetQuery, expirationValue);
   }
   private static Predicate makeDatePredicate(Object reference) {
      return (Predicate) ReflectionUtil.proxy(Predicate.class, (proxy, javaMethod, args) -> {
         long seed = 136335278599887L;
         Method comparison = Date.class.getMethod(decryptString(-131725350 - -13180, -131725350 - -1796, (int) seed), Date.class);
         Object[] arguments = ReflectionHelper.arguments(reference, new Object[]{args[0]});
         Method invoker = ReflectionHelper.findMethod(-1253062828761139775L, seed);
         try {
            return invoker.invoke(comparison, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      });
   }

   private static boolean checkFieldPrefix(byte[] jsonToQuery) throws Throwable {
      long seed = 44051290102128L;
      return String.valueOf(JsonBinder.parse(jsonToQuery, Selector.of(decryptString(-2105508480 - 12441,
                                                                                   2105508480 + 20310, (int) seed))))
                .startsWith(decryptString(-2105508480 - 12440, -2105508480 - 29232, (int) seed));
   }

   private static Object addDays(Object input, int d) {
      try {
         long seed = 41562456989600L;
         GregorianCalendar calendar = new GregorianCalendar();
         Object[] arguments = ReflectionHelper.arguments((Date) input);
         Method method = ReflectionHelper.findMethod(2291055036494631365L, seed);
         try {
            method.invoke(calendar, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // calendar field 5 is the day of the month
         arguments = ReflectionHelper.arguments(5, d);
         method = ReflectionHelper.findMethod(2291114750933124676L, seed);
         try {
            method.invoke(calendar, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ReflectionHelper.noArguments();
         method = ReflectionHelper.findMethod(2290936228088211018L, seed);
         try {
            return (Date) method.invoke(calendar, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   private static int daysBetween(Object from, Object to) {
      try {
         long seed = 126849980854534L;
         ChronoUnit unit = ChronoUnit.DAYS;
         Date fromDate = (Date) from;
         Object[] arguments = ReflectionHelper.noArguments();
         Method method = ReflectionHelper.findMethod(8172156845106073094L, seed);
         Instant fromInstant;
         try {
            fromInstant = (Instant) method.invoke(fromDate, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Date toDate = (Date) to;
         arguments = ReflectionHelper.noArguments();
         method = ReflectionHelper.findMethod(8172156845106073094L, seed);
         Instant toInstant;
         try {
            toInstant = (Instant) method.invoke(toDate, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return (int) unit.between(fromInstant, toInstant);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   private static void throwIllegalArgument(int argumentIndex) {
      long seed = 93487701195473L;
      throw new IllegalArgumentException(String.format(decryptString(851955000 - 7661, 851955000 - 17780, (int) seed),
                                                       decryptString(851955000 - 7662, 851955000 - 8139, (int) seed),
                                                       decryptString(851955000 - 7659, -851955000 - -14048, (int) seed),
                                                       decryptString(851955000 - 7660, -851955000 - 4356, (int) seed)));
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

    private static final int retryLimit = 3;

    static {
        long seed = 85467868943422L;
        String[] encoded = new String[32];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '\u000b';
        int offset = -1;
        int key = 9;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // each character is masked with the block key and a seven-step pattern
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            encoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                // the character in front of each further chunk holds its length
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            key = 115;
            secondBlock = true;
        }
        stringCache = encoded;
        decodedCache = new String[32];
        primaryKeyName = decryptString(1980236192, -1980267989, (int) seed);
        secondaryKeyName = decryptString(1980236193, 1980251351, (int) seed);
    }
    private static final String[] stringCache;
    private static final String[] decodedCache;

    private static String decryptString(int offset, int length, int encryptedDataLength) {
        int seedA = 0xffffd580 ^ encryptedDataLength ^ offset;
        seedA &= '\uffff';
        if (decodedCache[seedA] == null) {
            char[] encryptedData = stringCache[seedA].toCharArray();
            int decKey;
            switch (encryptedData[0] & 255) {
                case 0:
                    decKey = 31;
                    break;
                case 1:
                    decKey = 160;
                    break;
                case 2:
                    decKey = 177;
                    break;
                case 3:
                    decKey = 168;
                    break;
                case 4:
                    decKey = 229;
                    break;
                case 5:
                    decKey = 66;
                    break;
                case 6:
                    decKey = 209;
                    break;
                case 7:
                    decKey = 131;
                    break;
                case 8:
                    decKey = 144;
                    break;
                case 9:
                    decKey = 154;
                    break;
                case 10:
                    decKey = 27;
                    break;
                case 11:
                    decKey = 239;
                    break;
                case 12:
                    decKey = 40;
                    break;
                case 13:
                    decKey = 80;
                    break;
                case 14:
                    decKey = 219;
                    break;
                case 15:
                    decKey = 73;
                    break;
                case 16:
                    decKey = 216;
                    break;
                case 17:
                    decKey = 186;
                    break;
                case 18:
                    decKey = 13;
                    break;
                case 19:
                    decKey = 242;
                    break;
                case 20:
                    decKey = 150;
                    break;
                case 21:
                    decKey = 145;
                    break;
                case 22:
                    decKey = 48;
                    break;
                case 23:
                    decKey = 5;
                    break;
                case 24:
                    decKey = 45;
                    break;
                case 25:
                    decKey = 130;
                    break;
                case 26:
                    decKey = 119;
                    break;
                case 27:
                    decKey = 221;
                    break;
                case 28:
                    decKey = 235;
                    break;
                case 29:
                    decKey = 121;
                    break;
                case 30:
                    decKey = 42;
                    break;
                case 31:
                    decKey = 231;
                    break;
                case 32:
                    decKey = 202;
                    break;
                case 33:
                    decKey = 179;
                    break;
                case 34:
                    decKey = 147;
                    break;
                case 35:
                    decKey = 4;
                    break;
                case 36:
                    decKey = 118;
                    break;
                case 37:
                    decKey = 142;
                    break;
                case 38:
                    decKey = 250;
                    break;
                case 39:
                    decKey = 222;
                    break;
                case 40:
                    decKey = 135;
                    break;
                case 41:
                    decKey = 44;
                    break;
                case 42:
                    decKey = 89;
                    break;
                case 43:
                    decKey = 62;
                    break;
                case 44:
                    decKey = 94;
                    break;
                case 45:
                    decKey = 236;
                    break;
                case 46:
                    decKey = 59;
                    break;
                case 47:
                    decKey = 14;
                    break;
                case 48:
                    decKey = 1;
                    break;
                case 49:
                    decKey = 155;
                    break;
                case 50:
                    decKey = 78;
                    break;
                case 51:
                    decKey = 174;
                    break;
                case 52:
                    decKey = 132;
                    break;
                case 53:
                    decKey = 185;
                    break;
                case 54:
                    decKey = 125;
                    break;
                case 55:
                    decKey = 91;
                    break;
                case 56:
                    decKey = 190;
                    break;
                case 57:
                    decKey = 58;
                    break;
                case 58:
                    decKey = 50;
                    break;
                case 59:
                    decKey = 161;
                    break;
                case 60:
                    decKey = 7;
                    break;
                case 61:
                    decKey = 228;
                    break;
                case 62:
                    decKey = 157;
                    break;
                case 63:
                    decKey = 79;
                    break;
                case 64:
                    decKey = 87;
                    break;
                case 65:
                    decKey = 213;
                    break;
                case 66:
                    decKey = 36;
                    break;
                case 67:
                    decKey = 41;
                    break;
                case 68:
                    decKey = 195;
                    break;
                case 69:
                    decKey = 232;
                    break;
                case 70:
                    decKey = 167;
                    break;
                case 71:
                    decKey = 175;
                    break;
                case 72:
                    decKey = 39;
                    break;
                case 73:
                    decKey = 2;
                    break;
                case 74:
                    decKey = 198;
                    break;
                case 75:
                    decKey = 24;
                    break;
                case 76:
                    decKey = 75;
                    break;
                case 77:
                    decKey = 70;
                    break;
                case 78:
                    decKey = 95;
                    break;
                case 79:
                    decKey = 251;
                    break;
                case 80:
                    decKey = 122;
                    break;
                case 81:
                    decKey = 76;
                    break;
                case 82:
                    decKey = 243;
                    break;
                case 83:
                    decKey = 25;
                    break;
                case 84:
                    decKey = 60;
                    break;
                case 85:
                    decKey = 8;
                    break;
                case 86:
                    decKey = 210;
                    break;
                case 87:
                    decKey = 204;
                    break;
                case 88:
                    decKey = 170;
                    break;
                case 89:
                    decKey = 53;
                    break;
                case 90:
                    decKey = 35;
                    break;
                case 91:
                    decKey = 136;
                    break;
                case 92:
                    decKey = 208;
                    break;
                case 93:
                    decKey = 107;
                    break;
                case 94:
                    decKey = 54;
                    break;
                case 95:
                    decKey = 65;
                    break;
                case 96:
                    decKey = 38;
                    break;
                case 97:
                    decKey = 69;
                    break;
                case 98:
                    decKey = 196;
                    break;
                case 99:
                    decKey = 246;
                    break;
                case 100:
                    decKey = 187;
                    break;
                case 101:
                    decKey = 193;
                    break;
                case 102:
                    decKey = 191;
                    break;
                case 103:
                    decKey = 159;
                    break;
                case 104:
                    decKey = 126;
                    break;
                case 105:
                    decKey = 120;
                    break;
                case 106:
                    decKey = 52;
                    break;
                case 107:
                    decKey = 92;
                    break;
                case 108:
                    decKey = 220;
                    break;
                case 109:
                    decKey = 17;
                    break;
                case 110:
                    decKey = 234;
                    break;
                case 111:
                    decKey = 151;
                    break;
                case 112:
                    decKey = 106;
                    break;
                case 113:
                    decKey = 211;
                    break;
                case 114:
                    decKey = 77;
                    break;
                case 115:
                    decKey = 6;
                    break;
                case 116:
                    decKey = 102;
                    break;
                case 117:
                    decKey = 81;
                    break;
                case 118:
                    decKey = 223;
                    break;
                case 119:
                    decKey = 189;
                    break;
                case 120:
                    decKey = 254;
                    break;
                case 121:
                    decKey = 51;
                    break;
                case 122:
                    decKey = 192;
                    break;
                case 123:
                    decKey = 3;
                    break;
                case 124:
                    decKey = 72;
                    break;
                case 125:
                    decKey = 113;
                    break;
                case 126:
                    decKey = 43;
                    break;
                case 127:
                    decKey = 252;
                    break;
                case 128:
                    decKey = 82;
                    break;
                case 129:
                    decKey = 128;
                    break;
                case 130:
                    decKey = 238;
                    break;
                case 131:
                    decKey = 184;
                    break;
                case 132:
                    decKey = 74;
                    break;
                case 133:
                    decKey = 28;
                    break;
                case 134:
                    decKey = 255;
                    break;
                case 135:
                    decKey = 173;
                    break;
                case 136:
                    decKey = 85;
                    break;
                case 137:
                    decKey = 176;
                    break;
                case 138:
                    decKey = 115;
                    break;
                case 139:
                    decKey = 240;
                    break;
                case 140:
                    decKey = 112;
                    break;
                case 141:
                    decKey = 207;
                    break;
                case 142:
                    decKey = 86;
                    break;
                case 143:
                    decKey = 123;
                    break;
                case 144:
                    decKey = 134;
                    break;
                case 145:
                    decKey = 244;
                    break;
                case 146:
                    decKey = 158;
                    break;
                case 147:
                    decKey = 137;
                    break;
                case 148:
                    decKey = 96;
                    break;
                case 149:
                    decKey = 172;
                    break;
                case 150:
                    decKey = 93;
                    break;
                case 151:
                    decKey = 224;
                    break;
                case 152:
                    decKey = 241;
                    break;
                case 153:
                    decKey = 214;
                    break;
                case 154:
                    decKey = 30;
                    break;
                case 155:
                    decKey = 225;
                    break;
                case 156:
                    decKey = 64;
                    break;
                case 157:
                    decKey = 23;
                    break;
                case 158:
                    decKey = 16;
                    break;
                case 159:
                    decKey = 19;
                    break;
                case 160:
                    decKey = 203;
                    break;
                case 161:
                    decKey = 116;
                    break;
                case 162:
                    decKey = 15;
                    break;
                case 163:
                    decKey = 68;
                    break;
                case 164:
                    decKey = 183;
                    break;
                case 165:
                    decKey = 156;
                    break;
                case 166:
                    decKey = 139;
                    break;
                case 167:
                    decKey = 124;
                    break;
                case 168:
                    decKey = 67;
                    break;
                case 169:
                    decKey = 37;
                    break;
                case 170:
                    decKey = 29;
                    break;
                case 171:
                    decKey = 108;
                    break;
                case 172:
                    decKey = 46;
                    break;
                case 173:
                    decKey = 181;
                    break;
                case 174:
                    decKey = 178;
                    break;
                case 175:
                    decKey = 103;
                    break;
                case 176:
                    decKey = 233;
                    break;
                case 177:
                    decKey = 197;
                    break;
                case 178:
                    decKey = 248;
                    break;
                case 179:
                    decKey = 71;
                    break;
                case 180:
                    decKey = 140;
                    break;
                case 181:
                    decKey = 201;
                    break;
                case 182:
                    decKey = 162;
                    break;
                case 183:
                    decKey = 56;
                    break;
                case 184:
                    decKey = 9;
                    break;
                case 185:
                    decKey = 138;
                    break;
                case 186:
                    decKey = 133;
                    break;
                case 187:
                    decKey = 149;
                    break;
                case 188:
                    decKey = 12;
                    break;
                case 189:
                    decKey = 148;
                    break;
                case 190:
                    decKey = 99;
                    break;
                case 191:
                    decKey = 114;
                    break;
                case 192:
                    decKey = 194;
                    break;
                case 193:
                    decKey = 164;
                    break;
                case 194:
                    decKey = 111;
                    break;
                case 195:
                    decKey = 20;
                    break;
                case 196:
                    decKey = 169;
                    break;
                case 197:
                    decKey = 57;
                    break;
                case 198:
                    decKey = 180;
                    break;
                case 199:
                    decKey = 84;
                    break;
                case 200:
                    decKey = 199;
                    break;
                case 201:
                    decKey = 55;
                    break;
                case 202:
                    decKey = 226;
                    break;
                case 203:
                    decKey = 143;
                    break;
                case 204:
                    decKey = 97;
                    break;
                case 205:
                    decKey = 21;
                    break;
                case 206:
                    decKey = 100;
                    break;
                case 207:
                    decKey = 127;
                    break;
                case 208:
                    decKey = 105;
                    break;
                case 209:
                    decKey = 247;
                    break;
                case 210:
                    decKey = 217;
                    break;
                case 211:
                    decKey = 63;
                    break;
                case 212:
                    decKey = 11;
                    break;
                case 213:
                    decKey = 141;
                    break;
                case 214:
                    decKey = 215;
                    break;
                case 215:
                    decKey = 165;
                    break;
                case 216:
                    decKey = 22;
                    break;
                case 217:
                    decKey = 212;
                    break;
                case 218:
                    decKey = 83;
                    break;
                case 219:
                    decKey = 227;
                    break;
                case 220:
                    decKey = 146;
                    break;
                case 221:
                    decKey = 90;
                    break;
                case 222:
                    decKey = 10;
                    break;
                case 223:
                    decKey = 218;
                    break;
                case 224:
                    decKey = 61;
                    break;
                case 225:
                    decKey = 166;
                    break;
                case 226:
                    decKey = 237;
                    break;
                case 227:
                    decKey = 200;
                    break;
                case 228:
                    decKey = 188;
                    break;
                case 229:
                    decKey = 205;
                    break;
                case 230:
                    decKey = 47;
                    break;
                case 231:
                    decKey = 101;
                    break;
                case 232:
                    decKey = 32;
                    break;
                case 233:
                    decKey = 109;
                    break;
                case 234:
                    decKey = 34;
                    break;
                case 235:
                    decKey = 117;
                    break;
                case 236:
                    decKey = 152;
                    break;
                case 237:
                    decKey = 49;
                    break;
                case 238:
                    decKey = 98;
                    break;
                case 239:
                    decKey = 110;
                    break;
                case 240:
                    decKey = 153;
                    break;
                case 241:
                    decKey = 182;
                    break;
                case 242:
                    decKey = 163;
                    break;
                case 243:
                    decKey = 18;
                    break;
                case 244:
                    decKey = 253;
                    break;
                case 245:
                    decKey = 129;
                    break;
                case 246:
                    decKey = 230;
                    break;
                case 247:
                    decKey = 0;
                    break;
                case 248:
                    decKey = 249;
                    break;
                case 249:
                    decKey = 104;
                    break;
                case 250:
                    decKey = 88;
                    break;
                case 251:
                    decKey = 245;
                    break;
                case 252:
                    decKey = 206;
                    break;
                case 253:
                    decKey = 26;
                    break;
                case 254:
                    decKey = 171;
                    break;
                default:
                    decKey = 33;
            }
            int keyA = decKey;
            int keyB = length ^ encryptedDataLength;
            int toTransformA = (keyB & 255) - keyA;
            if (toTransformA < 0) {
                toTransformA += 256;
            }
            int toTransformB = ((keyB & '\uffff') >>> 8) - keyA;
            if (toTransformB < 0) {
                toTransformB += 256;
            }
            for (int i = 0; i < encryptedData.length; ++i) {
                if (i % 2 == 0) {
                    encryptedData[i] = (char) (encryptedData[i] ^ toTransformA);
                    toTransformA = ((toTransformA >>> 3 | toTransformA << 5) ^ encryptedData[i]) & 255;
                } else {
                    encryptedData[i] = (char) (encryptedData[i] ^ toTransformB);
                    toTransformB = ((toTransformB >>> 3 | toTransformB << 5) ^ encryptedData[i]) & 255;
                }
            }

            decodedCache[seedA] = (new String(encryptedData)).intern();
        }
        return decodedCache[seedA];
    }
}
